/*
 * Dagger MembersInjector for CloudBackupListPresenter; injectMembers assigns nothing, and the
 * presenter passes itself to the cloud app component in its constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudBackupListPresenter_MembersInjector implements MembersInjector<CloudBackupListPresenter> {
    @Override
    public void injectMembers(CloudBackupListPresenter instance) {
    }
}
