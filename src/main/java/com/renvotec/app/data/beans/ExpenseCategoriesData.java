package com.renvotec.app.data.beans;

import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;

import java.util.HashMap;
import java.util.List;

/**
 * Expense categories with the expenses of each, keyed by category id.
 */
public class ExpenseCategoriesData {
    public List<ExpenseCategory> categories;
    public HashMap<Integer, List<Expense>> expensesByCategory;
}
