/*
 * Dagger members injector for CloudDocLinePresenter. Its injectMembers body is empty, so it sets
 * no fields, and the constructor injects them instead.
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
public final class CloudDocLinePresenter_MembersInjector implements MembersInjector<CloudDocLinePresenter> {
    @Override
    public void injectMembers(CloudDocLinePresenter instance) {
    }
}
