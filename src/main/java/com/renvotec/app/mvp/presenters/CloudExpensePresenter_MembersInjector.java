/*
 * Dagger members injector for CloudExpensePresenter. Its injectMembers body is empty, so it sets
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
public final class CloudExpensePresenter_MembersInjector implements MembersInjector<CloudExpensePresenter> {
    @Override
    public void injectMembers(CloudExpensePresenter instance) {
    }
}
