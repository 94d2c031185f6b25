/*
 * Dagger members injector for CaptureDocLineHelper; injectMembers has an empty body, so calling it
 * leaves the instance unchanged.
 */
package com.renvotec.app.mvp.presenters.helpers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CaptureDocLineHelper_MembersInjector implements MembersInjector<CaptureDocLineHelper> {
    @Override
    public void injectMembers(CaptureDocLineHelper instance) {
    }
}
