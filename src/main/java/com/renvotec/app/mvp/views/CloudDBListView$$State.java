/*
 * Queues CloudDBListView calls as Moxy commands and forwards them to attached views. Each method
 * calls beforeApply first so the command is queued even when no view is attached, then returns
 * early or calls every view, and finally calls afterApply. Every command here uses
 * AddToEndSingleStrategy, which keeps the newest command of each class after delivery, so each
 * view that attaches later has these calls applied again, in queue order.
 */
package com.renvotec.app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CloudDBListView$$State extends MvpViewState<CloudDBListView> implements CloudDBListView {
    /**
     * Only the newest progress survives in the queue; for example, 10 then 50 while detached
     * replays 50.
     */
    @Override
    public final void showProgressDialog(int progress) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
        // Must come before the attached check, or calls made while detached would never be
        // replayed.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // With no view attached, afterApply is skipped; the command is already queued by
            // beforeApply.
            return;
        }

        for (CloudDBListView view : views) {
            view.showProgressDialog(progress);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // Show and close are separate command classes, so the later one in the queue decides what
        // a reattached view shows.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudDBListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void loadStores() {
        // Stays queued after delivery, so loadStores also runs on a view that attaches afterwards.
        LoadStoresCommand command = new LoadStoresCommand("loadStores", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudDBListView view : views) {
            view.loadStores();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void restartApp() {
        // Kept as state like every command here, so a view that attaches after this call also
        // receives restartApp.
        RestartAppCommand command = new RestartAppCommand("restartApp", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudDBListView view : views) {
            view.restartApp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void initListView() {
        // Being kept after delivery means a recreated view has its list set up again on attach.
        InitListViewCommand command = new InitListViewCommand("initListView", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudDBListView view : views) {
            view.initListView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Follows the same keep-latest rule as the other progress commands.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudDBListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudDBListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands without arguments take their tag and strategy from the calling method; apply casts
     * back to CloudDBListView and repeats the call.
     */
    public class InitListViewCommand extends ViewCommand {

        public InitListViewCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).initListView();
        }
    }

    /**
     * Repeats restartApp when Moxy replays the queue to an attaching view.
     */
    public class RestartAppCommand extends ViewCommand {

        public RestartAppCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).restartApp();
        }
    }

    public class LoadStoresCommand extends ViewCommand {

        public LoadStoresCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).loadStores();
        }
    }

    public class CloseProgressCommand extends ViewCommand {

        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).closeProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand {

        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).showProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand {
        public final int progress;

        /**
         * Builds a command that applies progress 0.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progress = 0;
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).showProgressDialog(progress);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand {

        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudDBListView) mvpView).closeProgressDialog();
        }
    }
}
