/*
 * Tells the Moxy presenter library how to create and inject the single presenter of
 * BackupListActivity. getPresenterFields returns one PresenterField naming the backupListPresenter
 * field, with a null presenter id and the BackupListPresenter class. Moxy builds a new presenter
 * through providePresenter, then bind stores it in the activity's package-private field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.BackupListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BackupListActivity$$PresentersBinder extends PresenterBinder<BackupListActivity> {

    @Override
    public List<PresenterField<? super BackupListActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super BackupListActivity>> list = new ArrayList(1);

        list.add(new BackupListPresenterBinder("backupListPresenter", null, BackupListPresenter.class));
        return list;
    }

    public class BackupListPresenterBinder extends PresenterField {

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            BackupListActivity instance = (BackupListActivity) obj;
            return new BackupListPresenter();
        }

        public BackupListPresenterBinder(String fieldName, String presenterId, Class cls) {
            super(fieldName, presenterId, cls);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            BackupListActivity instance = (BackupListActivity) obj;
            // This assignment relies on backupListPresenter being package-private in an activity
            // of the same package.
            instance.backupListPresenter = (BackupListPresenter) mvpPresenter;
        }
    }
}
