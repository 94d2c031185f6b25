/*
 * Dagger-generated MembersInjector for DocPaymentsPresenter; the presenter asks the document
 * component for injection in its own constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocPaymentsPresenter_MembersInjector implements MembersInjector<DocPaymentsPresenter> {
    @Override
    public void injectMembers(DocPaymentsPresenter instance) {
    }
}
