/*
 * Exposes one app-wide purchase launcher that forwards to whichever launcher the injected billing
 * service factory supplies. The factory's launcher is read once, when this singleton is built, and
 * then kept. Both purchaseFlow and launchBillingFlow go to that same object, so callers never deal
 * with the back-end type. Because type arguments are erased, the cast only checks that the object
 * is a BuyProductLauncher, not which params type it takes.
 */
package com.renvotec.app.data.managers.billing

import androidx.fragment.app.FragmentActivity
import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class CommonBuyProductLauncher @Inject constructor(
    private val billingServiceFactory: GetBillingServiceFactory,
) : BuyProductLauncher<PlatformBillingFlowParams> {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the launcher below is fetched from the factory.
     */
    init {
        println("CommonBuyProductLauncher. init")
    }

    // The platform launcher accepts the common billing flow params
    @Suppress("UNCHECKED_CAST")
    private val buyProductLauncher =
        billingServiceFactory.buyProductLauncher as BuyProductLauncher<PlatformBillingFlowParams>

    /**
     * This getter reads the held launcher's flow on every access, and its element type stays
     * star-projected as the factory gives it.
     */
    override val purchaseFlow: Flow<*>
        get() = buyProductLauncher.purchaseFlow

    override fun launchBillingFlow(activity: FragmentActivity, billingFlowParams: PlatformBillingFlowParams) {
        buyProductLauncher.launchBillingFlow(activity, billingFlowParams)
    }

}
