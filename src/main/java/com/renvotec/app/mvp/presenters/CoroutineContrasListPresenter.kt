/*
 * Decides whether a new contragent may be added, whether created from scratch or picked from
 * contacts. Both public methods launch in presenterScope, ask canAddContras, then tell the view to
 * proceed or to show the limit message. The check writes the requested type onto the repository's
 * contragent before counting by that type.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.models.CloudContragent
import com.renvotec.app.data.repos.ContrasRepository
import com.renvotec.app.mvp.views.ContrasListView
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class CoroutineContrasListPresenter : BasePresenter<ContrasListView>() {

    @Inject
    lateinit var contrasRepository: ContrasRepository
    private val restrictionStateUseCase: GetRestrictionStateUseCase

    init {
        // Injection must run here, since canAddContras reads the lateinit repository and would
        // throw if it were not set.
        StockApp.instance!!.directoriesComponent.injectCoroutineContrasListPresenter(this)
        restrictionStateUseCase = StockApp.instance!!.appComponent.getRestrictionStateUseCase()
    }

    private suspend fun canAddContras(contragentType: Int): Boolean {
        val contragent = contrasRepository.contragent
        contragent.type = contragentType
        val contrasCount = contragent.countByType(contragentType)
        // Below ten of a type, adding is allowed without a restriction lookup: a count of 9
        // returns true, and a count of 10 falls through to the state check.
        if (contrasCount < 10) {
            return true
        }

        // Above the free count the restriction state decides
        val state = restrictionStateUseCase.getRestrictionState(RestrictionType.CONTRAS)
        // Any state other than ALLOWED denies the add.
        return when (state) {
            RestrictionState.ALLOWED -> true
            else -> false
        }
    }

    fun addContras(contragentType: Int) {
        presenterScope.launch {
            // The new contragent is built before the check and is simply dropped when the limit
            // message is shown.
            val contras = CloudContragent().apply {
                initNew()
                this.type = contragentType
            }

            if (canAddContras(contragentType)) {
                viewState.addContras(contras)
            } else {
                viewState.showContrasLimitMessage()
            }
        }
    }

    fun selectFromContact(contragentType: Int) {
        presenterScope.launch {
            if (canAddContras(contragentType)) {
                viewState.selectFromContact()
            } else {
                viewState.showContrasLimitMessage()
            }
        }
    }
}
