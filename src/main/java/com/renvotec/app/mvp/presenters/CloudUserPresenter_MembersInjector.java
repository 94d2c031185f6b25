/*
 * Implements Dagger's MembersInjector for CloudUserPresenter; its injectMembers takes the given
 * instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudUserPresenter_MembersInjector implements MembersInjector<CloudUserPresenter> {
    @Override
    public void injectMembers(CloudUserPresenter instance) {
    }
}
