/*
 * Implements Dagger's MembersInjector for PurchasesPresenter with an empty injectMembers, so
 * injecting an instance leaves it unchanged.
 */
package com.renvotec.app.ui.fragments.lists.purchases;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchasesPresenter_MembersInjector implements MembersInjector<PurchasesPresenter> {
  @Override
  public void injectMembers(PurchasesPresenter instance) {
  }
}
