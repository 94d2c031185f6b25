/*
 * Implements Dagger's MembersInjector for CloudTovarPresenter; its injectMembers takes the given
 * instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarPresenter_MembersInjector implements MembersInjector<CloudTovarPresenter> {
    @Override
    public void injectMembers(CloudTovarPresenter instance) {
    }
}
