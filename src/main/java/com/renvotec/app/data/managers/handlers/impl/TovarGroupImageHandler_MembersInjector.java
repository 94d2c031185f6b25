/*
 * Dagger members injector for TovarGroupImageHandler with an empty injectMembers method, so it
 * assigns no fields on the instance.
 */
package com.renvotec.app.data.managers.handlers.impl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarGroupImageHandler_MembersInjector
    implements MembersInjector<TovarGroupImageHandler> {
  @Override
  public void injectMembers(TovarGroupImageHandler instance) {
  }
}
