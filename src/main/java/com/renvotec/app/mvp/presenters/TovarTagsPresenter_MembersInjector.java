package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for TovarTagsPresenter, which asks for injection from its own
 * constructor.
 */
@QualifierMetadata
@DaggerGenerated
public final class TovarTagsPresenter_MembersInjector
        implements MembersInjector<TovarTagsPresenter> {

    public TovarTagsPresenter_MembersInjector() {
    }

}
