/*
 * Implements Dagger's MembersInjector for ContrasListPresenter; its injectMembers takes the given
 * instance and does nothing to it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContrasListPresenter_MembersInjector implements MembersInjector<ContrasListPresenter> {
    @Override
    public void injectMembers(ContrasListPresenter instance) {
    }
}
