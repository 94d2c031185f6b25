package com.renvotec.app.data.managers.billing.domain.usecase

import kotlinx.coroutines.flow.StateFlow

/**
 * The purchases screen data; refresh reloads it, restore asks the billing back end for earlier
 * purchases and then reloads it.
 */
interface GetPurchasedStateUseCase {
    val state: StateFlow<PurchasedState>

    fun refresh()

    fun restore()
}
