/*
 * Wraps each CloudUserListView call in a command, stores it in the shared viewCommands queue, and
 * passes it to every attached view. This lets a view that attaches later be brought up to date by
 * replaying the queue. Each method builds its command, hands it to beforeApply, returns early when
 * no view is attached, calls the same method on each attached view, and finishes with afterApply.
 * All eight commands use AddToEndSingleStrategy. A repeated call therefore replaces the earlier
 * command of its kind and moves to the end of the queue, which fixes the order of replay.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.firebase.Permission;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CloudUserListView$$State
        extends MvpViewState<CloudUserListView>
        implements CloudUserListView {
    /**
     * The command must reach beforeApply before hasNotView. If the order were swapped, a call made
     * while detached would be lost rather than replayed.
     */
    @Override
    public final void showProgress() {
        CloudUserListView$$State.ShowProgressCommand cloudUserListView$$state$showProgressCommand = new CloudUserListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserListView$$state$showProgressCommand);

        // afterApply is skipped here. Under AddToEndSingleStrategy it has nothing to remove, so
        // the queued command is simply kept.
        if (this.hasNotView()) {
            return;
        }

        // views can hold more than one attached view, and each one receives the call in turn.
        for (CloudUserListView view : views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(cloudUserListView$$state$showProgressCommand);
    }

    @Override
    public final void closeProgress() {
        CloudUserListView$$State.CloseProgressCommand cloudUserListView$$state$closeProgressCommand = new CloudUserListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserListView$$state$closeProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.closeProgress();
        }

        this.viewCommands.afterApply(cloudUserListView$$state$closeProgressCommand);
    }

    /**
     * The flag is captured in the command, so replay restores the last value given. For example,
     * setEmptyLayout(true) followed by setEmptyLayout(false) leaves only the false command queued.
     */
    @Override
    public final void setEmptyLayout(boolean emptyLayout) {
        CloudUserListView$$State.SetEmptyLayoutCommand cloudUserListView$$state$setEmptyLayoutCommand = new CloudUserListView$$State.SetEmptyLayoutCommand(emptyLayout);
        this.viewCommands.beforeApply(cloudUserListView$$state$setEmptyLayoutCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.setEmptyLayout(emptyLayout);
        }

        this.viewCommands.afterApply(cloudUserListView$$state$setEmptyLayoutCommand);
    }

    /**
     * This command stays queued under AddToEndSingleStrategy. Every view that attaches later is
     * sent showSubscribeDialog again until another command of this kind replaces it.
     */
    @Override
    public final void showSubscribeDialog() {
        CloudUserListView$$State.ShowSubscribeDialogCommand cloudUserListView$$state$showSubscribeDialogCommand = new CloudUserListView$$State.ShowSubscribeDialogCommand("showSubscribeDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserListView$$state$showSubscribeDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.showSubscribeDialog();
        }

        this.viewCommands.afterApply(cloudUserListView$$state$showSubscribeDialogCommand);
    }

    /**
     * The permission list reference goes into the command unchanged, so replay hands views the
     * same list object.
     */
    @Override
    public final void onPermissionsLoaded(List<Permission> permissionList) {
        CloudUserListView$$State.OnPermissionsLoadedCommand cloudUserListView$$state$onPermissionsLoadedCommand = new CloudUserListView$$State.OnPermissionsLoadedCommand(permissionList);
        this.viewCommands.beforeApply(cloudUserListView$$state$onPermissionsLoadedCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.onPermissionsLoaded(permissionList);
        }

        this.viewCommands.afterApply(cloudUserListView$$state$onPermissionsLoadedCommand);
    }

    @Override
    public final void closeProgressDialog() {
        CloudUserListView$$State.CloseProgressDialogCommand cloudUserListView$$state$closeProgressDialogCommand = new CloudUserListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserListView$$state$closeProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.closeProgressDialog();
        }

        this.viewCommands.afterApply(cloudUserListView$$state$closeProgressDialogCommand);
    }

    /**
     * The dialog maximum is recorded along with the call, so a reattached view reopens the dialog
     * with the same max.
     */
    @Override
    public final void showProgressDialog(int max) {
        CloudUserListView$$State.ShowProgressDialogCommand cloudUserListView$$state$showProgressDialogCommand = new CloudUserListView$$State.ShowProgressDialogCommand(max);
        this.viewCommands.beforeApply(cloudUserListView$$state$showProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.showProgressDialog(max);
        }

        this.viewCommands.afterApply(cloudUserListView$$state$showProgressDialogCommand);
    }

    /**
     * Replayed from the queue like any other command, so each newly attached view runs
     * initListView in the queue position of the latest call.
     */
    @Override
    public final void initListView() {
        CloudUserListView$$State.InitListViewCommand cloudUserListView$$state$initListViewCommand = new CloudUserListView$$State.InitListViewCommand("initListView", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserListView$$state$initListViewCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.initListView();
        }

        this.viewCommands.afterApply(cloudUserListView$$state$initListViewCommand);
    }

    /**
     * The latest openUser stays in the queue under AddToEndSingleStrategy. Each later attach
     * replays it with the same userId.
     */
    @Override
    public final void openUser(String userId) {
        CloudUserListView$$State.OpenUserCommand cloudUserListView$$state$openUserCommand = new CloudUserListView$$State.OpenUserCommand(userId);
        this.viewCommands.beforeApply(cloudUserListView$$state$openUserCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserListView view : views) {
            view.openUser(userId);
        }

        this.viewCommands.afterApply(cloudUserListView$$state$openUserCommand);
    }

    /**
     * Tag and strategy come from the constructor arguments; showProgress passes its own name and
     * AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<CloudUserListView> {
        public ShowProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.showProgress();
        }
    }


    public class CloseProgressCommand extends ViewCommand<CloudUserListView> {
        public CloseProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * Holds the emptyLayout flag so apply can pass the recorded value back to the view.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<CloudUserListView> {
        public final boolean emptyLayout;

        public SetEmptyLayoutCommand(boolean emptyLayout) {
            super("setEmptyLayout", AddToEndSingleStrategy.class);
            this.emptyLayout = emptyLayout;
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.setEmptyLayout(this.emptyLayout);
        }
    }


    /**
     * The command carries no data; apply only calls showSubscribeDialog on the given view.
     */
    public class ShowSubscribeDialogCommand extends ViewCommand<CloudUserListView> {
        public ShowSubscribeDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.showSubscribeDialog();
        }
    }


    public class CloseProgressDialogCommand extends ViewCommand<CloudUserListView> {
        public CloseProgressDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }


    /**
     * Keeps the typed permission list for replay under tag "onPermissionsLoaded".
     */
    public class OnPermissionsLoadedCommand extends ViewCommand<CloudUserListView> {
        public final List<Permission> permissionList;

        public OnPermissionsLoadedCommand(List<Permission> permissionList) {
            super("onPermissionsLoaded", AddToEndSingleStrategy.class);
            this.permissionList = permissionList;
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.onPermissionsLoaded(this.permissionList);
        }
    }


    /**
     * max holds the value to replay; the no-argument constructor sets it to 0.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CloudUserListView> {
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
        public final void apply(CloudUserListView mvpView) {
            mvpView.showProgressDialog(this.max);
        }
    }


    /**
     * Takes its tag and strategy from the caller; initListView passes its own name and
     * AddToEndSingleStrategy.
     */
    public class InitListViewCommand extends ViewCommand<CloudUserListView> {
        public InitListViewCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.initListView();
        }
    }


    /**
     * Holds the userId to pass back to openUser during replay; a null id is stored and forwarded
     * as is.
     */
    public class OpenUserCommand extends ViewCommand<CloudUserListView> {
        public final String userId;

        public OpenUserCommand(String userId) {
            super("openUser", AddToEndSingleStrategy.class);
            this.userId = userId;
        }

        @Override
        public final void apply(CloudUserListView mvpView) {
            mvpView.openUser(this.userId);
        }
    }

}
