/*
 * Dagger factory that takes a raw Provider. get() casts the provider's value to
 * AuthorizationStateObserver and passes it to newInstance. create() wraps the given provider in a
 * new factory. The unchecked and rawtypes suppressions cover that raw field and the cast.
 */
package com.renvotec.app.data.managers.billing.domain.provider.impl;

import com.renvotec.app.data.auth.AuthorizationStateObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportInfoProviderImpl_Factory implements Factory<SupportInfoProviderImpl> {
  // Raw type: a value of another type fails only at the cast in get(), with ClassCastException.
  public final Provider authorizationStateObserverProvider;

  public SupportInfoProviderImpl_Factory(Provider authorizationStateObserverProvider) {
    this.authorizationStateObserverProvider = authorizationStateObserverProvider;
  }

  @Override
  public SupportInfoProviderImpl get() {
    // The observer is fetched on every call.
    return newInstance((AuthorizationStateObserver) authorizationStateObserverProvider.get());
  }

  public static SupportInfoProviderImpl_Factory create(Provider authorizationStateObserverProvider) {
    return new SupportInfoProviderImpl_Factory(authorizationStateObserverProvider);
  }

  public static SupportInfoProviderImpl newInstance(AuthorizationStateObserver authorizationStateObserver) {
    return new SupportInfoProviderImpl(authorizationStateObserver);
  }
}
