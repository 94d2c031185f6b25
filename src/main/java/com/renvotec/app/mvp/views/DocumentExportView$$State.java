/*
 * Records each call made to a DocumentExportView as a command and forwards it to every attached
 * view. Each method queues its command through viewCommands.beforeApply, returns if no view is
 * attached, and otherwise calls each view before afterApply. Progress and load-progress commands
 * use AddToEndSingleStrategy and are replayed to views that attach later. The export results use
 * OneExecutionStateStrategy and are delivered once. Opening the email program uses SkipStrategy,
 * so that call is never queued.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class DocumentExportView$$State extends MvpViewState<DocumentExportView> implements DocumentExportView {
    /**
     * Holds the progress value so a replay shows the figure last sent.
     */
    public class ShowProgressDialogCommand extends ViewCommand<DocumentExportView> {
        public final int progress;

        /**
         * Delegates to the int constructor with 0.
         */
        public ShowProgressDialogCommand() {
            this(0);
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }

    @Override
    public void showProgressDialog(int i) {
        DocumentExportView$$State.ShowProgressDialogCommand showProgressDialogCommand = new DocumentExportView$$State.ShowProgressDialogCommand(i);
        // Queuing happens before the view check so a detached presenter's calls are not lost,
        // SkipStrategy commands excepted.
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.showProgressDialog(i);
            }

            this.viewCommands.afterApply(showProgressDialogCommand);
        }
    }

    /**
     * The tag onExportCompleted is only a queue label; apply forwards to export with the stored
     * message and action.
     */
    public class OnExportCompletedCommand extends ViewCommand<DocumentExportView> {
        public final String message;
        public final ExportAction action;

        /**
         * The no-argument form leaves both message and action null, which export then receives on
         * apply.
         */
        public OnExportCompletedCommand() {
            this(null, null);
        }

        public OnExportCompletedCommand(String message, ExportAction action) {
            super("onExportCompleted", OneExecutionStateStrategy.class);
            this.message = message;
            this.action = action;
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.export(this.message, this.action);
        }
    }

    @Override
    public void export(String message, ExportAction action) {
        DocumentExportView$$State.OnExportCompletedCommand onExportCompletedCommand = new DocumentExportView$$State.OnExportCompletedCommand(message, action);
        // OneExecutionStateStrategy: an export result that arrives while no view is attached waits
        // in the queue. It is applied once on the next attach and then removed, so it does not
        // repeat on later attaches.
        this.viewCommands.beforeApply(onExportCompletedCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.export(message, action);
            }

            this.viewCommands.afterApply(onExportCompletedCommand);
        }
    }

    public class ShowProgressCommand extends ViewCommand<DocumentExportView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        DocumentExportView$$State.ShowProgressCommand showProgressCommand = new DocumentExportView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(showProgressCommand);
        }
    }

    /**
     * Carries no data; it only signals the view through onExportMultipleDocsFinished.
     */
    public class OnExportMultipleDocsFinishedCommand extends ViewCommand<DocumentExportView> {
        public OnExportMultipleDocsFinishedCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.onExportMultipleDocsFinished();
        }
    }

    @Override
    public void onExportMultipleDocsFinished() {
        // Like export, this signal is kept until delivered once, so a batch finishing while
        // detached is still reported.
        DocumentExportView$$State.OnExportMultipleDocsFinishedCommand onExportMultipleDocsFinishedCommand = new DocumentExportView$$State.OnExportMultipleDocsFinishedCommand("onExportMultipleDocsFinished", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(onExportMultipleDocsFinishedCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.onExportMultipleDocsFinished();
            }

            this.viewCommands.afterApply(onExportMultipleDocsFinishedCommand);
        }

    }

    /**
     * Tag and strategy are passed in by openEmailProgram, which uses SkipStrategy.
     */
    public class OpenEmailProgramCommand extends ViewCommand<DocumentExportView> {
        public OpenEmailProgramCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.openEmailProgram();
        }
    }

    @Override
    public void openEmailProgram() {
        // SkipStrategy neither stores nor removes anything, so when no view is attached the early
        // return below discards this call entirely. Unlike the other commands, it is not replayed
        // on attach.
        DocumentExportView$$State.OpenEmailProgramCommand openEmailProgramCommand = new DocumentExportView$$State.OpenEmailProgramCommand("openEmailProgram", SkipStrategy.class);
        this.viewCommands.beforeApply(openEmailProgramCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.openEmailProgram();
            }

            // For SkipStrategy this afterApply changes nothing; it is kept only to match the
            // pattern of the other methods.
            this.viewCommands.afterApply(openEmailProgramCommand);
        }
    }

    public class CloseLoadProgressCommand extends ViewCommand<DocumentExportView> {
        public CloseLoadProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.closeLoadProgress();
        }
    }

    @Override
    public void closeLoadProgress() {
        // Closing load progress is a separate command kind from showLoadProgress, so both can sit
        // in the queue. Their order decides what a newly attached view ends with.
        DocumentExportView$$State.CloseLoadProgressCommand closeLoadProgressCommand = new DocumentExportView$$State.CloseLoadProgressCommand("closeLoadProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeLoadProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.closeLoadProgress();
            }

            this.viewCommands.afterApply(closeLoadProgressCommand);
        }
    }

    /**
     * Keeps the loading text so a replay shows the same message.
     */
    public class ShowLoadProgressCommand extends ViewCommand<DocumentExportView> {
        public final String message;

        public ShowLoadProgressCommand(String message) {
            super("showLoadProgress", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.showLoadProgress(this.message);
        }
    }

    @Override
    public void showLoadProgress(String message) {
        // AddToEndSingleStrategy replaces the earlier queued load-progress command. For example,
        // after showLoadProgress("A") then showLoadProgress("B"), only "B" is replayed to a view
        // that attaches later.
        DocumentExportView$$State.ShowLoadProgressCommand showLoadProgressCommand = new DocumentExportView$$State.ShowLoadProgressCommand(message);
        this.viewCommands.beforeApply(showLoadProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.showLoadProgress(message);
            }

            this.viewCommands.afterApply(showLoadProgressCommand);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<DocumentExportView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public void closeProgressDialog() {
        // Same queuing as closeLoadProgress, but paired with showProgressDialog.
        DocumentExportView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new DocumentExportView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.closeProgressDialog();
            }

            this.viewCommands.afterApply(closeProgressDialogCommand);
        }
    }

    public class CloseProgressCommand extends ViewCommand<DocumentExportView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(DocumentExportView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public void closeProgress() {
        // Paired with showProgress; a later show after this close moves the show command behind it
        // in the queue.
        DocumentExportView$$State.CloseProgressCommand closeProgressCommand = new DocumentExportView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator it = this.views.iterator();

            while (it.hasNext()) {
                DocumentExportView view = (DocumentExportView) it.next();
                view.closeProgress();
            }

            this.viewCommands.afterApply(closeProgressCommand);
        }
    }
}
