/*
 * Records each call the print form presenter makes to its view as a Moxy command and forwards it
 * to every attached view, so a view that attaches later can replay the queued state. Each method
 * builds its command and queues it with beforeApply. It returns early when no view is attached;
 * otherwise it calls the views and then lets afterApply finish the strategy. Progress and
 * progress-dialog commands use AddToEndSingleStrategy, so only the latest of each kind stays
 * queued, while the purchase message is meant to run once.
 */
package com.renvotec.app.mvp.presenters;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CoroutinePrintFormView$$State extends MvpViewState<CoroutinePrintFormView> implements CoroutinePrintFormView {

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        // With no view attached the command waits only in the queue and runs when a view attaches;
        // afterApply is then skipped.
        if (hasNotView()) {
            return;
        }

        for (CoroutinePrintFormView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<CoroutinePrintFormView> {
        ShowProgressCommand() {
            // AddToEndSingleStrategy drops an earlier queued showProgress and appends this one, so
            // show, close, show leaves close then show, and a view attached later ends with
            // progress shown.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CoroutinePrintFormView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CoroutinePrintFormView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    public class CloseProgressCommand extends ViewCommand<CoroutinePrintFormView> {
        CloseProgressCommand() {
            super("closeProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CoroutinePrintFormView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public void showProgressDialog(int count) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CoroutinePrintFormView view : views) {
            view.showProgressDialog(count);
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<CoroutinePrintFormView> {
        /**
         * The count is stored on the command so that a view attached later gets the same value on
         * replay.
         */
        public final int count;

        ShowProgressDialogCommand(int count) {
            // Only the newest dialog command survives, so after calls with 3 and then 5 a replay
            // shows 5.
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(CoroutinePrintFormView mvpView) {
            mvpView.showProgressDialog(count);
        }
    }

    @Override
    public void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CoroutinePrintFormView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class CloseProgressDialogCommand extends ViewCommand<CoroutinePrintFormView> {
        CloseProgressDialogCommand() {
            super("closeProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CoroutinePrintFormView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public void showPurchaseRequiredMessage() {
        ShowPurchaseRequiredMessageCommand command = new ShowPurchaseRequiredMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CoroutinePrintFormView view : views) {
            view.showPurchaseRequiredMessage();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPurchaseRequiredMessageCommand extends ViewCommand<CoroutinePrintFormView> {
        ShowPurchaseRequiredMessageCommand() {
            // OneExecutionStateStrategy shows the message once to the views present, or holds it
            // until a view attaches and then drops it, so a recreated view does not show it again.
            super("showPurchaseRequiredMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CoroutinePrintFormView mvpView) {
            mvpView.showPurchaseRequiredMessage();
        }
    }
}
