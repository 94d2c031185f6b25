/*
 * Holds the expense category repository and the expense repository, both set once in the
 * constructor. The class has no logic of its own, so callers use its public final fields.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.data.repos.ExpensesRepository;

public class ExpenseCategoriesManager {
    public final ExpenseCategoriesRepository expenseCategoriesRepository;
    public final ExpensesRepository expensesRepository;

    public ExpenseCategoriesManager(ExpenseCategoriesRepository expenseCategoriesRepository,
                                    ExpensesRepository expensesRepository) {
        this.expenseCategoriesRepository = expenseCategoriesRepository;
        this.expensesRepository = expensesRepository;
    }
}
