// Stand-in for the billing service's client library (the acknowledge listener). Billing can't be reached here.
package com.android.billingclient.api;

public interface b_2 {

    void onAcknowledgePurchaseResponse(h billingResult);
}
