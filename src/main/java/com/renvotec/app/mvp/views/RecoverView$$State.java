/*
 * Stands between a presenter and any attached RecoverView instances, implementing that interface
 * so each call is both forwarded to the views and recorded as a command in Moxy's view state. Each
 * method builds a command and passes it to viewCommands.beforeApply so its strategy can queue it.
 * It then returns early when no view is attached, or else calls every attached view and then
 * afterApply. The nested command classes replay the same call on a view that attaches later.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class RecoverView$$State extends moxy.viewstate.MvpViewState<com.renvotec.app.mvp.views.RecoverView> implements com.renvotec.app.mvp.views.RecoverView {

    @Override
    public final void closeProgressDialog() {

        com.renvotec.app.mvp.views.RecoverView$$State.CloseProgressDialogCommand closeProgressDialogCommand
                = new com.renvotec.app.mvp.views.RecoverView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        // Queued before the no-view check so that a call made while no view is attached is still
        // kept. AddToEndSingleStrategy drops any earlier command of this kind, so only the latest
        // closeProgressDialog survives.
        viewCommands.beforeApply(closeProgressDialogCommand);

        // With no view attached the method ends here and skips afterApply; the queued command is
        // applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.RecoverView view : views) {
            view.closeProgressDialog();
        }

        // For AddToEndSingleStrategy, afterApply leaves the command queued, so views that attach
        // later receive it too.
        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {

        com.renvotec.app.mvp.views.RecoverView$$State.CloseProgressCommand closeProgressCommand
                = new com.renvotec.app.mvp.views.RecoverView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.RecoverView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void showProgressDialog(int progressBarLabel) {

        com.renvotec.app.mvp.views.RecoverView$$State.ShowProgressDialogCommand showProgressDialogCommand
                = new com.renvotec.app.mvp.views.RecoverView$$State.ShowProgressDialogCommand(progressBarLabel);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.RecoverView view : views) {
            view.showProgressDialog(progressBarLabel);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void showProgress() {

        com.renvotec.app.mvp.views.RecoverView$$State.ShowProgressCommand showProgressCommand
                = new com.renvotec.app.mvp.views.RecoverView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.RecoverView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void onRecoverStart() {

        com.renvotec.app.mvp.views.RecoverView$$State.OnRecoverStartCommand onRecoverStartCommand
                = new com.renvotec.app.mvp.views.RecoverView$$State.OnRecoverStartCommand("onRecoverStart", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(onRecoverStartCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.RecoverView view : views) {
            view.onRecoverStart();
        }

        // Removes the one-shot command here, so it is not replayed when a view reattaches.
        viewCommands.afterApply(onRecoverStartCommand);
    }

    /**
     * Replays closeProgressDialog on a view that attaches after the call; the caller supplies both
     * the tag and the strategy.
     */
    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.RecoverView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.RecoverView mvpView) {
                mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.RecoverView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.RecoverView mvpView) {
                mvpView.closeProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.RecoverView> {
        public final int progressBarLabel;

        /**
         * Builds the command with label 0 when no argument is given; showProgressDialog above
         * always uses the int constructor.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressBarLabel = 0;
        }

        public ShowProgressDialogCommand(int progressBarLabel) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progressBarLabel = progressBarLabel;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.RecoverView mvpView) {
                mvpView.showProgressDialog(progressBarLabel);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.RecoverView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.RecoverView mvpView) {
                mvpView.showProgress();
        }
    }

    /**
     * Stays queued only until it has been applied once, because onRecoverStart passes
     * OneExecutionStateStrategy.
     */
    public class OnRecoverStartCommand extends ViewCommand<com.renvotec.app.mvp.views.RecoverView> {
        public OnRecoverStartCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.RecoverView mvpView) {
                mvpView.onRecoverStart();
        }
    }
}
