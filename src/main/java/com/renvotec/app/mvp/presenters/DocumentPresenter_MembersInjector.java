/*
 * Dagger members injector for DocumentPresenter whose injectMembers does nothing, so no fields are
 * set through it.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocumentPresenter_MembersInjector
    implements MembersInjector<DocumentPresenter> {
    @Override
    public void injectMembers(DocumentPresenter instance) {
    }
}
