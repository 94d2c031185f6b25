/*
 * Dagger-generated members injector for MenuFragment whose injectMembers leaves the instance
 * unchanged, so no field is assigned through this class.
 */
package com.renvotec.app.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  @Override
  public void injectMembers(MenuFragment instance) {
    // No members to inject.
  }
}
