/*
 * Dagger factory that builds a new UserCountryProviderImpl on each get call. The Context comes
 * from the injected provider at that moment, not when the factory is created, so the provider
 * decides whether the same Context is returned each time.
 */
package com.renvotec.app.data.auth;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserCountryProviderImpl_Factory implements Factory<UserCountryProviderImpl> {
  public final Provider<Context> contextProvider;

  public UserCountryProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final UserCountryProviderImpl get() {
    return new UserCountryProviderImpl(contextProvider.get());
  }
}
