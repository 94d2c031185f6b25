/*
 * Records each TovarTagsView call in a Moxy command queue and passes it to every attached view, so
 * a view that attaches later can be brought up to date by replaying that queue. Each public method
 * builds a command and hands it to viewCommands.beforeApply. It returns early when no view is
 * attached; otherwise it calls the same method on each entry of views and then reports afterApply.
 * Each command class stores the call's arguments and repeats the call in apply. All commands use
 * AddToEndSingleStrategy, which keeps only the newest queued command of each kind.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class TovarTagsView$$State extends MvpViewState<TovarTagsView> implements TovarTagsView {

    @Override
    public final void showProgress() {
        // The tag is the method name; under AddToEndSingleStrategy a second showProgress replaces
        // the one already queued instead of stacking beside it.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        // beforeApply runs before the attachment check, so the command is queued even with no view
        // attached and is replayed once one attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.showProgress();
        }

        // afterApply is reached only after every attached view got the call, and lets the strategy
        // adjust the queue after delivery.
        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgressDialog(int titleId) {
        // This command sets its own tag and strategy in its constructor, unlike the commands that
        // receive them as arguments.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(titleId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.showProgressDialog(titleId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setEmptyLayout(boolean isEmpty) {
        SetEmptyLayoutCommand command = new SetEmptyLayoutCommand(isEmpty);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.setEmptyLayout(isEmpty);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void getDataFinished(List dataList) {
        // The list is stored by reference, so changes made to it before a replay show up in the
        // replayed call.
        GetDataFinishedCommand command = new GetDataFinishedCommand(dataList);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.getDataFinished(dataList);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void saveClose() {
        SaveCloseCommand command = new SaveCloseCommand("saveClose", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.saveClose();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void requestClose() {
        // Closing calls are queued like any other, so a view attaching later also receives the
        // latest requestClose.
        RequestCloseCommand command = new RequestCloseCommand("requestClose", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.requestClose();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TovarTagsView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tag and strategy come from the caller; the enclosing methods pass the method name and
     * AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<TovarTagsView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<TovarTagsView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<TovarTagsView> {
        public final int titleId;

        /**
         * Replays showProgressDialog with titleId 0 when built without an argument.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            titleId = 0;
        }

        public ShowProgressDialogCommand(int titleId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.titleId = titleId;
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.showProgressDialog(titleId);
        }
    }

    public class SetEmptyLayoutCommand extends ViewCommand<TovarTagsView> {
        public final boolean isEmpty;

        public SetEmptyLayoutCommand(boolean isEmpty) {
            super("setEmptyLayout", AddToEndSingleStrategy.class);
            this.isEmpty = isEmpty;
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.setEmptyLayout(isEmpty);
        }
    }

    public class GetDataFinishedCommand extends ViewCommand<TovarTagsView> {
        /**
         * Raw List, so the element type is not checked here or in the view call.
         */
        public final List dataList;

        public GetDataFinishedCommand(List dataList) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.dataList = dataList;
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.getDataFinished(dataList);
        }
    }

    public class SaveCloseCommand extends ViewCommand<TovarTagsView> {
        public SaveCloseCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.saveClose();
        }
    }

    public class RequestCloseCommand extends ViewCommand<TovarTagsView> {
        public RequestCloseCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.requestClose();
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<TovarTagsView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        /**
         * The queue calls apply when it replays the command to a newly attached view.
         */
        @Override
        public final void apply(TovarTagsView mvpView) {
            mvpView.closeProgressDialog();
        }
    }
}
