/*
 * Dagger members injector for CloudPrintAccessPresenter. Its injectMembers body is empty, so it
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
public final class CloudPrintAccessPresenter_MembersInjector implements MembersInjector<CloudPrintAccessPresenter> {
    @Override
    public void injectMembers(CloudPrintAccessPresenter instance) {
    }
}
