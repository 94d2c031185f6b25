/*
 * Dagger members injector for ExpensePresenter whose injectMembers has an empty body, so calling
 * it changes no field of the instance.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@QualifierMetadata
public final class ExpensePresenter_MembersInjector implements MembersInjector<ExpensePresenter> {
  public ExpensePresenter_MembersInjector() {
  }

  @Override
  public void injectMembers(ExpensePresenter instance) {
  }
}
