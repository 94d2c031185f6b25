package com.renvotec.app.ui.fragments.lists.subscription

import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

/**
 * Cancelling ends a restore, so isRestoring is reset; the Throwable goes unused.
 */
internal fun onCancel(presenter: SubscriptionsPresenter): (Throwable) -> Unit = {
    presenter.isRestoring = false
}

/**
 * A failure resets isRestoring the same way as cancelling.
 */
internal fun onFailure(presenter: SubscriptionsPresenter): (Throwable) -> Unit = {
    presenter.isRestoring = false
}

// Hands the billing flow parameters to the fragment to start the purchase.
internal fun billingFlowHandler(fragment: SubscriptionsFragment): (PlatformBillingFlowParams) -> Unit =
    { platformBillingFlowParams ->
        fragment.launchBilling(platformBillingFlowParams)
    }
