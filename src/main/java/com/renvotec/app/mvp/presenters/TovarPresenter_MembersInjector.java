package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for TovarPresenter.
 */
@DaggerGenerated
@QualifierMetadata
public final class TovarPresenter_MembersInjector implements MembersInjector<TovarPresenter> {

}
