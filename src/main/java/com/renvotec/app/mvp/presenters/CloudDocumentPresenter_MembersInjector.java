/*
 * Dagger members injector for CloudDocumentPresenter. Its injectMembers body is empty, so it sets
 * no fields, and the constructor injects the helper instead.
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
public final class CloudDocumentPresenter_MembersInjector implements MembersInjector<CloudDocumentPresenter> {
    @Override
    public void injectMembers(CloudDocumentPresenter instance) {
    }
}
