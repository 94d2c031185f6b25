/*
 * Lists Tovar custom columns, backed by an injected TovarCustomColumnRepository that it returns to
 * the base presenter as its repository. Its availability check asks the restriction use case about
 * custom columns inside presenterScope, then answers through the callback it was given rather than
 * by a return value.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository
import com.renvotec.app.mvp.views.TovarCustomColumnsListView
import java.util.function.Function
import javax.inject.Inject
import kotlinx.coroutines.launch

class TovarCustomColumnsListPresenter :
    CustomColumnsListBasePresenter<TovarCustomColumn, TovarCustomColumnRepository, TovarCustomColumnsListView>() {
    @Inject
    lateinit var tovarCustomColumnRepository: TovarCustomColumnRepository

    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    init {
        StockApp.instance!!
            .appComponent
            .injectTovarCustomColumnsListPresenter(this)
    }

    override fun getRepository(): CustomColumnBaseRepository<*>? =
        tovarCustomColumnRepository

    override fun checkCustomColumnsAvailability(function: Function<Boolean, Unit>) {
        presenterScope.launch {
            val state = getRestrictionStateUseCase.getRestrictionState(RestrictionType.CUSTOM_COLUMNS)
            // Any state other than ALLOWED answers false; the callback runs inside the coroutine
            // once the state is known, and its return value is ignored.
            val allowed = when (state) {
                RestrictionState.ALLOWED -> true
                else -> false
            }
            function.apply(allowed)
        }
    }
}
