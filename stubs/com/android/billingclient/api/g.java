// Stand-in for the billing service's client library (the purchase flow's parameters and their builder). Billing can't be reached here.
package com.android.billingclient.api;

public class g {

    final o details;

    private g(o details) {
        this.details = details;
    }

    public static a j() {
        return new a();
    }

    public static class a {

        private o details;

        public a a(o details) {
            this.details = details;
            return this;
        }

        /** The buyer's account id: the stand-in needs none. */
        public a a(String accountId) {
            return this;
        }

        /** The subscription's replacement mode: the stand-in needs none. */
        public a a(int mode) {
            return this;
        }

        public g a() {
            return new g(details);
        }
    }
}
