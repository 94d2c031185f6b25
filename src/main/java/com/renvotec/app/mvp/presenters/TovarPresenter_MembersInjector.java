/*
 * Assigns the eight injected fields of a TovarPresenter from Dagger providers. The constructor or
 * create keeps one Provider per field. injectMembers calls get on each one and passes the value to
 * a static inject method that writes the field; tovarCache and tovar come last. The static methods
 * can also set a single field on their own.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TovarCacheRepository;
import com.renvotec.app.data.repos.TovarRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarPresenter_MembersInjector implements MembersInjector<TovarPresenter> {
  /**
   * The providers are final and kept for the injector's lifetime; each injectMembers call asks
   * them again.
   */
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<PriceManager> priceManagerProvider;

  private final Provider<MeasureRepository> measureRepositoryProvider;

  private final Provider<TovarRepository> tovarRepositoryProvider;

  private final Provider<TovarCacheRepository> tovarCacheRepositoryProvider;

  private final Provider<ContrasRepository> contrasRepositoryProvider;

  private final Provider<TovarCache> tovarCacheProvider;

  private final Provider<Tovar> tovarProvider;

  /**
   * Each argument has a distinct Provider type, so a wrong argument order fails to compile instead
   * of swapping fields.
   */
  public TovarPresenter_MembersInjector(Provider<StoreRepository> storeRepositoryProvider,
      Provider<PriceManager> priceManagerProvider,
      Provider<MeasureRepository> measureRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarCacheRepository> tovarCacheRepositoryProvider,
      Provider<ContrasRepository> contrasRepositoryProvider,
      Provider<TovarCache> tovarCacheProvider,
      Provider<Tovar> tovarProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.priceManagerProvider = priceManagerProvider;
    this.measureRepositoryProvider = measureRepositoryProvider;
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.tovarCacheRepositoryProvider = tovarCacheRepositoryProvider;
    this.contrasRepositoryProvider = contrasRepositoryProvider;
    this.tovarCacheProvider = tovarCacheProvider;
    this.tovarProvider = tovarProvider;
  }

  public static MembersInjector<TovarPresenter> create(Provider<StoreRepository> storeRepositoryProvider,
      Provider<PriceManager> priceManagerProvider,
      Provider<MeasureRepository> measureRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarCacheRepository> tovarCacheRepositoryProvider,
      Provider<ContrasRepository> contrasRepositoryProvider,
      Provider<TovarCache> tovarCacheProvider,
      Provider<Tovar> tovarProvider) {
    return new TovarPresenter_MembersInjector(storeRepositoryProvider, priceManagerProvider, measureRepositoryProvider, tovarRepositoryProvider, tovarCacheRepositoryProvider, contrasRepositoryProvider, tovarCacheProvider, tovarProvider);
  }

  /**
   * get is called on every injection, so each presenter receives whatever instance its binding
   * hands out at that moment.
   */
  @Override
  public void injectMembers(TovarPresenter instance) {
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectPriceManager(instance, priceManagerProvider.get());
    injectMeasureRepository(instance, measureRepositoryProvider.get());
    injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectTovarCacheRepository(instance, tovarCacheRepositoryProvider.get());
    injectContrasRepository(instance, contrasRepositoryProvider.get());
    injectTovarCache(instance, tovarCacheProvider.get());
    injectTovar(instance, tovarProvider.get());
  }

  public static void injectStoreRepository(TovarPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectPriceManager(TovarPresenter instance, PriceManager priceManager) {
    instance.priceManager = priceManager;
  }

  public static void injectMeasureRepository(TovarPresenter instance, MeasureRepository measureRepository) {
    instance.measureRepository = measureRepository;
  }

  /**
   * getRepository returns this repository, and getDataProvider returns it while the cache is
   * empty.
   */
  public static void injectTovarRepository(TovarPresenter instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }

  /**
   * getDataProvider returns this repository while tovarCache holds a tovar.
   */
  public static void injectTovarCacheRepository(TovarPresenter instance, TovarCacheRepository tovarCacheRepository) {
    instance.tovarCacheRepository = tovarCacheRepository;
  }

  public static void injectContrasRepository(TovarPresenter instance, ContrasRepository contrasRepository) {
    instance.contrasRepository = contrasRepository;
  }

  /**
   * getDataProvider and buildSaveCompletable read tovarCache, so it must be set before either one
   * is first called.
   */
  public static void injectTovarCache(TovarPresenter instance, TovarCache tovarCache) {
    instance.tovarCache = tovarCache;
  }

  /**
   * Sets the model that loadFromIntent, buildSaveCompletable and the save methods all edit.
   */
  public static void injectTovar(TovarPresenter instance, Tovar tovar) {
    instance.tovar = tovar;
  }
}
