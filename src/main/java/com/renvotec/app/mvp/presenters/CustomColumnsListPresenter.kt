/*
 * Provides the custom-column list base presenter with its repository and an availability check.
 * Dependencies are injected in init, and getRepository then returns the injected repository. The
 * availability check resolves the CUSTOM_COLUMNS restriction state inside presenterScope. Only
 * ALLOWED gives true, and that result reaches the caller through the supplied callback later, not
 * as a return value.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.customcolumns.CustomColumn
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository
import com.renvotec.app.mvp.views.CustomColumnListView
import java.util.function.Function
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class CustomColumnsListPresenter:
    CustomColumnsListBasePresenter<CustomColumn, CustomColumnRepository, CustomColumnListView>() {


    @Inject
    lateinit var customColumnRepository: CustomColumnRepository

    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    override fun getRepository(): CustomColumnBaseRepository<*> = customColumnRepository

    init {
        StockApp.instance!!.appComponent.injectCustomColumnsListPresenter(this)
    }

    /**
     * The callback fires once the state is known, or never if the scope is cancelled first.
     */
    override fun checkCustomColumnsAvailability(applyFunction: Function<Boolean, Unit>) {
        presenterScope.launch {
            val state = getRestrictionStateUseCase.getRestrictionState(RestrictionType.CUSTOM_COLUMNS)
            val enabled = when (state) {
                RestrictionState.ALLOWED -> true
                else -> false
            }
            applyFunction.apply(enabled)
        }
    }
}
