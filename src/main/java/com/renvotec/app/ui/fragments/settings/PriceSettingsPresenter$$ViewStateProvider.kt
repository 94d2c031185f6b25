/*
 * Gives Moxy a PriceSettingsView$$State to use as the view state for PriceSettingsPresenter.
 */
package com.renvotec.app.ui.fragments.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PriceSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PriceSettingsView$$State`()
    }
}
