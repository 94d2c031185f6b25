/*
 * Holds an expense in the shape stored in the cloud database, copied from a local CloudExpense or
 * built empty for filling. The copy converts the date to millis with ConvertUtils.toLocalMillis
 * and stamps VERSION. It also nests converted Store and ExpenseCategory objects when the source
 * has them.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.utils.ConvertUtils;

/**
 * Cloud form of an expense, with its store and category when they are loaded.
 */
public class Expense extends FirebaseObject {
    /**
     * Version 2 dates are local wall-clock millis (ConvertUtils.toLocalMillis).
     */
    public static final int VERSION = 2;

    private String name;
    private long date;
    private double summa;
    /**
     * An empty-built expense reports 0 until setVersion runs, because only the copy constructor
     * stamps VERSION.
     */
    private int version = 0;
    private Store store;
    private ExpenseCategory category;

    public Expense() {
        super();
    }

    public Expense(CloudExpense expense) {
        super();
        cloudId = expense.cloudId;
        localId = expense.expenseId;
        name = expense.name;
        date = ConvertUtils.toLocalMillis(expense.date);
        summa = expense.sum;
        // Pairs the converted date with the version that describes how it was written.
        version = VERSION;
        setHadEmptyId(expense.isHadEmptyId());
        // Store and category stay null when the expense has none, so their getters may return
        // null.
        if (expense.store != null) {
            store = new Store(expense.store);
        }
        if (expense.category != null) {
            category = new ExpenseCategory(expense.category);
        }
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public double getSumma() {
        return summa;
    }

    public int getVersion() {
        return version;
    }

    public Store getStore() {
        return store;
    }

    public ExpenseCategory getCategory() {
        return category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSumma(double summa) {
        this.summa = summa;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setCategory(ExpenseCategory category) {
        this.category = category;
    }
}
