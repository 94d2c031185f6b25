/*
 * Stands between a presenter and any number of attached expense-category list views. Each call
 * records a command in the shared viewCommands queue, passes the call to every attached view, and
 * then lets the command's strategy settle the queue. When no view is attached, the method stops
 * after recording, so the queued commands are replayed through their apply methods when a view
 * attaches later. Every command here uses AddToEndSingleStrategy, so the queue keeps only the
 * latest command of each kind, and the inner command classes carry the arguments that replay
 * needs.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Each interface method runs the same steps in a fixed order: record, check for views, deliver,
 * settle. beforeApply must come before the view check so that a call made while no view is
 * attached is still remembered, and afterApply runs only after the views have received the call.
 */
public class ExpenseCategoriesListView$$State extends MvpViewState<ExpenseCategoriesListView> implements ExpenseCategoriesListView
{
  public ExpenseCategoriesListView$$State()
  {
  }

  // The progress value is passed on as given
  @Override
  public final void showProgressDialog(int progress)
  {
    // The command stores the argument as well, so a replay on attach passes the same value.
    ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
    // Recording comes first, and AddToEndSingleStrategy drops any earlier
    // ShowProgressDialogCommand, so after calls with 30 and then 60 a later attach replays only
    // 60.
    viewCommands.beforeApply(command);
    // With no attached view the method ends here, which leaves the command queued for replay and
    // skips afterApply.
    if (hasNotView())
      return;
    // Each attached view gets the call directly with the original argument, not through
    // command.apply, which is kept for replay.
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).showProgressDialog(progress);
    // afterApply lets the strategy update the queue once delivery is done; under
    // AddToEndSingleStrategy the command stays queued for views that attach later.
    viewCommands.afterApply(command);
  }

  @Override
  public final void addExpenseCategory(CloudExpenseCategory category)
  {
    // The category is kept in the command, so a view that attaches after this call still receives
    // the most recently added category.
    AddExpenseCategoryCommand command = new AddExpenseCategoryCommand(category);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).addExpenseCategory(category);
    viewCommands.afterApply(command);
  }

  @Override
  public final void showProgress()
  {
    // Argument-free commands take their tag and strategy from this call site rather than fixing
    // them in their own constructors.
    ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).showProgress();
    viewCommands.afterApply(command);
  }

  @Override
  public final void getDataFinished(ArrayList categories)
  {
    // The command stores the list reference itself, not a copy, so a replay hands over whatever
    // the list holds at replay time.
    GetDataFinishedCommand command = new GetDataFinishedCommand(categories);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).getDataFinished(categories);
    viewCommands.afterApply(command);
  }

  @Override
  public final void initListView()
  {
    // Because a new command replaces any earlier one of its kind, a view that attaches later runs
    // initListView once, not once per earlier call.
    InitListViewCommand command = new InitListViewCommand("initListView", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).initListView();
    viewCommands.afterApply(command);
  }

  @Override
  public final void setSortColumns(List columns)
  {
    // Only the latest column list is kept for replay, and, as with getDataFinished, it is the same
    // list object the presenter passed.
    SetSortColumnsCommand command = new SetSortColumnsCommand(columns);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).setSortColumns(columns);
    viewCommands.afterApply(command);
  }

  @Override
  public final void editExpenseCategory(ExpenseCategory category)
  {
    EditExpenseCategoryCommand command = new EditExpenseCategoryCommand(category);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).editExpenseCategory(category);
    viewCommands.afterApply(command);
  }

  @Override
  public final void setFilter(boolean filterEnabled)
  {
    // Only the newest flag survives in the queue: calls with true and then false leave a single
    // SetFilterCommand holding false.
    SetFilterCommand command = new SetFilterCommand(filterEnabled);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).setFilter(filterEnabled);
    viewCommands.afterApply(command);
  }

  @Override
  public final void closeProgressDialog()
  {
    // Opening and closing the dialog are separate command kinds, so both can sit in the queue;
    // after show and then close, a new view replays them in that order and ends with the dialog
    // closed.
    CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).closeProgressDialog();
    viewCommands.afterApply(command);
  }

  @Override
  public final void closeProgress()
  {
    // Same sequence as closeProgressDialog, but for the progress indicator toggled by showProgress
    // rather than the dialog.
    CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(command);
    if (hasNotView())
      return;
    Iterator iterator = views.iterator();
    while (iterator.hasNext())
      ((ExpenseCategoriesListView)iterator.next()).closeProgress();
    viewCommands.afterApply(command);
  }

  /**
   * Replays addExpenseCategory with the category captured when the presenter made the call.
   */
  public class AddExpenseCategoryCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public final ExpenseCategory category;

    public AddExpenseCategoryCommand(CloudExpenseCategory category)
    {
      super("addExpenseCategory", AddToEndSingleStrategy.class);
      this.category = category;
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      // The cast back to CloudExpenseCategory always succeeds, because the final field is set only
      // in the constructor, from a CloudExpenseCategory or null.
      view.addExpenseCategory((CloudExpenseCategory)category);
    }
  }

  /**
   * This command has no payload; its tag and strategy come from closeProgress, which passes the
   * method name and AddToEndSingleStrategy.
   */
  public class CloseProgressCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public CloseProgressCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.closeProgress();
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public CloseProgressDialogCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.closeProgressDialog();
    }
  }

  public class EditExpenseCategoryCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public final ExpenseCategory category;

    public EditExpenseCategoryCommand(ExpenseCategory category)
    {
      super("editExpenseCategory", AddToEndSingleStrategy.class);
      this.category = category;
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.editExpenseCategory(category);
    }
  }

  /**
   * Holds the list reference for replay; because a newer instance replaces it, only the latest
   * list passed to getDataFinished is replayed.
   */
  public class GetDataFinishedCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public final ArrayList categories;

    public GetDataFinishedCommand(ArrayList categories)
    {
      super("getDataFinished", AddToEndSingleStrategy.class);
      this.categories = categories;
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.getDataFinished(categories);
    }
  }

  public class InitListViewCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public InitListViewCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.initListView();
    }
  }

  /**
   * Carries the filter flag so that a view attaching later sees the last enabled or disabled state
   * that was sent.
   */
  public class SetFilterCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public final boolean filterEnabled;

    public SetFilterCommand(boolean filterEnabled)
    {
      super("setFilter", AddToEndSingleStrategy.class);
      this.filterEnabled = filterEnabled;
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.setFilter(filterEnabled);
    }
  }

  /**
   * Holds the sort column list that was last passed, as the same reference, for replay.
   */
  public class SetSortColumnsCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public final List columns;

    public SetSortColumnsCommand(List columns)
    {
      super("setSortColumns", AddToEndSingleStrategy.class);
      this.columns = columns;
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.setSortColumns(columns);
    }
  }

  public class ShowProgressCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public ShowProgressCommand(String tag, Class strategyType)
    {
      super(tag, strategyType);
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.showProgress();
    }
  }

  /**
   * progressValue holds the value passed to showProgressDialog. The no-argument constructor stores 0.
   */
  public class ShowProgressDialogCommand extends ViewCommand<ExpenseCategoriesListView>
  {
    public final int progressValue;

    public ShowProgressDialogCommand()
    {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      progressValue = 0;
    }

    public ShowProgressDialogCommand(int progress)
    {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      progressValue = progress;
    }

    @Override
    public final void apply(ExpenseCategoriesListView view)
    {
      view.showProgressDialog(progressValue);
    }
  }
}
