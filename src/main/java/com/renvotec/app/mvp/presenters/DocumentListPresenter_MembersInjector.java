/*
 * Dagger members injector for DocumentListPresenter whose injectMembers leaves the instance
 * untouched; the presenter's constructor injects itself.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocumentListPresenter_MembersInjector implements MembersInjector<DocumentListPresenter> {

  @Override
  public void injectMembers(DocumentListPresenter instance) {
  }
}
