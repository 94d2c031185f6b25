/*
 * Dagger MembersInjector for SubscriptionsFragment whose injectMembers body is empty, so calling
 * it has no effect on the fragment.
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
public final class SubscriptionsFragment_MembersInjector implements MembersInjector<SubscriptionsFragment> {
  @Override
  public void injectMembers(SubscriptionsFragment instance) {
  }
}
