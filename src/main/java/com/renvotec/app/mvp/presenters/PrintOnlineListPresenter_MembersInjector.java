/*
 * Dagger-generated injector that sets the public printFormOnlineRepository field of
 * PrintOnlineListPresenter from its provider; create gives the same result as the constructor.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PrintOnlineListPresenter_MembersInjector implements MembersInjector<PrintOnlineListPresenter> {
  private final Provider<PrintFormOnlineRepository> printFormOnlineRepositoryProvider;

  public PrintOnlineListPresenter_MembersInjector(Provider<PrintFormOnlineRepository> printFormOnlineRepositoryProvider) {
    this.printFormOnlineRepositoryProvider = printFormOnlineRepositoryProvider;
  }

  public static MembersInjector<PrintOnlineListPresenter> create(Provider<PrintFormOnlineRepository> printFormOnlineRepositoryProvider) {
    return new PrintOnlineListPresenter_MembersInjector(printFormOnlineRepositoryProvider);
  }

  @Override
  public void injectMembers(PrintOnlineListPresenter instance) {
    injectPrintFormOnlineRepository(instance, printFormOnlineRepositoryProvider.get());
  }

  public static void injectPrintFormOnlineRepository(PrintOnlineListPresenter instance, PrintFormOnlineRepository printFormOnlineRepository) {
    instance.printFormOnlineRepository = printFormOnlineRepository;
  }
}
