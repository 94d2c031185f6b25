/*
 * Queues and forwards the print form loader screen's calls. Each method files a command in
 * viewCommands before checking for attached screens, so calls made while detached are replayed on
 * attach. All five commands use add-to-end-single, which keeps one entry per command class and
 * moves it to the end on each new call. Attached screens receive the call directly, and afterApply
 * leaves the entry queued for later reattachments.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Implements the screen interface on the presenter side, holding the attached screens and their
 * replay queue.
 */
public class PrintFormLoaderView$$State extends MvpViewState<com.renvotec.app.mvp.views.PrintFormLoaderView> implements com.renvotec.app.mvp.views.PrintFormLoaderView
{
    @Override
    public void showProgressDialog(int p0)
    {
        // Captures the progress value for replay; a later call replaces this entry.
        com.renvotec.app.mvp.views.PrintFormLoaderView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.PrintFormLoaderView$$State.ShowProgressDialogCommand(p0);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormLoaderView view : views) {
            view.showProgressDialog(p0);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void showProgress()
    {
        com.renvotec.app.mvp.views.PrintFormLoaderView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.PrintFormLoaderView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormLoaderView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void printFormLoaded(int p0)
    {
        // The form id is captured so a later replay passes the same id.
        com.renvotec.app.mvp.views.PrintFormLoaderView$$State.PrintFormLoadedCommand printFormLoadedCommand = new com.renvotec.app.mvp.views.PrintFormLoaderView$$State.PrintFormLoadedCommand(p0);
        // Example: printFormLoaded(4) then printFormLoaded(9) while detached leave only the 9
        // entry, so an attaching screen is told once, about 9.
        viewCommands.beforeApply(printFormLoadedCommand);

        // Returning here skips afterApply; with this strategy that changes nothing, since the
        // entry is kept either way.
        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormLoaderView view : views) {
            view.printFormLoaded(p0);
        }

        // Kept in the queue, so a screen recreated after the load is told the id again.
        viewCommands.afterApply(printFormLoadedCommand);
    }

    @Override
    public void closeProgressDialog()
    {
        // A new close-dialog call drops the queued one and appends itself.
        com.renvotec.app.mvp.views.PrintFormLoaderView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.PrintFormLoaderView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormLoaderView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public void closeProgress()
    {
        // Example: showProgress then closeProgress leave both entries, shown in that order;
        // calling showProgress afterwards moves it to the end, so a replay would leave progress
        // showing.
        com.renvotec.app.mvp.views.PrintFormLoaderView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.PrintFormLoaderView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormLoaderView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Receives its tag and strategy from closeProgress.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormLoaderView>
    {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormLoaderView mvpView)
        {
            mvpView.closeProgress();
        }
    }


    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormLoaderView>
    {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormLoaderView mvpView)
        {
            mvpView.closeProgressDialog();
        }
    }


    /**
     * Tag and strategy are fixed here rather than passed in by the caller.
     */
    public class PrintFormLoadedCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormLoaderView>
    {
        /**
         * Id replayed to screens that attach later.
         */
        public final int printFormId;
        public PrintFormLoadedCommand(int printFormId)
        {
            super("printFormLoaded", AddToEndSingleStrategy.class);
            this.printFormId = (printFormId);
        }

        /**
         * Used for replay to a newly attached screen; live calls go straight to the screens.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormLoaderView mvpView)
        {
            mvpView.printFormLoaded(printFormId);
        }
    }


    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormLoaderView>
    {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormLoaderView mvpView)
        {
            mvpView.showProgress();
        }
    }


    /**
     * Its no-argument constructor gives progress 0.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormLoaderView>
    {
        public final int progress;
        public ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int progress)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = (progress);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormLoaderView mvpView)
        {
            mvpView.showProgressDialog(progress);
        }
    }

}
