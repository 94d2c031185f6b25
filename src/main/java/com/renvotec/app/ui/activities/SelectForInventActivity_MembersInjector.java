package com.renvotec.app.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for SelectForInventActivity; it declares no injection methods of its
 * own.
 */
@QualifierMetadata
@DaggerGenerated
public final class SelectForInventActivity_MembersInjector
    implements MembersInjector<SelectForInventActivity> {
}
