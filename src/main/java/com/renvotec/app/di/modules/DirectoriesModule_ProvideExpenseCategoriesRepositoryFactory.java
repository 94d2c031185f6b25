/*
 * Creates an ExpenseCategoriesRepository whose single constructor argument is an ExpenseCategory
 * pulled from the injected provider. Resolution is lazy: the provider is not touched until get()
 * runs.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideExpenseCategoriesRepositoryFactory implements Factory<ExpenseCategoriesRepository> {
    public final DirectoriesModule module;

    public final Provider<ExpenseCategory> expenseCategoryProvider;

    /**
     * The parameter is Dagger's internal Provider type, while the field is javax.inject.Provider.
     * Assigning one to the other compiles only because the internal type is a subtype, so callers
     * must pass Dagger's own provider.
     */
    public DirectoriesModule_ProvideExpenseCategoriesRepositoryFactory(DirectoriesModule module,
            dagger.internal.Provider<ExpenseCategory> expenseCategoryProvider) {
        this.module = module;
        this.expenseCategoryProvider = expenseCategoryProvider;
    }

    @Override
    public ExpenseCategoriesRepository get() {
        // One provider call per repository, with no reuse of a previous category.
        return new ExpenseCategoriesRepository(expenseCategoryProvider.get());
    }
}
