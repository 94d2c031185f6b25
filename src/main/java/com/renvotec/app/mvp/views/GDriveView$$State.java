/*
 * Forwards each GDriveView call to every attached view and records it as a command whose strategy
 * decides whether views that attach later will see it. Each method builds a command from its
 * arguments, runs viewCommands.beforeApply, calls the attached views, and then runs afterApply;
 * with no view attached, only beforeApply runs. The strategies differ. The four progress commands
 * use AddToEndSingleStrategy, signIn uses OneExecutionStateStrategy, and askForResign and the
 * three load calls use SkipStrategy, the default GDriveView sets for the interface.
 */
package com.renvotec.app.mvp.views;

import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.mvp.handlers.ConfirmActionHandler;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class GDriveView$$State extends MvpViewState<GDriveView> implements GDriveView {

    /**
     * Uses SkipStrategy, so the Uri is not queued: if no view is attached when the load finishes,
     * the result is dropped and no later view receives it.
     */
    public void loadFromGDriveFinished(Uri fileUri) {
        LoadFromGDriveFinishedCommand loadFromGDriveFinishedCommand = new LoadFromGDriveFinishedCommand(fileUri);
        // For a SkipStrategy command beforeApply leaves the queue as it is, so this call reaches
        // only the views attached at this moment.
        this.viewCommands.beforeApply(loadFromGDriveFinishedCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.loadFromGDriveFinished(fileUri);
            }

            this.viewCommands.afterApply(loadFromGDriveFinishedCommand);
        }

    }

    /**
     * The failure notice is skipped in the same way; a view attaching after this call does not
     * learn that the load failed.
     */
    public void loadFromGDriveFailed() {
        LoadFromGDriveFailedCommand loadFromGDriveFailedCommand = new LoadFromGDriveFailedCommand();
        this.viewCommands.beforeApply(loadFromGDriveFailedCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.loadFromGDriveFailed();
            }

            this.viewCommands.afterApply(loadFromGDriveFailedCommand);
        }

    }

    /**
     * Also not queued, so calling this with no attached view changes no view at all.
     */
    public void loadFromGoogleDrive() {
        LoadFromGoogleDriveCommand loadFromGoogleDriveCommand = new LoadFromGoogleDriveCommand();
        this.viewCommands.beforeApply(loadFromGoogleDriveCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.loadFromGoogleDrive();
            }

            this.viewCommands.afterApply(loadFromGoogleDriveCommand);
        }

    }

    /**
     * The ConfirmActionHandler goes only to views attached now; it is not kept, so a view that
     * attaches later never shows this prompt.
     */
    public void askForResign(ConfirmActionHandler onOkClick) {
        AskForResignCommand askForResignCommand = new AskForResignCommand(onOkClick);
        this.viewCommands.beforeApply(askForResignCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.askForResign(onOkClick);
            }

            this.viewCommands.afterApply(askForResignCommand);
        }

    }

    /**
     * Under OneExecutionStateStrategy, beforeApply queues the command and afterApply removes it
     * once the attached views have run it, so the intent is delivered once; with no view attached
     * it stays queued until the next view attaches.
     */
    public void signIn(Intent signInIntent) {
        SignInCommand signInCommand = new SignInCommand(signInIntent);
        this.viewCommands.beforeApply(signInCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.signIn(signInIntent);
            }

            // Removing the signIn command here is what stops a view that re-attaches after
            // delivery from starting sign-in a second time.
            this.viewCommands.afterApply(signInCommand);
        }

    }

    /**
     * Unlike the load calls, the progress commands use AddToEndSingleStrategy, so progress state
     * survives detachment: showProgress followed by closeProgressDialog leaves both queued, and
     * both are replayed in that order.
     */
    public void closeProgress() {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand();
        this.viewCommands.beforeApply(closeProgressCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.closeProgress();
            }

            this.viewCommands.afterApply(closeProgressCommand);
        }

    }

    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
                view.showProgress();
            }

            this.viewCommands.afterApply(showProgressCommand);
        }

    }

    /**
     * The message resource id is stored so a replayed dialog shows the same text; a newer
     * showProgressDialog replaces the queued one.
     */
    public void showProgressDialog(int messageResId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageResId);
        this.viewCommands.beforeApply(showProgressDialogCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                GDriveView view = (GDriveView)iterator.next();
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
                GDriveView view = (GDriveView)iterator.next();
                view.closeProgressDialog();
            }

            this.viewCommands.afterApply(closeProgressDialogCommand);
        }

    }

    /**
     * Each nested command passes its method name as the tag and its strategy class to ViewCommand;
     * apply repeats the call on one view whenever the queue replays that command.
     */
    public class CloseProgressDialogCommand extends ViewCommand<GDriveView> {
        CloseProgressDialogCommand() {
            super("closeProgressDialog", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<GDriveView> {
        public final int messageResId;

        ShowProgressDialogCommand(int messageResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        public void apply(GDriveView mvpView) {
            mvpView.showProgressDialog(this.messageResId);
        }
    }

    public class ShowProgressCommand extends ViewCommand<GDriveView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<GDriveView> {
        CloseProgressCommand() {
            super("closeProgress", AddToEndSingleStrategy.class);
        }

        public void apply(GDriveView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class SignInCommand extends ViewCommand<GDriveView> {
        /**
         * The intent is held only while the command is queued; once a view has applied it,
         * afterApply removes the command and this reference with it.
         */
        public final Intent intent;

        SignInCommand(Intent signInIntent) {
            super("signIn", OneExecutionStateStrategy.class);
            this.intent = signInIntent;
        }

        public void apply(GDriveView mvpView) {
            mvpView.signIn(this.intent);
        }
    }

    public class AskForResignCommand extends ViewCommand<GDriveView> {
        /**
         * The same handler object that was passed to askForResign is handed to the view unchanged.
         */
        public final ConfirmActionHandler handler;

        AskForResignCommand(ConfirmActionHandler onOkClick) {
            super("askForResign", SkipStrategy.class);
            this.handler = onOkClick;
        }

        public void apply(GDriveView mvpView) {
            mvpView.askForResign(this.handler);
        }
    }

    public class LoadFromGoogleDriveCommand extends ViewCommand<GDriveView> {
        LoadFromGoogleDriveCommand() {
            super("loadFromGoogleDrive", SkipStrategy.class);
        }

        public void apply(GDriveView mvpView) {
            mvpView.loadFromGoogleDrive();
        }
    }

    public class LoadFromGDriveFailedCommand extends ViewCommand<GDriveView> {
        LoadFromGDriveFailedCommand() {
            super("loadFromGDriveFailed", SkipStrategy.class);
        }

        public void apply(GDriveView mvpView) {
            mvpView.loadFromGDriveFailed();
        }
    }

    public class LoadFromGDriveFinishedCommand extends ViewCommand<GDriveView> {
        /**
         * The Uri passed to loadFromGDriveFinished, handed to the view unchanged.
         */
        public final Uri uri;

        LoadFromGDriveFinishedCommand(Uri uri) {
            super("loadFromGDriveFinished", SkipStrategy.class);
            this.uri = uri;
        }

        public void apply(GDriveView mvpView) {
            mvpView.loadFromGDriveFinished(this.uri);
        }
    }
}
