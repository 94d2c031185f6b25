/*
 * Queues and forwards calls for a view that edits a TovarCustomListColumnValue, through Moxy's
 * view state. Each interface method wraps its arguments in a ViewCommand and passes it to
 * viewCommands.beforeApply. It then calls the same method on every attached view and finishes with
 * afterApply. With no view attached it returns right after queuing, leaving the command for replay
 * when a view attaches. All commands use AddToEndSingleStrategy, so each tag keeps only its newest
 * call, and the queue replays tags in the order of their latest calls.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Attached views and the command queue are inherited from MvpViewState; this class adds no state.
 */
public class CustomListItemView$$State extends MvpViewState<CustomListItemView> implements CustomListItemView {

    @Override
    public final void showProgressDialog(int textResId) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(textResId);
        // Queuing happens before the view check. showProgressDialog(4) then showProgressDialog(9)
        // while detached leave one command, replayed as showProgressDialog(9).
        viewCommands.beforeApply(command);

        // With no view, return without afterApply, leaving the command queued for the next attach.
        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.showProgressDialog(textResId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setValue(TovarCustomListColumnValue value) {
        // Queued under the tag setData; a newer setValue replaces it. The command keeps the object
        // reference rather than a copy.
        SetDataCommand command = new SetDataCommand(value);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.setValue(value);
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

        for (CustomListItemView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void addTag() {
        // addTag is also queued under AddToEndSingleStrategy, so it is not dropped after running;
        // every view that attaches later receives one addTag on restore.
        AddTagCommand command = new AddTagCommand("addTag", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.addTag();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setViewTitle(String title) {
        // A newer title replaces the queued one; null is stored and forwarded unchanged.
        SetViewTitleCommand command = new SetViewTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.setViewTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void saveClose(int position) {
        // saveClose, requestClose and cancelClose are tagged separately, so a later requestClose
        // does not remove a queued saveClose; both replay, in the order of their latest calls.
        SaveCloseCommand command = new SaveCloseCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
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

        for (CustomListItemView view : views) {
            view.requestClose(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void cancelClose(int position, boolean isNew) {
        // isNew travels with position; only the newest cancelClose survives in the queue.
        CancelCloseCommand command = new CancelCloseCommand(position, isNew);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.cancelClose(position, isNew);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void selectIconColor(int color) {
        // selectIconColor and setIconColor have different tags, so the newest call of each is
        // kept. For example, setIconColor(1), selectIconColor(2), setIconColor(3) while detached
        // replay as selectIconColor(2) then setIconColor(3).
        SelectIconColorCommand command = new SelectIconColorCommand(color);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.selectIconColor(color);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setIconColor(int color) {
        SetIconColorCommand command = new SetIconColorCommand(color);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.setIconColor(color);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Closing the dialog has its own tag, so it does not cancel a queued showProgressDialog;
        // both replay, and the later call runs last.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        // closeProgress and showProgress keep separate entries, so a show queued after a close
        // replays after it and leaves progress shown.
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CustomListItemView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands store a tag, a strategy and the call's arguments; apply repeats the call on a view
     * being restored.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CustomListItemView> {
        /**
         * The no-argument form fixes progressValue at 0 for apply.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressValue = 0;
        }

        public ShowProgressDialogCommand(int progressValue) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progressValue = progressValue;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }

        public final int progressValue;
    }

    public class CloseProgressDialogCommand extends ViewCommand<CustomListItemView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CustomListItemView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CustomListItemView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class AddTagCommand extends ViewCommand<CustomListItemView> {
        public AddTagCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.addTag();
        }
    }

    public class SetViewTitleCommand extends ViewCommand<CustomListItemView> {
        public SetViewTitleCommand(String title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.setViewTitle(title);
        }

        public final String title;
    }

    /**
     * The tag setData differs from the method name setValue; the tag alone decides which queued
     * command a newer call replaces.
     */
    public class SetDataCommand extends ViewCommand<CustomListItemView> {
        public SetDataCommand(TovarCustomListColumnValue value) {
            super("setData", AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.setValue(value);
        }

        public final TovarCustomListColumnValue value;
    }

    public class SaveCloseCommand extends ViewCommand<CustomListItemView> {
        public SaveCloseCommand(int position) {
            super("saveClose", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.saveClose(position);
        }

        public final int position;
    }

    public class RequestCloseCommand extends ViewCommand<CustomListItemView> {
        public RequestCloseCommand(int position) {
            super("requestClose", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.requestClose(position);
        }

        public final int position;
    }

    public class CancelCloseCommand extends ViewCommand<CustomListItemView> {
        /**
         * The one-argument form sets isNew to false, so apply calls cancelClose(position, false).
         */
        public CancelCloseCommand(int position) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.position = position;
            this.isNew = false;
        }

        public CancelCloseCommand(int position, boolean isNew) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.position = position;
            this.isNew = isNew;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.cancelClose(position, isNew);
        }

        public final int position;
        public final boolean isNew;
    }

    public class SelectIconColorCommand extends ViewCommand<CustomListItemView> {
        public SelectIconColorCommand(int color) {
            super("selectIconColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.selectIconColor(color);
        }

        public final int color;
    }

    public class SetIconColorCommand extends ViewCommand<CustomListItemView> {
        public SetIconColorCommand(int color) {
            super("setIconColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public final void apply(CustomListItemView mvpView) {
            mvpView.setIconColor(color);
        }

        public final int color;
    }

}
