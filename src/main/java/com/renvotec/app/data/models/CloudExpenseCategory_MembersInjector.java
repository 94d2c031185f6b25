/*
 * Members injector for CloudExpenseCategory; its injectMembers has an empty body, so calling it
 * changes no field.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudExpenseCategory_MembersInjector implements MembersInjector<CloudExpenseCategory> {
    @Override
    public void injectMembers(CloudExpenseCategory instance) {
    }
}
