/*
 * Dagger member injector for StoreMenuActivity whose injectMembers sets no fields on the instance.
 */
package com.renvotec.app.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class StoreMenuActivity_MembersInjector implements MembersInjector<StoreMenuActivity> {

  @Override
  public void injectMembers(StoreMenuActivity instance) {
  }
}
