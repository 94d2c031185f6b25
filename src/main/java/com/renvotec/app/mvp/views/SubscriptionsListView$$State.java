/*
 * Moxy view state for SubscriptionsListView, which records each view call as a command and replays
 * it to attached views. Each method wraps its arguments in a command, hands it to
 * viewCommands.beforeApply so its strategy can queue it, then forwards the call to every attached
 * view and finishes with afterApply. When no view is attached, the method returns after queuing,
 * so the command waits to be replayed once a view attaches. Progress commands use
 * AddToEndSingleStrategy, so repeated calls keep one queued entry. The support command runs once
 * and is dropped after it has been delivered.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriptionsListView$$State extends MvpViewState<SubscriptionsListView> implements SubscriptionsListView {

    @Override
    public void closeProgress() {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand();
        // Queue before the early return, so a call made while detached is still kept for later
        // replay.
        this.viewCommands.beforeApply(closeProgressCommand);

        // With no attached view, afterApply is skipped, so the command stays queued for the next
        // view.
        if (hasNotView()) return;

        for (SubscriptionsListView view : this.views) {
            view.closeProgress();
        }

        // afterApply runs only after every attached view has received the call; one-execution
        // commands are removed from the queue here.
        this.viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand();
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for (SubscriptionsListView view : this.views) {
            view.closeProgressDialog();
        }

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public void sendSupport(String subscriptionTitle) {
        SendSupportCommand sendSupportCommand = new SendSupportCommand(subscriptionTitle);
        this.viewCommands.beforeApply(sendSupportCommand);

        if (hasNotView()) return;

        for (SubscriptionsListView view : this.views) {
            view.sendSupport(subscriptionTitle);
        }

        this.viewCommands.afterApply(sendSupportCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (SubscriptionsListView view : this.views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgressDialog(int messageResId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageResId);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;

        for (SubscriptionsListView view : this.views) {
            view.showProgressDialog(messageResId);
        }

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * The "closeProgress" tag is the key AddToEndSingleStrategy uses to drop an older queued
     * command with the same tag before adding this one.
     */
    public class CloseProgressCommand extends ViewCommand<SubscriptionsListView> {
        CloseProgressCommand() {
            super("closeProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionsListView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<SubscriptionsListView> {
        CloseProgressDialogCommand() {
            super("closeProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionsListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Keeps the title passed to sendSupport so a replay delivers the same argument;
     * OneExecutionStateStrategy means it reaches a view only once.
     */
    public class SendSupportCommand extends ViewCommand<SubscriptionsListView> {
        public final String subscriptions;

        SendSupportCommand(String subscriptions) {
            super("sendSupport", OneExecutionStateStrategy.class);
            this.subscriptions = subscriptions;
        }

        @Override
        public void apply(SubscriptionsListView mvpView) {
            mvpView.sendSupport(subscriptions);
        }
    }

    public class ShowProgressCommand extends ViewCommand<SubscriptionsListView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionsListView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Carries the message resource id so a replayed progress dialog shows the same text.
     */
    public class ShowProgressDialogCommand extends ViewCommand<SubscriptionsListView> {
        public final int messageResId;

        ShowProgressDialogCommand(int messageResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(SubscriptionsListView mvpView) {
            mvpView.showProgressDialog(messageResId);
        }
    }
}
