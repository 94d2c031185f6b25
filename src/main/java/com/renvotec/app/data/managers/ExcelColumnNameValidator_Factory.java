/*
 * Dagger factory for ExcelColumnNameValidator; get() yields no instance, because throw null raises
 * a NullPointerException.
 */
package com.renvotec.app.data.managers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExcelColumnNameValidator_Factory implements Factory<ExcelColumnNameValidator> {
  @Override
  public final ExcelColumnNameValidator get() {
    throw null;
  }
}
