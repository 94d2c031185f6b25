/*
 * Region-specific subtype of PurchaseNotAllowedException, so catching the parent also catches it;
 * the companion holds one shared instance.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

class PurchaseNotAllowedDueUnsupportedRegion(exceptionMessage: String?) :
    PurchaseNotAllowedException(exceptionMessage) {
    companion object {
        val unsupportedRegion = PurchaseNotAllowedDueUnsupportedRegion("Purchase not allowed due unsupported region")
    }
}
