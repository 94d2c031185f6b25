package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for TovarListPresenter.
 */
@DaggerGenerated
@QualifierMetadata
public final class TovarListPresenter_MembersInjector implements MembersInjector<TovarListPresenter> {

}
