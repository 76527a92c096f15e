// Stand-in for Google Play Billing (com.android.billingclient, served only by Google's Maven
// repository, not here): only the members billing/BillingManager calls. This stand-in never makes a
// purchase; a test may make one with this constructor.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String originalJson, signature, purchaseToken;
    private final List<String> products;

    public Purchase(String originalJson, String signature, String purchaseToken, List<String> products) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.products = products;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }
}
