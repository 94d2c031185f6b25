/*
 * Turns each presenter call on CloudPrintListView into a queued command and forwards it to every
 * attached view, so a view attaching later catches up on form-list state. Every method queues
 * through viewCommands.beforeApply, returns early when no view is attached, otherwise calls the
 * same method on each view in views, and finishes with afterApply. sharePrintForm uses
 * OneExecutionStateStrategy and runs once; every other command uses AddToEndSingleStrategy and
 * keeps only its newest instance. The list, deletion and progress commands can sit in the queue
 * together and replay in the order they were last issued.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CloudPrintListView$$State extends MvpViewState<CloudPrintListView> implements CloudPrintListView {

    @Override
    public final void showProgressDialog(int progressValue) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progressValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.showProgressDialog(progressValue);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void refreshFormList() {
        // A later refreshFormList moves this command to the end of the queue, so on replay the
        // refresh follows the list and deletion commands queued before it.
        RefreshFormListCommand command = new RefreshFormListCommand("refreshFormList", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.refreshFormList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void deleteLocalForm(int formId) {
        // Only the most recent formId stays queued, because earlier deleteLocalForm commands are
        // dropped. A re-attached view replays one deletion, not every deletion made while it was
        // detached.
        DeleteLocalFormCommand command = new DeleteLocalFormCommand(formId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.deleteLocalForm(formId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setAccessedPrintForms(ArrayList localPrintForms) {
        // Queue order decides replay: setAccessedPrintForms(A) then deleteLocalForm(5) replays as
        // set A, then delete 5. A later setAccessedPrintForms(B) removes the first set and appends
        // the new one, so the replay deletes 5 first and then sets B.
        SetAccessedPrintFormsCommand command = new SetAccessedPrintFormsCommand(localPrintForms);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            // Each view receives the same ArrayList reference that the command keeps, with no copy
            // made.
            view.setAccessedPrintForms(localPrintForms);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        // As in the other methods, the close is already queued, so a view attaching later still
        // receives it.
        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<CloudPrintListView> {
        public final int progressValue;

        /**
         * With this constructor progressValue is 0, so replaying the command calls
         * showProgressDialog(0).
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
        public final void apply(CloudPrintListView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }
    }

    /**
     * Carries no arguments; refreshFormList supplies its tag and AddToEndSingleStrategy.
     */
    public class RefreshFormListCommand extends ViewCommand<CloudPrintListView> {
        public RefreshFormListCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.refreshFormList();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CloudPrintListView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public final void sharePrintForm(com.renvotec.app.data.models.PrintForm printForm, String userId) {
        // OneExecutionStateStrategy removes the command in afterApply, so the form is shared once,
        // either immediately or on the next attach, and is not shared again when a view
        // re-attaches.
        SharePrintFormCommand command = new SharePrintFormCommand(printForm, userId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudPrintListView view : views) {
            view.sharePrintForm(printForm, userId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both fields are set once in the constructor and handed back unchanged by apply.
     */
    public class SharePrintFormCommand extends ViewCommand<CloudPrintListView> {
        public final com.renvotec.app.data.models.PrintForm printForm;
        public final String userId;

        public SharePrintFormCommand(com.renvotec.app.data.models.PrintForm printForm, String userId) {
            // The strategy is named by its full package path instead of through an import; it is
            // the same OneExecutionStateStrategy class.
            super("sharePrintForm", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.printForm = printForm;
            this.userId = userId;
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.sharePrintForm(printForm, userId);
        }
    }

    public class DeleteLocalFormCommand extends ViewCommand<CloudPrintListView> {
        public final int formId;

        public DeleteLocalFormCommand(int formId) {
            // formId is the form's id. On replay that form is deleted from whatever the view holds
            // at that point in the queue.
            super("deleteLocalForm", AddToEndSingleStrategy.class);
            this.formId = formId;
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.deleteLocalForm(formId);
        }
    }

    public class SetAccessedPrintFormsCommand extends ViewCommand<CloudPrintListView> {
        /**
         * Holds the list by reference, so changes made to it before a replay reach the view.
         */
        public final ArrayList localPrintForms;

        public SetAccessedPrintFormsCommand(ArrayList localPrintForms) {
            super("setAccessedPrintForms", AddToEndSingleStrategy.class);
            this.localPrintForms = localPrintForms;
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.setAccessedPrintForms(localPrintForms);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<CloudPrintListView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CloudPrintListView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudPrintListView mvpView) {
            mvpView.closeProgress();
        }
    }
}
