package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for PrintListPresenter; the constructor's inject call fills the fields.
 */
@QualifierMetadata
@DaggerGenerated
public final class PrintListPresenter_MembersInjector implements MembersInjector<PrintListPresenter> {

}
