/*
 * Supplies Moxy with the presenter wiring for ZxingVerticalCaptureActivity. One field is listed,
 * and its binder creates a CapturePresenter when Moxy has none for the tag and assigns it to the
 * activity's package-private capturePresenter field. That field's access is why the binder shares
 * the activity's package.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.mvp.presenters.CapturePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ZxingVerticalCaptureActivity$$PresentersBinder extends PresenterBinder<ZxingVerticalCaptureActivity> {
    @Override
    public List<PresenterField<? super ZxingVerticalCaptureActivity>> getPresenterFields() {
        // One entry, matching the single @InjectPresenter field. The tag capturePresenter with a
        // null postfix is the key Moxy keeps the presenter under.
        ArrayList<PresenterField<? super ZxingVerticalCaptureActivity>> presenters = new ArrayList<>(1);
        presenters.add(new CapturePresenterBinder("capturePresenter", null, CapturePresenter.class));
        return presenters;
    }

    public class CapturePresenterBinder extends PresenterField<ZxingVerticalCaptureActivity> {
        public CapturePresenterBinder(String tag, String tagPostfix, Class<? extends MvpPresenter> presenterClass) {
            super(tag, tagPostfix, presenterClass);
        }
        @Override
        public void bind(ZxingVerticalCaptureActivity target, MvpPresenter presenter) {
            // The cast relies on Moxy passing the presenter that providePresenter created for this
            // tag.
            target.capturePresenter = (CapturePresenter) presenter;
        }
        @Override
        public MvpPresenter providePresenter(ZxingVerticalCaptureActivity target) {
            // Builds a fresh CapturePresenter without reading anything from the target activity.
            return new CapturePresenter();
        }
    }

}
