/*
 * Supplies checkers for dependency injection. The constructor or create keeps one provider per
 * repository without resolving either. Each get() then resolves both providers and passes the
 * results to newInstance, so each call builds a separate checker.
 */
package com.renvotec.app.data.repos.customcolumns;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CustomColumnsExcelNameChecker from two repository providers. Each get() call asks both
 * providers for a repository and constructs a new checker.
 */
public final class CustomColumnsExcelNameChecker_Factory implements Factory<CustomColumnsExcelNameChecker> {
  private final Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider;

  private final Provider<CustomColumnRepository> customColumnRepositoryProvider;

  /**
   * Storing providers rather than repositories defers repository lookup until get() runs.
   */
  public CustomColumnsExcelNameChecker_Factory(
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider,
      Provider<CustomColumnRepository> customColumnRepositoryProvider) {
    this.tovarCustomColumnRepositoryProvider = tovarCustomColumnRepositoryProvider;
    this.customColumnRepositoryProvider = customColumnRepositoryProvider;
  }

  @Override
  public CustomColumnsExcelNameChecker get() {
    // Providers are queried in the checker constructor's parameter order: goods repository first,
    // then document repository.
    return newInstance(tovarCustomColumnRepositoryProvider.get(), customColumnRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. Nothing is resolved here.
   */
  public static CustomColumnsExcelNameChecker_Factory create(
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider,
      Provider<CustomColumnRepository> customColumnRepositoryProvider) {
    return new CustomColumnsExcelNameChecker_Factory(tovarCustomColumnRepositoryProvider, customColumnRepositoryProvider);
  }

  /**
   * Constructs a checker directly from repositories that are already resolved. get() delegates
   * here.
   */
  public static CustomColumnsExcelNameChecker newInstance(
      TovarCustomColumnRepository tovarCustomColumnRepository,
      CustomColumnRepository customColumnRepository) {
    return new CustomColumnsExcelNameChecker(tovarCustomColumnRepository, customColumnRepository);
  }
}
