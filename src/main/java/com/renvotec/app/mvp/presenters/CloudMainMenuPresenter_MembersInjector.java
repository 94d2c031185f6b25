/*
 * Dagger members injector for CloudMainMenuPresenter. Its injectMembers body is empty, so it sets
 * no fields, and the constructor injects the manager instead.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudMainMenuPresenter_MembersInjector implements MembersInjector<CloudMainMenuPresenter> {
    @Override
    public void injectMembers(CloudMainMenuPresenter instance) {
    }
}
