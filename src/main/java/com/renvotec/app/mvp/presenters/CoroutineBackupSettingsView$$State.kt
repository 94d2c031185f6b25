/*
 * Sits between the backup-settings presenter and its attached views. Each view method wraps the
 * call in a ViewCommand and passes it to viewCommands.beforeApply. It then forwards the call to
 * every attached view and finishes with afterApply. If no view is attached, the method returns
 * right after beforeApply, so the strategy alone decides whether the command is kept for later
 * replay through its apply method. Each command is tagged with its method name and carries a
 * strategy class.
 */
package com.renvotec.app.mvp.presenters

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

class `CoroutineBackupSettingsView$$State` : MvpViewState<CoroutineBackupSettingsView>(), CoroutineBackupSettingsView {
    /**
     * Unlike the other methods, the command built here stores dialogType, so a replay passes the
     * same value to the view. Its tag and AddToEndSingleStrategy are fixed inside the command's
     * constructor rather than passed in.
     */
    override fun showProgressDialog(dialogType: Int) {
        val command = ShowProgressDialogCommand(dialogType)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgressDialog(dialogType)
        }
        this.viewCommands.afterApply(command)
    }

    override fun showProgress() {
        // With AddToEndSingleStrategy, Moxy drops earlier queued commands of the same class and
        // appends this one, so a view that attaches later gets a single replay.
        val command = ShowProgressCommand("showProgress", AddToEndSingleStrategy::class.java)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgress()
        }
        this.viewCommands.afterApply(command)
    }

    override fun showPurchaseRequiredMessage() {
        // SkipStrategy leaves the command out of the stored queue, so the message reaches only
        // views attached at call time and is never replayed to later ones.
        val command = ShowPurchaseRequiredMessageCommand("showPurchaseRequiredMessage", SkipStrategy::class.java)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.showPurchaseRequiredMessage()
        }
        this.viewCommands.afterApply(command)
    }

    override fun closeProgressDialog() {
        val command = CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy::class.java)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.closeProgressDialog()
        }
        this.viewCommands.afterApply(command)
    }

    override fun closeProgress() {
        val command = CloseProgressCommand("closeProgress", AddToEndSingleStrategy::class.java)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.closeProgress()
        }
        this.viewCommands.afterApply(command)
    }

    /**
     * Each inner command class replays one view method in apply when Moxy restores stored commands
     * to a view that attaches.
     */
    inner class CloseProgressDialogCommand internal constructor(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<CoroutineBackupSettingsView>(tag, strategy) {
        override fun apply(view: CoroutineBackupSettingsView) {
            view.closeProgressDialog()
        }
    }

    /**
     * The no-argument constructor fixes the tag and strategy and leaves dialogType at 0. The
     * secondary constructor then overwrites dialogType with the caller's value.
     */
    inner class ShowProgressDialogCommand internal constructor() :
        ViewCommand<CoroutineBackupSettingsView>("showProgressDialog", AddToEndSingleStrategy::class.java) {
        private var dialogType: Int = 0

        internal constructor(dialogType: Int) : this() {
            this.dialogType = dialogType
        }

        override fun apply(view: CoroutineBackupSettingsView) {
            view.showProgressDialog(this.dialogType)
        }
    }

    inner class ShowProgressCommand internal constructor(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<CoroutineBackupSettingsView>(tag, strategy) {
        override fun apply(view: CoroutineBackupSettingsView) {
            view.showProgress()
        }
    }

    inner class ShowPurchaseRequiredMessageCommand internal constructor(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<CoroutineBackupSettingsView>(tag, strategy) {
        override fun apply(view: CoroutineBackupSettingsView) {
            view.showPurchaseRequiredMessage()
        }
    }

    inner class CloseProgressCommand internal constructor(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<CoroutineBackupSettingsView>(tag, strategy) {
        override fun apply(view: CoroutineBackupSettingsView) {
            view.closeProgress()
        }
    }
}
