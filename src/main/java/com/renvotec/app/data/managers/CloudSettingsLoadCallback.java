/*
 * Bridges a one-shot settings load to an RxJava Single. onResult applies the list through the
 * manager, attaches a snapshot listener to the settings collection of the connected store document
 * when the repository has none, and then emits true. onFailure clears the manager's load-started
 * flag and passes the error on.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.SettingsRepository;
import com.renvotec.app.data.repos.firebase.SettingsSnapshotListener;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

/**
 * Receives the first load of the shared settings: applies them, starts following later changes
 * and reports success. A failed load may be tried again.
 */
final class CloudSettingsLoadCallback implements CallbackResult<ArrayList<Setting>> {
    public final CloudPrefsManager manager;
    public final SingleEmitter emitter;

    CloudSettingsLoadCallback(CloudPrefsManager manager, SingleEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onResult(ArrayList<Setting> settings) {
        manager.applySettings(settings);
        SettingsRepository settingsRepository = manager.settingsRepository;
        // Attaches a listener only when none is registered, so a repeated successful load does not
        // stack listeners. CloudPrefsManager.release removes the listener and sets it back to
        // null.
        if (settingsRepository.listener == null) {
            settingsRepository.listener = CloudBaseFirestoreRepository.getStoreDocument(settingsRepository.db).collection("settings").addSnapshotListener(new SettingsSnapshotListener(settingsRepository));
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onFailure(Exception e) {
        manager.settingsLoadStarted = false;
        // tryOnError does not send the error to the global handler when the subscriber has already
        // gone.
        emitter.tryOnError(e);
    }
}
