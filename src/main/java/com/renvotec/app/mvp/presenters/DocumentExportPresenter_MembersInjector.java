/*
 * Dagger-generated MembersInjector for DocumentExportPresenter; the presenter asks the document
 * component for injection in its own constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocumentExportPresenter_MembersInjector implements MembersInjector<DocumentExportPresenter> {
    @Override
    public void injectMembers(DocumentExportPresenter instance) {
    }
}
