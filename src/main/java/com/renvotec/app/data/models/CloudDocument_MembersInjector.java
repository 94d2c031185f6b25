/*
 * Dagger-marked MembersInjector for CloudDocument; its injectMembers leaves the instance
 * untouched, setting none of its three injected managers.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudDocument_MembersInjector implements MembersInjector<CloudDocument> {
    // Members are injected through the app component
    @Override
    public void injectMembers(CloudDocument instance) {
    }
}
