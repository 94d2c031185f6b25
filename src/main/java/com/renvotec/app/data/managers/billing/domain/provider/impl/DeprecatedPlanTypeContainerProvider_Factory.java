/*
 * Dagger factory for a dependency-free provider. create() hands out the one factory kept in
 * InstanceHolder. get() and newInstance() create a new DeprecatedPlanTypeContainerProvider each
 * time; that provider always returns an empty list.
 */
package com.renvotec.app.data.managers.billing.domain.provider.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeprecatedPlanTypeContainerProvider_Factory implements Factory<DeprecatedPlanTypeContainerProvider> {
  @Override
  public DeprecatedPlanTypeContainerProvider get() {
    return newInstance();
  }

  public static DeprecatedPlanTypeContainerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeprecatedPlanTypeContainerProvider newInstance() {
    return new DeprecatedPlanTypeContainerProvider();
  }

  /**
   * The JVM initialises the holder once, on first use, so INSTANCE is created lazily and only
   * once.
   */
  public static final class InstanceHolder {
    public static final DeprecatedPlanTypeContainerProvider_Factory INSTANCE = new DeprecatedPlanTypeContainerProvider_Factory();
  }
}
