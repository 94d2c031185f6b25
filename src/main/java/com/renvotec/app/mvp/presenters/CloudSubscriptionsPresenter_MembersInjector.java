/*
 * Implements Dagger's MembersInjector for CloudSubscriptionsPresenter; its injectMembers takes the
 * given instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudSubscriptionsPresenter_MembersInjector implements MembersInjector<CloudSubscriptionsPresenter> {
    @Override
    public void injectMembers(CloudSubscriptionsPresenter instance) {
    }
}
