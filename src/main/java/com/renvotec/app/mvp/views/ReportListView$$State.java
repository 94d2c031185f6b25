/*
 * Mediates between a presenter and attached ReportListView instances, turning each interface call
 * into a ViewCommand kept in Moxy's viewCommands queue and forwarding it to every attached view.
 * Each method builds the command with its arguments and calls beforeApply so the strategy queues
 * it. It returns early if no view is attached; otherwise it calls every view and finishes with
 * afterApply. executeReport and setConditions use OneExecutionStateStrategy and reach a view once.
 * The other commands use AddToEndSingleStrategy, which keeps the newest of each kind for views
 * that attach later.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.reports.execution.Report;

import java.util.List;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class ReportListView$$State extends moxy.viewstate.MvpViewState<com.renvotec.app.mvp.views.ReportListView> implements com.renvotec.app.mvp.views.ReportListView {

    @Override
    public final void closeProgressDialog() {

        com.renvotec.app.mvp.views.ReportListView$$State.CloseProgressDialogCommand closeProgressDialogCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        // beforeApply runs ahead of the view check, so the command is retained even while no view
        // is attached.
        viewCommands.beforeApply(closeProgressDialogCommand);

        // Returns without afterApply; the queued command is applied once a view attaches.
        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {

        com.renvotec.app.mvp.views.ReportListView$$State.CloseProgressCommand closeProgressCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void showProgressDialog(int progressBarLabel) {

        com.renvotec.app.mvp.views.ReportListView$$State.ShowProgressDialogCommand showProgressDialogCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.ShowProgressDialogCommand(progressBarLabel);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.showProgressDialog(progressBarLabel);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void showProgress() {

        com.renvotec.app.mvp.views.ReportListView$$State.ShowProgressCommand showProgressCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void refreshList() {

        com.renvotec.app.mvp.views.ReportListView$$State.RefreshListCommand refreshListCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.RefreshListCommand("refreshList", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(refreshListCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.refreshList();
        }

        viewCommands.afterApply(refreshListCommand);
    }

    @Override
    public final void getReportList(List<Report> items) {

        com.renvotec.app.mvp.views.ReportListView$$State.GetReportListCommand getReportListCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.GetReportListCommand(items);
        viewCommands.beforeApply(getReportListCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.getReportList(items);
        }

        viewCommands.afterApply(getReportListCommand);
    }

    @Override
    public final void executeReport(Report reports) {

        com.renvotec.app.mvp.views.ReportListView$$State.ExecuteReportCommand executeReportCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.ExecuteReportCommand(reports);
        viewCommands.beforeApply(executeReportCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.executeReport(reports);
        }

        // Removes the execute command once delivered. When no view was attached, this is skipped
        // and the Report goes to the next view that attaches.
        viewCommands.afterApply(executeReportCommand);
    }

    @Override
    public final void exportReport(int newSettings) {

        // The int passed in is stored as newSettings, the same value the interface names format.
        com.renvotec.app.mvp.views.ReportListView$$State.ExportReportCommand exportReportCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.ExportReportCommand(newSettings);
        viewCommands.beforeApply(exportReportCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.exportReport(newSettings);
        }

        // Stays queued under AddToEndSingleStrategy, so a view attaching later receives the last
        // exportReport value again.
        viewCommands.afterApply(exportReportCommand);
    }

    @Override
    public final void setConditions(Report report) {

        com.renvotec.app.mvp.views.ReportListView$$State.SetConditionsCommand setConditionsCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.SetConditionsCommand(report);
        viewCommands.beforeApply(setConditionsCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.setConditions(report);
        }

        // One-shot like executeReport: the command is removed after delivery, so setConditions is
        // not repeated on reattach.
        viewCommands.afterApply(setConditionsCommand);
    }

    @Override
    public final void reportNotAvailable() {

        com.renvotec.app.mvp.views.ReportListView$$State.ReportNotAvailableCommand reportNotAvailableCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.ReportNotAvailableCommand("reportNotAvailable", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(reportNotAvailableCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.reportNotAvailable();
        }

        viewCommands.afterApply(reportNotAvailableCommand);
    }

    @Override
    public final void showCrashDialog(Throwable throwable) {

        com.renvotec.app.mvp.views.ReportListView$$State.ShowCrashDialogCommand showCrashDialogCommand
                = new com.renvotec.app.mvp.views.ReportListView$$State.ShowCrashDialogCommand(throwable);
        viewCommands.beforeApply(showCrashDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportListView view : views) {
            view.showCrashDialog(throwable);
        }

        viewCommands.afterApply(showCrashDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.closeProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public final int progressBarLabel;

        /**
         * Sets the label to 0 when built without arguments; showProgressDialog above always uses
         * the int constructor.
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
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.showProgressDialog(progressBarLabel);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.showProgress();
        }
    }

    public class RefreshListCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public RefreshListCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.refreshList();
        }
    }

    /**
     * Replays getReportList with the stored list reference, not a copy.
     */
    public class GetReportListCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public final List<Report> items;

        public GetReportListCommand(List<Report> items) {
            super("getReportList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.getReportList(items);
        }
    }

    public class ExecuteReportCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        /**
         * Holds the single Report passed to executeReport.
         */
        public final Report reports;

        public ExecuteReportCommand(Report reports) {
            super("executeReport", OneExecutionStateStrategy.class);
            this.reports = reports;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.executeReport(reports);
        }
    }

    /**
     * newSettings holds the int from exportReport unchanged.
     */
    public class ExportReportCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public final int newSettings;

        public ExportReportCommand(int newSettings) {
            super("exportReport", AddToEndSingleStrategy.class);
            this.newSettings = newSettings;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.exportReport(newSettings);
        }
    }

    public class SetConditionsCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public final Report report;

        public SetConditionsCommand(Report report) {
            // Fixed to OneExecutionStateStrategy, so setConditions receives this report once.
            super("setConditions", OneExecutionStateStrategy.class);
            this.report = report;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.setConditions(report);
        }
    }

    public class ReportNotAvailableCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public ReportNotAvailableCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.reportNotAvailable();
        }
    }

    /**
     * Carries the Throwable for replay; a null throwable is passed through as is.
     */
    public class ShowCrashDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportListView> {
        public final Throwable throwable;

        public ShowCrashDialogCommand(Throwable throwable) {
            super("showCrashDialog", AddToEndSingleStrategy.class);
            this.throwable = throwable;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportListView mvpView) {
                mvpView.showCrashDialog(throwable);
        }
    }
}
