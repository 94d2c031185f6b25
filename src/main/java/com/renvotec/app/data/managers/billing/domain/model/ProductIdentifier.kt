/*
 * Inline wrapper around a product id string, printed as ProductIdentifier(id=...).
 */
package com.renvotec.app.data.managers.billing.domain.model

@JvmInline
value class ProductIdentifier(val id: String) {
    override fun toString(): String {
        return "ProductIdentifier(id=$id)"
    }
}
