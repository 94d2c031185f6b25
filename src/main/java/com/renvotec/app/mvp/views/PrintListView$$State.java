/*
 * Records each call made on a PrintListView as a Moxy command and forwards it to every attached
 * view, so a view that attaches later can be brought back to the current screen state. Every
 * interface method follows one pattern: build the matching command, hand it to
 * viewCommands.beforeApply so its strategy updates the stored queue, return early when no view is
 * attached, otherwise call the method on each view and then run afterApply. The nested command
 * classes carry the call's arguments and replay the same call through apply. Each command's tag
 * and strategy decide whether repeated calls replace, accumulate or run once.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Inherits the views set and the viewCommands queue from MvpViewState; the methods below only
 * touch those two, and attaching views and replaying queued commands to them is done by the base
 * class.
 */
public class PrintListView$$State extends MvpViewState<com.renvotec.app.mvp.views.PrintListView> implements com.renvotec.app.mvp.views.PrintListView {

    @Override
    public final void showProgressDialog(int resId) {
        com.renvotec.app.mvp.views.PrintListView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.PrintListView$$State.ShowProgressDialogCommand(resId);
        // The command is queued before the view check, so a call made while no view is attached is
        // not lost: it waits in viewCommands and is applied when a view attaches.
        viewCommands.beforeApply(showProgressDialogCommand);

        // With no attached view the method stops here and afterApply is skipped; the command stays
        // queued under its strategy.
        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.showProgressDialog(resId);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void printDocument(PrintForm form, Document doc, List selectedTovar) {
        com.renvotec.app.mvp.views.PrintListView$$State.PrintDocumentCommand printDocumentCommand = new com.renvotec.app.mvp.views.PrintListView$$State.PrintDocumentCommand(form, doc, selectedTovar);
        viewCommands.beforeApply(printDocumentCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            // Every attached view receives the same form, doc and list objects.
            view.printDocument(form, doc, selectedTovar);
        }

        viewCommands.afterApply(printDocumentCommand);
    }

    @Override
    public final void export(String fileName, ExportAction exportAction) {
        // Queued under the tag onExportCompleted with a run-once strategy, so the export reaches
        // views a single time rather than on every reattach.
        com.renvotec.app.mvp.views.PrintListView$$State.OnExportCompletedCommand onExportCompletedCommand = new com.renvotec.app.mvp.views.PrintListView$$State.OnExportCompletedCommand(fileName, exportAction);
        viewCommands.beforeApply(onExportCompletedCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.export(fileName, exportAction);
        }

        // For the run-once strategy afterApply removes the command, so a view attaching afterwards
        // does not repeat the export; if no view was attached, the early return leaves it queued
        // until one attaches.
        viewCommands.afterApply(onExportCompletedCommand);
    }

    @Override
    public final void editForm(int formId) {
        com.renvotec.app.mvp.views.PrintListView$$State.EditFormCommand editFormCommand = new com.renvotec.app.mvp.views.PrintListView$$State.EditFormCommand(formId);
        viewCommands.beforeApply(editFormCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.editForm(formId);
        }

        viewCommands.afterApply(editFormCommand);
    }

    @Override
    public final void printDocuments(PrintForm form, List selectedDocs) {
        com.renvotec.app.mvp.views.PrintListView$$State.PrintDocumentsCommand printDocumentsCommand = new com.renvotec.app.mvp.views.PrintListView$$State.PrintDocumentsCommand(form, selectedDocs);
        viewCommands.beforeApply(printDocumentsCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.printDocuments(form, selectedDocs);
        }

        viewCommands.afterApply(printDocumentsCommand);
    }

    @Override
    public final void showProgress() {
        // Show and close of the progress indicator are separate command types, each keeping only
        // its latest instance, so their order in the queue decides the replayed result. Example:
        // showProgress then closeProgress leaves [show, close] and a new view ends hidden; a
        // further showProgress drops the old show and appends, giving [close, show], so the view
        // ends shown.
        com.renvotec.app.mvp.views.PrintListView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.PrintListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void printTovarList(PrintForm form, Tovar.Summary summary, List selectedTovar) {
        com.renvotec.app.mvp.views.PrintListView$$State.PrintTovarListCommand printTovarListCommand = new com.renvotec.app.mvp.views.PrintListView$$State.PrintTovarListCommand(form, summary, selectedTovar);
        viewCommands.beforeApply(printTovarListCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.printTovarList(form, summary, selectedTovar);
        }

        viewCommands.afterApply(printTovarListCommand);
    }

    @Override
    public final void editFormAfterCopy(int newFormId) {
        com.renvotec.app.mvp.views.PrintListView$$State.EditFormAfterCopyCommand editFormAfterCopyCommand = new com.renvotec.app.mvp.views.PrintListView$$State.EditFormAfterCopyCommand(newFormId);
        viewCommands.beforeApply(editFormAfterCopyCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.editFormAfterCopy(newFormId);
        }

        viewCommands.afterApply(editFormAfterCopyCommand);
    }

    @Override
    public final void getDataFinished(ArrayList forms) {
        com.renvotec.app.mvp.views.PrintListView$$State.GetDataFinishedCommand getDataFinishedCommand = new com.renvotec.app.mvp.views.PrintListView$$State.GetDataFinishedCommand(forms);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.getDataFinished(forms);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    @Override
    public final void closeProgressDialog() {
        // Paired with showProgressDialog the same way closeProgress is paired with showProgress:
        // whichever of the two was called last sits later in the queue and wins on replay.
        com.renvotec.app.mvp.views.PrintListView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.PrintListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {
        com.renvotec.app.mvp.views.PrintListView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.PrintListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Keeps only the latest dialog request: a new showProgressDialog replaces an earlier queued
     * one, so replay shows the last resId given.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final int resId;

        /**
         * Builds a command with resId 0; the method above always uses the one-argument
         * constructor.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            resId = 0;
        }

        public ShowProgressDialogCommand(int resId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.showProgressDialog(resId);
        }
    }

    /**
     * Queued with AddToEndStrategy, so each printDocument call adds its own entry and earlier ones
     * are kept; the entries stay queued after being applied and are applied again, in call order,
     * when a view attaches.
     */
    public class PrintDocumentCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final PrintForm form;
        public final Document doc;
        /**
         * Stored by reference as a raw List, so changes the caller makes to the list later are
         * seen when the command is replayed.
         */
        public final List selectedTovar;

        /**
         * Takes a CloudDocument and stores it in the Document field, which compiles only because
         * CloudDocument is assignable to Document; otherwise it matches the next constructor.
         */
        public PrintDocumentCommand(PrintForm form, CloudDocument doc, List selectedTovar) {
            super("printDocument", AddToEndStrategy.class);
            this.form = form;
            this.doc = doc;
            this.selectedTovar = selectedTovar;
        }

        public PrintDocumentCommand(PrintForm form, Document doc, List selectedTovar) {
            super("printDocument", AddToEndStrategy.class);
            this.form = form;
            this.doc = doc;
            this.selectedTovar = selectedTovar;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.printDocument(form, doc, selectedTovar);
        }
    }

    /**
     * Carries fileName and exportAction for the export call; under the run-once strategy a given
     * command is applied to views once and then dropped.
     */
    public class OnExportCompletedCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final String fileName;
        public final ExportAction exportAction;

        public OnExportCompletedCommand(String fileName, ExportAction exportAction) {
            super("onExportCompleted", OneExecutionStateStrategy.class);
            this.fileName = fileName;
            this.exportAction = exportAction;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.export(fileName, exportAction);
        }
    }

    /**
     * Each editForm call replaces any earlier queued one, so only the latest formId is replayed;
     * the no-argument constructor yields formId 0.
     */
    public class EditFormCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final int formId;

        public EditFormCommand() {
            super("editForm", AddToEndSingleStrategy.class);
            formId = 0;
        }

        public EditFormCommand(int formId) {
            super("editForm", AddToEndSingleStrategy.class);
            this.formId = formId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.editForm(formId);
        }
    }

    /**
     * Like PrintDocumentCommand, every batch print call stays queued in order and is reapplied to
     * views that attach later.
     */
    public class PrintDocumentsCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final PrintForm form;
        public final List selectedDocs;

        public PrintDocumentsCommand(PrintForm form, List selectedDocs) {
            super("printDocuments", AddToEndStrategy.class);
            this.form = form;
            this.selectedDocs = selectedDocs;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.printDocuments(form, selectedDocs);
        }
    }

    /**
     * Tag and strategy are passed in by showProgress rather than fixed here, so replay behaviour
     * depends on that call site, which uses the showProgress tag with AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.showProgress();
        }
    }

    public class PrintTovarListCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final PrintForm form;
        public final Tovar.Summary summary;
        public final List selectedTovar;

        public PrintTovarListCommand(PrintForm form, Tovar.Summary summary, List selectedTovar) {
            // Accumulating strategy: every printTovarList request is kept with its own form,
            // summary and selection.
            super("printTovarList", AddToEndStrategy.class);
            this.form = form;
            this.summary = summary;
            this.selectedTovar = selectedTovar;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.printTovarList(form, summary, selectedTovar);
        }
    }

    /**
     * Separate from EditFormCommand, so a queued editForm and a queued editFormAfterCopy can both
     * be replayed, in the order they were last called.
     */
    public class EditFormAfterCopyCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final int newFormId;

        public EditFormAfterCopyCommand(int newFormId) {
            super("editFormAfterCopy", AddToEndSingleStrategy.class);
            this.newFormId = newFormId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.editFormAfterCopy(newFormId);
        }
    }

    /**
     * Only the most recent forms list is kept; a reload replaces the earlier command, so replay
     * delivers one list, by reference.
     */
    public class GetDataFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public final ArrayList forms;

        public GetDataFinishedCommand(ArrayList forms) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.forms = forms;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.getDataFinished(forms);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Same shape as ShowProgressCommand: closeProgress supplies the closeProgress tag and
     * AddToEndSingleStrategy.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintListView mvpView) {
            mvpView.closeProgress();
        }
    }
}
