/*
 * Models a named expense category stored in the expense categories table. save first validates the
 * name, which must be non-empty and unique among categories, and then inserts or updates inside a
 * transaction. delete refuses with a ModelException while any expense still references the
 * category. getData loads a category by id, and isModified compares this object with a freshly
 * loaded CloudExpenseCategory. Sort columns and a basic filter are carried for list views.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.sort.ExpenseCategoryColumnList;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.data.repos.mappers.CloudExpenseCategoryMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class ExpenseCategory extends DbObject {
    public int categoryId;
    public String name;
    /**
     * amount is not written by toContentValues and is not compared in equals.
     */
    public double amount;

    public final ExpenseCategoryColumnList sortColumns = new ExpenseCategoryColumnList();

    public final BaseFilter filter = new BaseFilter();

    @Override
    @SneakyThrows
    public boolean save() {
        this.beginTransaction();
        boolean status = true;
        ContentValues values;
        try {
            // Validation runs inside the try. A ModelException it throws leaves save through the
            // finally, and no table write happens.
            validate();
            values = new ContentValues();
            switch (this.dbState) {
                case dsInsert:
                    values = toContentValues();
                    this.categoryId = dbHelper.insertToTable(ExpenseCategoriesTable.getTableName(), values);
                    status = this.categoryId > 0;
                    break;
                case dsEdit:
                    String where = ExpenseCategoriesTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = { String.valueOf(this.categoryId) };
                    values = toContentValues();
                    values.put(BaseTable.getIdColumn(), this.categoryId);
                    status = dbHelper.updateTable(ExpenseCategoriesTable.getTableName(), values, where, whereArgs) > 0;
                    break;
            }
        } finally {
            this.commitTransaction(status);
        }

        return status && super.save();
    }

    public boolean validate() {
        // A null or empty name is rejected with the empty-name message joined to the category
        // word.
        if (TextUtils.isEmpty(name)) {
            throw new ModelException(ResUtils.getString(R.string.message_empty_name).concat(" ").concat(ResUtils.getString(R.string.category)));
        }

        if (hasDuplicateName()) {
            throw new ModelException(ResUtils.getString(R.string.category_duplicate_name));
        }

        // Only true is ever returned, because failures are reported by exceptions.
        return true;
    }

    public final boolean hasDuplicateName() {
        boolean hasDuplicate = false;

        // An empty name is never treated as a duplicate, which leaves that case to validate.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        Cursor cursor = null;
        try {
            String where;
            String[] whereArgs;

            switch (dbState) {
                // When editing, the category's own row is excluded. For example, category 5 that
                // keeps the name "Food" queries for id not equal to 5 and name "Food", and finds
                // nothing unless another category already uses "Food".
                case dsEdit:
                    where = ExpenseCategoriesTable.sqlBuilder().getIdColumn().notEqual("?")
                            .and().getNameColumn().equal("?").build();
                    whereArgs = new String[] { String.valueOf(categoryId), name };
                    cursor = dbHelper.queryTable(ExpenseCategoriesTable.getTableName(), where, whereArgs);
                    hasDuplicate = cursor.getCount() != 0;
                    break;
                // When inserting, any existing row with the same name counts as a duplicate.
                case dsInsert:
                    where = ExpenseCategoriesTable.sqlBuilder().getNameColumn().equal("?").build();
                    whereArgs = new String[] { name };
                    cursor = dbHelper.queryTable(ExpenseCategoriesTable.getTableName(), where, whereArgs);
                    hasDuplicate = cursor.getCount() != 0;
                    break;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        // In states other than edit or insert no query runs, and the result stays false.
        return hasDuplicate;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Only the name column is written. The id is handled by save.
        values.put(ExpenseCategoriesTable.getCategoryNameColumn(), name);

        return values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ExpenseCategory) {
            ExpenseCategory expenseCategory = (ExpenseCategory) obj;
            // Equality uses only the id and the name.
            return categoryId == expenseCategory.categoryId &&
                    StringUtils.isEqual(name,  expenseCategory.name);
        }
        return super.equals(obj);
    }

    @Override
    public boolean delete() {

        Cursor cursor = null;

        try {
            // The usage check runs before and outside the delete transaction, on expenses whose
            // category id matches this one.
            String where = ExpensesTable.sqlBuilder().getCategoryIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(this.categoryId) };

            cursor = dbHelper.queryTable(ExpensesTable.getTableName(), where, whereArgs);

            // a category that still has expenses cannot be deleted
            if (cursor.getCount() > 0) {
                throw new ModelException(ResUtils.getString(R.string.category_used_in_expenses));
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        this.beginTransaction();
        try {
            String where = ExpenseCategoriesTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(this.categoryId) };
            // The delete runs inside a transaction. A throwable rolls it back and is rethrown. The
            // delete count is not checked, so true is returned even when no row matched.
            dbHelper.deleteFromTable(ExpenseCategoriesTable.getTableName(), where, whereArgs);
        } catch (Throwable e) {
            this.commitTransaction(false);
            throw e;
        }
        this.commitTransaction(true);
        return true;
    }

    @Override
    public final void getData(int nId) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String where = ExpenseCategoriesTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(nId) };
            cursor = dbHelper.queryTable(ExpenseCategoriesTable.getTableName(), where, whereArgs);
            if(cursor.moveToFirst()) {
                categoryId = nId;
                // The id is assigned before the mapper fills the name. If no row is found, the
                // fields are left as they were.
                new CloudExpenseCategoryMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final int getId(){
        return categoryId;
    }

    @Override
    public final String getObjectName(){
        return name;
    }

    @Override
    public final boolean isModified(){
        if (isInserted())
            return true;

        ExpenseCategory cloudCategory = new CloudExpenseCategory();
        // Each call performs a database read of the stored copy with the same id.
        cloudCategory.getData(categoryId);

        return !equals(cloudCategory);
    }

    @Override
    public final String toString() {
        // A null name is shown as an empty string.
        return name == null ? "" : name;
    }

    public final void markEdit() {
        // This switches to update mode without reloading any fields, so the next save updates the
        // row with the current id.
        dbState = DbState.dsEdit;
    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    @Override
    public final boolean hasSorted() {
        return sortColumns.hasSorted();
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectExpenseCategory(this);
        super.inject();
    }

    public class Builder {}
}
