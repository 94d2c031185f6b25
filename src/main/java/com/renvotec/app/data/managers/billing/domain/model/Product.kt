/*
 * Sealed, so every implementation sits in this module and package, allowing exhaustive when.
 */
package com.renvotec.app.data.managers.billing.domain.model

sealed interface Product {
    val productId: String
    val productType: ProductType
}
