package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for PrintPresenter.
 */
@QualifierMetadata
@DaggerGenerated
public final class PrintPresenter_MembersInjector implements MembersInjector<PrintPresenter> {

}
