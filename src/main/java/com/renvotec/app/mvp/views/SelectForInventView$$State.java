/*
 * Records and forwards every SelectForInventView call through Moxy's view state. Each override
 * builds a command, lets the queue's strategy place it, calls each attached view, then lets the
 * strategy finish. clearList alone uses the one-shot strategy; all others use add-to-end-single
 * and keep only the newest command of each class for replay to a later view. Data, sort columns
 * and the error log are therefore restored to a recreated view, while a clear is delivered once
 * and then dropped.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SelectForInventView$$State extends MvpViewState<SelectForInventView> implements SelectForInventView {
	public SelectForInventView$$State() {
	}

	@Override
	public final void showProgressDialog(int mode) {
		SelectForInventView$$State.ShowProgressDialogCommand command = new SelectForInventView$$State.ShowProgressDialogCommand(mode);
		// The strategy sees the command before the view check, so it is stored even with no view
		// attached; returning early skips afterApply.
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.showProgressDialog(mode);
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class ShowProgressDialogCommand extends ViewCommand<SelectForInventView> {
		/**
		 * Stored so a replay sends the same value: showProgressDialog(1) then
		 * showProgressDialog(3) leaves only the command holding 3.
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
		public final void apply(SelectForInventView mvpView) {
			mvpView.showProgressDialog(mode);
		}
	}

	@Override
	public final void showProgress() {
		ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.showProgress();
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class ShowProgressCommand extends ViewCommand<SelectForInventView> {

		public ShowProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * getDataFinished(a) then getDataFinished(b) keeps one GetDataFinishedCommand holding b, and
	 * the list is held by reference until then.
	 */
	@Override
	public final void getDataFinished(ArrayList data) {
		GetDataFinishedCommand command = new GetDataFinishedCommand(data);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.getDataFinished(data);
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class GetDataFinishedCommand extends ViewCommand<SelectForInventView> {
		public final ArrayList data;

		public GetDataFinishedCommand(ArrayList data) {
			super("getDataFinished", AddToEndSingleStrategy.class);

			this.data = data;
		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.getDataFinished(data);
		}
	}

	/**
	 * Separate from the data command, so the sort columns and the data are both replayed, in the
	 * order they were last called.
	 */
	@Override
	public final void setSortColumns(List sortFieldIdList) {
		SetSortColumnsCommand command = new SetSortColumnsCommand(sortFieldIdList);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.setSortColumns(sortFieldIdList);
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class SetSortColumnsCommand extends ViewCommand<SelectForInventView> {
		public final List sortFieldIdList;

		public SetSortColumnsCommand(List sortFieldIdList) {
			super("setSortColumns", AddToEndSingleStrategy.class);

			this.sortFieldIdList = sortFieldIdList;
		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.setSortColumns(sortFieldIdList);
		}
	}

	/**
	 * One-shot: if data(a) and then clearList run with no view attached, the queue is [data(a),
	 * clear]. An attaching view gets the data then the clear, and the clear is removed after it
	 * runs, so a second attach receives only data(a).
	 */
	@Override
	public final void clearList() {
		com.renvotec.app.mvp.views.SelectForInventView$$State.ClearListCommand command = new com.renvotec.app.mvp.views.SelectForInventView$$State.ClearListCommand("clearList", OneExecutionStateStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.clearList();
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class ClearListCommand extends ViewCommand<SelectForInventView> {

		public ClearListCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.clearList();
		}
	}

	/**
	 * closeView is kept under add-to-end-single, so it is replayed to any view attaching after it
	 * was called.
	 */
	@Override
	public final void closeView() {
		CloseViewCommand command = new CloseViewCommand("closeView", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.closeView();
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class CloseViewCommand extends ViewCommand<SelectForInventView> {

		public CloseViewCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.closeView();
		}
	}

	/**
	 * The error list stays queued until a newer showErrorLog replaces it, so a recreated view
	 * receives the last log again.
	 */
	@Override
	public final void showErrorLog(ArrayList errList) {
		ShowErrorLogCommand command = new ShowErrorLogCommand(errList);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.showErrorLog(errList);
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class ShowErrorLogCommand extends ViewCommand<SelectForInventView> {
		public final ArrayList errList;

		public ShowErrorLogCommand(ArrayList errList) {
			super("showErrorLog", AddToEndSingleStrategy.class);

			this.errList = errList;
		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.showErrorLog(errList);
		}
	}

	/**
	 * Dialog show and close are different classes and both stay queued. The later call sits later
	 * and decides the replayed state; for example, show then close replays as closed.
	 */
	@Override
	public final void closeProgressDialog() {
		CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.closeProgressDialog();
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class CloseProgressDialogCommand extends ViewCommand<SelectForInventView> {

		public CloseProgressDialogCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.closeProgressDialog();
		}
	}

	/**
	 * Same pairing for the plain progress indicator: closeProgress after showProgress leaves
	 * [show, close], replayed as hidden.
	 */
	@Override
	public final void closeProgress() {
		CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectForInventView>) command);
		if (hasNotView()) return;
		for (SelectForInventView view : views) {
			view.closeProgress();
		}
		viewCommands.afterApply((ViewCommand<SelectForInventView>) command);
	}

	public class CloseProgressCommand extends ViewCommand<SelectForInventView> {

		public CloseProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectForInventView mvpView) {
			mvpView.closeProgress();
		}
	}
}
