/*
 * Records CloudDocumentView calls as commands so a view that attaches later can be brought to the
 * current state, and forwards each call straight to any view already attached. Each method gives
 * its command to viewCommands.beforeApply, returns early when no view is attached, and otherwise
 * calls every attached view and then afterApply. Most commands use AddToEndSingleStrategy and stay
 * queued for replay, one per command class. openAttachment, onFetchAttachmentsFinished and
 * showAttachmentsDialogLoading use OneExecutionStateStrategy instead, which queues each call and
 * drops it once afterApply runs, so it is delivered only once.
 */
package com.renvotec.app.mvp.views;

/**
 * Acts as the view for the presenter; the inherited views set and viewCommands queue carry the
 * state between calls and view attachments.
 */
public class CloudDocumentView$$State extends moxy.viewstate.MvpViewState<CloudDocumentView> implements CloudDocumentView {
    @Override
    public final void showProgressDialog(int messageId) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.showProgressDialog(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setInsertMode(boolean isInsertMode) {
        SetInsertModeCommand command = new SetInsertModeCommand(isInsertMode);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.setInsertMode(isInsertMode);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void initLayout(boolean isCloud, int cloudDocType, com.renvotec.app.data.models.Document document) {
        // initLayout and initMenu take the same three arguments but use separate command classes,
        // so the queue keeps the latest of each and a re-attached view gets both rebuilt.
        InitLayoutCommand command = new InitLayoutCommand(isCloud, cloudDocType, document);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.initLayout(isCloud, cloudDocType, document);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void openAttachment(java.lang.String name) {
        // OneExecutionStateStrategy adds this command in beforeApply. If no view is attached, the
        // early return leaves it queued, the first view to attach opens the attachment, and
        // afterApply then removes the command.
        OpenAttachmentCommand command = new OpenAttachmentCommand(name);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.openAttachment(name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void save() {
        // save passes its tag and strategy in directly, and like the other AddToEndSingleStrategy
        // commands it stays queued after running.
        SaveCommand command = new SaveCommand("save", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.save();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void saveClose(int activityAction) {
        // activityAction is stored as a plain int without checking and replayed unchanged.
        SaveCloseCommand command = new SaveCloseCommand(activityAction);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.saveClose(activityAction);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void initMenu(boolean isCloud, int cloudDocType, com.renvotec.app.data.models.Document document) {
        InitMenuCommand command = new InitMenuCommand(isCloud, cloudDocType, document);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.initMenu(isCloud, cloudDocType, document);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void onFetchAttachmentsFinished(java.util.List attachments) {
        // The list is kept by reference as a raw List, not copied, so changes made to it before a
        // view attaches show up in what that view receives.
        OnFetchAttachmentsFinishedCommand command = new OnFetchAttachmentsFinishedCommand(attachments);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.onFetchAttachmentsFinished(attachments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showAttachmentsDialogLoading(boolean isLoading) {
        // Unlike AddToEndSingleStrategy, each call queues its own command. Calling with true and
        // then false while detached replays true and then false, in that order, to the next view,
        // and both are then removed.
        ShowAttachmentsDialogLoadingCommand command = new ShowAttachmentsDialogLoadingCommand(isLoading);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.showAttachmentsDialogLoading(isLoading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentView v : views) {
            v.closeProgress();
        }

        viewCommands.afterApply(command);
    }


    public class ShowProgressDialogCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final int messageId;

        /**
         * The no-argument form yields messageId 0, and replay passes that value to
         * showProgressDialog.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.messageId = 0;
        }

        public ShowProgressDialogCommand(int messageId) {
            super("showProgressDialog", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.showProgressDialog(messageId);
        }
    }

    public class SetInsertModeCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final boolean isInsertMode;

        public SetInsertModeCommand(boolean isInsertMode) {
            super("setInsertMode", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isInsertMode = isInsertMode;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.setInsertMode(isInsertMode);
        }
    }

    /**
     * Keeps the three initLayout arguments as they were at call time; cloudDocType is an int
     * passed through without a range check.
     */
    public class InitLayoutCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final boolean isCloud;

        public final int cloudDocType;

        public final com.renvotec.app.data.models.Document document;

        public InitLayoutCommand(boolean isCloud, int cloudDocType, com.renvotec.app.data.models.Document document) {
            super("initLayout", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isCloud = isCloud;
            this.cloudDocType = cloudDocType;
            this.document = document;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.initLayout(isCloud, cloudDocType, document);
        }
    }

    public class ShowProgressCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public ShowProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * One of three commands here built with OneExecutionStateStrategy; its tag and strategy are
     * fixed in the constructor rather than taken from the caller.
     */
    public class OpenAttachmentCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final java.lang.String name;

        public OpenAttachmentCommand(java.lang.String name) {
            super("openAttachment", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.name = name;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.openAttachment(name);
        }
    }

    public class SaveCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public SaveCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.save();
        }
    }

    public class SaveCloseCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final int activityAction;

        public SaveCloseCommand(int activityAction) {
            super("saveClose", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.activityAction = activityAction;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.saveClose(activityAction);
        }
    }

    public class InitMenuCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final boolean isCloud;

        public final int cloudDocType;

        public final com.renvotec.app.data.models.Document document;

        public InitMenuCommand(boolean isCloud, int cloudDocType, com.renvotec.app.data.models.Document document) {
            super("initMenu", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isCloud = isCloud;
            this.cloudDocType = cloudDocType;
            this.document = document;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.initMenu(isCloud, cloudDocType, document);
        }
    }

    /**
     * apply gives the stored raw List back to the view, so its element type is not checked here.
     */
    public class OnFetchAttachmentsFinishedCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final java.util.List attachments;

        public OnFetchAttachmentsFinishedCommand(java.util.List attachments) {
            super("onFetchAttachmentsFinished", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.attachments = attachments;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.onFetchAttachmentsFinished(attachments);
        }
    }

    public class ShowAttachmentsDialogLoadingCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public final boolean isLoading;

        public ShowAttachmentsDialogLoadingCommand(boolean isLoading) {
            super("showAttachmentsDialogLoading", moxy.viewstate.strategy.OneExecutionStateStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.showAttachmentsDialogLoading(isLoading);
        }
    }

    public class CloseProgressDialogCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public CloseProgressDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends moxy.viewstate.ViewCommand<CloudDocumentView> {
        public CloseProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentView mvpView) {
            mvpView.closeProgress();
        }
    }
}
