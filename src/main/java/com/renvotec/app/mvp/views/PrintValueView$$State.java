/*
 * Records every call a presenter makes on the print value screen as a command object and forwards
 * it to each attached view, so that a view attaching later can be brought up to date by replaying
 * the saved commands. Each public method follows the same steps: build a command holding its
 * arguments, hand it to viewCommands.beforeApply so the command's strategy updates the saved
 * queue, stop there if no view is attached, otherwise call the same method on every view in views
 * and finish with viewCommands.afterApply. The inner command classes keep the arguments in final
 * fields and repeat the view call in apply when the queue is replayed.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.print.printvalueid.BasePrintValueIdObject;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for PrintValueView on the presenter side; besides the interface's own methods it also
 * carries showProgressDialog, showProgress, closeProgressDialog and closeProgress, which
 * PrintValueView does not declare itself.
 */
public class PrintValueView$$State extends MvpViewState<PrintValueView> implements PrintValueView {
  /**
   * The int message is passed through unchanged to every view; this state object never reads or
   * resolves it.
   */
  public void showProgressDialog(int message) {
    ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(message);
    // The command is queued before the attached views are checked, so a call made while no view is
    // attached is still kept and replayed once a view attaches.
    viewCommands.beforeApply(showProgressDialogCommand);

    // With no attached view the method returns here, leaving the command in the queue and skipping
    // afterApply.
    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.showProgressDialog(message);
    }

    // afterApply runs only after every attached view has received the call; a strategy that drops
    // a command once it has run, such as OneExecutionStateStrategy, only does so here.
    viewCommands.afterApply(showProgressDialogCommand);
  }

  public void setCustomColumnsAdapter(int position, List<CustomColumn> printValueList) {
    // The method takes position first and the list second, while the command's constructor takes
    // the list first, so the arguments are swapped here; apply swaps them back when it calls the
    // view.
    SetCustomColumnsAdapterCommand setCustomColumnsAdapterCommand = new SetCustomColumnsAdapterCommand(printValueList, position);
    viewCommands.beforeApply(setCustomColumnsAdapterCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setCustomColumnsAdapter(position, printValueList);
    }

    viewCommands.afterApply(setCustomColumnsAdapterCommand);
  }

  public void finishDataInit(PrintForm printForm, PrintValue value) {
    FinishDataInitCommand finishDataInitCommand = new FinishDataInitCommand(printForm, value);
    viewCommands.beforeApply(finishDataInitCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.finishDataInit(printForm, value);
    }

    viewCommands.afterApply(finishDataInitCommand);
  }

  public void setStockColumnsAdapter(List<BasePrintValueIdObject> printValueList, int position,
      PrintValue mPrintValue) {
    // The list, the position and the PrintValue are stored as given and passed to the view in that
    // same order.
    SetStockColumnsAdapterCommand setStockColumnsAdapterCommand = new SetStockColumnsAdapterCommand(printValueList, position, mPrintValue);
    viewCommands.beforeApply(setStockColumnsAdapterCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setStockColumnsAdapter(printValueList, position, mPrintValue);
    }

    viewCommands.afterApply(setStockColumnsAdapterCommand);
  }

  public void setBarcodeImageColumnsAdapter(int position, List<PrintValueId> printValueList) {
    SetBarcodeImageColumnsAdapterCommand setBarcodeImageColumnsAdapterCommand = new SetBarcodeImageColumnsAdapterCommand(printValueList, position);
    viewCommands.beforeApply(setBarcodeImageColumnsAdapterCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setBarcodeImageColumnsAdapter(position, printValueList);
    }

    viewCommands.afterApply(setBarcodeImageColumnsAdapterCommand);
  }

  public void showProgress() {
    // Commands without arguments get their tag and strategy from the caller instead of fixing them
    // in their own constructor; the tag matches the method name.
    ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(showProgressCommand);
  }

  public void addValue() {
    // Built with OneExecutionStateStrategy, unlike the other commands in this class: it stays
    // queued only until a view has received it, after which afterApply removes it, so a view that
    // attaches later does not add a value again.
    AddValueCommand addValueCommand = new AddValueCommand("addValue", OneExecutionStateStrategy.class);
    viewCommands.beforeApply(addValueCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.addValue();
    }

    viewCommands.afterApply(addValueCommand);
  }

  public void clearValueField() {
    // AddToEndSingleStrategy drops any earlier ClearValueFieldCommand from the queue before
    // appending this one, so at most one of them is replayed.
    ClearValueFieldCommand clearValueFieldCommand = new ClearValueFieldCommand("clearValueField", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(clearValueFieldCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.clearValueField();
    }

    viewCommands.afterApply(clearValueFieldCommand);
  }

  public void setValueData(PrintValue mPrintValue) {
    // The PrintValue reference is kept in the command, so a replay passes the same object,
    // including any changes made to it since the call.
    SetValueDataCommand setValueDataCommand = new SetValueDataCommand(mPrintValue);
    viewCommands.beforeApply(setValueDataCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setValueData(mPrintValue);
    }

    viewCommands.afterApply(setValueDataCommand);
  }

  public void setSortVisible(PrintValue mPrintValue) {
    SetSortVisibleCommand setSortVisibleCommand = new SetSortVisibleCommand(mPrintValue);
    viewCommands.beforeApply(setSortVisibleCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setSortVisible(mPrintValue);
    }

    viewCommands.afterApply(setSortVisibleCommand);
  }

  public void setViewTitle(String title) {
    // Because AddToEndSingleStrategy keeps one command per command class, calling
    // setViewTitle("A") and then setViewTitle("B") with no view attached leaves only the "B"
    // command, and a view attaching afterwards sees just the title "B".
    SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(title);
    viewCommands.beforeApply(setViewTitleCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setViewTitle(title);
    }

    viewCommands.afterApply(setViewTitleCommand);
  }

  public void saveClose(int docID) {
    // saveClose, requestClose and cancelClose use three separate command classes, so each can keep
    // one queued entry of its own and all three may be replayed, in the order they were last
    // called.
    SaveCloseCommand saveCloseCommand = new SaveCloseCommand(docID);
    viewCommands.beforeApply(saveCloseCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.saveClose(docID);
    }

    viewCommands.afterApply(saveCloseCommand);
  }

  public void requestClose(int docID) {
    RequestCloseCommand requestCloseCommand = new RequestCloseCommand(docID);
    viewCommands.beforeApply(requestCloseCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.requestClose(docID);
    }

    viewCommands.afterApply(requestCloseCommand);
  }

  public void cancelClose(int docID, boolean closeFunction) {
    // Both arguments are kept, and apply repeats the call with docID first and closeFunction
    // second.
    CancelCloseCommand cancelCloseCommand = new CancelCloseCommand(docID, closeFunction);
    viewCommands.beforeApply(cancelCloseCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.cancelClose(docID, closeFunction);
    }

    viewCommands.afterApply(cancelCloseCommand);
  }

  public void setValueTypesAdapter(PrintValueType[] valueTypes, int position) {
    // The array reference and the position are stored and passed to the view unchanged.
    SetValueTypesAdapterCommand setValueTypesAdapterCommand = new SetValueTypesAdapterCommand(valueTypes, position);
    viewCommands.beforeApply(setValueTypesAdapterCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.setValueTypesAdapter(valueTypes, position);
    }

    viewCommands.afterApply(setValueTypesAdapterCommand);
  }

  public void closeProgressDialog() {
    CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.closeProgressDialog();
    }

    viewCommands.afterApply(closeProgressDialogCommand);
  }

  public void closeProgress() {
    // Show and close commands are different classes, so each keeps its own entry. After
    // showProgress then closeProgress the queue replays show then close, so the progress ends
    // hidden. If showProgress is called again after that, its old entry is removed and the new one
    // is appended after closeProgress, so a replay ends with the progress showing.
    CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintValueView view : views) {
      view.closeProgress();
    }

    viewCommands.afterApply(closeProgressCommand);
  }

  public class ShowProgressDialogCommand extends ViewCommand<PrintValueView> {
    public final int message;

    /**
     * Sets message to 0; the methods in this class use the one-argument constructor instead.
     */
    public ShowProgressDialogCommand() {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.message = 0;
    }

    public ShowProgressDialogCommand(int message) {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.message = message;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.showProgressDialog(message);
    }
  }

  public class SetCustomColumnsAdapterCommand extends ViewCommand<PrintValueView> {
    /**
     * Raw List holding the reference that was passed in; it is not copied, so the view receives
     * whatever the list contains at the time apply runs.
     */
    public final List printValueList;

    public final int position;

    public SetCustomColumnsAdapterCommand(List printValueList, int position) {
      super("setCustomColumnsAdapter", AddToEndSingleStrategy.class);
      this.printValueList = printValueList;
      this.position = position;
    }

    /**
     * Restores the interface's argument order: position first, then the list.
     */
    public void apply(PrintValueView mvpView) {
      mvpView.setCustomColumnsAdapter(position, printValueList);
    }
  }

  public class FinishDataInitCommand extends ViewCommand<PrintValueView> {
    public final PrintForm printForm;

    public final PrintValue value;

    public FinishDataInitCommand(PrintForm printForm, PrintValue value) {
      super("finishDataInit", AddToEndSingleStrategy.class);
      this.printForm = printForm;
      this.value = value;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.finishDataInit(printForm, value);
    }
  }

  public class SetStockColumnsAdapterCommand extends ViewCommand<PrintValueView> {
    /**
     * Same raw List reference handling as the custom column command, here together with the
     * PrintValue the view needs.
     */
    public final List printValueList;

    public final int position;

    public final PrintValue mPrintValue;

    public SetStockColumnsAdapterCommand(List printValueList, int position,
        PrintValue mPrintValue) {
      super("setStockColumnsAdapter", AddToEndSingleStrategy.class);
      this.printValueList = printValueList;
      this.position = position;
      this.mPrintValue = mPrintValue;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.setStockColumnsAdapter(printValueList, position, mPrintValue);
    }
  }

  public class SetBarcodeImageColumnsAdapterCommand extends ViewCommand<PrintValueView> {
    /**
     * Holds the barcode image column list reference and the position, swapped back into the
     * interface's order by apply.
     */
    public final List printValueList;

    public final int position;

    public SetBarcodeImageColumnsAdapterCommand(List printValueList, int position) {
      super("setBarcodeImageColumnsAdapter", AddToEndSingleStrategy.class);
      this.printValueList = printValueList;
      this.position = position;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.setBarcodeImageColumnsAdapter(position, printValueList);
    }
  }

  public class ShowProgressCommand extends ViewCommand<PrintValueView> {
    public ShowProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintValueView mvpView) {
      mvpView.showProgress();
    }
  }

  public class AddValueCommand extends ViewCommand<PrintValueView> {
    public AddValueCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintValueView mvpView) {
      mvpView.addValue();
    }
  }

  public class ClearValueFieldCommand extends ViewCommand<PrintValueView> {
    public ClearValueFieldCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintValueView mvpView) {
      mvpView.clearValueField();
    }
  }

  public class SetValueDataCommand extends ViewCommand<PrintValueView> {
    /**
     * Shares one PrintValue reference with the caller; apply hands that same object to the view.
     */
    public final PrintValue mPrintValue;

    public SetValueDataCommand(PrintValue mPrintValue) {
      super("setValueData", AddToEndSingleStrategy.class);
      this.mPrintValue = mPrintValue;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.setValueData(mPrintValue);
    }
  }

  public class SetSortVisibleCommand extends ViewCommand<PrintValueView> {
    /**
     * Shares its PrintValue reference in the same way; apply hands that object to setSortVisible.
     */
    public final PrintValue mPrintValue;

    public SetSortVisibleCommand(PrintValue mPrintValue) {
      super("setSortVisible", AddToEndSingleStrategy.class);
      this.mPrintValue = mPrintValue;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.setSortVisible(mPrintValue);
    }
  }

  public class SetViewTitleCommand extends ViewCommand<PrintValueView> {
    public final String title;

    public SetViewTitleCommand(String title) {
      super("setViewTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.setViewTitle(title);
    }
  }

  public class SaveCloseCommand extends ViewCommand<PrintValueView> {
    public final int docID;

    public SaveCloseCommand(int docID) {
      super("saveClose", AddToEndSingleStrategy.class);
      this.docID = docID;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.saveClose(docID);
    }
  }

  public class RequestCloseCommand extends ViewCommand<PrintValueView> {
    public final int docID;

    public RequestCloseCommand(int docID) {
      super("requestClose", AddToEndSingleStrategy.class);
      this.docID = docID;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.requestClose(docID);
    }
  }

  public class CancelCloseCommand extends ViewCommand<PrintValueView> {
    public final boolean closeFunction;

    public final int docID;

    /**
     * Sets closeFunction to false; cancelClose in this class always uses the two-argument
     * constructor.
     */
    public CancelCloseCommand(int docID) {
      super("cancelClose", AddToEndSingleStrategy.class);
      this.docID = docID;
      this.closeFunction = false;
    }

    public CancelCloseCommand(int docID, boolean closeFunction) {
      super("cancelClose", AddToEndSingleStrategy.class);
      this.docID = docID;
      this.closeFunction = closeFunction;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.cancelClose(docID,closeFunction);
    }
  }

  public class SetValueTypesAdapterCommand extends ViewCommand<PrintValueView> {
    public final PrintValueType[] valueTypes;

    public final int position;

    public SetValueTypesAdapterCommand(PrintValueType[] valueTypes, int position) {
      super("setValueTypesAdapter", AddToEndSingleStrategy.class);
      // Stores the array reference itself, so changes to its elements after the call show up in a
      // later replay.
      this.valueTypes = valueTypes;
      this.position = position;
    }

    public void apply(PrintValueView mvpView) {
      mvpView.setValueTypesAdapter(valueTypes, position);
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<PrintValueView> {
    /**
     * Like the other commands without arguments, the tag and strategy come from the call in
     * closeProgressDialog.
     */
    public CloseProgressDialogCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintValueView mvpView) {
      mvpView.closeProgressDialog();
    }
  }

  public class CloseProgressCommand extends ViewCommand<PrintValueView> {
    public CloseProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintValueView mvpView) {
      mvpView.closeProgress();
    }
  }
}
