/*
 * Moxy view state for PriceSettingsView. Each interface method wraps its arguments in a command,
 * passes it to viewCommands.beforeApply, forwards the call to every attached view and then calls
 * afterApply. If no view is attached, the method returns right after beforeApply, and the
 * command's strategy decides whether it is kept and replayed later. showPriceAvailability uses
 * SkipStrategy, while the progress commands use AddToEndSingleStrategy. The inner classes carry
 * the arguments and reapply a stored call to a view through apply.
 */
package com.renvotec.app.ui.fragments.settings

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

class `PriceSettingsView$$State` : MvpViewState<PriceSettingsView>(), PriceSettingsView {
    override fun showPriceAvailability(isAvailable: Boolean) {
        val command = ShowPriceAvailabilityCommand(isAvailable)
        viewCommands.beforeApply(command)
        // afterApply is skipped when there is no view, so the command is only registered, not
        // completed.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPriceAvailability(isAvailable)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgressDialog(i: Int) {
        // The argument is stored on the command so that a later replay passes the same dialog
        // type.
        val command = ShowProgressDialogCommand().apply { dialogType = i }
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            // Reads the value back from the command, which equals i.
            view.showProgressDialog(command.dialogType)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand("showProgress", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgress()
        }
        viewCommands.afterApply(command)
    }

    override fun closeProgressDialog() {
        val command = CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.closeProgressDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun closeProgress() {
        val command = CloseProgressCommand("closeProgress", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.closeProgress()
        }
        viewCommands.afterApply(command)
    }

    /**
     * dialogType stays 0 until the caller assigns it after construction.
     */
    inner class ShowProgressDialogCommand : ViewCommand<PriceSettingsView?>("showProgressDialog", AddToEndSingleStrategy::class.java) {
        /**
         * Views are passed this dialogType.
         */
        var dialogType = 0
        override fun apply(view: PriceSettingsView?) {
            // Every apply uses !!, so a null view throws NullPointerException.
            view!!.showProgressDialog(dialogType)
        }
    }

    inner class ShowProgressCommand(tag: String, strategyClass: Class<out StateStrategy?>) : ViewCommand<PriceSettingsView?>(
        tag, strategyClass
    ) {
        override fun apply(view: PriceSettingsView?) {
            view!!.showProgress()
        }
    }

    inner class CloseProgressCommand(tag: String, strategyClass: Class<out StateStrategy?>) : ViewCommand<PriceSettingsView?>(
        tag, strategyClass
    ) {
        override fun apply(view: PriceSettingsView?) {
            view!!.closeProgress()
        }
    }

    inner class CloseProgressDialogCommand(tag: String, strategyClass: Class<out StateStrategy?>) : ViewCommand<PriceSettingsView?>(
        tag, strategyClass
    ) {
        override fun apply(view: PriceSettingsView?) {
            view!!.closeProgressDialog()
        }
    }

    /**
     * The flag is captured when the command is built, so apply delivers the value from that call.
     */
    inner class ShowPriceAvailabilityCommand constructor(private val isAvailable: Boolean) : ViewCommand<PriceSettingsView?>("showPriceAvailability", SkipStrategy::class.java) {
        override fun apply(view: PriceSettingsView?) {
            view!!.showPriceAvailability(this.isAvailable)
        }
    }
}
