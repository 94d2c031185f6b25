/*
 * Dagger members injector for FileSettingsFragment. Its injectMembers sets no fields on the
 * instance it receives.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FileSettingsFragment_MembersInjector implements MembersInjector<FileSettingsFragment> {

    @Override
    public void injectMembers(FileSettingsFragment instance) {
    }
}
