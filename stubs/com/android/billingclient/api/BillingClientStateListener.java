// Stand-in for Google Play Billing (com.android.billingclient, served only by Google's Maven
// repository, not here): only the members billing/BillingManager calls. It connects at once, returns
// the products asked for, and answers every purchase as not paid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
