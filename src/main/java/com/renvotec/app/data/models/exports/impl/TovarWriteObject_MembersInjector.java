/*
 * Sets the three repository fields of a TovarWriteObject from Provider objects. The constructor,
 * also reached through create, keeps the providers. Each injectMembers call asks every provider
 * for one instance, in the order StoreRepository, TovarRepository, TovarCustomColumnRepository,
 * and assigns it to the matching public field. The static inject methods each assign a single
 * field and can be called on their own.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TovarWriteObject_MembersInjector implements MembersInjector<TovarWriteObject> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<TovarRepository> tovarRepositoryProvider;

  private final Provider<TovarCustomColumnRepository> customColumnRepositoryProvider;

  public TovarWriteObject_MembersInjector(Provider<StoreRepository> storeRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarCustomColumnRepository> customColumnRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.customColumnRepositoryProvider = customColumnRepositoryProvider;
  }

  public static MembersInjector<TovarWriteObject> create(
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarCustomColumnRepository> customColumnRepositoryProvider) {
    return new TovarWriteObject_MembersInjector(storeRepositoryProvider, tovarRepositoryProvider, customColumnRepositoryProvider);
  }

  @Override
  public void injectMembers(TovarWriteObject instance) {
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectCustomColumnRepository(instance, customColumnRepositoryProvider.get());
  }

  /**
   * Plain field assignments with no checks; a null argument is stored as it is.
   */
  public static void injectStoreRepository(TovarWriteObject instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectTovarRepository(TovarWriteObject instance,
      TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }

  public static void injectCustomColumnRepository(TovarWriteObject instance,
      TovarCustomColumnRepository customColumnRepository) {
    instance.customColumnRepository = customColumnRepository;
  }
}
