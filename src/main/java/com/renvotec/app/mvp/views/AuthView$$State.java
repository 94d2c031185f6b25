/*
 * Moxy view state for AuthView, standing between the presenter and any attached views. Each method
 * builds a ViewCommand holding its arguments and records it with viewCommands.beforeApply. It
 * returns early if no view is attached; otherwise it calls the same method on every attached view
 * and then calls afterApply. Recorded commands are replayed through apply when a view attaches
 * later. How long a command stays queued depends on its strategy class: AddToEndSingle keeps only
 * the latest command per tag, while OneExecution drops a command once it has run.
 */
package com.renvotec.app.mvp.views;

import android.content.Intent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AuthView$$State extends MvpViewState<AuthView> implements AuthView
{

    @Override
    public final void showProgressDialog(int message)
    {
        // The message resource id is captured in the command so it can be replayed to a view that
        // attaches later.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(message);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        // With no view attached, the command is already queued by beforeApply, so skipping
        // afterApply still leaves it for replay on attach.
        if (this.hasNotView()) {
            return;
        }

        // Live views get the call directly; the command's apply is used only for replay.
        for (AuthView mvpView : this.views) {
            mvpView.showProgressDialog(message);
        }

        // afterApply runs only after delivery, letting the strategy drop or keep the command now
        // that it has run.
        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * The tag "showProgressDialog" means AddToEndSingle replaces any earlier progress-dialog
     * command, so a reattached view sees only the latest message id.
     */
    public class ShowProgressDialogCommand extends ViewCommand<AuthView>
    {
        public final int progress;

        /**
         * A command built this way replays showProgressDialog with 0.
         */
        public ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progress = 0;
        }

        public ShowProgressDialogCommand(int progress)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        /**
         * Replays with the stored id, not the current state of the presenter.
         */
        @Override
        public final void apply(AuthView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }


    @Override
    public final void openMainActivity()
    {
        // Tag and strategy come from the caller; here the tag equals the method name, so repeated
        // calls collapse to one queued command.
        OpenMainActivityCommand openMainActivityCommand = new OpenMainActivityCommand("openMainActivity", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(openMainActivityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.openMainActivity();
        }

        this.viewCommands.afterApply(openMainActivityCommand);
    }

    public class OpenMainActivityCommand extends ViewCommand<AuthView>
    {

        /**
         * No arguments are stored, so replay just repeats the call.
         */
        public OpenMainActivityCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.openMainActivity();
        }
    }


    @Override
    public final void showProgress()
    {
        // showProgress and closeProgress have different tags, so both can sit in the queue; replay
        // keeps their order, so a later close still wins on reattach.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<AuthView>
    {

        public ShowProgressCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.showProgress();
        }
    }


    @Override
    public final void navigateToMainActivity()
    {
        // navigateToMainActivity and openMainActivity use separate tags, so each keeps its own
        // queued entry.
        NavigateToMainActivityCommand navigateToMainActivityCommand = new NavigateToMainActivityCommand("navigateToMainActivity", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(navigateToMainActivityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.navigateToMainActivity();
        }

        this.viewCommands.afterApply(navigateToMainActivityCommand);
    }

    public class NavigateToMainActivityCommand extends ViewCommand<AuthView>
    {

        public NavigateToMainActivityCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.navigateToMainActivity();
        }
    }


    @Override
    public final void closeLoadTransactionProgress()
    {
        // Closing transaction-load progress is queued under its own tag rather than removing the
        // show command, and relies on replay order.
        CloseLoadTransactionProgressCommand closeLoadTransactionProgressCommand = new CloseLoadTransactionProgressCommand("closeLoadTransactionProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeLoadTransactionProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.closeLoadTransactionProgress();
        }

        this.viewCommands.afterApply(closeLoadTransactionProgressCommand);
    }

    public class CloseLoadTransactionProgressCommand extends ViewCommand<AuthView>
    {

        public CloseLoadTransactionProgressCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.closeLoadTransactionProgress();
        }
    }


    @Override
    public final void showNoStoreAccessDialog()
    {
        // Under AddToEndSingle this dialog command stays queued after running, so a view that
        // reattaches sees the dialog again.
        ShowNoStoreAccessDialogCommand showNoStoreAccessDialogCommand = new ShowNoStoreAccessDialogCommand("showNoStoreAccessDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showNoStoreAccessDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.showNoStoreAccessDialog();
        }

        this.viewCommands.afterApply(showNoStoreAccessDialogCommand);
    }

    public class ShowNoStoreAccessDialogCommand extends ViewCommand<AuthView>
    {

        public ShowNoStoreAccessDialogCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.showNoStoreAccessDialog();
        }
    }


    @Override
    public final void showLoadTransactionProgress()
    {
        // Paired with closeLoadTransactionProgress by replay order, not by shared tag.
        ShowLoadTransactionProgressCommand showLoadTransactionProgressCommand = new ShowLoadTransactionProgressCommand("showLoadTransactionProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadTransactionProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.showLoadTransactionProgress();
        }

        this.viewCommands.afterApply(showLoadTransactionProgressCommand);
    }

    public class ShowLoadTransactionProgressCommand extends ViewCommand<AuthView>
    {

        public ShowLoadTransactionProgressCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.showLoadTransactionProgress();
        }
    }


    @Override
    public final void showDbSelector()
    {
        // Queued under AddToEndSingle, so a recreated view re-opens the database selector.
        ShowDbSelectorCommand showDbSelectorCommand = new ShowDbSelectorCommand("showDbSelector", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showDbSelectorCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.showDbSelector();
        }

        this.viewCommands.afterApply(showDbSelectorCommand);
    }

    public class ShowDbSelectorCommand extends ViewCommand<AuthView>
    {

        public ShowDbSelectorCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.showDbSelector();
        }
    }


    @Override
    public final void signIn(Intent signInIntent)
    {
        // The Intent is stored for one delivery only, because SignInCommand uses OneExecution.
        SignInCommand signInCommand = new SignInCommand(signInIntent);
        this.viewCommands.beforeApply(signInCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.signIn(signInIntent);
        }

        this.viewCommands.afterApply(signInCommand);
    }

    /**
     * OneExecution removes this command after it runs, so a view attaching later does not restart
     * sign-in with the same Intent.
     */
    public class SignInCommand extends ViewCommand<AuthView>
    {
        public final Intent signInIntent;

        public SignInCommand(Intent signInIntent)
        {
            // The tag is fixed to "signIn" regardless of how the command is built.
            super("signIn", OneExecutionStateStrategy.class);
            this.signInIntent = signInIntent;
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.signIn(this.signInIntent);
        }
    }


    @Override
    public final void navigateToWizardActivity()
    {
        // Also OneExecution, so navigation to the wizard happens at most once per call, even
        // across view reattachment.
        NavigateToWizardActivityCommand navigateToWizardActivityCommand = new NavigateToWizardActivityCommand("navigateToWizardActivity", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(navigateToWizardActivityCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.navigateToWizardActivity();
        }

        this.viewCommands.afterApply(navigateToWizardActivityCommand);
    }

    public class NavigateToWizardActivityCommand extends ViewCommand<AuthView>
    {

        public NavigateToWizardActivityCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.navigateToWizardActivity();
        }
    }


    @Override
    public final void signInFinished()
    {
        // Unlike signIn, this uses AddToEndSingle and is replayed to views that attach later.
        SignInFinishedCommand signInFinishedCommand = new SignInFinishedCommand("signInFinished", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(signInFinishedCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.signInFinished();
        }

        this.viewCommands.afterApply(signInFinishedCommand);
    }

    public class SignInFinishedCommand extends ViewCommand<AuthView>
    {

        /**
         * Tag and strategy are supplied by signInFinished.
         */
        public SignInFinishedCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.signInFinished();
        }
    }


    @Override
    public final void closeProgressDialog()
    {
        // closeProgressDialog has its own tag, separate from showProgressDialog; the queue keeps
        // both and replays them in call order.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.closeProgressDialog();
        }

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand<AuthView>
    {

        public CloseProgressDialogCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.closeProgressDialog();
        }
    }


    @Override
    public final void closeProgress()
    {
        // Last of the progress commands; its place in the queue after showProgress decides what a
        // reattached view ends with.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (AuthView mvpView : this.views) {
            mvpView.closeProgress();
        }

        this.viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand<AuthView>
    {

        /**
         * The tag "closeProgress" means only the most recent closeProgress stays queued.
         */
        public CloseProgressCommand(String tag, Class cls)
        {
            super(tag, cls);
        }

        @Override
        public final void apply(AuthView mvpView) {
            mvpView.closeProgress();
        }
    }


}
