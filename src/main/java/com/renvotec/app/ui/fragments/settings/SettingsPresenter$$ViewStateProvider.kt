/*
 * Supplies Moxy with the SettingsView$$State instance that SettingsPresenter uses to hold and pass
 * on its view commands.
 */
package com.renvotec.app.ui.fragments.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> = `SettingsView$$State`()
}
