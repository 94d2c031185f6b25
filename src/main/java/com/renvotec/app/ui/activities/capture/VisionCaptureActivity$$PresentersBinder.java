/*
 * Supplies the Moxy presenter binding for VisionCaptureActivity. getPresenterFields returns one
 * field tagged "capturePresenter". Its providePresenter builds a new CapturePresenter, and its
 * bind stores that presenter in the activity's package-private capturePresenter field.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.mvp.presenters.CapturePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class VisionCaptureActivity$$PresentersBinder extends PresenterBinder<VisionCaptureActivity> {

    public class CapturePresenterBinder extends PresenterField {
        public CapturePresenterBinder(String tag, String blabla, Class presenterClass) {
            super(tag, blabla, (Class<? extends MvpPresenter>) presenterClass);
        }

        @Override
        public MvpPresenter providePresenter(Object delegateByTag) {
            VisionCaptureActivity target = (VisionCaptureActivity) delegateByTag;
            return new CapturePresenter();
        }

        @Override
        public void bind(Object delegateByTag, MvpPresenter presenter) {
            VisionCaptureActivity target = (VisionCaptureActivity) delegateByTag;
            // The cast throws ClassCastException if the presenter handed over is not a
            // CapturePresenter.
            target.capturePresenter = (CapturePresenter) presenter;
        }
    }

    @Override
    public List<PresenterField<? super VisionCaptureActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super VisionCaptureActivity>> presenters = new ArrayList<>(1);
        // The tag matches the activity's field name, and this list holds exactly one entry.
        presenters.add(new CapturePresenterBinder("capturePresenter", null, CapturePresenter.class));
        return presenters;
    }
}
