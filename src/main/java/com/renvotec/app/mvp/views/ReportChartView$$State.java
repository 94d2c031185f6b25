/*
 * Sits between a presenter and attached ReportChartView instances: each interface call becomes a
 * ViewCommand held in Moxy's viewCommands queue and is also forwarded at once to every attached
 * view. Within each method, beforeApply lets the command's strategy queue it, and the method
 * returns if no view is attached; otherwise all views are called and then afterApply runs. Title,
 * report data and progress commands use AddToEndSingleStrategy, so only the newest of each kind is
 * replayed to a view that attaches later. showSettingsDialog uses OneExecutionStateStrategy and is
 * delivered once.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;

import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class ReportChartView$$State extends moxy.viewstate.MvpViewState<com.renvotec.app.mvp.views.ReportChartView> implements com.renvotec.app.mvp.views.ReportChartView {

    @Override
    public final void setViewTitle(String name) {

        com.renvotec.app.mvp.views.ReportChartView$$State.SetViewTitleCommand setViewTitleCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.SetViewTitleCommand(name);
        // Queued even when no view is attached. A later setViewTitle replaces this one in the
        // queue, so a reattached view gets only the latest name.
        viewCommands.beforeApply(setViewTitleCommand);

        // The early return leaves the command queued without afterApply; it is applied when a view
        // next attaches.
        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.setViewTitle(name);
        }

        viewCommands.afterApply(setViewTitleCommand);
    }

    @Override
    public final void showSettingsDialog(ReportChartViewData settingsData) {

        com.renvotec.app.mvp.views.ReportChartView$$State.ShowSettingsDialogCommand showSettingsDialogCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.ShowSettingsDialogCommand(settingsData);
        viewCommands.beforeApply(showSettingsDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.showSettingsDialog(settingsData);
        }

        // With OneExecutionStateStrategy this removes the command, so a dialog shown once is not
        // reopened when a view reattaches. When no view was attached, this line is skipped and the
        // dialog waits for the next view.
        viewCommands.afterApply(showSettingsDialogCommand);
    }

    @Override
    public final void closeProgressDialog() {

        com.renvotec.app.mvp.views.ReportChartView$$State.CloseProgressDialogCommand closeProgressDialogCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void showProgressDialog(int progressBarLabel) {

        com.renvotec.app.mvp.views.ReportChartView$$State.ShowProgressDialogCommand showProgressDialogCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.ShowProgressDialogCommand(progressBarLabel);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.showProgressDialog(progressBarLabel);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void showProgress() {

        com.renvotec.app.mvp.views.ReportChartView$$State.ShowProgressCommand showProgressCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void closeProgress() {

        com.renvotec.app.mvp.views.ReportChartView$$State.CloseProgressCommand closeProgressCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void setReportView(ReportChartViewData newSettings) {

        com.renvotec.app.mvp.views.ReportChartView$$State.SetReportViewCommand setReportViewCommand
                = new com.renvotec.app.mvp.views.ReportChartView$$State.SetReportViewCommand(newSettings);
        viewCommands.beforeApply(setReportViewCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ReportChartView view : views) {
            view.setReportView(newSettings);
        }

        // Unlike showSettingsDialog, the command stays queued after delivery, so every newly
        // attached view receives these settings.
        viewCommands.afterApply(setReportViewCommand);
    }

    /**
     * Carries the title string so the same setViewTitle call can be replayed on a later view; a
     * null name is passed through unchanged.
     */
    public class SetViewTitleCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public final String name;

        public SetViewTitleCommand(String name) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.setViewTitle(name);
        }
    }

    public class ShowSettingsDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public final ReportChartViewData settingsData;

        public ShowSettingsDialogCommand(ReportChartViewData settingsData) {
            // The strategy is fixed here rather than passed in, which makes the settings dialog a
            // one-shot event.
            super("showSettingsDialog", OneExecutionStateStrategy.class);
            this.settingsData = settingsData;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.showSettingsDialog(settingsData);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public final int progressBarLabel;

        public ShowProgressDialogCommand() {
            // Delegates with label 0, so both constructors share the same tag and strategy.
            this(0);
        }

        public ShowProgressDialogCommand(int progressBarLabel) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progressBarLabel = progressBarLabel;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.showProgressDialog(progressBarLabel);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.closeProgress();
        }
    }

    /**
     * Replays setReportView with the stored settings on each view that attaches while this command
     * is still queued.
     */
    public class SetReportViewCommand extends ViewCommand<com.renvotec.app.mvp.views.ReportChartView> {
        public final ReportChartViewData newSettings;

        public SetReportViewCommand(ReportChartViewData newSettings) {
            super("setReportView", AddToEndSingleStrategy.class);
            this.newSettings = newSettings;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.ReportChartView mvpView) {
                mvpView.setReportView(newSettings);
        }
    }
}
