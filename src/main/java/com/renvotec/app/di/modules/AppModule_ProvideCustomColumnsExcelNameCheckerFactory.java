/*
 * Builds an ExcelColumnNameValidator from a TovarCustomColumnRepository and a
 * CustomColumnRepository, both drawn from providers passed to the constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCustomColumnsExcelNameCheckerFactory implements Factory<ExcelColumnNameValidator> {
  public final AppModule module;

  public final Provider<TovarCustomColumnRepository> tovarColumnRepositoryProvider;

  public final Provider<CustomColumnRepository> customColumnRepositoryProvider;

  public AppModule_ProvideCustomColumnsExcelNameCheckerFactory(AppModule module,
      Provider<TovarCustomColumnRepository> tovarColumnRepositoryProvider,
      Provider<CustomColumnRepository> customColumnRepositoryProvider) {
    this.module = module;
    this.tovarColumnRepositoryProvider = tovarColumnRepositoryProvider;
    this.customColumnRepositoryProvider = customColumnRepositoryProvider;
  }

  @Override
  public ExcelColumnNameValidator get() {
    // Both providers are queried on every get(), and the validator is new each time. Whether the
    // two repositories are shared or fresh depends on how those providers behave. The tovar
    // repository is passed first and the custom one second.
    return new ExcelColumnNameValidator(tovarColumnRepositoryProvider.get(), customColumnRepositoryProvider.get());
  }
}
