package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * Outcome of a restore: whether it brought back any purchase not known before.
 */
enum class RestorePurchaseResult {
    HasRestoredPurchases,
    NoRestoredPurchases,
}
