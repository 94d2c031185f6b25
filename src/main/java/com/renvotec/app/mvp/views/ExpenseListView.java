/*
 * Declares the calls a presenter makes on the expense list screen: flat and expandable list data,
 * summary, filter and sort controls, editing, adding, list refresh and the date dialog. The
 * progress methods that the state class also passes on come from BaseView.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.filters.ExpenseFilter;

import java.util.ArrayList;
import java.util.List;

public interface ExpenseListView extends BaseView {

    void showFilterPanel(String saleStatus);

    void setFilterType(ExpenseFilter.FilterType filterType);

    void setFilter(boolean isFilter);

    void getDataFinished(ArrayList expenses);

    void getExpandableListDataFinished(ExpenseCategoriesData categoriesData);

    void setEmptyLayout(boolean isShowEmptyLayout);

    void editExpense(Expense expense);

    void initListView();

    void setSummary(Expense.Summary summary);

    void setSortColumns(List sortColumns);

    void addExpense(CloudExpense expense);

    void showDateSelectDialog();

    void refreshList(boolean isWaitingForAnswer);

}
