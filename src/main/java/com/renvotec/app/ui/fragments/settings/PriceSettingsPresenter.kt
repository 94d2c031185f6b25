/*
 * Presenter for the price settings screen. Whenever a view attaches, it queries the restriction
 * state for PRICE in a coroutine on presenterScope and reduces the answer to one availability
 * flag, which it sends to the view.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.mvp.presenters.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class PriceSettingsPresenter : BasePresenter<PriceSettingsView>() {
    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    init {
        // Injection in the constructor guarantees getRestrictionStateUseCase is set before
        // attachView triggers the first query.
        StockApp.instance!!.appComponent.injectPriceSettingsPresenter(this)
    }

    override fun attachView(view: PriceSettingsView?) {
        super.attachView(view)
        // The query repeats on every attach, so a reattached view gets a fresh result rather than
        // a cached one.
        fetchRestrictedPriceData()
    }

    fun fetchRestrictedPriceData() {
        presenterScope.launch {
            // Only ALLOWED makes prices available. Because the when covers the enum exhaustively,
            // adding a new state will fail to compile until it is mapped here.
            val isAvailable = when(getRestrictionStateUseCase.getRestrictionState(RestrictionType.PRICE)) {
                RestrictionState.ALLOWED -> true
                RestrictionState.NOT_ALLOWED -> false
                RestrictionState.UNKNOWN -> false
            }
            // Because the view interface uses SkipStrategy, this result reaches only views
            // attached when it arrives and is not replayed to later ones.
            viewState?.showPriceAvailability(isAvailable)
        }
    }
}
