/*
 * Declares the calls a presenter makes on the expense-category list screen; the progress methods
 * that the state class also passes on come from BaseView.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;

import java.util.ArrayList;
import java.util.List;

public interface ExpenseCategoriesListView extends BaseView {

    void initListView();

    void getDataFinished(ArrayList itemsList);

    void editExpenseCategory(ExpenseCategory category);

    void setFilter(boolean isFilter);

    void setSortColumns(List sortColumns);

    void addExpenseCategory(CloudExpenseCategory category);

}
