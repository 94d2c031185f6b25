/*
 * Relays ReportExportView calls from a presenter to attached views, recording each as a
 * ViewCommand so that views attaching later can catch up. Every method builds its command, runs
 * viewCommands.beforeApply, and stops if no view is attached; otherwise it calls each attached
 * view and then afterApply. The two export completion callbacks carry the file name and
 * ExportAction and use OneExecutionStateStrategy, matching the annotation on ReportExportView, so
 * each result reaches a view once. The progress commands use AddToEndSingleStrategy and remain
 * queued for replay.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class ReportExportView$$State extends moxy.viewstate.MvpViewState<com.renvotec.app.mvp.views.ReportExportView> implements com.renvotec.app.mvp.views.ReportExportView {

    @Override
    public final void closeProgressDialog() {

        com.renvotec.app.mvp.views.ReportExportView$$State.CloseProgressDialogCommand closeProgressDialogCommand
                = new com.renvotec.app.mvp.views.ReportExportView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        // Queueing happens first, so the command is kept even when no view is attached.
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportExportView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {

        com.renvotec.app.mvp.views.ReportExportView$$State.CloseProgressCommand closeProgressCommand
                = new com.renvotec.app.mvp.views.ReportExportView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportExportView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void showProgressDialog(int progressBarLabel) {

        com.renvotec.app.mvp.views.ReportExportView$$State.ShowProgressDialogCommand showProgressDialogCommand
                = new com.renvotec.app.mvp.views.ReportExportView$$State.ShowProgressDialogCommand(progressBarLabel);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportExportView view : views) {
            view.showProgressDialog(progressBarLabel);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void showProgress() {

        com.renvotec.app.mvp.views.ReportExportView$$State.ShowProgressCommand showProgressCommand
                = new com.renvotec.app.mvp.views.ReportExportView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportExportView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void onExportExcelCompleted(String fileName, ExportAction exportAction) {

        com.renvotec.app.mvp.views.ReportExportView$$State.OnExportExcelCompletedCommand onExportExcelCompletedCommand
                = new com.renvotec.app.mvp.views.ReportExportView$$State.OnExportExcelCompletedCommand(fileName, exportAction);
        viewCommands.beforeApply(onExportExcelCompletedCommand);

        // If the export finishes while no view is attached, the one-shot command stays queued,
        // reaches the next view that attaches, and is then removed.
        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportExportView view : views) {
            view.onExportExcelCompleted(fileName, exportAction);
        }

        // Drops the completion command once it has reached the views, so reattaching does not
        // repeat the export result.
        viewCommands.afterApply(onExportExcelCompletedCommand);
    }

    @Override
    public final void onExportPdfCompleted(String fileName, ExportAction exportAction) {

        com.renvotec.app.mvp.views.ReportExportView$$State.OnExportPdfCompletedCommand onExportPdfCompletedCommand
                = new com.renvotec.app.mvp.views.ReportExportView$$State.OnExportPdfCompletedCommand(fileName, exportAction);
        viewCommands.beforeApply(onExportPdfCompletedCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportExportView view : views) {
            view.onExportPdfCompleted(fileName, exportAction);
        }

        viewCommands.afterApply(onExportPdfCompletedCommand);
    }

    /**
     * Replays closeProgressDialog; the caller supplies the tag and AddToEndSingleStrategy.
     */
    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportExportView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportExportView mvpView) {
                mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportExportView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportExportView mvpView) {
                mvpView.closeProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportExportView> {
        public final int progressBarLabel;

        /**
         * Sets the label to 0 when the command is built without arguments.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progressBarLabel = 0;
        }

        public ShowProgressDialogCommand(int progressBarLabel) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progressBarLabel = progressBarLabel;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportExportView mvpView) {
                mvpView.showProgressDialog(progressBarLabel);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportExportView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportExportView mvpView) {
                mvpView.showProgress();
        }
    }

    /**
     * Holds one Excel export result. Its strategy is fixed to OneExecutionStateStrategy in the
     * constructor rather than passed by the caller.
     */
    public class OnExportExcelCompletedCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportExportView> {
        public final String fileName;
        public final ExportAction exportAction;

        public OnExportExcelCompletedCommand(String fileName, ExportAction exportAction) {
            super("onExportExcelCompleted", OneExecutionStateStrategy.class);
            this.fileName = fileName;
            this.exportAction = exportAction;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportExportView mvpView) {
                mvpView.onExportExcelCompleted(fileName, exportAction);
        }
    }

    /**
     * Holds a PDF export result in the same shape as the Excel command, but under its own tag,
     * onExportPdfCompleted.
     */
    public class OnExportPdfCompletedCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportExportView> {
        public final String fileName;
        public final ExportAction exportAction;

        public OnExportPdfCompletedCommand(String fileName, ExportAction exportAction) {
            super("onExportPdfCompleted", OneExecutionStateStrategy.class);
            this.fileName = fileName;
            this.exportAction = exportAction;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportExportView mvpView) {
                mvpView.onExportPdfCompleted(fileName, exportAction);
        }
    }
}
