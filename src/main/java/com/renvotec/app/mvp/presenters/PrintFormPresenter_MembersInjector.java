/*
 * Dagger MembersInjector for PrintFormPresenter. Its injectMembers leaves the instance unchanged,
 * while the presenter requests injection in its own constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PrintFormPresenter_MembersInjector
    implements MembersInjector<PrintFormPresenter> {

  @Override
  public void injectMembers(PrintFormPresenter instance) {
  }
}
