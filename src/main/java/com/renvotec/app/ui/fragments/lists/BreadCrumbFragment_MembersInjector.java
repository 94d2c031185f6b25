/*
 * Dagger members injector for BreadCrumbFragment; injectMembers leaves the fragment unchanged.
 */
package com.renvotec.app.ui.fragments.lists;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BreadCrumbFragment_MembersInjector implements MembersInjector<BreadCrumbFragment> {
    @Override
    public void injectMembers(BreadCrumbFragment breadCrumbFragment) {
    }
}
