// Stand-in for the billing service's client library (a listener for the connection). Billing can't be reached here.
package com.android.billingclient.api;

public interface f {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(h billingResult);
}
