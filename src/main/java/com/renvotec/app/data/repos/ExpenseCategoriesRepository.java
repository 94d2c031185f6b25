/*
 * Maps expense-category cursor rows into ExpenseCategory objects, using one mapper per row and
 * keeping cursor order.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.repos.mappers.CloudExpenseCategoryMapper;

import java.util.ArrayList;

public class ExpenseCategoriesRepository extends BaseRepository {

    public final ExpenseCategory expenseCategory;

    public ExpenseCategoriesRepository(ExpenseCategory expenseCategory) {
        this.expenseCategory = expenseCategory;
    }

    /**
     * The finally block closes the cursor through the category model even if a mapper throws, and
     * an empty cursor gives an empty list.
     */
    public final ArrayList<ExpenseCategory> mapCategories(Cursor cursor) {
        try {
            ArrayList<ExpenseCategory> expenseCategories = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    CloudExpenseCategoryMapper cloudExpenseCategoryMapper = new CloudExpenseCategoryMapper();
                    expenseCategories.add(cloudExpenseCategoryMapper.mapFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return expenseCategories;
        } finally {
            expenseCategory.closeCursor(cursor);
        }
    }
}
