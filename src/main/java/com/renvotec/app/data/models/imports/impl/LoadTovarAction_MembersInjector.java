/*
 * Dagger members injector for LoadTovarAction; its injectMembers body is empty, so calling it
 * assigns no fields.
 */
package com.renvotec.app.data.models.imports.impl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LoadTovarAction_MembersInjector implements MembersInjector<LoadTovarAction> {
  @Override
  public void injectMembers(LoadTovarAction instance) {
  }
}
