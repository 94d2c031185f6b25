/*
 * Dagger members injector for HelpContentPresenter whose injectMembers is empty, so it sets no
 * fields on the presenter.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class HelpContentPresenter_MembersInjector implements MembersInjector<HelpContentPresenter> {
    @Override
    public void injectMembers(HelpContentPresenter helpContentPresenter) {
    }
}
