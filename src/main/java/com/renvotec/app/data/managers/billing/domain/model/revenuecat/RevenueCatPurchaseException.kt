/*
 * Its message is the PurchasesError's toString text; the error object itself isn't stored.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

import com.revenuecat.purchases.PurchasesError

class RevenueCatPurchaseException(purchasesError: PurchasesError) : IllegalStateException(purchasesError.toString())
