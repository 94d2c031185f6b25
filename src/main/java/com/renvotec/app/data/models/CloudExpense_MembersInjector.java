/*
 * Members injector for CloudExpense; its injectMembers has an empty body, so calling it changes no
 * field.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudExpense_MembersInjector implements MembersInjector<CloudExpense> {
    @Override
    public void injectMembers(CloudExpense instance) {
    }
}
