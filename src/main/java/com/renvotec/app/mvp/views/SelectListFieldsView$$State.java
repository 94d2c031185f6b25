/*
 * Records and forwards every SelectListFieldsView call through Moxy's view state. Each override
 * wraps its arguments in a command, lets the queue's strategy place it, calls each attached view,
 * then lets the strategy finish. Every command here uses add-to-end-single, so the queue keeps the
 * newest command of each class. Those commands are replayed in queue order to a view that attaches
 * later. requestClose, saveClose and setResult are kept and replayed just like the data commands.
 */
package com.renvotec.app.mvp.views;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * The views set and the viewCommands queue are inherited from MvpViewState and shared by all
 * overrides.
 */
public class SelectListFieldsView$$State extends MvpViewState<SelectListFieldsView> implements SelectListFieldsView {
	public SelectListFieldsView$$State() {
	}

	@Override
	public final void showProgressDialog(int mode) {
		ShowProgressDialogCommand command = new ShowProgressDialogCommand(mode);
		// Queued first, so a call made with no view attached is kept; the early return then skips
		// afterApply.
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.showProgressDialog(mode);
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class ShowProgressDialogCommand extends ViewCommand<SelectListFieldsView> {
		/**
		 * Stored so a replay repeats the mode that was sent, not a default.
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
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.showProgressDialog(mode);
		}
	}

	@Override
	public final void showProgress() {
		ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.showProgress();
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class ShowProgressCommand extends ViewCommand<SelectListFieldsView> {

		public ShowProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * The flag is replayed as last set: setEmptyLayout(true) then setEmptyLayout(false) leaves one
	 * command holding false.
	 */
	@Override
	public final void setEmptyLayout(boolean emptyLayout) {
		SetEmptyLayoutCommand command = new SetEmptyLayoutCommand(emptyLayout);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.setEmptyLayout(emptyLayout);
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class SetEmptyLayoutCommand extends ViewCommand<SelectListFieldsView> {
		public final boolean emptyLayout;

		public SetEmptyLayoutCommand(boolean emptyLayout) {
			super("setEmptyLayout", AddToEndSingleStrategy.class);

			this.emptyLayout = emptyLayout;
		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.setEmptyLayout(emptyLayout);
		}
	}

	/**
	 * Data and the empty-layout flag are separate classes, so both stay queued and replay in the
	 * order they were last called.
	 */
	@Override
	public final void getDataFinished(List names) {
		GetDataFinishedCommand command = new GetDataFinishedCommand(names);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.getDataFinished(names);
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class GetDataFinishedCommand extends ViewCommand<SelectListFieldsView> {
		public final List names;

		public GetDataFinishedCommand(List names) {
			super("getDataFinished", AddToEndSingleStrategy.class);

			this.names = names;
		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.getDataFinished(names);
		}
	}

	/**
	 * Kept in the queue after it runs, so a view attaching later also receives requestClose.
	 */
	@Override
	public final void requestClose() {
		SelectListFieldsView$$State.RequestCloseCommand command = new SelectListFieldsView$$State.RequestCloseCommand("requestClose", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.requestClose();
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class RequestCloseCommand extends ViewCommand<SelectListFieldsView> {

		public RequestCloseCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.requestClose();
		}
	}

	@Override
	public final void setResult(HashSet idList) {
		// Newest set wins: setResult({1,2}) then setResult({3}) leaves one command holding {3},
		// the same set object the presenter passed.
		SetResultCommand command = new SetResultCommand(idList);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.setResult(idList);
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class SetResultCommand extends ViewCommand<SelectListFieldsView> {
		/**
		 * Declared as Set but assigned only from the constructor's HashSet, so the cast in apply
		 * always holds.
		 */
		public final Set idList;

		public SetResultCommand(HashSet idList) {
			super("setResult", AddToEndSingleStrategy.class);

			this.idList = idList;
		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.setResult((HashSet) idList);
		}
	}

	/**
	 * saveClose and requestClose are different classes, so both can be queued and both are
	 * replayed, in the order they were last called.
	 */
	@Override
	public final void saveClose() {
		SelectListFieldsView$$State.SaveCloseCommand command = new SelectListFieldsView$$State.SaveCloseCommand("saveClose", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.saveClose();
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class SaveCloseCommand extends ViewCommand<SelectListFieldsView> {

		public SaveCloseCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.saveClose();
		}
	}

	/**
	 * Dialog show and close both stay queued; whichever was called later sits later in the queue
	 * and wins on replay.
	 */
	@Override
	public final void closeProgressDialog() {
		CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.closeProgressDialog();
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class CloseProgressDialogCommand extends ViewCommand<SelectListFieldsView> {

		public CloseProgressDialogCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.closeProgressDialog();
		}
	}

	/**
	 * closeProgress after showProgress replays as show then close, leaving the indicator hidden.
	 */
	@Override
	public final void closeProgress() {
		CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<SelectListFieldsView>) command);
		if (hasNotView()) return;
		for (SelectListFieldsView view : views) {
			view.closeProgress();
		}
		viewCommands.afterApply((ViewCommand<SelectListFieldsView>) command);
	}

	public class CloseProgressCommand extends ViewCommand<SelectListFieldsView> {

		public CloseProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(SelectListFieldsView mvpView) {
			mvpView.closeProgress();
		}
	}
}
