/*
 * Maps expense rows into CloudExpense objects. fillFromCursor overwrites the fields of an existing
 * expense from the expense and cloud expense columns. mapFromCursor builds a new one including its
 * id and a store name, which is read from the row or, for store id -3, taken from the all_stores
 * string resource.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudExpensesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class CloudExpenseMapper<E extends CloudExpense> extends ExpenseMapper<E> {

    /**
     * The id and store name are not read here, so they keep their current values on the target.
     */
    public final void fillFromCursor(@NonNull Expense expense, Cursor cursor) {
        CloudExpense cloudExpense = (CloudExpense) expense;
        cloudExpense.name = DbUtils.getStringColumn(cursor, ExpensesTable.getNameColumn());
        cloudExpense.date = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, ExpensesTable.getDateColumn()));
        cloudExpense.sum = DbUtils.getDoubleColumn(cursor, ExpensesTable.getSummaColumn());
        cloudExpense.storeId = DbUtils.getIntColumn(cursor, ExpensesTable.getStoreColumn());
        cloudExpense.categoryId = DbUtils.getIntColumn(cursor, ExpensesTable.getCategoryIdColumn());
        cloudExpense.categoryName = DbUtils.getStringColumn(cursor, ExpensesTable.getCategoryNameColumn());
        cloudExpense.cloudId = DbUtils.getStringColumn(cursor, CloudExpensesTable.getCloudIdColumn());
    }

    public final Expense mapFromCursor(Cursor cursor) {
        // The store id is read first because it decides where the store name comes from; for
        // example storeId 5 reads the joined name column, while storeId -3 never touches that
        // column.
        int storeId = DbUtils.getIntColumn(cursor, ExpensesTable.getStoreColumn());
        // Store id -3 takes its name from a string resource instead of the query
        String storeName = storeId == -3 ? ResUtils.getString(R.string.all_stores) : DbUtils.getStringColumn(cursor, ExpensesTable.getStoreNameColumn());
        CloudExpense expense = new CloudExpense();
        expense.expenseId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        expense.name = DbUtils.getStringColumn(cursor, ExpensesTable.getNameColumn());
        expense.sum = DbUtils.getDoubleColumn(cursor, ExpensesTable.getSummaColumn());
        expense.date = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, ExpensesTable.getDateColumn()));
        expense.storeId = storeId;
        expense.storeName = storeName;
        expense.categoryId = DbUtils.getIntColumn(cursor, ExpensesTable.getCategoryIdColumn());
        expense.categoryName = DbUtils.getStringColumn(cursor, ExpensesTable.getCategoryNameColumn());

        // The cloud id column must be present in the query; it is the only cloud-specific field
        // this mapper reads.
        expense.cloudId = DbUtils.getStringColumn(cursor, CloudExpensesTable.getCloudIdColumn());

        return expense;
    }
}
