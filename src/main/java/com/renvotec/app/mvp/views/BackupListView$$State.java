/*
 * Moxy view state for BackupListView, with the same flow as other view states. Each call builds a
 * command holding its arguments and records it with beforeApply. If no view is attached it stops
 * there; otherwise it forwards the call to every attached view and then calls afterApply. Every
 * command here uses AddToEndSingle, so each tag keeps only its latest command for replay when a
 * view attaches.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class BackupListView$$State extends MvpViewState<BackupListView> implements BackupListView
{

    @Override
    public final void showProgressDialog(int message)
    {
        // The message id is stored as the command's progress field for replay.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(message);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        // The command stays queued for a view that attaches later even though nothing is delivered
        // now.
        if (this.hasNotView()) {
            return;
        }

        for (BackupListView mvpView : this.views) {
            mvpView.showProgressDialog(message);
        }

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    public class ShowProgressDialogCommand extends ViewCommand<BackupListView>
    {
        public final int progress;

        /**
         * A command built this way replays showProgressDialog with 0.
         */
        public ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int message)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = message;
        }

        @Override
        public final void apply(BackupListView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }


    @Override
    public final void showProgress()
    {
        // Shares its pattern with closeProgress; the two use different tags, so both remain queued
        // and replay in call order.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (BackupListView mvpView : this.views) {
            mvpView.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<BackupListView>
    {

        public ShowProgressCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(BackupListView mvpView) {
            mvpView.showProgress();
        }
    }


    @Override
    public final void getDataFinished(ArrayList list)
    {
        // The command holds the same list reference passed in, and replays it to views that attach
        // later.
        GetDataFinishedCommand getDataFinishedCommand = new GetDataFinishedCommand(list);
        this.viewCommands.beforeApply(getDataFinishedCommand);

        if (this.hasNotView()) {
            return;
        }

        // Every attached view receives the same list instance.
        for (BackupListView mvpView : this.views) {
            mvpView.getDataFinished(list);
        }

        this.viewCommands.afterApply(getDataFinishedCommand);
    }

    /**
     * Only the most recent getDataFinished list is kept, so a reattached view gets the latest
     * backups.
     */
    public class GetDataFinishedCommand extends ViewCommand<BackupListView>
    {
        public final ArrayList backups;

        public GetDataFinishedCommand(ArrayList list)
        {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.backups = list;
        }

        @Override
        public final void apply(BackupListView mvpView) {
            // Replay passes the stored list, not a fresh query.
            mvpView.getDataFinished(this.backups);
        }
    }


    @Override
    public final void closeProgressDialog()
    {
        // Queued separately from showProgressDialog; replay order means a reattached view ends
        // with the dialog closed.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (BackupListView mvpView : this.views) {
            mvpView.closeProgressDialog();
        }

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand<BackupListView>
    {

        public CloseProgressDialogCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(BackupListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }


    @Override
    public final void closeProgress()
    {
        // Removes any earlier queued closeProgress with the same tag before this one is added.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (BackupListView mvpView : this.views) {
            mvpView.closeProgress();
        }

        this.viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand<BackupListView>
    {

        /**
         * Tag and strategy are supplied by closeProgress.
         */
        public CloseProgressCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(BackupListView mvpView) {
            mvpView.closeProgress();
        }
    }

}
