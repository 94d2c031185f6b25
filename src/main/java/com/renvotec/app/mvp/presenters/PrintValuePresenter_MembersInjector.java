package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for PrintValuePresenter.
 */
@QualifierMetadata
@DaggerGenerated
public final class PrintValuePresenter_MembersInjector implements MembersInjector<PrintValuePresenter> {

}
