/*
 * Dagger factory for RestrictionProductIdProviderFactoryImpl, which needs no dependencies. get
 * returns a new instance on each call, while create always hands back one shared factory.
 */
package com.renvotec.app.data.managers.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestrictionProductIdProviderFactoryImpl_Factory implements Factory<RestrictionProductIdProviderFactoryImpl> {
  @Override
  public RestrictionProductIdProviderFactoryImpl get() {
    return new RestrictionProductIdProviderFactoryImpl();
  }

  public static RestrictionProductIdProviderFactoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initializes this holder class on first access from create, so the single factory is
   * built lazily and without explicit locking.
   */
  public static final class InstanceHolder {
    public static final RestrictionProductIdProviderFactoryImpl_Factory INSTANCE = new RestrictionProductIdProviderFactoryImpl_Factory();
  }
}
