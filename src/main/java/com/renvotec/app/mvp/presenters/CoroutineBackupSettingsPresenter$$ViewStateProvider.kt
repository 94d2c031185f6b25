/*
 * Supplies Moxy with the view state for CoroutineBackupSettingsPresenter: every getViewState call
 * creates a fresh CoroutineBackupSettingsView$$State.
 */
package com.renvotec.app.mvp.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CoroutineBackupSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CoroutineBackupSettingsView$$State`()
    }
}
