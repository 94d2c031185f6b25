/*
 * Mirrors each presenter call on CloudMenuView into a command queue and onto every attached view,
 * so a view attaching later gets the current progress state. Each method queues its command
 * through viewCommands.beforeApply, returns when no view is attached, otherwise calls each view in
 * views, then runs afterApply. All five commands use AddToEndSingleStrategy. The queue therefore
 * holds at most one command of each kind, the newest, and replays them in the order they were last
 * issued.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CloudMenuView$$State extends MvpViewState<CloudMenuView> implements CloudMenuView {

    @Override
    public final void showProgressDialog(int progressValue) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progressValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudMenuView view : views) {
            view.showProgressDialog(progressValue);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        // beforeApply has already queued the command, so returning here when no view is attached
        // loses nothing; the next attach applies it.
        if (hasNotView()) return;

        for (CloudMenuView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoadingProgress(boolean visible) {
        // The boolean lives in one command, so only the newest flag is replayed; e.g. true
        // followed by false leaves just the false command queued, and a new view starts with
        // loading progress hidden.
        ShowLoadingProgressCommand command = new ShowLoadingProgressCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudMenuView view : views) {
            view.showLoadingProgress(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Showing and closing the dialog are distinct commands, so a replay runs them in queue
        // order; a dialog shown after the last close stays open on replay because the re-queued
        // show sits at the end.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudMenuView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudMenuView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<CloudMenuView> {
        public final int progressValue;

        /**
         * Commands made with this constructor have a progressValue of 0.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);

            this.progressValue = 0;
        }

        public ShowProgressDialogCommand(int progressValue) {
            super("showProgressDialog", AddToEndSingleStrategy.class);

            this.progressValue = progressValue;
        }

        @Override
        public final void apply(CloudMenuView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }
    }

    public class ShowProgressCommand extends ViewCommand<CloudMenuView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudMenuView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowLoadingProgressCommand extends ViewCommand<CloudMenuView> {
        /**
         * Stores the visible flag passed to showLoadingProgress so apply can replay it.
         */
        public final boolean visible;

        public ShowLoadingProgressCommand(boolean visible) {
            super("showLoadingProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(CloudMenuView mvpView) {
            mvpView.showLoadingProgress(visible);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<CloudMenuView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudMenuView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CloudMenuView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudMenuView mvpView) {
            mvpView.closeProgress();
        }
    }
}
