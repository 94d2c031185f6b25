/*
 * Dagger members injector for DocumentsInfoPresenter whose injectMembers does nothing; the
 * presenter's fields are filled by its constructor instead.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocumentsInfoPresenter_MembersInjector
    implements MembersInjector<DocumentsInfoPresenter> {
    @Override
    public void injectMembers(DocumentsInfoPresenter instance) {
    }
}
