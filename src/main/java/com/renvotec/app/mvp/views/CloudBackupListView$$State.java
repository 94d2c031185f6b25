/*
 * Queues CloudBackupListView calls as Moxy commands and forwards them to attached views. Each
 * method hands its command to beforeApply, returns if no view is attached, calls every view, and
 * then calls afterApply. All commands here use AddToEndSingleStrategy, so the latest command of
 * each class stays queued and is applied again to any view that attaches later.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class CloudBackupListView$$State extends MvpViewState<CloudBackupListView> implements CloudBackupListView {
    /**
     * A newer progress value replaces the queued one; for example, 20 then 90 while detached
     * replays only 90 on attach.
     */
    @Override
    public final void showProgressDialog(int progress) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
        // Queuing happens before the attached check so calls made while detached still reach the
        // next view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudBackupListView view : views) {
            view.showProgressDialog(progress);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // Opening and closing progress are separate classes, so both can stay queued, and the one
        // called last determines the state a reattached view ends in.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudBackupListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void getDataFinished(List itemBackupDTOArrayList) {
        // The list is stored in the command as given, and the latest one is replayed on every
        // attach, so a recreated view shows the most recently delivered backups without another
        // load.
        GetDataFinishedCommand command = new GetDataFinishedCommand(itemBackupDTOArrayList);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudBackupListView view : views) {
            view.getDataFinished(itemBackupDTOArrayList);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Uses the same keep-latest rule as the other progress commands.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CloudBackupListView view : views) {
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

        for (CloudBackupListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the last delivered list; a newer GetDataFinishedCommand replaces it in the queue.
     */
    public class GetDataFinishedCommand extends ViewCommand {
        public final List itemBackupDTOArrayList;

        public GetDataFinishedCommand(List itemBackupDTOArrayList) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.itemBackupDTOArrayList = itemBackupDTOArrayList;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CloudBackupListView) mvpView).getDataFinished(itemBackupDTOArrayList);
        }
    }

    public class CloseProgressCommand extends ViewCommand {

        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudBackupListView) mvpView).closeProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand {

        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudBackupListView) mvpView).showProgress();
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
            ((CloudBackupListView) mvpView).showProgressDialog(progress);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand {

        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CloudBackupListView) mvpView).closeProgressDialog();
        }
    }
}
