/*
 * Records each SubscriptionsView call as a Moxy command and passes it to every attached view. Each
 * method calls viewCommands.beforeApply first, returns when hasNotView() reports no view, calls
 * each view, then calls afterApply. Most commands here use SkipStrategy, which keeps nothing in
 * the queue, so a call made with no view attached is lost rather than replayed. Only
 * showProgressDialog, closeProgressDialog and closeProgress use AddToEndSingleStrategy and are
 * replayed in their latest form.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class SubscriptionsView$$State extends MvpViewState<SubscriptionsView> implements SubscriptionsView {
  public final void showProgressDialog(int caption) {
    ViewCommand<SubscriptionsView> showProgressDialogCommand = new ShowProgressDialogCommand(caption);
    // AddToEndSingleStrategy replaces any earlier queued showProgressDialog, so a later view gets
    // only the last caption.
    viewCommands.beforeApply(showProgressDialogCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.showProgressDialog(caption);
    }
    viewCommands.afterApply(showProgressDialogCommand);
  }

  public final void sendSupport(SubscriptionSupportInfo info) {
    // SkipStrategy: a sendSupport made with no view attached returns at the check below, and the
    // info never reaches a view.
    ViewCommand<SubscriptionsView> sendSupportCommand = new SendSupportCommand(info);
    viewCommands.beforeApply(sendSupportCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.sendSupport(info);
    }
    viewCommands.afterApply(sendSupportCommand);
  }

  public final void showProgress() {
    // Unlike closeProgress, showProgress uses SkipStrategy. So a detached showProgress then
    // closeProgress leaves only closeProgress queued, and a later view sees progress closed.
    ViewCommand<SubscriptionsView> showProgressCommand = new ShowProgressCommand("showProgress", SkipStrategy.class);
    viewCommands.beforeApply(showProgressCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.showProgress();
    }
    viewCommands.afterApply(showProgressCommand);
  }

  public final void showBillingUnavailableMessage() {
    ViewCommand<SubscriptionsView> showBillingUnavailableMessageCommand = new ShowBillingUnavailableMessageCommand("showBillingUnavailableMessage",
        SkipStrategy.class);
    viewCommands.beforeApply(showBillingUnavailableMessageCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.showBillingUnavailableMessage();
    }
    viewCommands.afterApply(showBillingUnavailableMessageCommand);
  }

  public final void navigateToPurchased() {
    // Also SkipStrategy: only views attached at the moment of the call navigate, and a view
    // attaching later is not sent there.
    ViewCommand<SubscriptionsView> navigateToPurchasedCommand = new NavigateToPurchasedCommand("navigateToPurchased", SkipStrategy.class);
    viewCommands.beforeApply(navigateToPurchasedCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.navigateToPurchased();
    }
    viewCommands.afterApply(navigateToPurchasedCommand);
  }

  public final void closeProgressDialog() {
    ViewCommand<SubscriptionsView> closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressDialogCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.closeProgressDialog();
    }
    viewCommands.afterApply(closeProgressDialogCommand);
  }

  public final void closeProgress() {
    ViewCommand<SubscriptionsView> closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressCommand);

    if(hasNotView()) return;

    for (SubscriptionsView view : views) {
      view.closeProgress();
    }
    viewCommands.afterApply(closeProgressCommand);
  }

  public class ShowProgressDialogCommand extends ViewCommand<SubscriptionsView> {
    public final int caption;

    /**
     * caption is final, so this form must assign it; apply would then pass 0.
     */
    public ShowProgressDialogCommand() {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      caption = 0;
    }

    public ShowProgressDialogCommand(int caption) {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.caption = caption;
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.showProgressDialog(caption);
    }
  }

  public class SendSupportCommand extends ViewCommand<SubscriptionsView> {
    /**
     * Held only for apply; under SkipStrategy the command is not kept after the call that created
     * it.
     */
    public final SubscriptionSupportInfo info;

    public SendSupportCommand(SubscriptionSupportInfo info) {
      super("sendSupport", SkipStrategy.class);
      this.info = info;
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.sendSupport(info);
    }
  }

  public class ShowProgressCommand extends ViewCommand<SubscriptionsView> {
    public ShowProgressCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowBillingUnavailableMessageCommand extends ViewCommand<SubscriptionsView> {
    /**
     * Tag and strategy come from the caller: showBillingUnavailableMessage passes its own name and
     * SkipStrategy.
     */
    public ShowBillingUnavailableMessageCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.showBillingUnavailableMessage();
    }
  }

  public class NavigateToPurchasedCommand extends ViewCommand<SubscriptionsView> {
    /**
     * navigateToPurchased supplies "navigateToPurchased" and SkipStrategy, so this command is
     * never replayed.
     */
    public NavigateToPurchasedCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.navigateToPurchased();
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<SubscriptionsView> {
    public CloseProgressDialogCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.closeProgressDialog();
    }
  }

  public class CloseProgressCommand extends ViewCommand<SubscriptionsView> {
    public CloseProgressCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(SubscriptionsView mvpView) {
      mvpView.closeProgress();
    }
  }
}
