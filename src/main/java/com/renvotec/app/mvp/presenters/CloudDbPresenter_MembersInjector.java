/*
 * Dagger members injector for CloudDbPresenter. Its injectMembers body is empty, so it sets no
 * fields, and the presenter's constructor injects through the component instead.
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
public final class CloudDbPresenter_MembersInjector implements MembersInjector<CloudDbPresenter> {
    @Override
    public void injectMembers(CloudDbPresenter instance) {
    }
}
