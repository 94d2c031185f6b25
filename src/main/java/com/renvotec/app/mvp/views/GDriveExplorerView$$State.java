/*
 * Records each GDriveExplorerView call as a command and forwards it to every attached view, so a
 * view that attaches later can be brought up to date from the command queue. Each public method
 * builds a command holding its arguments and lets viewCommands.beforeApply update the queue
 * according to the command's strategy. It then calls the same method on every attached view and
 * finishes with afterApply. When no view is attached, only beforeApply runs, and the command waits
 * in the queue. All seven commands here use AddToEndSingleStrategy, so the queue keeps at most the
 * latest call of each kind.
 */
package com.renvotec.app.mvp.views;

import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class GDriveExplorerView$$State extends MvpViewState<GDriveExplorerView> implements GDriveExplorerView {

    /**
     * The list reference itself is stored in the command with no copy made, so a view that
     * attaches later receives the same list object, including any changes made to it after this
     * call.
     */
    public void getFilesFinished(List<GoogleDriveFileHolder> fileList) {
        GetFilesFinishedCommand getFilesFinishedCommand = new GetFilesFinishedCommand(fileList);
        // beforeApply must run before the views are called so the queue already reflects this
        // call; under AddToEndSingleStrategy it drops any earlier GetFilesFinishedCommand and
        // appends this one.
        this.viewCommands.beforeApply(getFilesFinishedCommand);
        // With no view attached the call is only stored, and it is applied when a view attaches;
        // afterApply is then skipped.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.getFilesFinished(fileList);
            }

            // Runs only after every attached view has received the call; under
            // AddToEndSingleStrategy it leaves the command queued, so it is replayed when a view
            // attaches again.
            this.viewCommands.afterApply(getFilesFinishedCommand);
        }

    }

    /**
     * Because this command uses AddToEndSingleStrategy, the close request stays queued and is
     * replayed to any view that attaches afterwards, not delivered just once.
     */
    public void closeView() {
        CloseViewCommand closeViewCommand = new CloseViewCommand();
        this.viewCommands.beforeApply(closeViewCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.closeView();
            }

            this.viewCommands.afterApply(closeViewCommand);
        }

    }

    /**
     * The exception travels inside ResignCommand, so a view that attaches later gets the same
     * UserRecoverableAuthIOException; a newer resign call replaces the stored one.
     */
    public void resign(UserRecoverableAuthIOException e) {
        ResignCommand resignCommand = new ResignCommand(e);
        this.viewCommands.beforeApply(resignCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.resign(e);
            }

            this.viewCommands.afterApply(resignCommand);
        }

    }

    public void closeProgress() {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand();
        this.viewCommands.beforeApply(closeProgressCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.closeProgress();
            }

            this.viewCommands.afterApply(closeProgressCommand);
        }

    }

    /**
     * showProgress and closeProgress are separate command kinds, so both can sit in the queue and
     * replay follows queue order: show then close leaves [show, close] and ends closed, but close
     * then show again removes the old show and leaves [close, show], which ends shown.
     */
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(showProgressCommand);
        }

    }

    /**
     * The resource id is passed through unchanged and also stored, so a replayed dialog shows the
     * same message.
     */
    public void showProgressDialog(int messageResId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageResId);
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.showProgressDialog(messageResId);
            }

            this.viewCommands.afterApply(showProgressDialogCommand);
        }

    }

    public void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand();
        this.viewCommands.beforeApply(closeProgressDialogCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveExplorerView view = (GDriveExplorerView)iterator.next();
                view.closeProgressDialog();
            }

            this.viewCommands.afterApply(closeProgressDialogCommand);
        }

    }

    /**
     * Each nested command passes its method name as the tag and its strategy class to ViewCommand,
     * and its apply repeats the call on a single view when the queue is replayed.
     */
    public class CloseProgressDialogCommand extends ViewCommand<GDriveExplorerView> {
        CloseProgressDialogCommand() {
            super("closeProgressDialog", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<GDriveExplorerView> {
        /**
         * Kept so that replay reproduces the dialog with the message it was first shown with.
         */
        public final int messageResId;

        ShowProgressDialogCommand(int messageResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.showProgressDialog(this.messageResId);
        }
    }

    public class ShowProgressCommand extends ViewCommand<GDriveExplorerView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<GDriveExplorerView> {
        CloseProgressCommand() {
            super("closeProgress", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class ResignCommand extends ViewCommand<GDriveExplorerView> {
        /**
         * Held until the command is replaced by a newer resign call, so replay hands the view this
         * exact exception.
         */
        public final UserRecoverableAuthIOException userRecoverableException;

        ResignCommand(UserRecoverableAuthIOException e) {
            super("resign", AddToEndSingleStrategy.class);
            this.userRecoverableException = e;
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.resign(this.userRecoverableException);
        }
    }

    public class CloseViewCommand extends ViewCommand<GDriveExplorerView> {
        CloseViewCommand() {
            super("closeView", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.closeView();
        }
    }

    public class GetFilesFinishedCommand extends ViewCommand<GDriveExplorerView> {
        /**
         * The same list object the presenter passed in; replay delivers this reference, not a
         * snapshot.
         */
        public final List<GoogleDriveFileHolder> fileList;

        GetFilesFinishedCommand(List<GoogleDriveFileHolder> fileList) {
            super("getFilesFinished", AddToEndSingleStrategy.class);
            this.fileList = fileList;
        }

        public void apply(GDriveExplorerView mvpView) {
            mvpView.getFilesFinished(this.fileList);
        }
    }
}
