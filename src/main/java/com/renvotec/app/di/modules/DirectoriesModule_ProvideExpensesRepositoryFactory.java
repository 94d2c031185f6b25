/*
 * Produces an ExpensesRepository from an Expense obtained through the injected provider. The
 * provider is resolved lazily, inside get(), rather than at construction.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.repos.ExpensesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideExpensesRepositoryFactory implements Factory<ExpensesRepository> {
    public final DirectoriesModule module;

    public final Provider<Expense> expenseProvider;

    /**
     * The parameter is typed as dagger.internal.Provider and stored as javax.inject.Provider. The
     * subtype relation is what makes the assignment compile.
     */
    public DirectoriesModule_ProvideExpensesRepositoryFactory(DirectoriesModule module,
            dagger.internal.Provider<Expense> expenseProvider) {
        this.module = module;
        this.expenseProvider = expenseProvider;
    }

    @Override
    public ExpensesRepository get() {
        // The provider is called anew for every repository, so no Expense is kept in this factory.
        return new ExpensesRepository(expenseProvider.get());
    }
}
