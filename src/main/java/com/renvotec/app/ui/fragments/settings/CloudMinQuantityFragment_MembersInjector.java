package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Injector for CloudMinQuantityFragment; it declares no members of its own.
 */
@QualifierMetadata
@DaggerGenerated
public final class CloudMinQuantityFragment_MembersInjector implements MembersInjector<CloudMinQuantityFragment> {
    // The fragment injects itself through the component, so there is nothing to inject here.
    @Override
    public void injectMembers(CloudMinQuantityFragment instance) {
    }
}
