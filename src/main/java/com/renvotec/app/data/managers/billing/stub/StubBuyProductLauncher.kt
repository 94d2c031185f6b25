/*
 * Purchase launcher that answers every launch with a fixed successful purchase instead of running
 * a real billing flow, and hands results to callers through purchaseFlow.
 */
package com.renvotec.app.data.managers.billing.stub

import androidx.fragment.app.FragmentActivity

import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import com.renvotec.app.data.managers.billing.domain.model.stub.StubPlatformBillingFlowParams

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class StubBuyProductLauncher: BuyProductLauncher<StubPlatformBillingFlowParams> {
    /**
     * No replay or extra buffer is configured, so a past event is never replayed and only
     * collectors already active when it is emitted can receive it.
     */
    private val purchaseEvents = MutableSharedFlow<Result<ProductSuccessfullyPurchased?>>(onBufferOverflow = BufferOverflow.SUSPEND)

    override val purchaseFlow: Flow<Result<ProductSuccessfullyPurchased?>> = purchaseEvents

    override fun launchBillingFlow(
        activity: FragmentActivity,
        billingFlowParams: StubPlatformBillingFlowParams
    ) {
        // tryEmit does not suspend, so this can be called from non-suspending UI code.
        purchaseEvents.tryEmit(Result.success(ProductSuccessfullyPurchased(ProductIdentifier("some_product_id_1"))))
    }

}
