/*
 * Sets the excelNameChecker and tovarCustomColumnRepository fields of an
 * ExcelTovarCustomColumnListAdapter as a Dagger MembersInjector. create stores the two providers.
 * injectMembers then pulls one value from each provider and hands it to the static inject methods,
 * which write straight into the adapter's fields. Those fields must therefore be visible from this
 * package.
 */
package com.renvotec.app.ui.adapters;

import com.renvotec.app.data.repos.customcolumns.CustomColumnsExcelNameChecker;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExcelTovarCustomColumnListAdapter_MembersInjector implements MembersInjector<ExcelTovarCustomColumnListAdapter> {
  private final Provider<CustomColumnsExcelNameChecker> excelNameCheckerProvider;

  private final Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider;

  public ExcelTovarCustomColumnListAdapter_MembersInjector(
      Provider<CustomColumnsExcelNameChecker> excelNameCheckerProvider,
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider) {
    this.excelNameCheckerProvider = excelNameCheckerProvider;
    this.tovarCustomColumnRepositoryProvider = tovarCustomColumnRepositoryProvider;
  }

  /**
   * Only wraps the constructor; both providers are held as given and not read until injection.
   */
  public static MembersInjector<ExcelTovarCustomColumnListAdapter> create(
      Provider<CustomColumnsExcelNameChecker> excelNameCheckerProvider,
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider) {
    return new ExcelTovarCustomColumnListAdapter_MembersInjector(excelNameCheckerProvider, tovarCustomColumnRepositoryProvider);
  }

  @Override
  public void injectMembers(ExcelTovarCustomColumnListAdapter instance) {
    // Each injectMembers call asks the providers again, so whether instances are shared depends on
    // how each provider is scoped.
    injectExcelNameChecker(instance, excelNameCheckerProvider.get());
    injectTovarCustomColumnRepository(instance, tovarCustomColumnRepositoryProvider.get());
  }

  /**
   * Injects the {@code excelNameChecker} field.
   */
  public static void injectExcelNameChecker(ExcelTovarCustomColumnListAdapter instance,
      CustomColumnsExcelNameChecker excelNameChecker) {
    instance.excelNameChecker = excelNameChecker;
  }

  /**
   * Injects the {@code tovarCustomColumnRepository} field.
   */
  public static void injectTovarCustomColumnRepository(ExcelTovarCustomColumnListAdapter instance,
      TovarCustomColumnRepository tovarCustomColumnRepository) {
    instance.tovarCustomColumnRepository = tovarCustomColumnRepository;
  }
}
