package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for TovarInfoPresenter.
 */
@DaggerGenerated
@QualifierMetadata
public final class TovarInfoPresenter_MembersInjector implements MembersInjector<TovarInfoPresenter> {

}
