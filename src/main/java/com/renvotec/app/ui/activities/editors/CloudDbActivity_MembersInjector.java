/*
 * Dagger members injector for CloudDbActivity whose injectMembers does nothing, so no fields are
 * filled through it.
 */
package com.renvotec.app.ui.activities.editors;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudDbActivity_MembersInjector implements MembersInjector<CloudDbActivity> {
    @Override
    public void injectMembers(CloudDbActivity instance) {
    }

}
