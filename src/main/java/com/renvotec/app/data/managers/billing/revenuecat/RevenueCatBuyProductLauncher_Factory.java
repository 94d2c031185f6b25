/*
 * Hands out a new RevenueCatBuyProductLauncher on each get(). The launcher takes no dependencies,
 * so create() returns one shared factory instance.
 */
package com.renvotec.app.data.managers.billing.revenuecat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class RevenueCatBuyProductLauncher_Factory implements Factory<RevenueCatBuyProductLauncher> {

  @Override
  public final RevenueCatBuyProductLauncher get() {
    return new RevenueCatBuyProductLauncher();
  }

  public static RevenueCatBuyProductLauncher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is loaded only when create() first touches INSTANCE, so the shared factory is
   * built once, at that point.
   */
  public static final class InstanceHolder {
    public static final RevenueCatBuyProductLauncher_Factory INSTANCE = new RevenueCatBuyProductLauncher_Factory();
  }
}
