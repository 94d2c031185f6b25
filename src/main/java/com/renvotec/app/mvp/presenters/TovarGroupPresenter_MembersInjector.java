package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for TovarGroupPresenter.
 */
@DaggerGenerated
@QualifierMetadata
public final class TovarGroupPresenter_MembersInjector implements MembersInjector<TovarGroupPresenter> {

}
