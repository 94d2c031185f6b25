package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for PrintOnlineListPresenter.
 */
@QualifierMetadata
@DaggerGenerated
public final class PrintOnlineListPresenter_MembersInjector implements MembersInjector<PrintOnlineListPresenter> {

}
