/*
 * Implements Dagger's MembersInjector for CloudTovarGroupPresenter; its injectMembers takes the
 * given instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarGroupPresenter_MembersInjector implements MembersInjector<CloudTovarGroupPresenter> {
    @Override
    public void injectMembers(CloudTovarGroupPresenter instance) {
    }
}
