/*
 * Records each call made to a DocumentsInfoView as a command and forwards it to every attached
 * view. Each method queues its command via viewCommands.beforeApply, returns when no view is
 * attached, and otherwise calls each view and then afterApply. All commands except editDocument
 * use AddToEndSingleStrategy. A view that attaches later therefore rebuilds its state from the
 * latest summary, items, title, list setup, export result and progress state, in call order. Only
 * the edit request is delivered once and then removed.
 */
package com.renvotec.app.mvp.views;

import android.net.Uri;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.Document;

import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DocumentsInfoView$$State extends MvpViewState<DocumentsInfoView> implements DocumentsInfoView {
    public class ShowProgressDialogCommand extends ViewCommand<DocumentsInfoView> {
        public final int progress;

        /**
         * Delegates to the int constructor with progress 0.
         */
        public ShowProgressDialogCommand() {
            this(0);
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }

    @Override
    public void showProgressDialog(int i) {
        DocumentsInfoView$$State.ShowProgressDialogCommand showProgressDialogCommand = new DocumentsInfoView$$State.ShowProgressDialogCommand(i);
        // Queuing before the view check means a call made while detached still reaches the next
        // attached view.
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.showProgressDialog(i);
            }

            this.viewCommands.afterApply(showProgressDialogCommand);
        }
    }

    public class ShowProgressCommand extends ViewCommand<DocumentsInfoView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        DocumentsInfoView$$State.ShowProgressCommand showProgressCommand = new DocumentsInfoView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(showProgressCommand);
        }
    }

    /**
     * Keeps the summary reference so the latest one can be replayed; each new call replaces the
     * queued one.
     */
    public class ShowDocsSummaryCommand extends ViewCommand<DocumentsInfoView> {
        public final Document.DocSummary summary;

        public ShowDocsSummaryCommand(Document.DocSummary docSummary) {
            super("showDocsSummary", AddToEndSingleStrategy.class);
            summary = docSummary;
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.showDocsSummary(this.summary);
        }
    }

    @Override
    public void showDocsSummary(Document.DocSummary docSummary) {
        DocumentsInfoView$$State.ShowDocsSummaryCommand showDocsSummaryCommand = new DocumentsInfoView$$State.ShowDocsSummaryCommand(docSummary);
        // Because the summary stays queued under AddToEndSingleStrategy, every view that attaches
        // later receives the most recent summary again.
        this.viewCommands.beforeApply(showDocsSummaryCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.showDocsSummary(docSummary);
            }

            this.viewCommands.afterApply(showDocsSummaryCommand);
        }
    }

    public class EditDocumentCommand extends ViewCommand<DocumentsInfoView> {
        public final Document document;

        public EditDocumentCommand(Document document) {
            // editDocument is the one OneExecutionStateStrategy command here, so an edit request
            // runs once and is not repeated when a view reattaches.
            super("editDocument", OneExecutionStateStrategy.class);
            this.document = document;
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.editDocument(this.document);
        }
    }

    @Override
    public void editDocument(Document document) {
        DocumentsInfoView$$State.EditDocumentCommand editDocumentCommand = new DocumentsInfoView$$State.EditDocumentCommand(document);
        this.viewCommands.beforeApply(editDocumentCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.editDocument(document);
            }

            this.viewCommands.afterApply(editDocumentCommand);
        }

    }

    /**
     * Stores the action and the Uri that are passed on to onExportCompleted when replayed.
     */
    public class OnExportCompletedCommand extends ViewCommand<DocumentsInfoView> {
        public final ExportAction action;
        public final Uri uri;

        public OnExportCompletedCommand(ExportAction action, Uri uri) {
            // Under AddToEndSingleStrategy this result stays queued after delivery. It is
            // therefore applied again to every newly attached view until another onExportCompleted
            // replaces it.
            super("onExportCompleted", AddToEndSingleStrategy.class);
            this.action = action;
            this.uri = uri;
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.onExportCompleted(this.action, this.uri);
        }
    }

    @Override
    public void onExportCompleted(ExportAction action, Uri uri) {
        DocumentsInfoView$$State.OnExportCompletedCommand onExportCompletedCommand = new DocumentsInfoView$$State.OnExportCompletedCommand(action, uri);
        this.viewCommands.beforeApply(onExportCompletedCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.onExportCompleted(action, uri);
            }

            this.viewCommands.afterApply(onExportCompletedCommand);
        }
    }

    public class SetViewTitleCommand extends ViewCommand<DocumentsInfoView> {
        public final String title;

        public SetViewTitleCommand(String title) {
            // The latest title replaces any queued earlier one and is replayed on attach.
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.setViewTitle(this.title);
        }
    }

    @Override
    public void setViewTitle(String title) {
        DocumentsInfoView$$State.SetViewTitleCommand setViewTitleCommand = new DocumentsInfoView$$State.SetViewTitleCommand(title);
        this.viewCommands.beforeApply(setViewTitleCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.setViewTitle(title);
            }

            this.viewCommands.afterApply(setViewTitleCommand);
        }
    }

    public class GetDataFinishedCommand extends ViewCommand<DocumentsInfoView> {
        /**
         * Holds the caller's ArrayList reference, so later changes to that list show up on replay.
         */
        public final ArrayList items;

        public GetDataFinishedCommand(ArrayList items) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.showItems(this.items);
        }
    }

    @Override
    public void showItems(ArrayList list) {
        // Each call replaces the queued item list and moves it to the end of the queue, so only
        // the latest list is replayed.
        DocumentsInfoView$$State.GetDataFinishedCommand getDataFinishedCommand = new DocumentsInfoView$$State.GetDataFinishedCommand(list);
        this.viewCommands.beforeApply(getDataFinishedCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.showItems(list);
            }

            this.viewCommands.afterApply(getDataFinishedCommand);
        }

    }

    public class InitListViewCommand extends ViewCommand<DocumentsInfoView> {
        public InitListViewCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.initListView();
        }
    }

    @Override
    public void initListView() {
        // Replay follows queue order. If initListView is called before showItems, a new view is
        // set up and then filled. If initListView is called again after showItems, its command
        // moves to the end and replays after the items.
        DocumentsInfoView$$State.InitListViewCommand initListViewCommand = new DocumentsInfoView$$State.InitListViewCommand("initListView", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(initListViewCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.initListView();
            }

            this.viewCommands.afterApply(initListViewCommand);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<DocumentsInfoView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public void closeProgressDialog() {
        // Queued apart from showProgressDialog, so the later of the two in the queue decides
        // whether a new view shows the dialog.
        DocumentsInfoView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new DocumentsInfoView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.closeProgressDialog();
            }

            this.viewCommands.afterApply(closeProgressDialogCommand);
        }
    }

    public class CloseProgressCommand extends ViewCommand<DocumentsInfoView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentsInfoView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public void closeProgress() {
        // Paired with showProgress; the same ordering rule decides whether progress is visible
        // after replay.
        DocumentsInfoView$$State.CloseProgressCommand closeProgressCommand = new DocumentsInfoView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentsInfoView view = (DocumentsInfoView) it.next();
                view.closeProgress();
            }

            this.viewCommands.afterApply(closeProgressCommand);
        }
    }
}
