/*
 * Records each MenuView call as a Moxy view command and forwards it to every attached view, so a
 * presenter can call this state whether or not a view is attached. Every override keeps the same
 * order: build the command, pass it to beforeApply so its strategy updates the command queue,
 * return early when no view is attached, call the method on each view, then call afterApply. The
 * progress show and close commands use AddToEndSingleStrategy, so they stay queued and are
 * replayed to a view that attaches later. The banner and navigation commands use SkipStrategy and
 * reach only views attached at call time.
 */
package com.renvotec.app.ui.fragments

import android.net.Uri
import com.renvotec.app.data.banner.presentation.PresentationBanner
import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Each override is paired with one command class, one pair per view method.
 */
class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {
    override fun showProgressDialog(progressMode: Int) {
        val command = ShowProgressDialogCommand()
        command.progressMode = progressMode
        // beforeApply runs before the no-view check, so the command is recorded even when nothing
        // is attached and can be replayed later.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.showProgressDialog(progressMode)
        }
        // afterApply lets the strategy act on the queue once every view has had the call; the
        // early return above skips it.
        viewCommands.afterApply(command)
    }

    /**
     * The mode is kept in a field so that a replay passes the same value that showProgressDialog
     * received.
     */
    inner class ShowProgressDialogCommand : ViewCommand<MenuView>(
        "showProgressDialog", AddToEndSingleStrategy::class.java
    ) {
        var progressMode: Int = 0

        override fun apply(view: MenuView) {
            view.showProgressDialog(progressMode)
        }
    }

    override fun showBanner(banner: PresentationBanner) {
        val command = ShowBannerCommand(banner)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.showBanner(banner)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowBannerCommand(val banner: PresentationBanner) : ViewCommand<MenuView>(
        "showBanner", SkipStrategy::class.java
    ) {
        override fun apply(view: MenuView) {
            view.showBanner(banner)
        }
    }

    override fun showProgress() {
        // Unlike the banner and navigation commands, the tag and strategy here are passed in at
        // the call site rather than fixed inside the command class.
        val command = ShowProgressCommand("showProgress", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.showProgress()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(
        tag: String,
        strategy: Class<out StateStrategy>
    ) : ViewCommand<MenuView>(tag, strategy) {
        override fun apply(view: MenuView) {
            view.showProgress()
        }
    }

    override fun navigateToUrl(uri: Uri) {
        // Under SkipStrategy the Uri goes only to views attached now, so a navigation request made
        // while detached is lost.
        val command = NavigateToUrlCommand(uri)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.navigateToUrl(uri)
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToUrlCommand(val uri: Uri) :
        ViewCommand<MenuView>("navigateToUrl", SkipStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.navigateToUrl(uri)
        }
    }

    override fun navigateToSubscriptions(screen: SubscriptionsSourceScreen) {
        val command = NavigateToSubscriptionsCommand(screen)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.navigateToSubscriptions(screen)
        }
        viewCommands.afterApply(command)
    }

    inner class NavigateToSubscriptionsCommand(val screen: SubscriptionsSourceScreen) :
        ViewCommand<MenuView>("navigateToSubscriptions", SkipStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.navigateToSubscriptions(screen)
        }
    }

    override fun closeProgressDialog() {
        val command = CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.closeProgressDialog()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseProgressDialogCommand(
        tag: String,
        strategy: Class<out StateStrategy>
    ) : ViewCommand<MenuView>(tag, strategy) {
        override fun apply(view: MenuView) {
            view.closeProgressDialog()
        }
    }

    override fun closeProgress() {
        val command = CloseProgressCommand("closeProgress", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view: MenuView ->
            view.closeProgress()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseProgressCommand(
        tag: String,
        strategy: Class<out StateStrategy>
    ) : ViewCommand<MenuView>(tag, strategy) {
        override fun apply(view: MenuView) {
            view.closeProgress()
        }
    }
}
