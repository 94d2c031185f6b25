/*
 * Checks whether automatic backup may run, then either asks the view to show a purchase prompt or
 * schedules a backup. The restriction use case is injected by the init block from the app
 * component, so checkAutoBackupPurchased depends on construction having finished. The check runs
 * in presenterScope.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.GetRestrictionStateUseCase
import com.renvotec.app.data.managers.RestrictionState
import com.renvotec.app.data.managers.RestrictionType
import com.renvotec.app.data.managers.backup.BackupManager
import com.renvotec.app.data.prefs.AppPrefs
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class CoroutineBackupSettingsPresenter : BasePresenter<CoroutineBackupSettingsView>() {

    @Inject
    lateinit var getRestrictionStateUseCase: GetRestrictionStateUseCase

    private val backupManager = BackupManager()

    init {
        StockApp.instance!!.appComponent.injectCoroutineBackupSettingsPresenter(this)
    }

    fun checkAutoBackupPurchased() {
       presenterScope.launch {
           val restrictionState = getRestrictionStateUseCase.getRestrictionState(RestrictionType.ALL)
           // Both branches act only while the autobackup preference is on. A NOT_ALLOWED state
           // shows the prompt instead of scheduling, and when the preference is off nothing
           // happens.
           if (restrictionState == RestrictionState.NOT_ALLOWED && AppPrefs.getAutobackup().getValue()) {
               viewState.showPurchaseRequiredMessage()
           } else if (AppPrefs.getAutobackup().getValue()) {
               backupManager.scheduleBackup(false)
           }
       }
    }

}
