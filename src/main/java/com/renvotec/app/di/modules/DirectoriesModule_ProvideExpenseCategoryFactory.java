/*
 * Dagger factory returning a new CloudExpenseCategory, typed as ExpenseCategory, each time get()
 * is called. It is the kind of object an ExpenseCategoriesRepository is constructed with.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideExpenseCategoryFactory implements Factory<ExpenseCategory> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideExpenseCategoryFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public ExpenseCategory get() {
        // Nothing is memoized, so repeated calls never return the same instance.
        return new CloudExpenseCategory();
    }
}
