/*
 * Binds BannerFactory to FirebaseBannerFactory, taking a fresh object from that class's factory
 * each time get() is called.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.banner.factory.BannerFactory;
import com.renvotec.app.data.banner.factory.FirebaseBannerFactory;
import com.renvotec.app.data.banner.factory.FirebaseBannerFactory_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBannerFactoryFactory implements Factory<BannerFactory> {
  public final AppModule module;

  public final Provider<FirebaseBannerFactory> firebaseFactoryProvider;

  public AppModule_ProvideBannerFactoryFactory(AppModule module,
      FirebaseBannerFactory_Factory firebaseFactoryProvider) {
    this.module = module;
    this.firebaseFactoryProvider = firebaseFactoryProvider;
  }

  @Override
  public BannerFactory get() {
    FirebaseBannerFactory impl = firebaseFactoryProvider.get();
    // Rejects a null implementation with a NullPointerException. The failure then surfaces inside
    // get() instead of later, at some use site.
    Preconditions.checkNotNullFromProvides(impl);
    return impl;
  }
}
