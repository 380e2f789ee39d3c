// Stand-in for the billing service's client library (product details, made from their JSON). Billing can't be reached here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class o {

    private final String json;
    final String productId;
    final String type;

    public o(String json) throws JSONException {
        this.json = json;
        JSONObject fields = new JSONObject(json);
        this.productId = fields.getString("productId");
        this.type = fields.optString("type", "inapp");
    }

    public String a() {
        return json;
    }
}
