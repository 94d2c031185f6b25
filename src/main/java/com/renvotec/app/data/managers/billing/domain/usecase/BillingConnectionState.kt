package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * State of the connection to the store's billing service.
 */
sealed class BillingConnectionState {
    data object Connected : BillingConnectionState()

    data object Disconnected : BillingConnectionState()

    data object Failed : BillingConnectionState()
}
