/*
 * Dagger members injector for EmailPresenter whose injectMembers does nothing; the constructor
 * performs the injection.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class EmailPresenter_MembersInjector
    implements MembersInjector<EmailPresenter> {
    @Override
    public void injectMembers(EmailPresenter instance) {
    }
}
