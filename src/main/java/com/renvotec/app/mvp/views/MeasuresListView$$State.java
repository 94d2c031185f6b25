/*
 * Records calls made to a MeasuresListView and forwards them to the attached views, so a view
 * attaching later has them replayed. Each method wraps its arguments in an inner ViewCommand and
 * queues it through beforeApply. If no view is attached it stops there; otherwise it calls each
 * view and then afterApply. AddToEndSingleStrategy keeps only the newest command of each kind in
 * the queue, placed at its end.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * The methods share only the inherited views set and viewCommands queue from MvpViewState.
 */
public class MeasuresListView$$State extends MvpViewState<MeasuresListView> implements MeasuresListView {

    @Override
    public final void showProgressDialog(int progress) {
        // The command is built before the view check, so a value such as 30 passed while detached
        // is replayed to the next view that attaches.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(progress);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        // the given progress is forwarded to every attached view
        for (MeasuresListView v : views) {
            v.showProgressDialog(progress);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    public class ShowProgressDialogCommand extends ViewCommand {
        public final int progress;

        /**
         * With no value given, progress is set to 0.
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
        public final void apply(MvpView view) {
            ((MeasuresListView) view).showProgressDialog(progress);
        }
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        // The command is queued even when no view is attached, so a later view still receives
        // showProgress during replay.
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (MeasuresListView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand {
        public ShowProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((MeasuresListView) view).showProgress();
        }
    }

    @Override
    public final void onGetDataFinished(ArrayList data) {
        // The same ArrayList object is stored, not a copy, so later changes to it show up when the
        // command is replayed.
        GetDataFinishedCommand getDataFinishedCommand = new GetDataFinishedCommand(data);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (MeasuresListView v : views) {
            v.onGetDataFinished(data);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    public class GetDataFinishedCommand extends ViewCommand {
        public final ArrayList data;

        /**
         * The tag passed to the queue is getDataFinished, while apply calls onGetDataFinished.
         */
        public GetDataFinishedCommand(ArrayList data) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(MvpView view) {
            ((MeasuresListView) view).onGetDataFinished(data);
        }
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        // closeProgressDialog and showProgressDialog are separate command kinds, so both may be
        // queued and are replayed in the order they were called.
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (MeasuresListView v : views) {
            v.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand {
        public CloseProgressDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((MeasuresListView) view).closeProgressDialog();
        }
    }

    @Override
    public final void closeProgress() {
        // Only the newest closeProgress command stays queued, so repeated calls replay once.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (MeasuresListView v : views) {
            v.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand {
        public CloseProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((MeasuresListView) view).closeProgress();
        }
    }
}
