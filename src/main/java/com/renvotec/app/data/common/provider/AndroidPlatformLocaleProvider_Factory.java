/*
 * Dagger factory for AndroidPlatformLocaleProvider. get builds a new provider on every call, while
 * create always returns one shared factory. That factory is held in a nested holder class and is
 * built when the holder is first loaded.
 */
package com.renvotec.app.data.common.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidPlatformLocaleProvider_Factory implements Factory<AndroidPlatformLocaleProvider> {
  @Override
  public AndroidPlatformLocaleProvider get() {
    return new AndroidPlatformLocaleProvider();
  }

  public static AndroidPlatformLocaleProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final AndroidPlatformLocaleProvider_Factory INSTANCE = new AndroidPlatformLocaleProvider_Factory();
  }
}
