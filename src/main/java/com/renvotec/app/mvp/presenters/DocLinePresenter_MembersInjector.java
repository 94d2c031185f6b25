/*
 * Dagger-generated MembersInjector for DocLinePresenter; the presenter itself asks the document
 * component for injection in its constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocLinePresenter_MembersInjector implements MembersInjector<DocLinePresenter> {
    @Override
    public void injectMembers(DocLinePresenter instance) {
    }
}
