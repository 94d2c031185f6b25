/*
 * Implements Dagger's MembersInjector for CloudTovarListPresenter; its injectMembers takes the
 * given instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarListPresenter_MembersInjector implements MembersInjector<CloudTovarListPresenter> {
    @Override
    public void injectMembers(CloudTovarListPresenter instance) {
    }
}
