/*
 * Records and forwards every RequisiteView call through Moxy's view state in the same way for each
 * method. It wraps the arguments in a command, lets the queue's strategy place it, calls each
 * attached view, then lets the strategy finish. Every command here uses add-to-end-single, so the
 * queue holds at most one command of each class. A view attaching later gets the newest of each
 * replayed in queue order, including closeView and showCrop, which are replayed rather than run
 * just once.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Requisite;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RequisiteView$$State extends MvpViewState<RequisiteView> implements RequisiteView {
	public RequisiteView$$State() {
	}

	@Override
	public final void showProgressDialog(int mode) {
		ShowProgressDialogCommand command = new ShowProgressDialogCommand(mode);
		// Queued before the view check, so the call is not lost when no view is attached; the
		// early return below then skips afterApply and leaves it for replay.
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.showProgressDialog(mode);
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class ShowProgressDialogCommand extends ViewCommand<RequisiteView> {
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
		public final void apply(RequisiteView mvpView) {
			mvpView.showProgressDialog(mode);
		}
	}

	@Override
	public final void showProgress() {
		ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.showProgress();
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class ShowProgressCommand extends ViewCommand<RequisiteView> {

		public ShowProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * showCrop("a.jpg") then showCrop("b.jpg") leaves a single ShowCropCommand holding "b.jpg", so
	 * a recreated view gets showCrop("b.jpg") once.
	 */
	@Override
	public final void showCrop(String path) {
		ShowCropCommand command = new ShowCropCommand(path);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.showCrop(path);
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class ShowCropCommand extends ViewCommand<RequisiteView> {
		public final String path;

		public ShowCropCommand(String path) {
			super("showCrop", AddToEndSingleStrategy.class);

			this.path = path;
		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.showCrop(path);
		}
	}

	/**
	 * The Requisite reference is stored as given and held by the command until a newer
	 * getDataFinished replaces it.
	 */
	@Override
	public final void getDataFinished(Requisite requisite) {
		GetDataFinishedCommand command = new GetDataFinishedCommand(requisite);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.getDataFinished(requisite);
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class GetDataFinishedCommand extends ViewCommand<RequisiteView> {
		public final Requisite requisite;

		public GetDataFinishedCommand(Requisite requisite) {
			super("getDataFinished", AddToEndSingleStrategy.class);

			this.requisite = requisite;
		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.getDataFinished(requisite);
		}
	}

	@Override
	public final void setMainImageLayout(String path) {
		// The outer-class prefix names the same nested command as the short form used elsewhere.
		// setMainImageLayout and showCrop are separate classes, so both paths can be queued at
		// once.
		RequisiteView$$State.SetMainImageLayoutCommand command = new RequisiteView$$State.SetMainImageLayoutCommand(path);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.setMainImageLayout(path);
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class SetMainImageLayoutCommand extends ViewCommand<RequisiteView> {
		public final String path;

		public SetMainImageLayoutCommand(String path) {
			super("setMainImageLayout", AddToEndSingleStrategy.class);

			this.path = path;
		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.setMainImageLayout(path);
		}
	}

	/**
	 * Because closeView stays queued under add-to-end-single, a view that attaches after it has
	 * run still receives closeView on replay.
	 */
	@Override
	public final void closeView() {
		CloseViewCommand command = new CloseViewCommand("closeView", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.closeView();
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class CloseViewCommand extends ViewCommand<RequisiteView> {

		public CloseViewCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.closeView();
		}
	}

	/**
	 * Stays queued like showProgressDialog. With both present, whichever was called last sits
	 * later in the queue and wins on replay; for example, show, close, show replays as close then
	 * show.
	 */
	@Override
	public final void closeProgressDialog() {
		CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.closeProgressDialog();
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class CloseProgressDialogCommand extends ViewCommand<RequisiteView> {

		public CloseProgressDialogCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.closeProgressDialog();
		}
	}

	/**
	 * Pairs with showProgress the same way. No command in this class is removed after it runs; a
	 * newer call of the same method replaces it.
	 */
	@Override
	public final void closeProgress() {
		CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
		viewCommands.beforeApply((ViewCommand<RequisiteView>) command);
		if (hasNotView()) return;
		for (RequisiteView view : views) {
			view.closeProgress();
		}
		viewCommands.afterApply((ViewCommand<RequisiteView>) command);
	}

	public class CloseProgressCommand extends ViewCommand<RequisiteView> {

		public CloseProgressCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyClass) {
			super(tag, strategyClass);

		}

		@Override
		public final void apply(RequisiteView mvpView) {
			mvpView.closeProgress();
		}
	}
}
