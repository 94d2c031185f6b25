/*
 * Decides whether the price settings screen may open by asking GetRestrictionStateUseCase for the
 * PRICE restriction inside presenterScope. Dependencies are injected from the application
 * component in init, so StockApp.instance must be set before a presenter is constructed or the
 * `!!` throws.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.domain.event.PaywallSourceScreen
import com.renvotec.app.mvp.presenters.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class SettingsPresenter : BasePresenter<SettingsView>() {
    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    init {
        StockApp.instance!!.appComponent.injectSettingsPresenter(this)
    }

    // Opens price settings when allowed, otherwise shows the paywall
    fun openPriceSettings() {
        presenterScope.launch {
            // Only ALLOWED opens the screen; every other state shows the paywall with PRICES as
            // the source screen.
            when (getRestrictionStateUseCase.getRestrictionState(RestrictionType.PRICE)) {
                RestrictionState.ALLOWED -> {
                    viewState?.showSettingsActivity("PRICE_SETTINGS_FRAGMENT")
                }

                else -> viewState?.showSubscriptionsDescription(PaywallSourceScreen.PRICES)
            }
        }
    }
}
