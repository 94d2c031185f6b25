package com.renvotec.app.data.managers.billing.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayAcknowledgePurchasedProductsUseCase;

import java.util.List;

/**
 * Forwards Play Billing purchase updates to the check manager's non-confirmed purchase check.
 */
public final class GooglePlayPurchasesUpdatedListener implements PurchasesUpdatedListener
{
    public final BillingClient billingClient;
    public final GooglePlayBillingCheckManager checkManager;

    public GooglePlayPurchasesUpdatedListener(GooglePlayBillingCheckManager checkManager, BillingClient billingClient) {
        this.checkManager = checkManager;
        this.billingClient = billingClient;
    }

    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list)
    {
        // Neither billingResult nor list is read here. Every callback, including errors and a null
        // list, starts the same check in the manager's scope with a new acknowledge use case.
        checkManager.checkNonConfirmedPurchases(new GooglePlayAcknowledgePurchasedProductsUseCase(billingClient, checkManager.getPlatformPurchaseProvider()));
    }
}
