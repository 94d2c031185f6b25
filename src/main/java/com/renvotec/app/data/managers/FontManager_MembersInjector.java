/*
 * Dagger-generated members injector for FontManager; injectMembers makes no assignment to the
 * instance passed in.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FontManager_MembersInjector implements MembersInjector<FontManager> {

    @Override
    public void injectMembers(FontManager instance) {
    }
}
