/*
 * Argument exception; the companion holds one shared instance with a fixed message, reused
 * wherever it is thrown.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

class NoRestoredPurchasesException(message: String?) : IllegalArgumentException(message) {
    companion object {
        val noRestoredPurchases = NoRestoredPurchasesException("No restored purchases exception")
    }
}
