/*
 * Binds Expense to a newly constructed CloudExpense on every get(). This is the model type that
 * ExpensesRepository takes in its constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideExpenseFactory implements Factory<Expense> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideExpenseFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public Expense get() {
        // Each call yields an independent object, and callers see only the Expense interface.
        return new CloudExpense();
    }
}
