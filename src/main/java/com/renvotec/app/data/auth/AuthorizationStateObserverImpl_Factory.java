/*
 * Dagger factory for AuthorizationStateObserverImpl. get builds a new object on every call, while
 * create hands out one shared factory. That shared factory lives in InstanceHolder, whose static
 * field is set when the JVM first initializes the holder class, that is, on the first create call.
 */
package com.renvotec.app.data.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthorizationStateObserverImpl_Factory implements Factory<AuthorizationStateObserverImpl> {
  @Override
  public final AuthorizationStateObserverImpl get() {
    return new AuthorizationStateObserverImpl();
  }

  public static AuthorizationStateObserverImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final AuthorizationStateObserverImpl_Factory INSTANCE = new AuthorizationStateObserverImpl_Factory();
  }
}
