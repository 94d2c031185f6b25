/*
 * Dagger members injector for RecoverPresenter. injectMembers takes a StockDbHelper from its
 * provider and assigns it to the presenter's public dbHelper field through the static
 * injectDbHelper.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.database.StockDbHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class RecoverPresenter_MembersInjector implements MembersInjector<RecoverPresenter> {

  private final Provider<StockDbHelper> dbHelperProvider;

  public RecoverPresenter_MembersInjector(Provider<StockDbHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public void injectMembers(RecoverPresenter instance) {
    // The provider is asked on every injection, so its Dagger scope decides whether presenters
    // share one helper.
    injectDbHelper(instance, dbHelperProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.RecoverPresenter.dbHelper")
  public static void injectDbHelper(RecoverPresenter instance, StockDbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
