/*
 * Dagger members injector for TovarExtImageHandler whose injectMembers method is empty, so calling
 * it sets no fields on the instance.
 */
package com.renvotec.app.data.managers.handlers.impl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarExtImageHandler_MembersInjector
    implements MembersInjector<TovarExtImageHandler> {
  @Override
  public void injectMembers(TovarExtImageHandler instance) {
  }
}
