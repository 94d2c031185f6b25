/*
 * Dagger members injector for SettingsPresenter whose injectMembers assigns nothing, leaving the
 * presenter unchanged.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {

    @Override
    public void injectMembers(SettingsPresenter settingsPresenter) {
    }
}
