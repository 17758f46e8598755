// Stand-in for the Play Billing library, not the real one: it connects at once and never sells anything.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
