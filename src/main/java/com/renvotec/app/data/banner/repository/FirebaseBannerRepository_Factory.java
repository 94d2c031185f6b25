/*
 * Dagger factory that assembles a FirebaseBannerRepository from three providers: a banner fetcher,
 * a PlatformLocaleProvider and an Android Context. Each get() asks every provider in turn and
 * constructs a new repository, and nothing is cached between calls.
 */
package com.renvotec.app.data.banner.repository;

import android.content.Context;

import com.renvotec.app.data.common.provider.PlatformLocaleProvider;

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
public final class FirebaseBannerRepository_Factory implements Factory<FirebaseBannerRepository> {
  public final Provider<FirebaseBannerFetcher> fetcherProvider;

  public final Provider<PlatformLocaleProvider> localeProvider;

  public final Provider<Context> contextProvider;

  // The fetcher argument is the concrete FirebaseBannerFetcher_Factory, so every repository gets a
  // freshly built fetcher, while locale and context come through generic Providers.
  public FirebaseBannerRepository_Factory(FirebaseBannerFetcher_Factory fetcherProvider,
      Provider<PlatformLocaleProvider> localeProvider, Provider<Context> contextProvider) {
    this.fetcherProvider = fetcherProvider;
    this.localeProvider = localeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseBannerRepository get() {
    // Arguments are fetched in constructor order: fetcher, then locale, then context.
    return new FirebaseBannerRepository(fetcherProvider.get(), localeProvider.get(), contextProvider.get());
  }
}
