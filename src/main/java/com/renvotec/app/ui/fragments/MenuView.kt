/*
 * Declares the menu screen's view calls for a banner and two navigation targets, on top of
 * BaseView.
 */
package com.renvotec.app.ui.fragments

import android.net.Uri
import com.renvotec.app.data.banner.presentation.PresentationBanner
import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import com.renvotec.app.mvp.views.BaseView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Methods declared here default to SkipStrategy, so they are not replayed.
 */
@StateStrategyType(SkipStrategy::class)
interface MenuView: BaseView {
    fun showBanner(banner: PresentationBanner)
    fun navigateToUrl(uri: Uri)
    fun navigateToSubscriptions(screen: SubscriptionsSourceScreen)
}
