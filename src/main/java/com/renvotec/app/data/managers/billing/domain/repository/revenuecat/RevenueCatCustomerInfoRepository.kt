/*
 * Holds the latest customer info, null until something writes customerInfoState; readers observe
 * it through the read-only customerInfo view.
 */
package com.renvotec.app.data.managers.billing.domain.repository.revenuecat

import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RevenueCatCustomerInfoRepository {
    val customerInfoState = MutableStateFlow<CustomerInfo?>(null)
    val customerInfo: StateFlow<CustomerInfo?> = customerInfoState
}
