/*
 * Turns a list of expense categories into one ExpenseCategoriesData that holds the list plus, for
 * each category id, the expenses read from the database with the repository's current filter and
 * sort columns. The result is wrapped in a Single so that flatMap can return it directly.
 */
package com.renvotec.app.data.managers;

import android.database.Cursor;

import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.repos.ExpensesRepository;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

/**
 * flatMap step of the grouped expense list (the expense list callers pass kind 2): reads the
 * expenses of each category it receives and passes both on as ExpenseCategoriesData.
 */
public final class ManagerFunction implements Function {
    public final Object target;
    public final int kind;

    public ManagerFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Runs one query per category, in list order. An empty list yields the empty list and an empty
     * map, and categories sharing an id keep only the expenses of the last query.
     */
    @Override
    public final Object apply(Object obj) {
        ExpensesRepository expensesRepository = (ExpensesRepository) this.target;
        Expense expense = expensesRepository.expense;
        List<ExpenseCategory> categories = (List<ExpenseCategory>) obj;
        // Read once, so every category's query sorts the same way.
        String sortColumns = expense.sortColumns.getSortColumns();
        HashMap<Integer, List<Expense>> expensesByCategory = new HashMap<>();
        for (ExpenseCategory category : categories) {
            Cursor cursor = expense.dbHelper.execQuery(ExpensesTable.getExpensesByCategoryListSql(category.categoryId, expense.filter, sortColumns), null);
            expensesByCategory.put(category.categoryId, expensesRepository.mapExpenses(cursor));
        }
        ExpenseCategoriesData data = new ExpenseCategoriesData();
        data.categories = categories;
        data.expensesByCategory = expensesByCategory;
        return Single.just(data);
    }
}
