/*
 * Buffers and forwards calls for the custom column list screen through Moxy's view state. Each
 * interface method wraps its arguments in a ViewCommand, lets the command queue's strategy file
 * it, calls every attached view, then lets the strategy finish. When no view is attached, the
 * method returns right after queuing, so the command waits in viewCommands and is replayed when a
 * view attaches. Progress, progress dialog and data commands use AddToEndSingleStrategy, which
 * keeps only the newest command per tag. Add, edit, delete and purchase commands use
 * OneExecutionStateStrategy, which keeps a command only until it has run once.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Attached views and pending commands come from the inherited views and viewCommands of
 * MvpViewState; this class holds no fields of its own.
 */
public class CustomColumnListView$$State extends MvpViewState<CustomColumnListView> implements CustomColumnListView {

    @Override
    public final void showProgressDialog(int textResId) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(textResId);
        // beforeApply runs before the view check, so the command is stored even with no view.
        // Under AddToEndSingleStrategy it first drops any queued command tagged
        // showProgressDialog: showProgressDialog(3) then showProgressDialog(8) with no view leave
        // one command, and an attaching view sees only showProgressDialog(8).
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped and the command stays queued for replay.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly with the same argument, not through
        // command.apply.
        for (CustomColumnListView view : views) {
            view.showProgressDialog(textResId);
        }

        // afterApply lets the strategy finish; under AddToEndSingleStrategy the command stays
        // queued, so a view attached later still gets the latest progress dialog.
        viewCommands.afterApply(command);
    }

    @Override
    public final void addColumn() {
        // OneExecutionStateStrategy keeps this command only until it has run. With a view
        // attached, afterApply below removes it at once. With none, it waits, runs on the next
        // attach and is then removed, so re-attaching never repeats the add.
        AddColumnCommand command = new AddColumnCommand("addColumn", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.addColumn();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void editColumn(int position) {
        // EditColumnCommand's constructor sets OneExecutionStateStrategy. Edits issued while no
        // view is attached queue separately and replay in order: editColumn(2) then editColumn(5)
        // gives two calls.
        EditColumnCommand command = new EditColumnCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.editColumn(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // Tagged showProgress under AddToEndSingleStrategy; closeProgress has its own tag, so a
        // queued show and close both survive and replay in call order.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void onDataLoaded(ArrayList data) {
        // The command is tagged getDataFinished, and AddToEndSingleStrategy matches on that tag.
        // Only the newest list stays queued, and a view attached later receives that one list.
        GetDataFinishedCommand command = new GetDataFinishedCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.onDataLoaded(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showPurchaseDialog() {
        // The purchase dialog runs once; after a view has shown it, re-attaching does not show it
        // again.
        ShowPurchaseDialogCommand command = new ShowPurchaseDialogCommand("showPurchaseDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.showPurchaseDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void deleteColumn(int position) {
        // DeleteColumnCommand's constructor sets OneExecutionStateStrategy, so each queued delete
        // runs at most once, in call order with other deletes.
        DeleteColumnCommand command = new DeleteColumnCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.deleteColumn(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Closing the dialog has its own tag, so it does not replace a queued showProgressDialog;
        // both replay, and the later call runs last.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Nested commands pair a tag and strategy with the call to repeat; apply replays that call on
     * a restored view, using fields captured at construction.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CustomColumnListView> {
        public ShowProgressDialogCommand(int textResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressValue = textResId;
        }

        /**
         * The no-argument form fixes progressValue at 0, which apply then passes to
         * showProgressDialog.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressValue = 0;
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }

        public final int progressValue;
    }

    public class GetDataFinishedCommand extends ViewCommand<CustomColumnListView> {
        /**
         * Stores the list reference itself, so changes made to that list after queuing are what a
         * restored view receives.
         */
        public GetDataFinishedCommand(ArrayList data) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.onDataLoaded(data);
        }

        public final ArrayList data;
    }

    public class CloseProgressDialogCommand extends ViewCommand<CustomColumnListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CustomColumnListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CustomColumnListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class AddColumnCommand extends ViewCommand<CustomColumnListView> {
        public AddColumnCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.addColumn();
        }
    }

    public class EditColumnCommand extends ViewCommand<CustomColumnListView> {
        public EditColumnCommand(int position) {
            super("editColumn", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.editColumn(position);
        }

        public final int position;
    }

    public class DeleteColumnCommand extends ViewCommand<CustomColumnListView> {
        public DeleteColumnCommand(int position) {
            super("deleteColumn", OneExecutionStateStrategy.class);
            this.position = position;
        }

        /**
         * The no-argument form fixes position at 0 for apply.
         */
        public DeleteColumnCommand() {
            super("deleteColumn", OneExecutionStateStrategy.class);
            position = 0;
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.deleteColumn(position);
        }

        public final int position;
    }

    public class ShowPurchaseDialogCommand extends ViewCommand<CustomColumnListView> {
        public ShowPurchaseDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnListView mvpView) {
            mvpView.showPurchaseDialog();
        }
    }
}
