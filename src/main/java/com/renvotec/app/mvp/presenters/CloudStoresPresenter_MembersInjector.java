/*
 * Implements Dagger's MembersInjector for CloudStoresPresenter; its injectMembers takes the given
 * instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudStoresPresenter_MembersInjector implements MembersInjector<CloudStoresPresenter> {
    @Override
    public void injectMembers(CloudStoresPresenter instance) {
    }
}
