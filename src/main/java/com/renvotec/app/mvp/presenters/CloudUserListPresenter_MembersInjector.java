/*
 * Implements Dagger's MembersInjector for CloudUserListPresenter; its injectMembers takes the
 * given instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudUserListPresenter_MembersInjector implements MembersInjector<CloudUserListPresenter> {
    @Override
    public void injectMembers(CloudUserListPresenter instance) {
    }
}
