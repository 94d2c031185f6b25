/*
 * Implements Dagger's MembersInjector for TovarFragment, with an injectMembers that sets nothing
 * on the fragment it receives.
 */
package com.renvotec.app.ui.fragments.lists;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarFragment_MembersInjector implements MembersInjector<TovarFragment> {
    @Override
    public void injectMembers(TovarFragment tovarFragment) {
    }
}
