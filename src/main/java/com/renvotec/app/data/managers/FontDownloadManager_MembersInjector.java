/*
 * Dagger-generated members injector for FontDownloadManager; its injectMembers assigns nothing to
 * the instance it is given.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FontDownloadManager_MembersInjector implements MembersInjector<FontDownloadManager> {

    @Override
    public void injectMembers(FontDownloadManager instance) {
    }
}
