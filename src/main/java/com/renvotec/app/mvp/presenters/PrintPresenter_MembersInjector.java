/*
 * Dagger-generated injector that fills PrintPresenter's printManager and storeRepository fields
 * from their providers, in that order.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.PrintManager;
import com.renvotec.app.data.repos.StoreRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PrintPresenter_MembersInjector implements MembersInjector<PrintPresenter> {
  private final Provider<PrintManager> printManagerProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers.
   */
  public PrintPresenter_MembersInjector(Provider<PrintManager> printManagerProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    this.printManagerProvider = printManagerProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<PrintPresenter> create(Provider<PrintManager> printManagerProvider,
      Provider<StoreRepository> storeRepositoryProvider) {
    return new PrintPresenter_MembersInjector(printManagerProvider, storeRepositoryProvider);
  }

  @Override
  public void injectMembers(PrintPresenter instance) {
    injectPrintManager(instance, printManagerProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  /**
   * Static, so a single field can be set on its own.
   */
  public static void injectPrintManager(PrintPresenter instance, PrintManager printManager) {
    instance.printManager = printManager;
  }

  public static void injectStoreRepository(PrintPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
