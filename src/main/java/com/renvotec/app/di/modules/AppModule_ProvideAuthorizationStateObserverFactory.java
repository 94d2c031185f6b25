/*
 * Binds the AuthorizationStateObserver interface to AuthorizationStateObserverImpl, which it
 * obtains from that class's factory on each request.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.auth.AuthorizationStateObserver;
import com.renvotec.app.data.auth.AuthorizationStateObserverImpl;
import com.renvotec.app.data.auth.AuthorizationStateObserverImpl_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAuthorizationStateObserverFactory implements Factory<AuthorizationStateObserver> {
  public final AppModule module;

  public final Provider<AuthorizationStateObserverImpl> implProvider;

  public AppModule_ProvideAuthorizationStateObserverFactory(AppModule module,
      AuthorizationStateObserverImpl_Factory implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public AuthorizationStateObserver get() {
    AuthorizationStateObserverImpl impl = implProvider.get();
    // Throws NullPointerException if the factory returns null, so callers of get() never receive
    // null. The check runs before the implementation is returned as its interface type.
    Preconditions.checkNotNullFromProvides(impl);
    return impl;
  }
}
