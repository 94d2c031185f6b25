/*
 * Records every StoreView call as a command in Moxy's view-state queue and forwards it to each
 * attached view. A view that attaches later can then be brought up to date by replaying the queue.
 * Each public method builds its command, hands it to viewCommands.beforeApply, returns early when
 * hasNotView() reports no view, and otherwise calls the same method on every view before calling
 * afterApply. The strategy class given to each command decides what stays queued.
 * AddToEndSingleStrategy keeps only the latest command of a kind, and OneExecutionStateStrategy
 * drops a command once it has been delivered.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Store;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class StoreView$$State extends MvpViewState<StoreView> implements StoreView {
  public final void showProgressDialog(int caption) {
    ViewCommand<StoreView> showProgressDialogCommand = new ShowProgressDialogCommand(caption);
    // beforeApply runs before the view check, so the command is queued even when nothing is
    // attached. That queue is what a view receives when it attaches later.
    viewCommands.beforeApply(showProgressDialogCommand);

    // With no view attached, afterApply is skipped and the command stays in the queue as
    // beforeApply left it, waiting for the next view.
    if(hasNotView()) return;

    for (StoreView view : views) {
      view.showProgressDialog(caption);
    }
    // afterApply runs only after every attached view has been called. For
    // OneExecutionStateStrategy commands, this is where the command leaves the queue again.
    viewCommands.afterApply(showProgressDialogCommand);
  }

  public final void addStore() {
    // AddToEndSingleStrategy removes an earlier queued command of the same class before appending
    // this one, so repeated addStore calls leave a single entry.
    ViewCommand<StoreView> addStoreCommand = new AddStoreCommand("addStore", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(addStoreCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.addStore();
    }
    viewCommands.afterApply(addStoreCommand);
  }

  public final void setViewTitle(String caption) {
    ViewCommand<StoreView> setViewTitleCommand = new SetViewTitleCommand(caption);
    // For example, setViewTitle("A") then setViewTitle("B") with no view attached leaves only the
    // B command queued, so an attaching view sees just "B".
    viewCommands.beforeApply(setViewTitleCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.setViewTitle(caption);
    }
    viewCommands.afterApply(setViewTitleCommand);
  }

  public final void saveClose(int recId) {
    ViewCommand<StoreView> saveCloseCommand = new SaveCloseCommand(recId);
    viewCommands.beforeApply(saveCloseCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.saveClose(recId);
    }
    viewCommands.afterApply(saveCloseCommand);
  }

  public final void setData(Store store) {
    // The command keeps the Store reference it is given. A replay to a later view passes that same
    // object, including any changes made to it since the call.
    ViewCommand<StoreView> setDataCommand = new SetDataCommand(store);
    viewCommands.beforeApply(setDataCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.setData(store);
    }
    viewCommands.afterApply(setDataCommand);
  }

  public final void requestClose(int resultCode) {
    ViewCommand<StoreView> requestCloseCommand = new RequestCloseCommand(resultCode);
    viewCommands.beforeApply(requestCloseCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.requestClose(resultCode);
    }
    viewCommands.afterApply(requestCloseCommand);
  }

  public final void cancelClose(int resultCode, boolean noChanges) {
    // Both arguments travel in one command, and a later cancelClose replaces it whole. For
    // example, cancelClose(1, true) then cancelClose(2, false) leaves only (2, false) queued.
    ViewCommand<StoreView> cancelCloseCommand = new CancelCloseCommand(resultCode, noChanges);
    viewCommands.beforeApply(cancelCloseCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.cancelClose(resultCode, noChanges);
    }
    viewCommands.afterApply(cancelCloseCommand);
  }

  public final void selectIconColor(int color) {
    // OneExecutionStateStrategy: with a view attached, the command is queued here and removed by
    // afterApply. Called while detached, for example selectIconColor(3), it waits and reaches the
    // next attached view once, then is dropped.
    ViewCommand<StoreView> selectIconColorCommand = new SelectIconColorCommand(color);
    viewCommands.beforeApply(selectIconColorCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.selectIconColor(color);
    }
    viewCommands.afterApply(selectIconColorCommand);
  }

  public final void setIconColor(int color) {
    ViewCommand<StoreView> setIconColorCommand = new SetIconColorCommand(color);
    viewCommands.beforeApply(setIconColorCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.setIconColor(color);
    }
    viewCommands.afterApply(setIconColorCommand);
  }

  public final void closeProgressDialog() {
    ViewCommand<StoreView> closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressDialogCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.closeProgressDialog();
    }
    viewCommands.afterApply(closeProgressDialogCommand);
  }

  public final void showProgress() {
    // Each AddToEndSingleStrategy command is re-appended at the end. So showProgress,
    // closeProgress, showProgress while detached leaves closeProgress then showProgress queued,
    // and the replay ends with progress shown.
    ViewCommand<StoreView> showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showProgressCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.showProgress();
    }
    viewCommands.afterApply(showProgressCommand);
  }

  public final void closeProgress() {
    ViewCommand<StoreView> closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressCommand);

    if(hasNotView()) return;

    for (StoreView view : views) {
      view.closeProgress();
    }
    viewCommands.afterApply(closeProgressCommand);
  }

  /**
   * Carries the caption passed to showProgressDialog. The tag and AddToEndSingleStrategy are fixed
   * in its constructors rather than supplied by the caller.
   */
  public class ShowProgressDialogCommand extends ViewCommand<StoreView> {
    public final int caption;

    /**
     * caption is final, so this form still has to assign it. apply then passes 0 to the view.
     */
    public ShowProgressDialogCommand() {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      caption = 0;
    }

    public ShowProgressDialogCommand(int caption) {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.caption = caption;
    }

    /**
     * Used when replaying to a view that attaches after the call; it repeats the original call
     * with the stored argument.
     */
    public final void apply(StoreView mvpView) {
      mvpView.showProgressDialog(caption);
    }
  }

  /**
   * Tag and strategy come from the caller; addStore passes "addStore" and AddToEndSingleStrategy.
   */
  public class AddStoreCommand extends ViewCommand<StoreView> {
    public AddStoreCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoreView mvpView) {
      mvpView.addStore();
    }
  }

  public class SetViewTitleCommand extends ViewCommand<StoreView> {
    public final String caption;

    public SetViewTitleCommand(String caption) {
      super("setViewTitle", AddToEndSingleStrategy.class);
      this.caption = caption;
    }

    public final void apply(StoreView mvpView) {
      mvpView.setViewTitle(caption);
    }
  }

  public class SaveCloseCommand extends ViewCommand<StoreView> {
    public final int recId;

    public SaveCloseCommand(int recId) {
      super("saveClose", AddToEndSingleStrategy.class);
      this.recId = recId;
    }

    public final void apply(StoreView mvpView) {
      mvpView.saveClose(recId);
    }
  }

  public class SetDataCommand extends ViewCommand<StoreView> {
    /**
     * Stored by reference, not copied, which is why a replay shows the Store's current contents.
     */
    public final Store store;

    public SetDataCommand(Store store) {
      super("setData", AddToEndSingleStrategy.class);
      this.store = store;
    }

    public final void apply(StoreView mvpView) {
      mvpView.setData(store);
    }
  }

  public class RequestCloseCommand extends ViewCommand<StoreView> {
    public final int resultCode;

    public RequestCloseCommand(int resultCode) {
      super("requestClose", AddToEndSingleStrategy.class);
      this.resultCode = resultCode;
    }

    public final void apply(StoreView mvpView) {
      mvpView.requestClose(resultCode);
    }
  }

  /**
   * The one-argument constructor fixes noChanges at false; cancelClose in this class always uses
   * the two-argument form.
   */
  public class CancelCloseCommand extends ViewCommand<StoreView> {
    public final int resultCode;

    public final boolean noChanges;

    public CancelCloseCommand(int resultCode) {
      super("cancelClose", AddToEndSingleStrategy.class);
      this.resultCode = resultCode;
      noChanges = false;
    }

    public CancelCloseCommand(int resultCode, boolean noChanges) {
      super("cancelClose", AddToEndSingleStrategy.class);
      this.resultCode = resultCode;
      this.noChanges = noChanges;
    }

    public final void apply(StoreView mvpView) {
      mvpView.cancelClose(resultCode, noChanges);
    }
  }

  /**
   * Unlike the commands above, the two icon-color commands use OneExecutionStateStrategy, so
   * neither is kept once it has reached a view.
   */
  public class SelectIconColorCommand extends ViewCommand<StoreView> {
    public final int color;

    public SelectIconColorCommand(int color) {
      super("selectIconColor", OneExecutionStateStrategy.class);
      this.color = color;
    }

    public final void apply(StoreView mvpView) {
      mvpView.selectIconColor(color);
    }
  }

  public class SetIconColorCommand extends ViewCommand<StoreView> {
    public final int color;

    public SetIconColorCommand(int color) {
      super("setIconColor", OneExecutionStateStrategy.class);
      this.color = color;
    }

    public final void apply(StoreView mvpView) {
      mvpView.setIconColor(color);
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<StoreView> {
    public CloseProgressDialogCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoreView mvpView) {
      mvpView.closeProgressDialog();
    }
  }

  public class ShowProgressCommand extends ViewCommand<StoreView> {
    public ShowProgressCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoreView mvpView) {
      mvpView.showProgress();
    }
  }

  public class CloseProgressCommand extends ViewCommand<StoreView> {
    public CloseProgressCommand(String tag, Class strategy) {
      super(tag, strategy);
    }

    public final void apply(StoreView mvpView) {
      mvpView.closeProgress();
    }
  }
}
