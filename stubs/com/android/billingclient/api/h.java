// Stand-in for the billing service's client library (a billing result: a() the response code, b() its message). Billing can't be reached here.
package com.android.billingclient.api;

public class h {

    private final int code;
    private final String message;

    h(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
