/*
 * Models the three outcomes of restoring a purchase: in progress, finished, or failed with an
 * optional cause.
 */
package com.renvotec.app.mvp.model

sealed class PresentationRestorePurchaseState {

    data object Loading : PresentationRestorePurchaseState()
    data object Success : PresentationRestorePurchaseState()
    data class Error(val throwable: Throwable? = null) : PresentationRestorePurchaseState()
}
