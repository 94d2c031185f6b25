/*
 * Queues and forwards calls for a view that edits one CustomColumn, through Moxy's view state.
 * Each method builds a ViewCommand holding its arguments, hands it to viewCommands.beforeApply,
 * calls every attached view, and finishes with afterApply. With no view attached it returns after
 * queuing, so the command replays on attach. Every command here is built with
 * AddToEndSingleStrategy, so per tag only the newest call survives: two setViewTitle calls leave
 * just the second title for a view that attaches later.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Attached views and the command queue are inherited from MvpViewState; this class adds no state.
 */
public class CustomColumnView$$State extends MvpViewState<CustomColumnView> implements CustomColumnView {

    @Override
    public final void showProgressDialog(int textResId) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(textResId);
        // beforeApply precedes the view check, so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command);

        // No view: return before afterApply, leaving the command for the next attach.
        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.showProgressDialog(textResId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void addColumn() {
        // addColumn is queued under AddToEndSingleStrategy, so it stays in the queue after
        // running, and each newly attached view receives it again on restore.
        AddColumnCommand command = new AddColumnCommand("addColumn", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.addColumn();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setViewTitle(String title) {
        // A later title replaces the queued one; a null title is stored and forwarded as is.
        SetViewTitleCommand command = new SetViewTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.setViewTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void saveClose(int position) {
        // saveClose, requestClose and cancelClose have distinct tags, so each keeps its own latest
        // command. All three can replay together on attach, ordered by when each was last called.
        SaveCloseCommand command = new SaveCloseCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.saveClose(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void requestClose(int position) {
        RequestCloseCommand command = new RequestCloseCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.requestClose(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void cancelClose(int position, boolean isNew) {
        // Both position and isNew are captured; a newer cancelClose replaces the queued one
        // whatever its arguments.
        CancelCloseCommand command = new CancelCloseCommand(position, isNew);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
            view.cancelClose(position, isNew);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setColumnData(BaseCustomColumn input) {
        // The argument is cast to CustomColumn before any queuing, so any other BaseCustomColumn
        // subtype throws ClassCastException and nothing is stored or forwarded. A null input
        // passes the cast.
        SetDataCommand command = new SetDataCommand((CustomColumn) input);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Views receive the same object the stored command holds.
        for (CustomColumnView view : views) {
            view.setColumnData((CustomColumn) input);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Closing has its own tag, so a queued showProgressDialog is kept; both replay, and the
        // later call runs last.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomColumnView view : views) {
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

        for (CustomColumnView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands record a call's tag, strategy and arguments; apply replays that call on a view
     * restored from the queue.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CustomColumnView> {

        /**
         * The no-argument form fixes progressValue at 0 for apply.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressValue = 0;
        }

        public ShowProgressDialogCommand(int _textResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressValue = _textResId;
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }

        public final int progressValue;
    }

    public class AddColumnCommand extends ViewCommand<CustomColumnView> {

        public AddColumnCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.addColumn();
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<CustomColumnView> {

        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CustomColumnView> {

        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CustomColumnView> {

        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class SetViewTitleCommand extends ViewCommand<CustomColumnView> {

        public SetViewTitleCommand(String _title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = _title;
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.setViewTitle(title);
        }

        public final String title;
    }

    public class SaveCloseCommand extends ViewCommand<CustomColumnView> {

        public SaveCloseCommand(int _position) {
            super("saveClose", AddToEndSingleStrategy.class);
            this.position = _position;
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.saveClose(position);
        }

        public final int position;
    }

    public class RequestCloseCommand extends ViewCommand<CustomColumnView> {

        public RequestCloseCommand(int _position) {
            super("requestClose", AddToEndSingleStrategy.class);
            this.position = _position;
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.requestClose(position);
        }

        public final int position;
    }

    public class CancelCloseCommand extends ViewCommand<CustomColumnView> {

        /**
         * The one-argument form fixes isNew to false, so apply calls cancelClose(position, false).
         */
        public CancelCloseCommand(int _position) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.position = _position;
            isNew = false;
        }

        public CancelCloseCommand(int _position, boolean _isNew) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.position = _position;
            this.isNew = _isNew;
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.cancelClose(position, isNew);
        }

        public final int position;
        public final boolean isNew;
    }

    public class SetDataCommand extends ViewCommand<CustomColumnView> {

        public SetDataCommand(CustomColumn _input) {
            // The tag is setData although the view method is setColumnData; only the tag decides
            // which queued command a newer call replaces.
            super("setData", AddToEndSingleStrategy.class);
            this.column = _input;
        }

        @Override
        public final void apply(CustomColumnView mvpView) {
            mvpView.setColumnData(column);
        }

        /**
         * Holds the reference passed in, so later changes to that column object are what a
         * restored view sees.
         */
        public final CustomColumn column;
    }
}
