// Stand-in for Google Play Billing (com.android.billingclient, served only by Google's Maven
// repository, not here): only the members billing/BillingManager calls. It connects at once, returns
// the products asked for, and answers every purchase as not paid.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
