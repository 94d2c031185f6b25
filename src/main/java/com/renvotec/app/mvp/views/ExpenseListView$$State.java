/*
 * Queues expense-list view calls from a presenter and passes them to every attached view, through
 * the viewCommands queue and views set inherited from MvpViewState. Each public method builds a
 * command carrying its arguments, records it with beforeApply, returns early if no view is
 * attached, and otherwise calls the same method on each view before finishing with afterApply.
 * Most commands use AddToEndSingleStrategy and keep only their latest call for replay.
 * showDateSelectDialog and setFilterType use OneExecutionStateStrategy instead, so their command
 * reaches a view once and then leaves the queue.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.filters.ExpenseFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every method runs record, check, deliver, settle in that order, so a call made while no view is
 * attached waits in the queue instead of being lost.
 */
public class ExpenseListView$$State extends MvpViewState<ExpenseListView> implements ExpenseListView
{
  public ExpenseListView$$State()
  {
  }

  // The progress value is passed on to the views
  @Override
  public final void showProgressDialog(int progress)
  {
    // The command stores the argument, so a replay on attach passes the same value.
    ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
    // A later ShowProgressDialogCommand replaces this one, so after calls with 30 and then 60, a
    // view that attaches afterwards is replayed only 60.
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).showProgressDialog(progress);
    viewCommands.afterApply(command);
  }

  @Override
  public final void showDateSelectDialog()
  {
    // OneExecutionStateStrategy keeps this command only until a view has handled it, so the date
    // dialog opens once rather than on every re-attach.
    ShowDateSelectDialogCommand command = new ShowDateSelectDialogCommand("showDateSelectDialog", OneExecutionStateStrategy.class);
    viewCommands.beforeApply(command);
    // Returning here skips afterApply, so the one-time command stays queued until a view attaches
    // and runs it.
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).showDateSelectDialog();
    // Under OneExecutionStateStrategy, this afterApply call removes the command once the attached
    // views have shown the dialog.
    viewCommands.afterApply(command);
  }

  @Override
  public final void showProgress()
  {
    ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).showProgress();
    viewCommands.afterApply(command);
  }

  @Override
  public final void setSummary(Expense.Summary summary)
  {
    // Only the newest summary is kept for replay, so a view attaching later shows the last summary
    // sent.
    SetSummaryCommand command = new SetSummaryCommand(summary);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).setSummary(summary);
    viewCommands.afterApply(command);
  }

  @Override
  public final void editExpense(Expense expense)
  {
    // The last expense sent for editing is the one replayed to a view that attaches later.
    EditExpenseCommand command = new EditExpenseCommand(expense);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).editExpense(expense);
    viewCommands.afterApply(command);
  }

  @Override
  public final void getExpandableListDataFinished(ExpenseCategoriesData data)
  {
    // This and getDataFinished are separate command kinds, so the queue can hold the latest flat
    // list and the latest category data at the same time.
    GetExpandableListDataFinishedCommand command = new GetExpandableListDataFinishedCommand(data);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).getExpandableListDataFinished(data);
    viewCommands.afterApply(command);
  }

  @Override
  public final void setEmptyLayout(boolean empty)
  {
    // Calls with true and then false leave one SetEmptyLayoutCommand holding false, so a new view
    // gets the final state only.
    SetEmptyLayoutCommand command = new SetEmptyLayoutCommand(empty);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).setEmptyLayout(empty);
    viewCommands.afterApply(command);
  }

  @Override
  public final void getDataFinished(ArrayList list)
  {
    // The list reference is stored, not copied, so a replay delivers the list's contents as they
    // are when the view attaches.
    GetDataFinishedCommand command = new GetDataFinishedCommand(list);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).getDataFinished(list);
    viewCommands.afterApply(command);
  }

  @Override
  public final void initListView()
  {
    // A new command replaces any earlier one of its kind, so repeated calls still lead to a single
    // initListView on a view that attaches later.
    InitListViewCommand command = new InitListViewCommand("initListView", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).initListView();
    viewCommands.afterApply(command);
  }

  @Override
  public final void setSortColumns(List columns)
  {
    SetSortColumnsCommand command = new SetSortColumnsCommand(columns);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).setSortColumns(columns);
    viewCommands.afterApply(command);
  }

  @Override
  public final void addExpense(CloudExpense expense)
  {
    // The expense is kept in the command so it reaches a view that attaches later; a newer
    // addExpense call replaces it in the queue.
    AddExpenseCommand command = new AddExpenseCommand(expense);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).addExpense(expense);
    viewCommands.afterApply(command);
  }

  @Override
  public final void refreshList(boolean refresh)
  {
    // Only the most recent flag is replayed: calls with true and then false leave false in the
    // queue.
    RefreshListCommand command = new RefreshListCommand(refresh);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).refreshList(refresh);
    viewCommands.afterApply(command);
  }

  @Override
  public final void showFilterPanel(String saleStatus)
  {
    // saleStatus is stored as given, null included, and replayed unchanged.
    ShowFilterPanelCommand command = new ShowFilterPanelCommand(saleStatus);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).showFilterPanel(saleStatus);
    viewCommands.afterApply(command);
  }

  @Override
  public final void setFilter(boolean filterEnabled)
  {
    // Kept separately from setFilterType, so the enabled flag is replayed even after the one-time
    // filter-type command has been dropped.
    SetFilterCommand command = new SetFilterCommand(filterEnabled);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).setFilter(filterEnabled);
    viewCommands.afterApply(command);
  }

  @Override
  public final void setFilterType(ExpenseFilter.FilterType filterType)
  {
    // Unlike setFilter, the command's constructor fixes OneExecutionStateStrategy, so the filter
    // type reaches a view once and is not replayed on later attaches.
    SetFilterTypeCommand command = new SetFilterTypeCommand(filterType);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).setFilterType(filterType);
    viewCommands.afterApply(command);
  }

  @Override
  public final void closeProgressDialog()
  {
    // Show and close are separate command kinds, so after show and then close a new view replays
    // both in that order and ends with the dialog closed.
    CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).closeProgressDialog();
    viewCommands.afterApply(command);
  }

  @Override
  public final void closeProgress()
  {
    // Same sequence as closeProgressDialog, for the indicator that showProgress turns on.
    CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseListView)iterator.next()).closeProgress();
    viewCommands.afterApply(command);
  }

  /**
   * Replays addExpense with the expense captured at call time.
   */
  public class AddExpenseCommand extends ViewCommand<ExpenseListView>
  {
    public final Expense expense;

    public AddExpenseCommand(CloudExpense expense)
    {
      super("addExpense", AddToEndSingleStrategy.class);
      this.expense = expense;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      // The cast succeeds for every instance, because the final field is set only in the
      // constructor, from a CloudExpense or null.
      view.addExpense((CloudExpense)expense);
    }
  }

  /**
   * This command has no payload; its tag and strategy come from closeProgress.
   */
  public class CloseProgressCommand extends ViewCommand<ExpenseListView>
  {
    public CloseProgressCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.closeProgress();
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<ExpenseListView>
  {
    public CloseProgressDialogCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.closeProgressDialog();
    }
  }

  public class EditExpenseCommand extends ViewCommand<ExpenseListView>
  {
    public final Expense expense;

    public EditExpenseCommand(Expense expense)
    {
      super("editExpense", AddToEndSingleStrategy.class);
      this.expense = expense;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.editExpense(expense);
    }
  }

  /**
   * Holds the list reference for replay; a newer getDataFinished command replaces this one.
   */
  public class GetDataFinishedCommand extends ViewCommand<ExpenseListView>
  {
    public final ArrayList list;

    public GetDataFinishedCommand(ArrayList list)
    {
      super("getDataFinished", AddToEndSingleStrategy.class);
      this.list = list;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.getDataFinished(list);
    }
  }

  /**
   * Carries the category data object as passed, for replay to views that attach later.
   */
  public class GetExpandableListDataFinishedCommand extends ViewCommand<ExpenseListView>
  {
    public final ExpenseCategoriesData data;

    public GetExpandableListDataFinishedCommand(ExpenseCategoriesData data)
    {
      super("getExpandableListDataFinished", AddToEndSingleStrategy.class);
      this.data = data;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.getExpandableListDataFinished(data);
    }
  }

  public class InitListViewCommand extends ViewCommand<ExpenseListView>
  {
    public InitListViewCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.initListView();
    }
  }

  /**
   * Holds the refresh flag so the last value sent is replayed.
   */
  public class RefreshListCommand extends ViewCommand<ExpenseListView>
  {
    public final boolean refresh;

    public RefreshListCommand(boolean refresh)
    {
      super("refreshList", AddToEndSingleStrategy.class);
      this.refresh = refresh;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.refreshList(refresh);
    }
  }

  public class SetEmptyLayoutCommand extends ViewCommand<ExpenseListView>
  {
    public final boolean empty;

    public SetEmptyLayoutCommand(boolean empty)
    {
      super("setEmptyLayout", AddToEndSingleStrategy.class);
      this.empty = empty;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.setEmptyLayout(empty);
    }
  }

  public class SetFilterCommand extends ViewCommand<ExpenseListView>
  {
    public final boolean filterEnabled;

    public SetFilterCommand(boolean filterEnabled)
    {
      super("setFilter", AddToEndSingleStrategy.class);
      this.filterEnabled = filterEnabled;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.setFilter(filterEnabled);
    }
  }

  /**
   * The strategy is fixed here rather than passed in, so every setFilterType call creates a
   * one-time command.
   */
  public class SetFilterTypeCommand extends ViewCommand<ExpenseListView>
  {
    public final ExpenseFilter.FilterType filterType;

    public SetFilterTypeCommand(ExpenseFilter.FilterType filterType)
    {
      super("setFilterType", OneExecutionStateStrategy.class);
      this.filterType = filterType;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.setFilterType(filterType);
    }
  }

  public class SetSortColumnsCommand extends ViewCommand<ExpenseListView>
  {
    public final List columns;

    public SetSortColumnsCommand(List columns)
    {
      super("setSortColumns", AddToEndSingleStrategy.class);
      this.columns = columns;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.setSortColumns(columns);
    }
  }

  public class SetSummaryCommand extends ViewCommand<ExpenseListView>
  {
    public final Expense.Summary summary;

    public SetSummaryCommand(Expense.Summary summary)
    {
      super("setSummary", AddToEndSingleStrategy.class);
      this.summary = summary;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.setSummary(summary);
    }
  }

  /**
   * Its one-time strategy comes from showDateSelectDialog, which passes OneExecutionStateStrategy,
   * not from this class.
   */
  public class ShowDateSelectDialogCommand extends ViewCommand<ExpenseListView>
  {
    public ShowDateSelectDialogCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.showDateSelectDialog();
    }
  }

  /**
   * Replays showFilterPanel with the saleStatus captured when the presenter made the call.
   */
  public class ShowFilterPanelCommand extends ViewCommand<ExpenseListView>
  {
    public final String saleStatus;

    public ShowFilterPanelCommand(String saleStatus)
    {
      super("showFilterPanel", AddToEndSingleStrategy.class);
      this.saleStatus = saleStatus;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.showFilterPanel(saleStatus);
    }
  }

  public class ShowProgressCommand extends ViewCommand<ExpenseListView>
  {
    public ShowProgressCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.showProgress();
    }
  }

  public class ShowProgressDialogCommand extends ViewCommand<ExpenseListView>
  {
    /**
     * progressValue is the value passed to showProgressDialog, or 0 when built without one.
     */
    public final int progressValue;

    public ShowProgressDialogCommand()
    {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      progressValue = 0;
    }

    public ShowProgressDialogCommand(int progressValue)
    {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.progressValue = progressValue;
    }

    @Override
    public final void apply(ExpenseListView view)
    {
      view.showProgressDialog(progressValue);
    }
  }
}
