package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for CloudDefaultSettingsManager's injected fields.
 */
@DaggerGenerated
@QualifierMetadata
public final class CloudDefaultSettingsManager_MembersInjector implements MembersInjector<CloudDefaultSettingsManager> {
}
