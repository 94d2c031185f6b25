/*
 * Turns the plan data published by the plan use case into a sorted list of subscription screen
 * items, exposes that list as a state flow, and forwards the view's purchase, restore and support
 * actions to the billing use cases. Dependencies are injected first in the init block, and only
 * then is the plan flow collected in the presenter scope, so each emission is mapped and stored in
 * state. Attaching a view asks for a plan refresh, and the result comes back through that same
 * flow. Billing failures from several entry points all end in handleBillingError, which passes the
 * error to the plan use case and then logs an analytics event.
 */
package com.renvotec.app.ui.fragments.lists.subscription

import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.NoRestoredPurchasesException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.PurchaseNotAllowedDueUnsupportedRegion
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.PurchaseNotAllowedException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RestorePurchaseException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatNetworkErrorException
import com.renvotec.app.data.managers.billing.domain.model.revenuecat.RevenueCatPurchaseException
import com.renvotec.app.data.managers.billing.domain.usecase.EnableCanUseCustomColumns
import com.renvotec.app.data.managers.billing.domain.usecase.EnablePricesUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPlanDataUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseResult
import com.renvotec.app.domain.analytics.AnalyticsEvent
import com.renvotec.app.domain.analytics.AnalyticsTracker
import com.renvotec.app.domain.analytics.BillingError
import com.renvotec.app.domain.analytics.BillingErrorAnalyticEvent
import com.renvotec.app.mappers.PlansToCleanSubscriptionItemsMapper
import com.renvotec.app.mvp.presenters.BasePresenter
import com.renvotec.app.mvp.views.SubscriptionsView
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem
import com.renvotec.app.utils.GuiUtils
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import moxy.InjectViewState

/**
 * Moxy generates the viewState for this presenter. Every call to the view here goes through
 * viewState?., so the calls are skipped when it is null.
 */
@InjectViewState
class SubscriptionsPresenter: BasePresenter<SubscriptionsView>() {

    /**
     * Supplies the plan flow this presenter maps. It also carries out refresh, restore, reset and
     * the purchase-tracking calls.
     */
    @Inject
    lateinit var getPlansDataUseCase: GetPlanDataUseCase

    /**
     * Used here for its context, which resolves the error strings, and for its bannerMapper. Its
     * static helpers pull products out of a plan group.
     */
    @Inject
    lateinit var plansToCleanSubscriptionItemsMapper: PlansToCleanSubscriptionItemsMapper

    @Inject
    lateinit var getSubscriptionSupportInfoUseCase: GetSubscriptionSupportInfoUseCase

    @Inject
    lateinit var enablePricesUseCase: EnablePricesUseCase

    @Inject
    lateinit var enableCanUseCustomColumnUseCase: EnableCanUseCustomColumns

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * True while a restore of purchases runs.
     */
    var isRestoring = false

    /**
     * Holds EMPTY until the plan flow emits for the first time. After that it holds the last
     * mapped state.
     */
    private val _state = MutableStateFlow(SubscriptionsViewState.EMPTY)
    /**
     * Read-only view of _state, so only the collector in init can change the screen state.
     */
    val state: StateFlow<SubscriptionsViewState> = _state

    init {
        // Must run before anything else in init, because the flow chain below reads lateinit
        // fields. Reading them uninjected throws UninitializedPropertyAccessException, and the !!
        // throws if the application instance is null.
        StockApp.instance!!.appComponent.injectSubscriptionsPresenter(this)

        // Each emission is rebuilt in full. Nothing is merged with the previous state, so the list
        // always mirrors the latest plan data.
        getPlansDataUseCase.state
            .map { data ->
                val error = when (data.error) {
                    is RestorePurchaseException -> CleanSubscriptionItem.Error(plansToCleanSubscriptionItemsMapper.context.getString(R.string.restore_purchases_error_exception))
                    is PurchaseNotAllowedException -> CleanSubscriptionItem.Error(plansToCleanSubscriptionItemsMapper.context.getString(R.string.purchases_not_allowed))
                    is RevenueCatNetworkErrorException -> CleanSubscriptionItem.Error(plansToCleanSubscriptionItemsMapper.context.getString(R.string.purchases_error_network))
                    is RevenueCatPurchaseException -> CleanSubscriptionItem.Error(plansToCleanSubscriptionItemsMapper.context.getString(R.string.purchases_error_purchase))
                    is NoRestoredPurchasesException -> CleanSubscriptionItem.Error(plansToCleanSubscriptionItemsMapper.context.getString(R.string.purchases_error_restoring_no_purchases))
                    else -> data.error?.localizedMessage?.let { CleanSubscriptionItem.Error(it) }
                }
                // Holds the error item if there is one, followed by Loading while data is loading
                // or RestorePurchase otherwise. For example, isLoading true with no error gives
                // just [Loading].
                val loadingAndRestore = listOfNotNull(
                    error,
                    if (data.isLoading) CleanSubscriptionItem.Loading else CleanSubscriptionItem.RestorePurchase
                )
                // Groups whose products can't be found produce null and are left out by
                // mapNotNull, so an incomplete group removes its card without failing the list.
                val purchaseItems = data.plans.mapNotNull { planGroup ->
                    // Types 0-4 are subscriptions with a monthly and a yearly product, 5-7 are one-time products
                    when (planGroup.planType.ordinal) {
                        0 ->
                            PlansToCleanSubscriptionItemsMapper.findMonthlyAndYearlyProducts(planGroup)?.let { (monthly, yearly) ->
                                CleanSubscriptionItem.PurchasableSubscription(
                                    titleRes = R.string.premium_version_title,
                                    descriptionRes = R.string.subscription_standard_version_description,
                                    monthly = CleanSubscriptionItem.Product(monthly.price.amount, monthly.platformBillingFlowParams),
                                    yearly = CleanSubscriptionItem.Product(yearly.price.amount, yearly.platformBillingFlowParams)
                                )
                            }

                        1 ->
                            PlansToCleanSubscriptionItemsMapper.findMonthlyAndYearlyProducts(planGroup)?.let { (monthly, yearly) ->
                                CleanSubscriptionItem.PurchasableSubscription(
                                    titleRes = R.string.premium_plus_version_title,
                                    descriptionRes = R.string.subscription_plus_version_description,
                                    monthly = CleanSubscriptionItem.Product(monthly.price.amount, monthly.platformBillingFlowParams),
                                    yearly = CleanSubscriptionItem.Product(yearly.price.amount, yearly.platformBillingFlowParams)
                                )
                            }

                        2 ->
                            PlansToCleanSubscriptionItemsMapper.findMonthlyAndYearlyProducts(planGroup)?.let { (monthly, yearly) ->
                                CleanSubscriptionItem.PurchasableSubscription(
                                    titleRes = R.string.premium_premium_version_title,
                                    descriptionRes = R.string.subscription_premium_version_description,
                                    monthly = CleanSubscriptionItem.Product(monthly.price.amount, monthly.platformBillingFlowParams),
                                    yearly = CleanSubscriptionItem.Product(yearly.price.amount, yearly.platformBillingFlowParams)
                                )
                            }

                        3 ->
                            PlansToCleanSubscriptionItemsMapper.findMonthlyAndYearlyProducts(planGroup)?.let { (monthly, yearly) ->
                                CleanSubscriptionItem.PurchasableSubscription(
                                    titleRes = 2131952126,
                                    descriptionRes = 2131952125,
                                    monthly = CleanSubscriptionItem.Product(monthly.price.amount, monthly.platformBillingFlowParams),
                                    yearly = CleanSubscriptionItem.Product(yearly.price.amount, yearly.platformBillingFlowParams)
                                )
                            }

                        4 ->
                            PlansToCleanSubscriptionItemsMapper.findMonthlyAndYearlyProducts(planGroup)?.let { (monthly, yearly) ->
                                CleanSubscriptionItem.PurchasableSubscription(
                                    titleRes = 2131952130,
                                    descriptionRes = 2131952129,
                                    monthly = CleanSubscriptionItem.Product(monthly.price.amount, monthly.platformBillingFlowParams),
                                    yearly = CleanSubscriptionItem.Product(yearly.price.amount, yearly.platformBillingFlowParams)
                                )
                            }

                        5 ->
                            PlansToCleanSubscriptionItemsMapper.findOneTimeProduct(planGroup)?.let { product ->
                                CleanSubscriptionItem.PurchasableProduct(
                                    titleRes = R.string.premium_version_title,
                                    descriptionRes = R.string.subscription_standard_version_description,
                                    product = CleanSubscriptionItem.Product(product.price.amount, product.platformBillingFlowParams)
                                )
                            }

                        6 ->
                            PlansToCleanSubscriptionItemsMapper.findOneTimeProduct(planGroup)?.let { product ->
                                CleanSubscriptionItem.PurchasableProduct(
                                    titleRes = R.string.premium_plus_version_title,
                                    descriptionRes = R.string.subscription_plus_version_description,
                                    product = CleanSubscriptionItem.Product(product.price.amount, product.platformBillingFlowParams)
                                )
                            }

                        7 ->
                            PlansToCleanSubscriptionItemsMapper.findOneTimeProduct(planGroup)?.let { product ->
                                CleanSubscriptionItem.PurchasableProduct(
                                    titleRes = R.string.premium_premium_version_title,
                                    descriptionRes = R.string.subscription_premium_version_description,
                                    product = CleanSubscriptionItem.Product(product.price.amount, product.platformBillingFlowParams)
                                )
                            }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // The explanation block and the optional banner appear only when at least one plan
                // group exists. With no plans, the list holds only purchase items, the error and
                // the loading or restore row.
                val allItems =
                    (if (data.plans.isNotEmpty()) {
                        listOfNotNull(
                            CleanSubscriptionItem.ExplanationInfo(),
                            data.banner?.let { CleanSubscriptionItem.Banner(plansToCleanSubscriptionItemsMapper.bannerMapper.map(it)) }
                        )
                    } else emptyList()) + (purchaseItems + loadingAndRestore)

                // sortedBy is stable, so items with the same type value keep their build order.
                // Within each type, the error stays ahead of Loading or RestorePurchase, and the
                // purchase cards keep their plan order.
                SubscriptionsViewState(
                    items = allItems.sortedBy { it.type.value },
                    error = data.error
                )
            }
            .onEach { uiState ->
                _state.value = uiState
                // Runs on every emission whose error is this type, so the message is shown again
                // each time the use case re-emits with that error.
                if (uiState.error is PurchaseNotAllowedDueUnsupportedRegion) {
                    viewState?.showBillingUnavailableMessage()
                }
            }
            .launchIn(presenterScope)
    }

    /**
     * The parent call comes first so the view is attached before the refresh, whose result reaches
     * the screen through the collected flow. A refresh happens on every attach.
     */
    override fun attachView(view: SubscriptionsView?) {
        super.attachView(view)
        getPlansDataUseCase.refreshPlans()
    }

    /**
     * The use case handles the error inside a coroutine. The completion handler then always sends
     * one analytics event.
     */
    fun handleBillingError(throwable: Throwable) {
        presenterScope.launch {
            getPlansDataUseCase.handlePurchaseError(throwable)
        }.invokeOnCompletion {
            // it is the coroutine's completion cause, not the throwable passed in. It is null
            // after normal completion, which logs an empty error text, and it holds the failure or
            // cancellation otherwise.
            analyticsTracker.track(AnalyticsEvent.WithPayload(BillingErrorAnalyticEvent.NAME, mapOf(BillingError.ERROR_TEXT_KEY to (it?.message ?: ""))))
        }
    }

    /**
     * The steps run in order in one coroutine. The purchase is tracked, then prices and custom
     * columns are enabled for the purchased product id, and navigation comes last, after those
     * calls return.
     */
    fun checkEnablePrices(productSuccessfullyPurchased: ProductSuccessfullyPurchased) {
        presenterScope.launch {
            getPlansDataUseCase.trackPurchaseSuccess(productSuccessfullyPurchased)
            enablePricesUseCase.execute(productSuccessfullyPurchased.productIdentifier)
            enableCanUseCustomColumnUseCase.execute(productSuccessfullyPurchased.productIdentifier)
            viewState?.navigateToPurchased()
        }
    }

    /**
     * The plan state is reset on both outcomes. A failure then goes through the same billing error
     * path as purchase errors, which starts a second coroutine.
     */
    fun getSupport() {
        presenterScope.launch {
            getSubscriptionSupportInfoUseCase()
                .onSuccess { response ->
                    getPlansDataUseCase.resetState()
                    viewState?.sendSupport(response)
                }.onFailure {
                    getPlansDataUseCase.resetState()
                    handleBillingError(it)
                }
        }
    }

    /**
     * The flag is set synchronously before the coroutine starts, so it is already true when this
     * method returns.
     */
    fun restorePurchase() {
        isRestoring = true
        presenterScope.launch {
            getPlansDataUseCase.restorePurchases()
                .onSuccess {
                    when(it) {
                        RestorePurchaseResult.HasRestoredPurchases -> {
                            // Only a restore that found purchases shows a message and leaves the
                            // screen.
                            GuiUtils.showToastResource(R.string.purchases_restored_success, 1)
                            viewState?.navigateToPurchased()
                        }
                        // The presenter adds nothing here. Any feedback comes from the plan state.
                        RestorePurchaseResult.NoRestoredPurchases -> {
                            // Do nothing
                        }
                    }
                }.onFailure {
                    // Failures show the exception's localized message; the helper falls back to a
                    // default text, as its name says.
                    GuiUtils.showToastOrDefault(it.localizedMessage)
                }
            // Cleared only after the success or failure branch has finished, inside the same
            // coroutine.
            isRestoring = false
        }
    }

    /**
     * After a sign-in: an active subscription goes to the purchases screen, otherwise the plans
     * are loaded again for the new account.
     */
    fun updateUserSubscription(hasActiveSubscription: Boolean) {
        // Branches on the flag passed in; this method runs no subscription check itself.
        if (hasActiveSubscription) {
            viewState?.navigateToPurchased()
        } else {
            getPlansDataUseCase.refreshPlans()
        }
    }

    /**
     * Access check failures use the billing error path, which means plan use case handling plus
     * one analytics event.
     */
    fun processAccessCheckFailure(throwable: Throwable) {
        handleBillingError(throwable)
    }
}
