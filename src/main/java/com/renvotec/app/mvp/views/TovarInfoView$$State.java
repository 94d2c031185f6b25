/*
 * Records each TovarInfoView call as a Moxy view command and forwards it to every attached view,
 * keeping commands queued so that views which attach later can have them replayed. Each method
 * builds its command, passes it to viewCommands.beforeApply, skips delivery when no view is
 * attached, calls the same method on each view in views, and then calls afterApply. All five
 * commands use AddToEndSingleStrategy, so the queue keeps only the latest command of each kind.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Every override runs beforeApply before the hasNotView check, so a command is queued even when no
 * view is attached yet.
 */
public class TovarInfoView$$State extends MvpViewState<TovarInfoView> implements TovarInfoView {

    // The dialog is shown with the request id that is passed in.
    @Override
    public final void showProgressDialog(int requestId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(requestId);
        viewCommands.beforeApply(showProgressDialogCommand);

        // With no view attached, the command stays queued and is replayed through apply when a
        // view attaches.
        if (hasNotView()) return;

        for(TovarInfoView view : views) {
            view.showProgressDialog(requestId);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    public class ShowProgressDialogCommand extends ViewCommand<TovarInfoView> {
        public final int requestId;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.requestId = 0;
        }

        public ShowProgressDialogCommand(int requestId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.requestId = requestId;
        }

        @Override
        public final void apply(TovarInfoView mvpView) {
            mvpView.showProgressDialog(requestId);
        }
    }

    @Override
    public final void closeProgressDialog() {
        // Unlike showProgressDialog, the tag and strategy are passed in here by the call site.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for(TovarInfoView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand<TovarInfoView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarInfoView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public final void showProgress() {
        // ShowProgressCommand and CloseProgressCommand are different kinds, so both stay queued,
        // and their order decides the final replayed state.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for(TovarInfoView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<TovarInfoView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarInfoView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) return;

        for(TovarInfoView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand<TovarInfoView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarInfoView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public final void getDataFinished(ArrayList items) {
        // Only the latest getDataFinished command stays queued, so a view that attaches later is
        // replayed the most recent list rather than every earlier one.
        GetDataFinishedCommand getDataFinishedCommand = new GetDataFinishedCommand(items);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) return;

        for(TovarInfoView view : views) {
            view.getDataFinished(items);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    public class GetDataFinishedCommand extends ViewCommand<TovarInfoView> {

        /**
         * The raw ArrayList is held by reference, and its element type is not checked here.
         */
        public final ArrayList items;

        public GetDataFinishedCommand(ArrayList items) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public final void apply(TovarInfoView mvpView) {
            mvpView.getDataFinished(items);
        }
    }

}
