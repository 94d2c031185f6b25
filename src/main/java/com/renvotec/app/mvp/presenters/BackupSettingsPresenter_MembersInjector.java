/*
 * Dagger MembersInjector for BackupSettingsPresenter; injectMembers assigns nothing, and the
 * presenter instead passes itself to the app component in its constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BackupSettingsPresenter_MembersInjector implements MembersInjector<BackupSettingsPresenter> {
    @Override
    public void injectMembers(BackupSettingsPresenter instance) {
    }
}
