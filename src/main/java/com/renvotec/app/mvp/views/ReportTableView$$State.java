/*
 * Records and forwards every ReportTableView call through Moxy's view state. Each override wraps
 * its arguments in a command and lets the queue's strategy place it. It then calls the same method
 * on each attached view and lets the strategy finish. Commands left in the queue are replayed
 * through their apply methods when a view attaches later, so a recreated screen gets back what it
 * was last told. The settings and crash dialogs use the one-shot strategy. Every other call uses
 * add-to-end-single, which keeps only the newest command of each class.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The views set and the viewCommands queue come from MvpViewState and are shared by every override
 * below, so the order of calls is the order of replay.
 */
public class ReportTableView$$State extends MvpViewState<ReportTableView> implements ReportTableView {
	public ReportTableView$$State() {
	}

	@Override
	public final void showProgressDialog(int mode) {
		ShowProgressDialogCommand command = new ShowProgressDialogCommand(mode);
		// beforeApply runs before the view check, so the command is queued even when no view is
		// attached. Under add-to-end-single an earlier ShowProgressDialogCommand is dropped here,
		// so a later showProgressDialog(2) replaces a stored showProgressDialog(1).
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		// With no view attached the method returns before afterApply, leaving the command queued
		// for replay on the next attach.
		if (hasNotView()) return;
		for (ReportTableView view : views) {
			view.showProgressDialog(mode);
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class ShowProgressDialogCommand extends ViewCommand<ReportTableView> {
		/**
		 * Stored so a replay passes the same mode the presenter sent, not some later value.
		 */
		public final int mode;

		public ShowProgressDialogCommand() {
			super("showProgressDialog", AddToEndSingleStrategy.class);

			this.mode = 0;
		}

		public ShowProgressDialogCommand(int mode) {
			super("showProgressDialog", AddToEndSingleStrategy.class);

			this.mode = mode;
		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.showProgressDialog(mode);
		}
	}

	/**
	 * One-shot: the command is queued in beforeApply and removed in afterApply. The dialog
	 * therefore opens once on the current views, or once on the next attached view if none is
	 * present, and is not shown again on later attaches.
	 */
	@Override
	public final void showSettingsDialog(ArrayList dataList) {
		ShowSettingsDialogCommand command = new ShowSettingsDialogCommand(dataList);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : this.views) {
			view.showSettingsDialog(dataList);
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class ShowSettingsDialogCommand extends ViewCommand<ReportTableView> {
		/**
		 * The list reference is kept as given, not copied, so changes made to that list before a
		 * replay show up in the replayed dialog.
		 */
		public final ArrayList dataList;

		public ShowSettingsDialogCommand(ArrayList dataList) {
			super("showSettingsDialog", OneExecutionStateStrategy.class);

			this.dataList = dataList;
		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.showSettingsDialog(dataList);
		}
	}

	@Override
	public final void showProgress() {
		ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : views) {
			view.showProgress();
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class ShowProgressCommand extends ViewCommand<ReportTableView> {

		public ShowProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * Add-to-end-single keeps only the latest report: setReportView(a) then setReportView(b) while
	 * detached leaves one SetReportViewCommand holding b, so an attaching view receives b once.
	 */
	@Override
	public final void setReportView(ReportTableViewData reportData) {
		SetReportViewCommand command = new SetReportViewCommand(reportData);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : this.views) {
			view.setReportView(reportData);
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class SetReportViewCommand extends ViewCommand<ReportTableView> {
		public final ReportTableViewData reportTableViewData;

		public SetReportViewCommand(ReportTableViewData reportTableViewData) {
			super("setReportView", AddToEndSingleStrategy.class);

			this.reportTableViewData = reportTableViewData;
		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.setReportView(reportTableViewData);
		}
	}

	@Override
	public final void setViewTitle(String title) {
		SetViewTitleCommand command = new SetViewTitleCommand(title);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : this.views) {
			view.setViewTitle(title);
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class SetViewTitleCommand extends ViewCommand<ReportTableView> {
		public final String title;

		public SetViewTitleCommand(String title) {
			super("setViewTitle", AddToEndSingleStrategy.class);

			this.title = title;
		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.setViewTitle(title);
		}
	}

	/**
	 * Also one-shot, so the crash dialog is not shown again when the view is recreated, yet it
	 * still reaches a view that attaches after the error.
	 */
	@Override
	public final void showCrashDialog(Throwable throwable) {
		ShowCrashDialogCommand command = new ShowCrashDialogCommand(throwable);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : this.views) {
			view.showCrashDialog(throwable);
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class ShowCrashDialogCommand extends ViewCommand<ReportTableView> {
		public final Throwable throwable;

		public ShowCrashDialogCommand(Throwable throwable) {
			super("showCrashDialog", OneExecutionStateStrategy.class);

			this.throwable = throwable;
		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.showCrashDialog(throwable);
		}
	}

	/**
	 * Show and close are separate command classes, so both can sit in the queue.
	 * showProgressDialog then closeProgressDialog leaves [show, close], and a replay ends closed.
	 * A further showProgressDialog removes the old show and appends, giving [close, show] and
	 * ending open.
	 */
	@Override
	public final void closeProgressDialog() {
		CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : views) {
			view.closeProgressDialog();
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class CloseProgressDialogCommand extends ViewCommand<ReportTableView> {

		public CloseProgressDialogCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.closeProgressDialog();
		}
	}

	/**
	 * Pairs with showProgress the same way closeProgressDialog pairs with showProgressDialog: the
	 * later of the two calls decides what a replay leaves on screen.
	 */
	@Override
	public final void closeProgress() {
		CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<ReportTableView>) command);
		if (hasNotView()) return;
		for (ReportTableView view : views) {
			view.closeProgress();
		}
		viewCommands.afterApply((ViewCommand<ReportTableView>) command);
	}

	public class CloseProgressCommand extends ViewCommand<ReportTableView> {

		public CloseProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(ReportTableView mvpView) {
			mvpView.closeProgress();
		}
	}
}
