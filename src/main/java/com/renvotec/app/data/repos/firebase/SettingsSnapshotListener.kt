/*
 * Reacts to Firestore settings query snapshots: the first event is skipped, listener errors are
 * reported as non-fatal with the user id and email, and otherwise the snapshot's documents go to
 * SettingsLoader on an IO thread with results observed on the main thread. It shares the
 * isSubscribed flag and the observer disposable with SettingsRepository.
 */
package com.renvotec.app.data.repos.firebase

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.models.exception.ListenSettingsException
import com.renvotec.app.utils.reportNonFatal
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingsSnapshotListener(val settingsRepository: SettingsRepository) : EventListener<QuerySnapshot> {

    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // The first event after subscribing is skipped
        if (!settingsRepository.isSubscribed){
            // The flag lives in the repository, so the next event proceeds; an error arriving on
            // that first event is skipped as well.
            settingsRepository.isSubscribed = true
            return
        }
        if (e != null) {
            // The account details are attached so the reported exception identifies whose listener
            // failed.
            val additional = " userId: ${ConnectionManager.getInstance().userId} " +
                    "email: ${CloudAuthManager.getUserEmail()}"
            reportNonFatal(ListenSettingsException(additional, e))
            return
        }

        // A null snapshot without an error does nothing.
        documentSnapshots?.let {
            Single.create(SettingsLoader(it.documents, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, { error ->
                    reportNonFatal(Exception(error))
                })
                .apply { settingsRepository.observer = this }
        }
    }
}
