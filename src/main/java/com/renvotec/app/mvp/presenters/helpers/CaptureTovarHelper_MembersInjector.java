/*
 * Dagger members injector for CaptureTovarHelper; injectMembers is empty and changes nothing on
 * the instance.
 */
package com.renvotec.app.mvp.presenters.helpers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CaptureTovarHelper_MembersInjector implements MembersInjector<CaptureTovarHelper> {
    @Override
    public void injectMembers(CaptureTovarHelper instance) {
    }
}
