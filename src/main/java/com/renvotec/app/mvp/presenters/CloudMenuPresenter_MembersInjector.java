/*
 * Dagger members injector for CloudMenuPresenter. Its injectMembers body is empty, so it sets no
 * fields, and the constructor calls the component instead.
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
public final class CloudMenuPresenter_MembersInjector implements MembersInjector<CloudMenuPresenter> {
    @Override
    public void injectMembers(CloudMenuPresenter instance) {
    }
}
