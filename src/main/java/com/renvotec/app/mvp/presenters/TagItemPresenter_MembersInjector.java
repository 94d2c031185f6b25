/*
 * Dagger members injector for TagItemPresenter whose injectMembers is empty, so it never touches
 * the instance's fields.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TagItemPresenter_MembersInjector implements MembersInjector<TagItemPresenter> {
  @Override
  public void injectMembers(TagItemPresenter instance) {
  }
}
