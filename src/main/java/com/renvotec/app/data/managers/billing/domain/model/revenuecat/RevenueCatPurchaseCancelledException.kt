/*
 * Unchecked state exception with an optional message, kept separate from
 * RevenueCatPurchaseException.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

class RevenueCatPurchaseCancelledException(message: String?) : IllegalStateException(message)
