/*
 * Builds the Moxy presenter binding for CloudUsersFragmentList. The binder returns three
 * PresenterField entries, one for each @InjectPresenter field of the fragment. Each entry creates
 * its presenter in providePresenter and hands it back in bind, where it is cast and stored in the
 * fragment field of the same name. The tag strings match those field names, and no entry sets a
 * presenter id.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.mvp.presenters.CloudEmailPresenter;
import com.renvotec.app.mvp.presenters.CloudUserListPresenter;
import com.renvotec.app.mvp.presenters.CoroutineCloudUserListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudUsersFragmentList$$PresentersBinder extends PresenterBinder<CloudUsersFragmentList> {
    @Override
    public List<PresenterField<? super CloudUsersFragmentList>> getPresenterFields() {
        // Sized for the three entries that follow. Each one pairs a tag with the presenter class
        // it binds.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new CloudUserListPresenterBinder("cloudUserListPresenter", null, CloudUserListPresenter.class));
        arrayList.add(new EmailPresenterBinder("emailPresenter", null, CloudEmailPresenter.class));
        arrayList.add(new CoroutineCloudUserListPresenterBinder("coroutineCloudUserListPresenter", null, CoroutineCloudUserListPresenter.class));
        return arrayList;
    }

    public class CloudUserListPresenterBinder extends PresenterField<CloudUsersFragmentList> {
        public CloudUserListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(CloudUsersFragmentList cloudUsersFragmentList, MvpPresenter mvpPresenter) {
            // Writes the fragment's package-private field directly, so the field must not become
            // private and this binder must stay in the same package.
            cloudUsersFragmentList.cloudUserListPresenter = (CloudUserListPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CloudUsersFragmentList cloudUsersFragmentList) {
            // Returns a fresh instance every time. Moxy decides whether a stored presenter under
            // the same tag is reused instead.
            return new CloudUserListPresenter();
        }
    }

    public class EmailPresenterBinder extends PresenterField<CloudUsersFragmentList> {
        public EmailPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(CloudUsersFragmentList cloudUsersFragmentList, MvpPresenter mvpPresenter) {
            // The cast must agree with the CloudEmailPresenter class passed to the constructor in
            // getPresenterFields.
            cloudUsersFragmentList.emailPresenter = (CloudEmailPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CloudUsersFragmentList cloudUsersFragmentList) {
            return new CloudEmailPresenter();
        }
    }

    public class CoroutineCloudUserListPresenterBinder extends PresenterField<CloudUsersFragmentList> {
        public CoroutineCloudUserListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(CloudUsersFragmentList cloudUsersFragmentList, MvpPresenter mvpPresenter) {
            // As with the other binders, the field and the cast type must change together if the
            // presenter type changes.
            cloudUsersFragmentList.coroutineCloudUserListPresenter = (CoroutineCloudUserListPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CloudUsersFragmentList cloudUsersFragmentList) {
            return new CoroutineCloudUserListPresenter();
        }
    }
}
