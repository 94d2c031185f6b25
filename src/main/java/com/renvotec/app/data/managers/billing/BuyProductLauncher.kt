/*
 * Declares how a purchase is started from an activity using back-end-specific params of type T,
 * and exposes a purchase flow whose element type the interface leaves open.
 */
package com.renvotec.app.data.managers.billing

import androidx.fragment.app.FragmentActivity
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams
import kotlinx.coroutines.flow.Flow

interface BuyProductLauncher<T : PlatformBillingFlowParams> {

    val purchaseFlow: Flow<*>

    fun launchBillingFlow(activity: FragmentActivity, billingFlowParams: T)

}
