package com.renvotec.app.ui.fragments

import com.renvotec.app.data.banner.model.Action

class BannerActionListener(
    private val menuFragment: MenuFragment
) : (Action) -> Unit {

    /**
     * When the fragment has no presenter, the action is silently dropped.
     */
    override fun invoke(action: Action) {
        // The presenter handles the action in a coroutine on its presenter scope
        menuFragment.menuPresenter?.let { presenter ->
            presenter.handleBannerAction(action)
        }
    }
}
