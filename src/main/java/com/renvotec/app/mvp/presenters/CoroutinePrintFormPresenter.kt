/*
 * Checks the ALL restriction state and, when it is ALLOWED, stores removeWatermark as true in the
 * shared settings. Any other state asks the view to show a purchase message. The check runs in
 * presenterScope.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.SettingProvider
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class CoroutinePrintFormPresenter : BasePresenter<CoroutinePrintFormView>() {

    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    init {
        // This must run before checkRemoveWatermark reads the lateinit use case.
        StockApp.instance!!.appComponent.injectCoroutinePrintFormPresenter(this)
    }

    fun checkRemoveWatermark() {
        presenterScope.launch {
            val state = getRestrictionStateUseCase.getRestrictionState(RestrictionType.ALL)
            when (state) {
                RestrictionState.ALLOWED -> StockApp.prefsManager!!.saveSharedSetting(SettingProvider.removeWatermark, true)
                else -> viewState.showPurchaseRequiredMessage()
            }
        }
    }
}
