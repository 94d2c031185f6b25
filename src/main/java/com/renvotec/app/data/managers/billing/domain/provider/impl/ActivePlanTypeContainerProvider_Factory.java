/*
 * Dagger factory for a provider with no dependencies. create() returns one shared factory held in
 * InstanceHolder. get() and newInstance() build a new ActivePlanTypeContainerProvider on each
 * call.
 */
package com.renvotec.app.data.managers.billing.domain.provider.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivePlanTypeContainerProvider_Factory implements Factory<ActivePlanTypeContainerProvider> {
  @Override
  public ActivePlanTypeContainerProvider get() {
    return newInstance();
  }

  public static ActivePlanTypeContainerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivePlanTypeContainerProvider newInstance() {
    return new ActivePlanTypeContainerProvider();
  }

  /**
   * INSTANCE is made when the holder class is first initialised, which the JVM does once and
   * thread-safely.
   */
  public static final class InstanceHolder {
    public static final ActivePlanTypeContainerProvider_Factory INSTANCE = new ActivePlanTypeContainerProvider_Factory();
  }
}
