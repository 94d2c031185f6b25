/*
 * Binds the PlatformLocaleProvider interface to AndroidPlatformLocaleProvider by delegating to
 * that class's own factory, which the constructor accepts and stores as a Provider. Each get()
 * asks the delegate for an instance and passes it through a null check, so the interface binding
 * fails immediately instead of handing out null.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.common.provider.AndroidPlatformLocaleProvider;
import com.renvotec.app.data.common.provider.AndroidPlatformLocaleProvider_Factory;
import com.renvotec.app.data.common.provider.PlatformLocaleProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePlatformLocaleProviderFactory implements Factory<PlatformLocaleProvider> {
  public final AppModule module;

  public final Provider<AndroidPlatformLocaleProvider> androidPlatformLocaleProvider;

  public AppModule_ProvidePlatformLocaleProviderFactory(AppModule module,
      AndroidPlatformLocaleProvider_Factory androidPlatformLocaleProvider) {
    this.module = module;
    // AndroidPlatformLocaleProvider_Factory is assigned to a
    // Provider<AndroidPlatformLocaleProvider> field, so it must implement that Provider type for
    // this assignment to compile.
    this.androidPlatformLocaleProvider = androidPlatformLocaleProvider;
  }

  @Override
  public PlatformLocaleProvider get() {
    // A provider instance is requested on each call and checked for null before it is
    // returned.
    AndroidPlatformLocaleProvider localeProvider = androidPlatformLocaleProvider.get();
    Preconditions.checkNotNullFromProvides(localeProvider);
    return localeProvider;
  }
}
