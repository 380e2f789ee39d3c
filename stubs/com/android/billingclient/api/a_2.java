// Stand-in for the billing service's client library (the acknowledge parameters and their builder). Billing can't be reached here.
package com.android.billingclient.api;

public class a_2 {

    final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a c() {
        return new a();
    }

    public static class a {

        private String purchaseToken;

        public a a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** The developer payload: the stand-in needs none. */
        public a b(String developerPayload) {
            return this;
        }

        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
