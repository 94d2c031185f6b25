/*
 * Records and forwards every call made on the menu screen. Each method wraps its arguments in a
 * command and asks the command's strategy to file it in the shared viewCommands queue. It then
 * either stops when no screen is attached, or calls the method on every attached screen and lets
 * the strategy prune the queue. The nested command classes hold the arguments so the queue can
 * replay a call later through apply. Add-to-end-single calls keep one pending entry per command
 * class, while one-execution calls stay queued only until a screen has received them once.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Implements the screen interface on the presenter side; views holds the attached screens and
 * viewCommands the pending commands, both inherited from MvpViewState.
 */
public class MenuView$$State extends MvpViewState<com.renvotec.app.mvp.views.MenuView> implements com.renvotec.app.mvp.views.MenuView
{
    @Override
    public void showProgressDialog(int p0)
    {
        // The progress value is captured in the command so a screen attached later is shown the
        // same value.
        com.renvotec.app.mvp.views.MenuView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.MenuView$$State.ShowProgressDialogCommand(p0);
        // Filing happens before the attach check, so a call made while no screen is attached is
        // still kept for replay rather than lost.
        viewCommands.beforeApply(showProgressDialogCommand);

        // With no screen, afterApply is skipped, so even a one-execution command stays queued
        // until a screen attaches and receives it.
        if (hasNotView()) {
            return;
        }

        // Attached screens are called directly; apply is used when stored commands are replayed to
        // a screen that attaches later.
        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.showProgressDialog(p0);
        }

        // For this add-to-end-single command the strategy leaves the entry in place, so a screen
        // that reattaches is shown the last progress value again.
        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void updateSelectedStore()
    {
        // One-execution: if a screen is attached, afterApply removes the command again, so
        // reattaching does not repeat the store update.
        com.renvotec.app.mvp.views.MenuView$$State.UpdateSelectedStoreCommand updateSelectedStoreCommand = new com.renvotec.app.mvp.views.MenuView$$State.UpdateSelectedStoreCommand("updateSelectedStore", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(updateSelectedStoreCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.updateSelectedStore();
        }

        viewCommands.afterApply(updateSelectedStoreCommand);
    }

    @Override
    public void showProgress()
    {
        // Example: showProgress then closeProgress while detached queue two entries of different
        // classes, replayed in that order; a second showProgress then drops the first and goes to
        // the end, so the replay ends with progress shown.
        com.renvotec.app.mvp.views.MenuView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.MenuView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showPurchaseDialog()
    {
        // Queued while detached and then delivered once; two calls made while detached are both
        // replayed in order, since this strategy removes nothing beforehand.
        com.renvotec.app.mvp.views.MenuView$$State.ShowPurchaseDialogCommand showPurchaseDialogCommand = new com.renvotec.app.mvp.views.MenuView$$State.ShowPurchaseDialogCommand("showPurchaseDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(showPurchaseDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.showPurchaseDialog();
        }

        viewCommands.afterApply(showPurchaseDialogCommand);
    }

    @Override
    public void showNoStoreAccessDialog()
    {
        // Same one-execution path: kept only until some screen has received it.
        com.renvotec.app.mvp.views.MenuView$$State.ShowNoStoreAccessDialogCommand showNoStoreAccessDialogCommand = new com.renvotec.app.mvp.views.MenuView$$State.ShowNoStoreAccessDialogCommand("showNoStoreAccessDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(showNoStoreAccessDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.showNoStoreAccessDialog();
        }

        viewCommands.afterApply(showNoStoreAccessDialogCommand);
    }

    @Override
    public void executeReport()
    {
        // The report call is delivered once; a screen attaching after delivery does not run it
        // again.
        com.renvotec.app.mvp.views.MenuView$$State.ExecuteReportCommand executeReportCommand = new com.renvotec.app.mvp.views.MenuView$$State.ExecuteReportCommand("executeReport", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(executeReportCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.executeReport();
        }

        viewCommands.afterApply(executeReportCommand);
    }

    @Override
    public void handleDocumentsCount(int p0)
    {
        // Example: handleDocumentsCount(3) then handleDocumentsCount(5) while detached queue both
        // commands; on attach the screen receives 3 and then 5, and each is dropped after
        // delivery.
        com.renvotec.app.mvp.views.MenuView$$State.HandleDocumentsCountCommand handleDocumentsCountCommand = new com.renvotec.app.mvp.views.MenuView$$State.HandleDocumentsCountCommand(p0);
        viewCommands.beforeApply(handleDocumentsCountCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.handleDocumentsCount(p0);
        }

        viewCommands.afterApply(handleDocumentsCountCommand);
    }

    @Override
    public void askForRate()
    {
        // One-execution, so a rating prompt is not repeated when the screen reattaches after
        // receiving it.
        com.renvotec.app.mvp.views.MenuView$$State.AskForRateCommand askForRateCommand = new com.renvotec.app.mvp.views.MenuView$$State.AskForRateCommand("askForRate", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(askForRateCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.askForRate();
        }

        viewCommands.afterApply(askForRateCommand);
    }

    @Override
    public void closeProgressDialog()
    {
        // The latest close-dialog entry replaces any earlier one and moves to the end, so if it
        // was the last dialog call the replay ends with the dialog closed.
        com.renvotec.app.mvp.views.MenuView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.MenuView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public void closeProgress()
    {
        com.renvotec.app.mvp.views.MenuView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.MenuView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.MenuView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Takes its tag and strategy from the caller; closeProgress passes the method name and
     * add-to-end-single.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        /**
         * Called when the queue replays this command to a newly attached screen.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.closeProgress();
        }
    }


    public class AskForRateCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public AskForRateCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.askForRate();
        }
    }


    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.closeProgressDialog();
        }
    }


    public class UpdateSelectedStoreCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public UpdateSelectedStoreCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.updateSelectedStore();
        }
    }


    public class ShowPurchaseDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public ShowPurchaseDialogCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.showPurchaseDialog();
        }
    }


    public class ExecuteReportCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public ExecuteReportCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.executeReport();
        }
    }


    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.showProgress();
        }
    }


    public class ShowNoStoreAccessDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        public ShowNoStoreAccessDialogCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.showNoStoreAccessDialog();
        }
    }


    /**
     * Fixes its tag and strategy inside the constructors instead of taking them from the caller.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        /**
         * The value handed to the screen on replay.
         */
        public final int progress;
        public ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int progress)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.showProgressDialog(progress);
        }
    }


    public class HandleDocumentsCountCommand extends ViewCommand<com.renvotec.app.mvp.views.MenuView>
    {
        /**
         * The count replayed to a screen that attaches after the call.
         */
        public final int docsCount;
        public HandleDocumentsCountCommand(int docsCount)
        {
            // Unlike the tag-taking command classes, this one fixes one-execution here, so each
            // count call is delivered once and then forgotten.
            super("handleDocumentsCount", OneExecutionStateStrategy.class);
            this.docsCount = (docsCount);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.MenuView mvpView)
        {
            mvpView.handleDocumentsCount(docsCount);
        }
    }

}
