/*
 * Records every call made on a SelectTovarTagsView as a command object, passes it to any attached
 * views, and keeps it queued so a view that attaches later can be brought to the same state. Each
 * public method follows one order: build the command, hand it to viewCommands.beforeApply so its
 * strategy can update the queue, call every attached view, then call afterApply. Every command
 * here uses AddToEndSingleStrategy, which drops an earlier queued command of the same kind and
 * appends the new one. The nested command classes hold the call's arguments and repeat the call
 * through apply.
 */
package com.renvotec.app.mvp.views;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class SelectTovarTagsView$$State extends MvpViewState<SelectTovarTagsView> implements SelectTovarTagsView {

    /**
     * With AddToEndSingleStrategy a later call replaces the earlier one in the queue, so after
     * setEmptyLayout(true) then setEmptyLayout(false) only false is replayed to a newly attached
     * view.
     */
    @Override
    public final void setEmptyLayout(boolean isEmpty) {

        SelectTovarTagsView$$State.SetEmptyLayoutCommand setEmptyLayoutCommand = new SelectTovarTagsView$$State.SetEmptyLayoutCommand(isEmpty);
        // beforeApply must run before the view check, because that is what puts the command in the
        // queue that is replayed to views attaching later.
        this.viewCommands.beforeApply(setEmptyLayoutCommand);

        // With no attached view the command stays queued and afterApply is skipped; a view
        // attaching later receives the call through the command's apply method.
        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.setEmptyLayout(isEmpty);
        }

        // afterApply lets the strategy adjust the queue after delivery; under
        // AddToEndSingleStrategy the command stays queued.
        this.viewCommands.afterApply(setEmptyLayoutCommand);
    }

    /**
     * The command keeps the list reference itself, so a view attaching later receives the same
     * list object, with any changes made to it since this call.
     */
    @Override
    public final void getDataFinished(List data) {

        SelectTovarTagsView$$State.GetDataFinishedCommand getDataFinishedCommand = new SelectTovarTagsView$$State.GetDataFinishedCommand(data);
        this.viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.getDataFinished(data);
        }

        this.viewCommands.afterApply(getDataFinishedCommand);
    }

    @Override
    public final void requestClose() {

        // Tag and strategy are given here rather than inside the command class; only the latest
        // close request stays queued and is replayed to a view attaching after the call.
        SelectTovarTagsView$$State.RequestCloseCommand requestCloseCommand = new SelectTovarTagsView$$State.RequestCloseCommand("requestClose", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(requestCloseCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.requestClose();
        }

        this.viewCommands.afterApply(requestCloseCommand);
    }

    /**
     * The set is stored as a Set in SetResultCommand and cast back to HashSet on replay.
     */
    @Override
    public final void setResult(HashSet result) {

        SelectTovarTagsView$$State.SetResultCommand setResultCommand = new SelectTovarTagsView$$State.SetResultCommand(result);
        this.viewCommands.beforeApply(setResultCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.setResult(result);
        }

        this.viewCommands.afterApply(setResultCommand);
    }

    @Override
    public final void saveClose() {

        SelectTovarTagsView$$State.SaveCloseCommand saveCloseCommand = new SelectTovarTagsView$$State.SaveCloseCommand("saveClose", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(saveCloseCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.saveClose();
        }

        this.viewCommands.afterApply(saveCloseCommand);
    }


    @Override
    public final void showProgressDialog(int messageResId) {

        SelectTovarTagsView$$State.ShowProgressDialogCommand showProgressDialogCommand = new SelectTovarTagsView$$State.ShowProgressDialogCommand(messageResId);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.showProgressDialog(messageResId);
        }

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * Dialog show and close are separate command kinds, so both stay queued: show then close
     * leaves [show, close], replayed in that order, and a second show leaves [close, show].
     */
    @Override
    public final void closeProgressDialog() {

        SelectTovarTagsView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new SelectTovarTagsView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.closeProgressDialog();
        }

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void showProgress() {

        SelectTovarTagsView$$State.ShowProgressCommand showProgressCommand = new SelectTovarTagsView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void closeProgress() {

        SelectTovarTagsView$$State.CloseProgressCommand closeProgressCommand = new SelectTovarTagsView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) return;

        for (SelectTovarTagsView view : this.views) {
            view.closeProgress();
        }

        this.viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Holds the flag so apply can repeat setEmptyLayout on a view that attaches later; the tag is
     * fixed inside the constructor.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<SelectTovarTagsView> {
        public final boolean isEmpty;

        public SetEmptyLayoutCommand(boolean isEmpty) {
            super("setEmptyLayout", AddToEndSingleStrategy.class);
            this.isEmpty = isEmpty;
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.setEmptyLayout(this.isEmpty);
        }
    }

    public class GetDataFinishedCommand extends ViewCommand<SelectTovarTagsView> {
        public final List data;

        public GetDataFinishedCommand(List data) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.data = data;
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.getDataFinished(this.data);
        }
    }

    /**
     * Carries no arguments; tag and strategy come from the caller in requestClose.
     */
    public class RequestCloseCommand extends ViewCommand<SelectTovarTagsView> {
        public RequestCloseCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.requestClose();
        }
    }

    public class SetResultCommand extends ViewCommand<SelectTovarTagsView> {
        public final Set result;

        public SetResultCommand(HashSet result) {
            super("setResult", AddToEndSingleStrategy.class);
            this.result = result;
        }

        /**
         * The cast cannot fail because the only constructor accepts a HashSet.
         */
        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.setResult((HashSet) this.result);
        }
    }

    public class SaveCloseCommand extends ViewCommand<SelectTovarTagsView> {
        public SaveCloseCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.saveClose();
        }
    }

    /**
     * The no-argument constructor stores 0 as the message id; showProgressDialog uses the private
     * int constructor, which the enclosing class can reach.
     */
    public class ShowProgressDialogCommand extends ViewCommand<SelectTovarTagsView> {
        public final int messageResId;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = 0;
        }

        private ShowProgressDialogCommand(int messageResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.showProgressDialog(this.messageResId);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<SelectTovarTagsView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SelectTovarTagsView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Paired with ShowProgressCommand like the dialog pair, so whichever of the two was queued
     * last decides the progress state a newly attached view ends with.
     */
    public class CloseProgressCommand extends ViewCommand<SelectTovarTagsView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(SelectTovarTagsView mvpView) {
            mvpView.closeProgress();
        }
    }

}
