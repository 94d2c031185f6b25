/*
 * Lets the Moxy library create and inject the presenter of ExternalCaptureActivity.
 * getPresenterFields reports a single field, and providePresenter builds a new CapturePresenter
 * when one is needed. bind then stores that presenter into the activity's capturePresenter field,
 * which works because that field is package-visible and both classes share a package.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.mvp.presenters.CapturePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ExternalCaptureActivity$$PresentersBinder extends PresenterBinder<ExternalCaptureActivity> {

    @Override
    public List<PresenterField<? super ExternalCaptureActivity>> getPresenterFields() {
        
        List<PresenterField<? super ExternalCaptureActivity>> list = new ArrayList<>(1);

        // The field is registered under the tag "capturePresenter", with no class-level tag and
        // CapturePresenter as its type.
        list.add(new com.renvotec.app.ui.activities.capture.ExternalCaptureActivity$$PresentersBinder.CapturePresenterBinder("capturePresenter", null, CapturePresenter.class));
            
        return list;
    }

    public class CapturePresenterBinder extends PresenterField<ExternalCaptureActivity> 
    {
        

        public CapturePresenterBinder(String tag, String classTag, Class diTag)
        {
            super(tag, classTag, diTag);
        }

        @Override
        public void bind(ExternalCaptureActivity target, MvpPresenter presenterField) {
            // The cast relies on this field's presenter having come from providePresenter below.
            target.capturePresenter = (CapturePresenter) presenterField;
        }

        @Override
        public MvpPresenter<?> providePresenter(ExternalCaptureActivity target) {
            return new CapturePresenter();
        }
    
    }

}
