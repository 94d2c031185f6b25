/*
 * Result value naming the product identifier of a completed purchase.
 */
package com.renvotec.app.data.managers.billing.domain.model

data class ProductSuccessfullyPurchased(val productIdentifier: ProductIdentifier)
