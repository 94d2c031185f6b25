/*
 * Records each call made to a DocPaymentsView as a command object and forwards it to every
 * attached view. Each public method builds its command and hands it to viewCommands.beforeApply so
 * the command's strategy can update the queue. It then returns early when no view is attached, or
 * otherwise calls the same method on each view and finishes with afterApply. The progress show and
 * close commands use AddToEndSingleStrategy and stay queued, so a newly attached view gets them
 * replayed. The items, summary and close-view commands use OneExecutionStateStrategy and are
 * delivered once, then dropped.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Document;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DocPaymentsView$$State extends MvpViewState<DocPaymentsView> implements DocPaymentsView {
    /**
     * Keeps the progress value so that a replay to a view attached later shows the same figure the
     * presenter last sent.
     */
    public class ShowProgressDialogCommand extends ViewCommand<DocPaymentsView> {
        public final int progress;

        /**
         * The no-argument form fixes progress at 0; showProgressDialog below always passes its
         * argument instead.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }

    @Override
    public void showProgressDialog(int i) {
        DocPaymentsView$$State.ShowProgressDialogCommand showProgressDialogCommand = new DocPaymentsView$$State.ShowProgressDialogCommand(i);
        // beforeApply runs before the view check, so the command is queued even when nothing is
        // attached and can reach the next view that attaches.
        this.viewCommands.beforeApply(showProgressDialogCommand);
        
        // With no view attached, afterApply is skipped, so a OneExecutionStateStrategy command
        // stays queued until some view receives it.
        if (this.hasNotView()) {
            return;
        } else {
            // views may hold several views, and each gets the call directly here rather than
            // through the command's apply.
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.showProgressDialog(i);
            }

            // afterApply lets the strategy drop the command once it is delivered;
            // AddToEndSingleStrategy keeps it for later replays.
            this.viewCommands.afterApply(showProgressDialogCommand);
        }
    }

    /**
     * Tag and strategy come in as arguments; showProgress passes the fixed tag and
     * AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<DocPaymentsView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        // Show and close progress are separate AddToEndSingleStrategy commands, and each new one
        // replaces the earlier command of its kind. For example, the sequence show, close, show
        // leaves the queue as close then show, so a view attaching afterwards ends with progress
        // visible.
        DocPaymentsView$$State.ShowProgressCommand showProgressCommand = new DocPaymentsView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(showProgressCommand);
        }
    }

    /**
     * The tag getDataFinished only labels the command in the queue; apply alone decides that
     * showItems is the view method that runs.
     */
    public class GetDataFinishedCommand extends ViewCommand<DocPaymentsView> {
        /**
         * Holds the caller's list reference as given, so any change made to that list before a
         * delayed replay is what the view will see.
         */
        public final List items;

        public GetDataFinishedCommand(List items) {
            super("getDataFinished", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.showItems(this.items);
        }
    }

    @Override
    public void showItems(List list) {
        // Under OneExecutionStateStrategy a second call made while no view is attached queues a
        // second command rather than replacing the first. The next view to attach then receives
        // both lists in order.
        DocPaymentsView$$State.GetDataFinishedCommand getDataFinishedCommand = new DocPaymentsView$$State.GetDataFinishedCommand(list);
        this.viewCommands.beforeApply(getDataFinishedCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.showItems(list);
            }

            this.viewCommands.afterApply(getDataFinishedCommand);
        }
    }

    public class CloseViewCommand extends ViewCommand<DocPaymentsView> {
        public CloseViewCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.closeView();
        }
    }

    @Override
    public void closeView() {
        // A close requested while no view is attached still runs once on the next attach and is
        // not repeated on later attaches.
        DocPaymentsView$$State.CloseViewCommand closeViewCommand = new DocPaymentsView$$State.CloseViewCommand("closeView", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(closeViewCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.closeView();
            }

            this.viewCommands.afterApply(closeViewCommand);
        }

    }

    public class SetDocSummaryCommand extends ViewCommand<DocPaymentsView> {
        public final Document.DocSummary summary;

        public SetDocSummaryCommand(Document.DocSummary docSummary) {
            super("setDocSummary", OneExecutionStateStrategy.class);
            this.summary = docSummary;
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.setDocSummary(this.summary);
        }
    }

    @Override
    public void setDocSummary(Document.DocSummary docSummary) {
        // The summary is delivered once; a view attached after delivery does not get it again from
        // this queue.
        DocPaymentsView$$State.SetDocSummaryCommand setDocSummaryCommand = new DocPaymentsView$$State.SetDocSummaryCommand(docSummary);
        this.viewCommands.beforeApply(setDocSummaryCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.setDocSummary(docSummary);
            }

            this.viewCommands.afterApply(setDocSummaryCommand);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<DocPaymentsView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public void closeProgressDialog() {
        // Closing the dialog is queued as its own kind of command, so it does not remove a queued
        // showProgressDialog. Replay order then decides the dialog's final state.
        DocPaymentsView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new DocPaymentsView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.closeProgressDialog();
            }

            this.viewCommands.afterApply(closeProgressDialogCommand);
        }
    }

    public class CloseProgressCommand extends ViewCommand<DocPaymentsView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocPaymentsView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public void closeProgress() {
        DocPaymentsView$$State.CloseProgressCommand closeProgressCommand = new DocPaymentsView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocPaymentsView view = (DocPaymentsView) it.next();
                view.closeProgress();
            }

            this.viewCommands.afterApply(closeProgressCommand);
        }
    }
}
