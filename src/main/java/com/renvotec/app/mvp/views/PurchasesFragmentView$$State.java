/*
 * Turns the calls a presenter makes on the purchases screen into queued commands and forwards each
 * to every attached view, so a view attaching later can be restored from the queue. Progress
 * commands use AddToEndSingleStrategy and are replayed with their latest state. showItems,
 * sendSupport and showSubscriptions use OneExecutionStateStrategy, so each of them reaches a view
 * once and is then removed from the queue in afterApply.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PurchasesFragmentView$$State extends MvpViewState<PurchasesFragmentView> implements PurchasesFragmentView {
  public void showProgressDialog(int message) {
    ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(message);
    viewCommands.beforeApply(showProgressDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.showProgressDialog(message);
    }

    viewCommands.afterApply(showProgressDialogCommand);
  }

  /**
   * With no view attached, the support command stays queued and is delivered once to the next view
   * that attaches; after that it is not replayed.
   */
  public void sendSupport(SubscriptionSupportInfo info) {
    SendSupportCommand sendSupportCommand = new SendSupportCommand(info);
    viewCommands.beforeApply(sendSupportCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.sendSupport(info);
    }

    viewCommands.afterApply(sendSupportCommand);
  }

  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(showProgressCommand);
  }

  /**
   * The list has no element type, and the command stores the reference, so the view receives the
   * list's contents as they are when apply runs.
   */
  public void showItems(List subscriptionList) {
    ShowItemsCommand showItemsCommand = new ShowItemsCommand(subscriptionList);
    viewCommands.beforeApply(showItemsCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.showItems(subscriptionList);
    }

    viewCommands.afterApply(showItemsCommand);
  }

  public void showSubscriptions() {
    // Unlike the progress commands, this one removes itself after it has run, so recreating the
    // view does not call showSubscriptions again.
    ShowSubscriptionsCommand showSubscriptionsCommand = new ShowSubscriptionsCommand("showSubscriptions",
        OneExecutionStateStrategy.class);
    viewCommands.beforeApply(showSubscriptionsCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.showSubscriptions();
    }

    viewCommands.afterApply(showSubscriptionsCommand);
  }

  public void closeProgressDialog() {
    CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.closeProgressDialog();
    }

    viewCommands.afterApply(closeProgressDialogCommand);
  }

  public void closeProgress() {
    CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PurchasesFragmentView view : views) {
      view.closeProgress();
    }

    viewCommands.afterApply(closeProgressCommand);
  }

  public class ShowProgressDialogCommand extends ViewCommand<PurchasesFragmentView> {
    public final int message;

    /**
     * The only constructor, so every progress dialog command carries the message given by the
     * caller.
     */
    public ShowProgressDialogCommand(int message) {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.message = message;
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.showProgressDialog(message);
    }
  }

  public class ShowItemsCommand extends ViewCommand<PurchasesFragmentView> {
    public final List subscriptionList;

    public ShowItemsCommand(List subscriptionList) {
      // The strategy is fixed here instead of being passed by the caller, as it is for the
      // commands without arguments.
      super("showItems", OneExecutionStateStrategy.class);
      this.subscriptionList = subscriptionList;
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.showItems(subscriptionList);
    }
  }

  public class SendSupportCommand extends ViewCommand<PurchasesFragmentView> {
    public final SubscriptionSupportInfo info;

    public SendSupportCommand(SubscriptionSupportInfo info) {
      super("sendSupport", OneExecutionStateStrategy.class);
      this.info = info;
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.sendSupport(info);
    }
  }

  public class ShowSubscriptionsCommand extends ViewCommand<PurchasesFragmentView> {
    public ShowSubscriptionsCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.showSubscriptions();
    }
  }

  public class ShowProgressCommand extends ViewCommand<PurchasesFragmentView> {
    public ShowProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.showProgress();
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<PurchasesFragmentView> {
    public CloseProgressDialogCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.closeProgressDialog();
    }
  }

  public class CloseProgressCommand extends ViewCommand<PurchasesFragmentView> {
    public CloseProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PurchasesFragmentView mvpView) {
      mvpView.closeProgress();
    }
  }
}
