/*
 * Supplies ExcelColumnDialogPicker instances to Dagger. Each get() pulls an
 * ExcelColumnNameValidator from the injected provider and passes it to a new picker's constructor,
 * so the validator binding is the one dependency that shapes the picker.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideExcelColumnDialogPickerFactory implements Factory<ExcelColumnDialogPicker> {
  public final AppModule module;

  public final Provider<ExcelColumnNameValidator> excelColumnNameValidatorProvider;

  public AppModule_ProvideExcelColumnDialogPickerFactory(AppModule module,
      dagger.internal.Provider<ExcelColumnNameValidator> excelColumnNameValidatorProvider) {
    this.module = module;
    this.excelColumnNameValidatorProvider = excelColumnNameValidatorProvider;
  }

  @Override
  public ExcelColumnDialogPicker get() {
    // The validator is fetched on each call, so whether pickers share one validator depends on
    // that provider's scope, not on this factory.
    ExcelColumnNameValidator excelColumnNameValidator = excelColumnNameValidatorProvider.get();
    return new ExcelColumnDialogPicker(excelColumnNameValidator);
  }
}
