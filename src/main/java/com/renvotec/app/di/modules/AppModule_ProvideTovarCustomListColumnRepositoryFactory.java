/*
 * Dagger factory that builds a TovarCustomListColumnRepository around a TovarCustomListColumnValue
 * it pulls from another provider on each request. The value provider is handed in at construction,
 * so the component decides which value object the repository receives.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideTovarCustomListColumnRepositoryFactory implements Factory<TovarCustomListColumnRepository> {
    public final AppModule module;

    /**
     * Source of the value the repository is built around; taking a provider keeps this factory
     * free of any knowledge of the concrete value class.
     */
    public final Provider<TovarCustomListColumnValue> tovarCustomListColumnValueProvider;

    public AppModule_ProvideTovarCustomListColumnRepositoryFactory(AppModule module,
                                                                   dagger.internal.Provider<TovarCustomListColumnValue> tovarCustomListColumnValueProvider) {
        this.module = module;
        this.tovarCustomListColumnValueProvider = tovarCustomListColumnValueProvider;
    }

    @Override
    public TovarCustomListColumnRepository get() {
        // Fetched on every get(), so each new repository gets whatever that provider returns at
        // that moment.
        TovarCustomListColumnValue tovarCustomListColumnValue = tovarCustomListColumnValueProvider.get();
        return new TovarCustomListColumnRepository(tovarCustomListColumnValue);
    }
}
