/*
 * Dagger MembersInjector for TovarLoader whose injection method does nothing.
 */
package com.renvotec.app.data.models.imports.stock;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarLoader_MembersInjector implements MembersInjector<TovarLoader> {
  /**
   * The empty body never dereferences the argument, so null raises no error.
   */
  @Override
  public void injectMembers(TovarLoader instance) {
  }
}
