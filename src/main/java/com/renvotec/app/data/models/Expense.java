/*
 * Models a dated expense with a name, sum, store and category, stored in the expenses table.
 * initNew or initDefault prepares an unsaved expense in insert state, and loadForEdit reads an
 * existing one and switches it to edit state. save then inserts or updates inside a transaction.
 * isModified reloads the stored copy and compares it with equals. The object also carries sort
 * columns and a date filter, which are reported through hasSorted and hasFiltered. name, date and
 * sum can be kept in an Android Bundle across saveState and restoreState.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.sort.ExpenseColumnList;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.mappers.CloudExpenseMapper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.Date;

import lombok.SneakyThrows;

public class Expense extends DbObject {
    public int expenseId;
    public Date date = new Date();
    public String name;
    public double sum;
    public int storeId;
    public String categoryName;
    public int categoryId;

    public final ExpenseColumnList sortColumns = new ExpenseColumnList();
    /**
     * Set once by the constructor to a date filter with no start or end date.
     */
    public final ExpenseFilter filter;
    public String storeName;

    public Expense() {
        ExpenseFilter expenseFilter = new ExpenseFilter();
        expenseFilter.filterType = ExpenseFilter.FilterType.ftDate;
        expenseFilter.startDate = null;
        expenseFilter.endDate = null;
        filter = expenseFilter;
    }

    @Override
    @SneakyThrows
    public boolean save() {
        this.beginTransaction();
        boolean status = true;
        ContentValues values = new ContentValues();
        try {
            // Other states write nothing and leave status true.
            switch (this.dbState) {
                case dsInsert:
                    values = toContentValues();
                    // The new row id comes back from the insert, and a value of zero or less marks
                    // failure.
                    this.expenseId = dbHelper.insertToTable(ExpensesTable.getTableName(), values);
                    status = this.expenseId > 0;
                    break;
                case dsEdit:
                    String where = ExpensesTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = { String.valueOf(this.expenseId) };
                    values = toContentValues();
                    values.put(BaseTable.getIdColumn(), this.expenseId);
                    status = dbHelper.updateTable(ExpensesTable.getTableName(), values, where, whereArgs) > 0;
                    break;
            }
        } finally {
            // This runs in finally, so the transaction is closed even when a write throws.
            this.commitTransaction(status);
        }

        // super.save() only runs after a successful write.
        return status && super.save();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(ExpensesTable.getNameColumn(), name);
        // name must be non-null here, or toLowerCase throws. A lowercase copy is stored in its own
        // column, so "Rent" also goes in as "rent".
        values.put(ExpensesTable.getNameLowerColumn(), name.toLowerCase());
        values.put(ExpensesTable.getDateColumn(), ConvertUtils.formatIsoDate(date));
        // Unlike DocumentPayment, the sum is stored unrounded, although equals compares rounded
        // sums.
        values.put(ExpensesTable.getSummaColumn(), sum);
        values.put(ExpensesTable.getStoreColumn(), storeId);
        values.put(ExpensesTable.getCategoryIdColumn(), categoryId);

        return values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Expense) {
            Expense expense = (Expense) obj;
            String thisDateStr = date != null ? ConvertUtils.formatIsoDate(date) : "";
            String expenseDateStr = expense.date != null ? ConvertUtils.formatIsoDate(expense.date) : "";
            // categoryName and storeName are not compared. Sums are rounded on both sides first.
            return StringUtils.isEqual(thisDateStr, expenseDateStr) &&
                    StringUtils.isEqual(name,  expense.name) &&
                    storeId == expense.storeId &&
                    CommonUtils.roundQuantity(sum) == CommonUtils.roundQuantity(expense.sum) &&
                    expenseId == expense.expenseId &&
                    categoryId == expense.categoryId;
        }
        return super.equals(obj);
    }

    @Override
    public boolean delete() {
        this.beginTransaction();
        try {
            String where = ExpensesTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(this.expenseId) };
            // The delete count is not checked, so the method returns true even when no row had
            // this id.
            dbHelper.deleteFromTable(ExpensesTable.getTableName(), where, whereArgs);
        } catch (Throwable e) {
            this.commitTransaction(false);
            throw e;
        }
        this.commitTransaction(true);
        return true;
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("NAME", name);
        // DATE is only written when a date is set. restoreState then reads 0 for the missing key
        // and keeps its current date.
        if (date != null) {
            outState.putLong("DATE", date.getTime());
        }
        outState.putDouble("SUMMA", sum);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A null bundle leaves every field unchanged.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("NAME");
            // getLong gives 0 for a missing key, so only positive times are restored.
            if (savedInstanceState.getLong("DATE") > 0) {
                date = new Date();
                date.setTime(savedInstanceState.getLong("DATE"));
            }
            sum = savedInstanceState.getDouble("SUMMA");
        }
    }

    @Override
    public final void getData(int nId) {
        // The query text comes from ExpensesTable.getExpense for the id. When no row is found, the
        // fields keep their old values and the state is still browse.
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            cursor = dbHelper.execQuery(ExpensesTable.getExpense(nId), null);
            if(cursor.moveToFirst()) {
                expenseId = nId;
                new CloudExpenseMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public void initDefault() {
        // Starts a new expense under category id -3, labelled with the localized without_category
        // text.
        initNew(-3, ResUtils.getString(R.string.without_category));
    }

    // Prepares a new unsaved expense; -2 is the id of a not yet inserted record
    public final void initNew(int categoryId, String categoryName) {
        expenseId = -2;
        dbState = DbState.dsInsert;

        date = new Date();
        name = "";
        sum = 0;
        // The store comes from the selected store preference.
        storeId = AppPrefs.getSelectedStore().getValue();
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public final void loadForEdit(int expenseId) {
        getData(expenseId);
        // getData leaves the object in browse state, so the state is switched afterwards to make
        // save run an update. If the id has no row, the old values stay and the state is still
        // edit.
        dbState = DbState.dsEdit;
    }

    @Override
    public final boolean isModified(){
        // When isInserted reports true, the expense counts as modified without touching the
        // database.
        if (isInserted())
            return true;

        // Each call loads a separate CloudExpense with the same id from the database. Any
        // difference that equals checks marks this object as modified.
        Expense cloudExpense = new CloudExpense();
        cloudExpense.getData(expenseId);

        return !equals(cloudExpense);
    }

    public final boolean isTotal() {
        // The id value -10 marks this expense as a total row.
        return expenseId == -10;
    }

    @Override
    public final int getId(){
        return expenseId;
    }

    @Override
    public final int getItemCount(){
        // Runs the count query and reads its count column, giving 0 when no row comes back.
        Cursor cursor = dbHelper.execQuery(ExpensesTable.getCountSql(), null);
        int itemsCount = 0;
        if (cursor.moveToFirst()) {
            itemsCount = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
        }
        DbUtils.closeCursor(cursor);

        return itemsCount;
    }

    @Override
    public final boolean hasFiltered() {
        // Only date filtering counts as filtered.
        return filter.isDateFiltered();
    }

    @Override
    public final boolean hasSorted() {
        return sortColumns.hasSorted();
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectExpense(this);
        super.inject();
    }

    public class Builder {}

    /**
     * Read-only holder for one summed amount.
     */
    public class Summary {
        public final double sum;

        public Summary(double sum) {
            this.sum = sum;
        }
    }
}
