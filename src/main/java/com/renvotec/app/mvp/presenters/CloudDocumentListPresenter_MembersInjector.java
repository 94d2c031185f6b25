/*
 * Dagger members injector for CloudDocumentListPresenter. Its injectMembers body is empty, so it
 * sets no fields, and the constructor injects the repository instead.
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
public final class CloudDocumentListPresenter_MembersInjector implements MembersInjector<CloudDocumentListPresenter> {
    @Override
    public void injectMembers(CloudDocumentListPresenter instance) {
    }
}
