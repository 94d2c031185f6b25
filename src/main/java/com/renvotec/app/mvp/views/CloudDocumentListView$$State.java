/*
 * Queues and forwards CloudDocumentListView calls for the Moxy view-state mechanism. Each method
 * records a command through viewCommands.beforeApply, stops if no view is attached, and otherwise
 * calls every attached view and then afterApply. All five commands use AddToEndSingleStrategy, so
 * the queue holds at most one command per class, and a view that attaches later is replayed the
 * latest of each, in the order they were last called. CloudDocumentListView declares only
 * deleteLocalDocuments; the other methods come through BaseView.
 */
package com.renvotec.app.mvp.views;

public class CloudDocumentListView$$State extends moxy.viewstate.MvpViewState<CloudDocumentListView> implements CloudDocumentListView {
    @Override
    public final void showProgressDialog(int messageId) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(messageId);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply and leaves the command queued for the next view to
        // attach.
        if (hasNotView()) return;

        for (CloudDocumentListView v : views) {
            v.showProgressDialog(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentListView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void deleteLocalDocuments(java.lang.String documentGuid) {
        // A second delete call replaces the queued one because both are
        // DeleteLocalDocumentsCommand. Deleting guid A and then guid B while detached replays only
        // B.
        DeleteLocalDocumentsCommand command = new DeleteLocalDocumentsCommand(documentGuid);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentListView v : views) {
            v.deleteLocalDocuments(documentGuid);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDocumentListView v : views) {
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

        for (CloudDocumentListView v : views) {
            v.closeProgress();
        }

        viewCommands.afterApply(command);
    }


    public class ShowProgressDialogCommand extends moxy.viewstate.ViewCommand<CloudDocumentListView> {
        public final int messageId;

        /**
         * Builds a command with messageId 0 and the same tag and strategy as the int constructor;
         * replaying it calls showProgressDialog(0).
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
        public final void apply(CloudDocumentListView mvpView) {
            mvpView.showProgressDialog(messageId);
        }
    }

    public class ShowProgressCommand extends moxy.viewstate.ViewCommand<CloudDocumentListView> {
        public ShowProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentListView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Holds the GUID string exactly as passed, with no null check, and returns it unchanged when
     * Moxy replays the queue.
     */
    public class DeleteLocalDocumentsCommand extends moxy.viewstate.ViewCommand<CloudDocumentListView> {
        public final java.lang.String documentGuid;

        public DeleteLocalDocumentsCommand(java.lang.String documentGuid) {
            super("deleteLocalDocuments", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.documentGuid = documentGuid;
        }

        @Override
        public final void apply(CloudDocumentListView mvpView) {
            mvpView.deleteLocalDocuments(documentGuid);
        }
    }

    public class CloseProgressDialogCommand extends moxy.viewstate.ViewCommand<CloudDocumentListView> {
        public CloseProgressDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends moxy.viewstate.ViewCommand<CloudDocumentListView> {
        public CloseProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDocumentListView mvpView) {
            mvpView.closeProgress();
        }
    }
}
