/*
 * Queues each StoresInfoView call as a Moxy command and forwards it to all attached views, so a
 * view attaching later gets the queued calls replayed. Every method follows the same order:
 * beforeApply on viewCommands, an early return when no view is attached, the call on each view,
 * then afterApply. The four progress calls use AddToEndSingleStrategy and keep only their latest
 * command. getDocumentType uses OneExecutionStateStrategy and is delivered once.
 */
package com.renvotec.app.mvp.views;

import android.content.DialogInterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class StoresInfoView$$State extends MvpViewState<StoresInfoView> implements StoresInfoView {
  public final void showProgressDialog(int caption) {
    ViewCommand<StoresInfoView> showProgressDialogCommand = new ShowProgressDialogCommand(caption);
    // Queued before the view check, so a detached state still records the call for replay.
    viewCommands.beforeApply(showProgressDialogCommand);

    if(hasNotView()) return;

    for (StoresInfoView view : views) {
      view.showProgressDialog(caption);
    }
    viewCommands.afterApply(showProgressDialogCommand);
  }

  public final void showProgress() {
    // Tag and strategy are supplied here: "showProgress" with AddToEndSingleStrategy, so only the
    // newest showProgress stays queued.
    ViewCommand<StoresInfoView> showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showProgressCommand);

    if(hasNotView()) return;

    for (StoresInfoView view : views) {
      view.showProgress();
    }
    viewCommands.afterApply(showProgressCommand);
  }

  public final void getDocumentType(boolean addInventoryEnabled, boolean showRequests,
      int[] typesArr, DialogInterface.OnClickListener selectTypeListener) {
    // The command holds typesArr and selectTypeListener by reference. Both stay reachable while it
    // waits for a view, and a view receives the array's contents as they are at delivery.
    ViewCommand<StoresInfoView> getDocumentTypeCommand = new GetDocumentTypeCommand(addInventoryEnabled, showRequests, typesArr, selectTypeListener);
    viewCommands.beforeApply(getDocumentTypeCommand);

    // If no view is attached, the command stays queued and goes once to the next attaching view.
    // afterApply is reached only in the attached case, where it removes the command.
    if(hasNotView()) return;

    for (StoresInfoView view : views) {
      view.getDocumentType(addInventoryEnabled, showRequests, typesArr, selectTypeListener);
    }
    viewCommands.afterApply(getDocumentTypeCommand);
  }

  public final void closeProgressDialog() {
    ViewCommand<StoresInfoView> closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressDialogCommand);

    if(hasNotView()) return;

    for (StoresInfoView view : views) {
      view.closeProgressDialog();
    }
    viewCommands.afterApply(closeProgressDialogCommand);
  }

  public final void closeProgress() {
    ViewCommand<StoresInfoView> closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressCommand);

    if(hasNotView()) return;

    for (StoresInfoView view : views) {
      view.closeProgress();
    }
    viewCommands.afterApply(closeProgressCommand);
  }

  public class ShowProgressDialogCommand extends ViewCommand<StoresInfoView> {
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

    public final void apply(StoresInfoView mvpView) {
      mvpView.showProgressDialog(caption);
    }
  }

  public class ShowProgressCommand extends ViewCommand<StoresInfoView> {
    public ShowProgressCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoresInfoView mvpView) {
      mvpView.showProgress();
    }
  }

  /**
   * Four final fields capture the full argument list, so apply can repeat the call unchanged.
   */
  public class GetDocumentTypeCommand extends ViewCommand<StoresInfoView> {
    public final boolean addInventoryEnabled;

    public final boolean showRequests;

    public final int[] typesArr;

    public final DialogInterface.OnClickListener selectTypeListener;

    public GetDocumentTypeCommand(boolean addInventoryEnabled, boolean showRequests, int[] typesArr,
        DialogInterface.OnClickListener selectTypeListener) {
      // OneExecutionStateStrategy keeps this call from being replayed to a view that reattaches
      // after it was delivered.
      super("getDocumentType", OneExecutionStateStrategy.class);
      this.addInventoryEnabled = addInventoryEnabled;
      this.showRequests = showRequests;
      this.typesArr = typesArr;
      this.selectTypeListener = selectTypeListener;
    }

    public final void apply(StoresInfoView mvpView) {
      mvpView.getDocumentType(addInventoryEnabled, showRequests, typesArr, selectTypeListener);
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<StoresInfoView> {
    public CloseProgressDialogCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoresInfoView mvpView) {
      mvpView.closeProgressDialog();
    }
  }

  public class CloseProgressCommand extends ViewCommand<StoresInfoView> {
    public CloseProgressCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoresInfoView mvpView) {
      mvpView.closeProgress();
    }
  }
}
