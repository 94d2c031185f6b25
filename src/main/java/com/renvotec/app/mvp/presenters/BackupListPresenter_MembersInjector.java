/*
 * Dagger members injector for BackupListPresenter. Its injectMembers body does not touch the given
 * instance.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BackupListPresenter_MembersInjector implements MembersInjector<BackupListPresenter> {

    @Override
    public void injectMembers(BackupListPresenter instance) {
    }
}
