/*
 * Records each call made to an ExpenseView and forwards it to the attached views, so that a view
 * attaching later can be brought back to the same state. Every overridden method wraps its
 * arguments in a matching inner ViewCommand and hands it to the inherited viewCommands queue
 * through beforeApply. Only if at least one view is attached does it then call the same method on
 * each view and finish with afterApply. Every command is built with AddToEndSingleStrategy, so the
 * queue keeps only the newest command of each kind, placed at the end, and a replay calls apply on
 * each queued command in order.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Expense;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * views, the attached views, and viewCommands, the replay queue, are inherited from MvpViewState,
 * and every method below works only through these two and hasNotView.
 */
public class ExpenseView$$State extends MvpViewState<ExpenseView> implements ExpenseView {

    @Override
    public final void showProgressDialog(int progress) {
        // The command is built and queued before the view check, so the call is remembered even
        // while no view is attached and reaches a view that attaches later.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(progress);
        // beforeApply lets AddToEndSingleStrategy drop an earlier queued showProgressDialog
        // command and append this one: calls with 40 and then 75 while detached leave only the 75
        // command, so a view that attaches later gets showProgressDialog(75) once.
        viewCommands.beforeApply(showProgressDialogCommand);

        // With no attached view the method returns here, so the command stays queued but
        // afterApply is not reached.
        if (hasNotView()) {
            return;
        }

        // the given progress is forwarded to every attached view
        for (ExpenseView v : views) {
            v.showProgressDialog(progress);
        }

        // afterApply runs only after every attached view was called, giving the strategy a chance
        // to adjust the queue once the command has been applied.
        viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * Keeps the progress number, so a replay passes the same value the original call received.
     */
    public class ShowProgressDialogCommand extends ViewCommand {
        public final int progress;

        /**
         * With no value given, progress is set to 0.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        /**
         * Called during replay with each view being restored; the cast assumes the view is an
         * ExpenseView, the type this state is declared for.
         */
        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).showProgressDialog(progress);
        }
    }

    @Override
    public final void showProgress() {
        // Here the caller supplies the tag and strategy, while the commands that carry arguments
        // fix both inside their own constructors.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        // showProgress and closeProgress are separate command kinds, so both can be queued, and
        // their order decides the replayed result: showProgress, closeProgress, showProgress
        // leaves closeProgress followed by showProgress, so the view ends up showing progress.
        for (ExpenseView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand {
        public ShowProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).showProgress();
        }
    }

    @Override
    public final void addExpense() {
        // The command carries no arguments, so a replay simply calls addExpense again on the
        // restored view.
        AddExpenseCommand addExpenseCommand = new AddExpenseCommand("addExpense", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(addExpenseCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.addExpense();
        }

        viewCommands.afterApply(addExpenseCommand);
    }

    public class AddExpenseCommand extends ViewCommand {
        public AddExpenseCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).addExpense();
        }
    }

    @Override
    public final void showAttachmentsLoading(boolean visible) {
        // Only the newest showAttachmentsLoading command stays queued, so a replay applies the
        // last true or false passed here, not the whole sequence of changes.
        ShowAttachmentsLoadingCommand showAttachmentsLoadingCommand = new ShowAttachmentsLoadingCommand(visible);
        viewCommands.beforeApply(showAttachmentsLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.showAttachmentsLoading(visible);
        }

        viewCommands.afterApply(showAttachmentsLoadingCommand);
    }

    public class ShowAttachmentsLoadingCommand extends ViewCommand {
        public final boolean visible;

        public ShowAttachmentsLoadingCommand(boolean visible) {
            super("showAttachmentsLoading", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).showAttachmentsLoading(visible);
        }
    }

    @Override
    public final void showAttachmentSafDialog(Expense expense) {
        // The same Expense reference is stored, not a copy, so changes made to that object after
        // this call are what a later replay hands to the view.
        ShowAttachmentSafDialogCommand showAttachmentSafDialogCommand = new ShowAttachmentSafDialogCommand(expense);
        viewCommands.beforeApply(showAttachmentSafDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.showAttachmentSafDialog(expense);
        }

        viewCommands.afterApply(showAttachmentSafDialogCommand);
    }

    public class ShowAttachmentSafDialogCommand extends ViewCommand {
        public final Expense expense;

        public ShowAttachmentSafDialogCommand(Expense expense) {
            super("showAttachmentSafDialog", AddToEndSingleStrategy.class);
            this.expense = expense;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).showAttachmentSafDialog(expense);
        }
    }

    @Override
    public final void setViewTitle(String title) {
        // The title is stored and forwarded exactly as given; nothing here checks it for null or
        // empty.
        SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(title);
        viewCommands.beforeApply(setViewTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.setViewTitle(title);
        }

        viewCommands.afterApply(setViewTitleCommand);
    }

    public class SetViewTitleCommand extends ViewCommand {
        public final String title;

        public SetViewTitleCommand(String title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).setViewTitle(title);
        }
    }

    @Override
    public final void saveClose(int expenseId) {
        // saveClose, requestClose and cancelClose each have their own command kind, so queueing
        // one never removes another; each kind keeps only its own latest id.
        SaveCloseCommand saveCloseCommand = new SaveCloseCommand(expenseId);
        viewCommands.beforeApply(saveCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.saveClose(expenseId);
        }

        viewCommands.afterApply(saveCloseCommand);
    }

    public class SaveCloseCommand extends ViewCommand {
        public final int expenseId;

        public SaveCloseCommand(int expenseId) {
            super("saveClose", AddToEndSingleStrategy.class);
            this.expenseId = expenseId;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).saveClose(expenseId);
        }
    }

    @Override
    public final void requestClose(int oldExpenseId) {
        // The id is stored in the command, so a view attaching later receives the same
        // oldExpenseId that was passed here.
        RequestCloseCommand requestCloseCommand = new RequestCloseCommand(oldExpenseId);
        viewCommands.beforeApply(requestCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.requestClose(oldExpenseId);
        }

        viewCommands.afterApply(requestCloseCommand);
    }

    public class RequestCloseCommand extends ViewCommand {
        public final int oldExpenseId;

        public RequestCloseCommand(int oldExpenseId) {
            super("requestClose", AddToEndSingleStrategy.class);
            this.oldExpenseId = oldExpenseId;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).requestClose(oldExpenseId);
        }
    }

    @Override
    public final void cancelClose(int oldExpenseId, boolean isNewExpense) {
        // The command keeps the flag, so a replay passes the same isNewExpense.
        CancelCloseCommand cancelCloseCommand = new CancelCloseCommand(oldExpenseId, isNewExpense);
        viewCommands.beforeApply(cancelCloseCommand);

        if (hasNotView()) {
            return;
        }

        // the given flag is forwarded to every attached view
        for (ExpenseView v : views) {
            v.cancelClose(oldExpenseId, isNewExpense);
        }

        viewCommands.afterApply(cancelCloseCommand);
    }

    public class CancelCloseCommand extends ViewCommand {
        public final int oldExpenseId;
        /**
         * False unless a flag is given to the constructor.
         */
        public final boolean isNewExpense;

        public CancelCloseCommand(int oldExpenseId) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.oldExpenseId = oldExpenseId;
            this.isNewExpense = false;
        }

        public CancelCloseCommand(int oldExpenseId, boolean isNewExpense) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.oldExpenseId = oldExpenseId;
            this.isNewExpense = isNewExpense;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).cancelClose(oldExpenseId, isNewExpense);
        }
    }

    @Override
    public final void loadPictureFromGallery(Expense expense) {
        // loadPictureFromGallery and loadPictureFromPhone are different command kinds, so both may
        // stay queued and be replayed in the order they were called.
        LoadPictureFromGalleryCommand loadPictureFromGalleryCommand = new LoadPictureFromGalleryCommand(expense);
        viewCommands.beforeApply(loadPictureFromGalleryCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.loadPictureFromGallery(expense);
        }

        viewCommands.afterApply(loadPictureFromGalleryCommand);
    }

    public class LoadPictureFromGalleryCommand extends ViewCommand {
        public final Expense expense;

        public LoadPictureFromGalleryCommand(Expense expense) {
            super("loadPictureFromGallery", AddToEndSingleStrategy.class);
            this.expense = expense;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).loadPictureFromGallery(expense);
        }
    }

    @Override
    public final void setData(Expense expense) {
        // Each new setData call replaces the previously queued one, so a restored view receives
        // only the latest Expense passed here.
        SetDataCommand setDataCommand = new SetDataCommand(expense);
        viewCommands.beforeApply(setDataCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.setData(expense);
        }

        viewCommands.afterApply(setDataCommand);
    }

    public class SetDataCommand extends ViewCommand {
        public final Expense expense;

        public SetDataCommand(Expense expense) {
            super("setData", AddToEndSingleStrategy.class);
            this.expense = expense;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).setData(expense);
        }
    }

    @Override
    public final void onFetchAttachmentsFinished(List attachmentsDescriptions) {
        // The raw List is kept as the same object and stored in the field named attachments, so
        // changes made to it after this call appear on replay.
        OnFetchAttachmentsFinishedCommand onFetchAttachmentsFinishedCommand = new OnFetchAttachmentsFinishedCommand(attachmentsDescriptions);
        viewCommands.beforeApply(onFetchAttachmentsFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.onFetchAttachmentsFinished(attachmentsDescriptions);
        }

        viewCommands.afterApply(onFetchAttachmentsFinishedCommand);
    }

    public class OnFetchAttachmentsFinishedCommand extends ViewCommand {
        public final List attachments;

        public OnFetchAttachmentsFinishedCommand(List attachments) {
            super("onFetchAttachmentsFinished", AddToEndSingleStrategy.class);
            this.attachments = attachments;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).onFetchAttachmentsFinished(attachments);
        }
    }

    @Override
    public final void closeProgressDialog() {
        // closeProgressDialog is its own kind, separate from showProgressDialog, so a queue
        // holding both replays them in call order, and the later one decides what the view ends up
        // showing.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand {
        public CloseProgressDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).closeProgressDialog();
        }
    }

    @Override
    public final void closeProgress() {
        // Like the command above, the caller passes the tag and strategy, here closeProgress with
        // AddToEndSingleStrategy.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand {
        public CloseProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).closeProgress();
        }
    }

    @Override
    public final void loadPictureFromPhone(Expense expense) {
        // The Expense reference is stored as given and handed unchanged to each view, both now and
        // on replay.
        LoadPictureFromPhoneCommand loadPictureFromPhoneCommand = new LoadPictureFromPhoneCommand(expense);
        viewCommands.beforeApply(loadPictureFromPhoneCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpenseView v : views) {
            v.loadPictureFromPhone(expense);
        }

        viewCommands.afterApply(loadPictureFromPhoneCommand);
    }

    public class LoadPictureFromPhoneCommand extends ViewCommand {
        public final Expense expense;

        public LoadPictureFromPhoneCommand(Expense expense) {
            super("loadPictureFromPhone", AddToEndSingleStrategy.class);
            this.expense = expense;
        }

        @Override
        public final void apply(MvpView view) {
            ((ExpenseView) view).loadPictureFromPhone(expense);
        }
    }
}
