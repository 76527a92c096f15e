// Stand-in for Google Play Billing (com.android.billingclient, served only by Google's Maven
// repository, not here): only the members billing/BillingManager calls. It connects at once, returns
// the products asked for, and answers every purchase as not paid.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    /** No price is known here, so no one-time offer is given. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {
        }

        public String getFormattedPrice() {
            return "";
        }
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + "}";
    }
}
