// Stand-in for the billing service's client library (the product details listener). Billing can't be reached here.
package com.android.billingclient.api;

import java.util.List;

public interface q {

    void onSkuDetailsResponse(h billingResult, List<o> details);
}
