/*
 * Dagger MembersInjector for CapturePresenter; injectMembers assigns nothing, and the presenter
 * passes itself to the document component in its constructor.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CapturePresenter_MembersInjector implements MembersInjector<CapturePresenter> {
    @Override
    public void injectMembers(CapturePresenter instance) {
    }
}
