// Stand-in for the billing service's client library (the purchases-updated listener). Billing can't be reached here.
package com.android.billingclient.api;

import java.util.List;

public interface n {

    void onPurchasesUpdated(h billingResult, List<l> purchases);
}
