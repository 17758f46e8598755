// Stand-in for the Play Billing library, not the real one: it connects at once and never sells anything.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }
}
