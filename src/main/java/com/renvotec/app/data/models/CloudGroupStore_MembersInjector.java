/*
 * Members injector for CloudGroupStore; its injectMembers has an empty body, so calling it changes
 * no field.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudGroupStore_MembersInjector implements MembersInjector<CloudGroupStore> {
    @Override
    public void injectMembers(CloudGroupStore instance) {
    }
}
