/*
 * Dagger MembersInjector for PrintFontOnlineListPresenter. Its injectMembers leaves the instance
 * unchanged, while the presenter asks the directories component to inject it in its own
 * constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PrintFontOnlineListPresenter_MembersInjector
    implements MembersInjector<PrintFontOnlineListPresenter> {

  @Override
  public void injectMembers(PrintFontOnlineListPresenter instance) {
  }
}
