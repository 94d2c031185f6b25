/*
 * Dagger MembersInjector for SubscriptionsPresenter; injectMembers has an empty body and leaves
 * the given presenter exactly as it was.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsPresenter_MembersInjector implements MembersInjector<SubscriptionsPresenter> {
  @Override
  public void injectMembers(SubscriptionsPresenter instance) {
  }
}
