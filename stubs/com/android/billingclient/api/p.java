// Stand-in for the billing service's client library (the product details query and its builder). Billing can't be reached here.
package com.android.billingclient.api;

import java.util.List;

public class p {

    final List<String> productIds;
    final String type;

    private p(List<String> productIds, String type) {
        this.productIds = productIds;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {

        private List<String> productIds;
        private String type;

        public a_2 a(List<String> productIds) {
            this.productIds = productIds;
            return this;
        }

        public a_2 a(String type) {
            this.type = type;
            return this;
        }

        public p a() {
            return new p(productIds, type);
        }
    }
}
