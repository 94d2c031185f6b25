/*
 * Dagger members injector for AuthPresenter. Its injectMembers body leaves the given instance
 * unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {

    @Override
    public void injectMembers(AuthPresenter instance) {
    }
}
