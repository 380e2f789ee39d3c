// Stand-in for the billing service's client library (the consume listener). Billing can't be reached here.
package com.android.billingclient.api;

public interface k {

    void onConsumeResponse(h billingResult, String purchaseToken);
}
