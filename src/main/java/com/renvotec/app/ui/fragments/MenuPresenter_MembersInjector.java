/*
 * Dagger-generated members injector for MenuPresenter whose injectMembers leaves the instance
 * unchanged, so no field of the presenter is assigned through this class.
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
public final class MenuPresenter_MembersInjector implements MembersInjector<MenuPresenter> {

    @Override
    public void injectMembers(MenuPresenter instance) {
        // No members to inject.
    }
}
