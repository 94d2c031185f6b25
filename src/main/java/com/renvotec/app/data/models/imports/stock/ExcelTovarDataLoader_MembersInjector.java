/*
 * Dagger MembersInjector for ExcelTovarDataLoader whose single injection method performs no work.
 */
package com.renvotec.app.data.models.imports.stock;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ExcelTovarDataLoader_MembersInjector implements MembersInjector<ExcelTovarDataLoader> {
  /**
   * The body is empty, so any instance, even null, is left untouched.
   */
  @Override
  public void injectMembers(ExcelTovarDataLoader instance) {
  }
}
