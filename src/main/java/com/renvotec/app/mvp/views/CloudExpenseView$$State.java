/*
 * Records each call a presenter makes on CloudExpenseView as a command object and forwards it to
 * every attached view, so a view that attaches later can be brought up to date. Each method builds
 * its command, passes it to viewCommands.beforeApply, stops there when no view is attached,
 * otherwise calls the same method on each view in views, and ends with afterApply. The nested
 * command classes keep the call's arguments and repeat the call from apply when the queue is
 * replayed. The progress and attachment-list commands use AddToEndSingleStrategy, while
 * openAttachment uses OneExecutionStateStrategy.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CloudExpenseView$$State extends MvpViewState<CloudExpenseView> implements CloudExpenseView {

    @Override
    public final void showProgressDialog(int progressValue) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progressValue);
        // beforeApply must queue the command before the hasNotView check, so the dialog state
        // still reaches a view that attaches later even when none is attached now.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudExpenseView view : views) {
            view.showProgressDialog(progressValue);
        }

        // afterApply runs only after every attached view got the call and lets the strategy decide
        // whether to drop the command; this AddToEndSingleStrategy command stays queued for the
        // next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // Unlike the commands that carry arguments, this one gets its tag and strategy from the
        // caller, here the method name and AddToEndSingleStrategy, so a newer showProgress
        // replaces any queued one.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudExpenseView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void openAttachment(String attachmentName) {
        // OneExecutionStateStrategy removes the command again in afterApply, so the attachment
        // opens once: right away if a view is attached, or on the next attach if none is.
        OpenAttachmentCommand command = new OpenAttachmentCommand(attachmentName);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudExpenseView view : views) {
            view.openAttachment(attachmentName);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void onFetchAttachmentsFinished(List attachments) {
        // The command keeps this List reference rather than a copy, so a replay hands the view the
        // list as it stands at replay time; a null is stored and passed on unchanged.
        OnFetchAttachmentsFinishedCommand command = new OnFetchAttachmentsFinishedCommand(attachments);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudExpenseView view : views) {
            view.onFetchAttachmentsFinished(attachments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudExpenseView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudExpenseView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<CloudExpenseView> {
        public final int progressValue;

        /**
         * This constructor sets progressValue to 0, so applying a command built this way calls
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

        /**
         * Called when the queue replays to a newly attached view; it repeats the original call
         * with the saved progressValue.
         */
        @Override
        public final void apply(CloudExpenseView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }
    }

    public class ShowProgressCommand extends ViewCommand<CloudExpenseView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudExpenseView mvpView) {
            mvpView.showProgress();
        }
    }

    public class OpenAttachmentCommand extends ViewCommand<CloudExpenseView> {
        public final String attachmentName;

        public OpenAttachmentCommand(String attachmentName) {
            super("openAttachment", OneExecutionStateStrategy.class);
            this.attachmentName = attachmentName;
        }

        @Override
        public final void apply(CloudExpenseView mvpView) {
            mvpView.openAttachment(attachmentName);
        }
    }

    public class OnFetchAttachmentsFinishedCommand extends ViewCommand<CloudExpenseView> {
        public final List attachments;
        public OnFetchAttachmentsFinishedCommand(List attachments) {
            super("onFetchAttachmentsFinished", AddToEndSingleStrategy.class);

            this.attachments = attachments;
        }

        @Override
        public final void apply(CloudExpenseView mvpView) {
            mvpView.onFetchAttachmentsFinished(attachments);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<CloudExpenseView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudExpenseView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CloudExpenseView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudExpenseView mvpView) {
            mvpView.closeProgress();
        }
    }
}
