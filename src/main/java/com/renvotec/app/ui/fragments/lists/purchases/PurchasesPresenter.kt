/*
 * Drives the purchases screen by collecting the purchased-state flow and redrawing the view on
 * every emission. A subscribed user gets the subscriptions view; otherwise the purchased products
 * become a sorted list of items with loading, restore, support and error entries. Errors that have
 * no matching item are also shown as a toast. Every view attach triggers a refresh, so a fresh
 * state is emitted, and getSupport runs one support request at a time.
 */
package com.renvotec.app.ui.fragments.lists.purchases

import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.billing.domain.model.OneTimePurchaseProduct
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionPeriod
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionProduct
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.NoRestoredPurchasesException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RestorePurchaseException
import com.renvotec.app.data.managers.billing.domain.usecase.FetchPurchasesFailed
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedStateUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo
import com.renvotec.app.mappers.PurchasedProductsInfoMapper
import com.renvotec.app.mappers.toPlanTitleRes
import com.renvotec.app.mvp.presenters.BasePresenter
import com.renvotec.app.mvp.views.PurchasesFragmentView
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import moxy.InjectViewState

@InjectViewState
class PurchasesPresenter : BasePresenter<PurchasesFragmentView>() {
    init {
        // Injection has to run before the next line, because reading the lateinit use case while
        // it is still unset throws UninitializedPropertyAccessException.
        StockApp.instance!!.appComponent.injectPurchasesPresenter(this)
        // Collection is tied to presenterScope, so it stops when that scope is cancelled, and
        // every emission rebuilds the whole list.
        getPurchasedStateUseCase.state.onEach { purchasedState ->
            val exception = purchasedState.error
            // When subscribed, no list or inline error item is built, so known errors show nothing
            // here and only unknown ones reach the toast below.
            if (purchasedState.isSubscribed) {
                viewState?.showSubscriptions()
            } else {
                viewState?.showItems(buildList<CleanPurchaseItem> {
                    val elements = purchasedState.purchasedProducts.map {
                        with(mapper) {
                            CleanPurchaseItem.Purchase(
                                title = it.productName.orEmpty(),
                                planTitleRes = it.planType.toPlanTitleRes(),
                                subtitleRes = when {
                                    // Only active products get a subtitle. The three complete-pro
                                    // products show the one-time purchase text, subscriptions show
                                    // the monthly or yearly text by period, and every other
                                    // product gets null.
                                    it.purchasedProduct is PurchasedProductInfo.PurchasedProduct.ActiveProduct -> {
                                        when (val product = it.purchasedProduct.product) {
                                            OneTimePurchaseProduct.COMPLETE_PRO_ONE_USER,
                                            OneTimePurchaseProduct.COMPLETE_PRO_THREE_USERS,
                                            OneTimePurchaseProduct.COMPLETE_PRO_FIVE_USERS -> R.string.state_one_time_purchase
                                            is SubscriptionProduct -> when (product.period) {
                                                SubscriptionPeriod.MONTHLY -> R.string.state_active_monthly_plan
                                                SubscriptionPeriod.YEARLY -> R.string.state_active_yearly_plan
                                            }
                                        }
                                    }
                                    else -> null
                                },
                                product = it.purchasedProduct
                            )
                        }
                    }
                    // With no products, the list holds only the loading or restore entry plus an
                    // optional error.
                    if (purchasedState.purchasedProducts.isNotEmpty()) {
                        add(CleanPurchaseItem.NeedSupport)
                        add(CleanPurchaseItem.BuyMore)
                    }
                    addAll(elements)
                    // Exactly one of Loading or RestorePurchase is present, depending on
                    // isLoading.
                    add(if (purchasedState.isLoading) CleanPurchaseItem.Loading else CleanPurchaseItem.RestorePurchase)
                    with(mapper) {
                        // The three known exceptions map to fixed strings. Any other exception
                        // uses its localized message, and when that message is null no error item
                        // is added.
                        when (exception) {
                            is RestorePurchaseException -> CleanPurchaseItem.Error(ResUtils.getString(R.string.error_restore_purchase))
                            FetchPurchasesFailed -> CleanPurchaseItem.Error(ResUtils.getString(R.string.error_get_purchases))
                            is NoRestoredPurchasesException -> CleanPurchaseItem.Error(ResUtils.getString(R.string.error_restore_no_purchases))
                            else -> exception?.localizedMessage?.let { CleanPurchaseItem.Error(it) }
                        }
                    }?.let(::add)
                }.sortedBy { it.sortOrder })
            }
            // Known exceptions appear only as inline items, so they are excluded here to avoid
            // showing the same error twice.
            when (exception) {
                null,
                is RestorePurchaseException,
                FetchPurchasesFailed,
                is NoRestoredPurchasesException -> null
                else -> exception.localizedMessage
            }?.let(GuiUtils::showToastOrDefault)
        }.launchIn(presenterScope)
    }

    @Inject
    lateinit var mapper: PurchasedProductsInfoMapper
    @Inject
    lateinit var getPurchasedStateUseCase: GetPurchasedStateUseCase
    @Inject
    lateinit var getSubscriptionSupportInfoUseCase: GetSubscriptionSupportInfoUseCase

    /**
     * Guards getSupport against running several requests at once.
     */
    private var inProgress = false

    override fun attachView(view: PurchasesFragmentView?) {
        super.attachView(view)
        // Each attach refreshes, so a recreated view receives current data through the state flow.
        getPurchasedStateUseCase.refresh()
    }

    fun getSupport() {
        // Ignore repeated requests while one is still running
        if (inProgress) return
        inProgress = true
        // The flag is cleared in both result branches and again on completion, so a cancelled
        // coroutine also clears it.
        presenterScope.launch {
            getSubscriptionSupportInfoUseCase().onSuccess {
                inProgress = false
                viewState?.sendSupport(it)
            }.onFailure {
                inProgress = false
                GuiUtils.showToastOrDefault(it.localizedMessage)
            }
        }.invokeOnCompletion { inProgress = false }
    }
}
