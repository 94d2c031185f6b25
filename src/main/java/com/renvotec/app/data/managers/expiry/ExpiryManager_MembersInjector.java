package com.renvotec.app.data.managers.expiry;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Declares no injection methods. ExpiryManager gets its repository from the app component in its
 * constructor.
 */
@QualifierMetadata
@DaggerGenerated
public final class ExpiryManager_MembersInjector implements MembersInjector<ExpiryManager> {
}
