/*
 * Members injector for CloudMeasure; its injectMembers has an empty body, so calling it changes no
 * field.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudMeasure_MembersInjector implements MembersInjector<CloudMeasure> {
    @Override
    public void injectMembers(CloudMeasure instance) {
    }
}
