/*
 * Stands between SettingsPresenter and the attached SettingsView instances. Each method wraps its
 * call in a ViewCommand, lets viewCommands record it under the command's strategy, forwards the
 * call to every attached view and then marks it applied. Progress commands use
 * AddToEndSingleStrategy, so only the latest command of each tag is kept for a view that attaches
 * later; the two navigation commands use SkipStrategy and are not kept. When no view is attached,
 * each method returns after beforeApply and afterApply is not called.
 */
package com.renvotec.app.ui.fragments.settings

import com.renvotec.app.domain.event.PaywallSourceScreen
import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {
    override fun showProgressDialog(progress: Int) {
        val command = ShowProgressDialogCommand()
        command.progressValue = progress
        // beforeApply runs first so the command is recorded even with no view attached; the early
        // return then skips both the views and afterApply.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showProgressDialog(progress)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand("showProgress",
            AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun showSubscriptionsDescription(showTrial: PaywallSourceScreen) {
        val command = ShowSubscriptionsDescriptionCommand(showTrial)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showSubscriptionsDescription(showTrial)
        }
        viewCommands.afterApply(command)
    }

    override fun showSettingsActivity(setting: String) {
        val command = ShowSettingsActivityCommand(setting)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showSettingsActivity(setting)
        }
        viewCommands.afterApply(command)
    }

    override fun closeProgressDialog() {
        val command = CloseProgressDialogCommand("closeProgressDialog",
            AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.closeProgressDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun closeProgress() {
        val command = CloseProgressCommand("closeProgress",
            AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.closeProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * progressValue is set after construction rather than through the constructor, and apply
     * passes that stored value to the view.
     */
    inner class ShowProgressDialogCommand : ViewCommand<SettingsView>(
        "showProgressDialog",
        AddToEndSingleStrategy::class.java
    ) {
        var progressValue: Int = 0

        override fun apply(viewState: SettingsView) {
            viewState.showProgressDialog(progressValue)
        }
    }

    /**
     * The tag and strategy come from the caller; showProgress passes its own method name and
     * AddToEndSingleStrategy.
     */
    inner class ShowProgressCommand(tag: String, strategyType: Class<out StateStrategy?>
    ) : ViewCommand<SettingsView>(
        tag,
        strategyType
    ) {
        override fun apply(viewState: SettingsView) {
            viewState.showProgress()
        }
    }

    /**
     * apply passes the stored screen to the view unchanged, so the paywall opens with the same
     * source the presenter chose.
     */
    inner class ShowSubscriptionsDescriptionCommand(val screen: PaywallSourceScreen) : ViewCommand<SettingsView>(
        "showSubscriptionsDescription",
        SkipStrategy::class.java
    ) {
        override fun apply(viewState: SettingsView) {
            viewState.showSubscriptionsDescription(screen)
        }
    }

    /**
     * Keeps the settings key so apply can pass the same key to the view.
     */
    inner class ShowSettingsActivityCommand(val settingId: String) : ViewCommand<SettingsView>(
        "showSettingsActivity",
        SkipStrategy::class.java
    ) {
        override fun apply(viewState: SettingsView) {
            viewState.showSettingsActivity(settingId)
        }
    }

    inner class CloseProgressDialogCommand(tag: String, strategyType: Class<out StateStrategy?>
    ) : ViewCommand<SettingsView>(
        tag,
        strategyType
    ) {
        override fun apply(viewState: SettingsView) {
            viewState.closeProgressDialog()
        }
    }

    inner class CloseProgressCommand(tag: String, strategyType: Class<out StateStrategy?>
    ) : ViewCommand<SettingsView>(
        tag,
        strategyType
    ) {
        override fun apply(viewState: SettingsView) {
            viewState.closeProgress()
        }
    }
}
