/*
 * Performs no member injection: injectMembers leaves the fragment unchanged, because the
 * ContrasFragment constructor injects itself.
 */
package com.renvotec.app.ui.fragments.lists;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContrasFragment_MembersInjector implements MembersInjector<ContrasFragment> {
  @Override
  public void injectMembers(ContrasFragment instance) {
  }
}
