/*
 * Connects the three presenter fields of BackupSettingsFragment to Moxy. getPresenterFields
 * returns one PresenterField per field, and each one carries that field's name as its tag and the
 * presenter class. For each entry, providePresenter builds a new presenter with a no-argument
 * constructor when one is needed. bind then casts the presenter it is handed and writes it
 * straight into the matching field of the target.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.mvp.presenters.BackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.CoroutineBackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.RecoverPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BackupSettingsFragment$$PresentersBinder extends PresenterBinder<BackupSettingsFragment> {

    public class BackupSettingsPresenterBinder extends PresenterField<BackupSettingsFragment> {
        public BackupSettingsPresenterBinder(String string, String presenterId, Class cls) {
            super(string, presenterId, cls);
        }

        @Override
        public void bind(BackupSettingsFragment target, MvpPresenter presenter) {
            // The cast assumes Moxy hands back a presenter of the class given for this entry; an
            // object of any other class would throw ClassCastException here.
            target.backupSettingsPresenter = (BackupSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BackupSettingsFragment target) {
            // Nothing is read from target, so every fragment gets a plain, fresh presenter from
            // this factory.
            return new BackupSettingsPresenter();
        }
    }

    public class RecoverPresenterBinder extends PresenterField<BackupSettingsFragment> {
        public RecoverPresenterBinder(String string, String presenterId, Class cls) {
            super(string, presenterId, cls);
        }

        @Override
        public void bind(BackupSettingsFragment target, MvpPresenter presenter) {
            target.recoverPresenter = (RecoverPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BackupSettingsFragment target) {
            return new RecoverPresenter();
        }
    }

    public class CoroutineBackupSettingsPresenterBinder extends PresenterField<BackupSettingsFragment> {
        public CoroutineBackupSettingsPresenterBinder(String string, String presenterId, Class cls) {
            super(string, presenterId, cls);
        }

        @Override
        public void bind(BackupSettingsFragment target, MvpPresenter presenter) {
            target.coroutineBackupSettingsPresenter = (CoroutineBackupSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BackupSettingsFragment target) {
            return new CoroutineBackupSettingsPresenter();
        }
    }

    @Override
    public List<PresenterField<? super BackupSettingsFragment>> getPresenterFields() {
        // The capacity of 3 matches the three entries added below.
        List<PresenterField<? super BackupSettingsFragment>> list = new ArrayList<>(3);
        // The tag string is the field name used in bind, and a null presenterId leaves that choice
        // to Moxy's default.
        list.add(new BackupSettingsPresenterBinder("backupSettingsPresenter", null, BackupSettingsPresenter.class));
        list.add(new RecoverPresenterBinder("recoverPresenter", null, RecoverPresenter.class));
        list.add(new CoroutineBackupSettingsPresenterBinder("coroutineBackupSettingsPresenter", null, CoroutineBackupSettingsPresenter.class));
        return list;
    }
}
