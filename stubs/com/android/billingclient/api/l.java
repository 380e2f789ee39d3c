// Stand-in for the billing service's client library (a purchase, made from its JSON and signature). Billing can't be reached here.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class l {

    private final String json;
    private final String signature;
    private final JSONObject fields;

    public l(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.fields = new JSONObject(json);
    }

    public String a() {
        return fields.optString("orderId");
    }

    public String b() {
        return fields.optString("productId");
    }

    public long c() {
        return fields.optLong("purchaseTime");
    }

    public String d() {
        return fields.optString("purchaseToken");
    }

    public int e() {
        return fields.optInt("purchaseState");
    }

    public String f() {
        return fields.optString("developerPayload");
    }

    public String g() {
        return fields.optString("packageName");
    }

    public String h() {
        return json;
    }

    public String i() {
        return signature;
    }

    /** The result of a purchases query. */
    public static class a_2 {

        private final h result;
        private final List<l> purchases;

        a_2(h result, List<l> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public h a() {
            return result;
        }

        public int b() {
            return result.a();
        }

        public List<l> c() {
            return purchases;
        }
    }
}
