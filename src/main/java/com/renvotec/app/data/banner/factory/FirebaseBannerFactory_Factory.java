/*
 * Dagger factory that builds a FirebaseBannerFactory around a FirebaseBannerRepository taken from
 * the repository factory. Nothing here caches, so each get() asks the provider again and returns a
 * new factory object.
 */
package com.renvotec.app.data.banner.factory;

import com.renvotec.app.data.banner.repository.FirebaseBannerRepository;
import com.renvotec.app.data.banner.repository.FirebaseBannerRepository_Factory;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseBannerFactory_Factory implements Factory<FirebaseBannerFactory> {
  public final Provider<FirebaseBannerRepository> baseModuleBannerRepositoryProvider;

  // The parameter is typed as the concrete FirebaseBannerRepository_Factory but stored as a
  // Provider, which that factory satisfies because it implements
  // Factory<FirebaseBannerRepository>.
  public FirebaseBannerFactory_Factory(
      FirebaseBannerRepository_Factory baseModuleBannerRepositoryProvider) {
    this.baseModuleBannerRepositoryProvider = baseModuleBannerRepositoryProvider;
  }

  @Override
  public FirebaseBannerFactory get() {
    // FirebaseBannerRepository_Factory.get() constructs a repository on every call, so each
    // factory returned here wraps its own repository instance.
    return new FirebaseBannerFactory(baseModuleBannerRepositoryProvider.get());
  }
}
