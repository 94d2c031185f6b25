/*
 * Dagger members injector for Tovar whose injectMembers does nothing, so injecting a Tovar leaves
 * every field as it was.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class Tovar_MembersInjector implements MembersInjector<Tovar> {
  @Override
  public void injectMembers(Tovar instance) {
  }
}
