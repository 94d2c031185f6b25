/*
 * Dagger members injector for TovarImageHandler whose injectMembers body is empty, so it sets no
 * fields.
 */
package com.renvotec.app.data.managers.handlers.impl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarImageHandler_MembersInjector
    implements MembersInjector<TovarImageHandler> {
  @Override
  public void injectMembers(TovarImageHandler instance) {
  }
}
