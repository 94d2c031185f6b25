/*
 * Dagger members injector for ImageActivityPresenter whose injectMembers is empty; the repository
 * field is filled by the presenter's own constructor call.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ImageActivityPresenter_MembersInjector implements MembersInjector<ImageActivityPresenter> {
    @Override
    public void injectMembers(ImageActivityPresenter imageActivityPresenter) {
    }
}
