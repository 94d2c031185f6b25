package com.renvotec.app.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger-marked members injector for CloudMenuFragment, with an empty body.
 */
@DaggerGenerated
@QualifierMetadata
public final class CloudMenuFragment_MembersInjector implements MembersInjector<CloudMenuFragment> {
    // The fragment injects itself through the component, so there is nothing to inject here.
    @Override
    public void injectMembers(CloudMenuFragment instance) {
    }
}
