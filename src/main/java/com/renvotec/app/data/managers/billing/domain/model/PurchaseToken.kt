/*
 * Inline wrapper around a purchase token string, printed as PurchaseToken(value=...).
 */
package com.renvotec.app.data.managers.billing.domain.model

@JvmInline
value class PurchaseToken(val value: String) {
    override fun toString(): String {
        return "PurchaseToken(value=$value)"
    }
}
