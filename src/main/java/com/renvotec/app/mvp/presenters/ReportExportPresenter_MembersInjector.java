/*
 * Dagger members injector for ReportExportPresenter. injectMembers takes one RxManager from the
 * provider and assigns it to the presenter's rxManager field through the static injectRxManager.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.RxManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReportExportPresenter_MembersInjector implements MembersInjector<ReportExportPresenter> {

  private final Provider<RxManager> rxManagerProvider;

  public ReportExportPresenter_MembersInjector(Provider<RxManager> rxManagerProvider) {
    this.rxManagerProvider = rxManagerProvider;
  }

  @Override
  public void injectMembers(ReportExportPresenter instance) {
    // A fresh get() runs for every injected presenter, so the provider's scope decides whether
    // RxManager instances are shared.
    injectRxManager(instance, rxManagerProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.ReportExportPresenter.rxManager")
  public static void injectRxManager(ReportExportPresenter instance, RxManager rxManager) {
    // The assignment is direct, so rxManager must stay visible from this package.
    instance.rxManager = rxManager;
  }
}
