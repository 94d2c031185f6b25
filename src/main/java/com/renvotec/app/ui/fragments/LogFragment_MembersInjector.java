/*
 * Dagger-generated members injector for LogFragment whose injectMembers leaves the instance
 * unchanged, so no field, logManager included, is set by this class.
 */
package com.renvotec.app.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LogFragment_MembersInjector implements MembersInjector<LogFragment> {

    @Override
    public void injectMembers(LogFragment instance) {
        // No members to inject.
    }
}
