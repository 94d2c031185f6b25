/*
 * Open, so that region-specific causes such as PurchaseNotAllowedDueUnsupportedRegion can extend
 * this state exception.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

open class PurchaseNotAllowedException(message: String?) : IllegalStateException(message)
