/*
 * Maps expense category rows into CloudExpenseCategory objects. An existing category gets only its
 * name and cloud id updated; a new one is built with id, name, summed amount and cloud id.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.utils.DbUtils;

public class CloudExpenseCategoryMapper<C extends CloudExpenseCategory> extends ExpenseCategoryMapper<C> {

    /**
     * Neither the id nor the amount is touched, so a filled category keeps its previous values for
     * those.
     */
    public final void fillFromCursor(@NonNull ExpenseCategory category, Cursor cursor) {
        CloudExpenseCategory cloudExpenseCategory = (CloudExpenseCategory) category;
        cloudExpenseCategory.name = DbUtils.getStringColumn(cursor, ExpenseCategoriesTable.getCategoryNameColumn());
        cloudExpenseCategory.cloudId = DbUtils.getStringColumn(cursor, CloudExpenseCategoriesTable.getCloudIdColumn());
    }

    public final CloudExpenseCategory mapFromCursor(Cursor cursor) {
        CloudExpenseCategory expenseCategory = new CloudExpenseCategory();
        expenseCategory.categoryId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        expenseCategory.name = DbUtils.getStringColumn(cursor, ExpenseCategoriesTable.getCategoryNameColumn());
        // amount comes from the categories summa column, so any query feeding this method must
        // select it.
        expenseCategory.amount = DbUtils.getDoubleColumn(cursor, ExpenseCategoriesTable.getSummaColumn());

        expenseCategory.cloudId = DbUtils.getStringColumn(cursor, CloudExpenseCategoriesTable.getCloudIdColumn());

        return expenseCategory;
    }
}
