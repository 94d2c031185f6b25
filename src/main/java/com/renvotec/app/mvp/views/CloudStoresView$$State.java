/*
 * Mirrors every attached CloudStoresView through Moxy's view state: each call becomes a command
 * object, goes into the shared viewCommands queue, is forwarded to each attached view, and then
 * goes to afterApply. The command is recorded before the attached-view check, so a call made while
 * no view is attached is still kept. When a view attaches later, the state replays that call
 * through the command's apply. Every command here uses AddToEndSingleStrategy, so the queue holds
 * at most one command of each kind, and it is the latest one.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CloudStoresView$$State
        extends MvpViewState<CloudStoresView>
        implements CloudStoresView {
    /**
     * The progress methods come through BaseView. Recording comes first, so a detached screen
     * still receives showProgress when it returns. When no view is attached, the early return
     * skips both the loop and afterApply.
     */
    @Override
    public final void showProgress() {
        CloudStoresView$$State.ShowProgressCommand cloudStoresView$$state$showProgressCommand = new CloudStoresView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudStoresView$$state$showProgressCommand);

        // hasNotView is true when the views set is empty; the command is then already queued and
        // waits for the next view.
        if (this.hasNotView()) {
            return;
        }

        for (CloudStoresView view : views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(cloudStoresView$$state$showProgressCommand);
    }

    @Override
    public final void closeProgressDialog() {
        CloudStoresView$$State.CloseProgressDialogCommand cloudStoresView$$state$closeProgressDialogCommand = new CloudStoresView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudStoresView$$state$closeProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudStoresView view : views) {
            view.closeProgressDialog();
        }

        this.viewCommands.afterApply(cloudStoresView$$state$closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {
        CloudStoresView$$State.CloseProgressCommand cloudStoresView$$state$closeProgressCommand = new CloudStoresView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudStoresView$$state$closeProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudStoresView view : views) {
            view.closeProgress();
        }

        this.viewCommands.afterApply(cloudStoresView$$state$closeProgressCommand);
    }

    @Override
    public final void showProgressDialog(int max) {
        // The max value travels inside the command, so a view that attaches later gets the same
        // value: showProgressDialog(10) replays as showProgressDialog(10).
        CloudStoresView$$State.ShowProgressDialogCommand cloudStoresView$$state$showProgressDialogCommand = new CloudStoresView$$State.ShowProgressDialogCommand(max);
        this.viewCommands.beforeApply(cloudStoresView$$state$showProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudStoresView view : views) {
            view.showProgressDialog(max);
        }

        this.viewCommands.afterApply(cloudStoresView$$state$showProgressDialogCommand);
    }

    /**
     * The command holds the same list reference, so later changes the caller makes to that list
     * show up in any replay.
     */
    @Override
    public final void onStoresLoaded(List stores) {
        CloudStoresView$$State.OnStoresLoadedCommand cloudStoresView$$state$onStoresLoadedCommand = new CloudStoresView$$State.OnStoresLoadedCommand(stores);
        this.viewCommands.beforeApply(cloudStoresView$$state$onStoresLoadedCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudStoresView view : views) {
            view.onStoresLoaded(stores);
        }

        this.viewCommands.afterApply(cloudStoresView$$state$onStoresLoadedCommand);
    }

    /**
     * The caller supplies the tag and strategy; the only shown call passes "showProgress" and
     * AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<CloudStoresView> {
        public ShowProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudStoresView mvpView) {
            mvpView.showProgress();
        }
    }


    public class CloseProgressDialogCommand extends ViewCommand<CloudStoresView> {
        public CloseProgressDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudStoresView mvpView) {
            mvpView.closeProgressDialog();
        }
    }


    public class CloseProgressCommand extends ViewCommand<CloudStoresView> {
        public CloseProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudStoresView mvpView) {
            mvpView.closeProgress();
        }
    }


    /**
     * Stores max for replay; the no-argument constructor sets it to 0 with the same tag and
     * strategy.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CloudStoresView> {
        public final int max;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.max = 0;
        }

        public ShowProgressDialogCommand(int max) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.max = max;
        }

        @Override
        public final void apply(CloudStoresView mvpView) {
            mvpView.showProgressDialog(this.max);
        }
    }


    /**
     * Keeps the raw List for replay under tag "onStoresLoaded"; a newer load replaces this one in
     * the queue.
     */
    public class OnStoresLoadedCommand extends ViewCommand<CloudStoresView> {
        public final List stores;

        public OnStoresLoadedCommand(List stores) {
            super("onStoresLoaded", AddToEndSingleStrategy.class);
            this.stores = stores;
        }

        @Override
        public final void apply(CloudStoresView mvpView) {
            mvpView.onStoresLoaded(this.stores);
        }
    }

}
