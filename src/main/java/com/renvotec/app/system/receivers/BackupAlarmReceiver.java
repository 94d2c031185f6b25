/*
 * Starts an automatic backup when its broadcast arrives, but only once the auth state and the
 * subscriptions state are both known. On receipt it adds itself to the app's state listeners. If
 * neither the subscription check nor the Firebase state check is running, it sets both flags and
 * starts at once. Otherwise it waits for the two listener callbacks, each of which sets one flag
 * and retries. The backup runs with type 1, settings included and images left out.
 */
package com.renvotec.app.system.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.BackupParams;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.backup.BackupManager;

public class BackupAlarmReceiver extends BroadcastReceiver implements StockApp.AppStateListener {

    /**
     * Set by onAppStateReset, or by onReceive when no check is running; handleAppState starts
     * nothing until this flag and authChecked are both true.
     */
    public boolean subscriptionsChecked;
    public boolean authChecked;

    @Override
    public final void onAppStateChanged() {
        authChecked = true;
        Log.d("auto_backup", "on auth state checked");
        LogManager.saveLog("[backup alarm receiver] on auth state checked");
        handleAppState();
    }

    @Override
    public final void onAppStateReset() {
        subscriptionsChecked = true;
        Log.d("auto_backup", "on subscriptions state checked");
        LogManager.saveLog("[backup alarm receiver] on subscriptions state checked");
        handleAppState();
    }

    // starts the backup once both the auth and the subscriptions state are known
    public final void handleAppState() {
        // If only one callback has arrived, for example authChecked true and subscriptionsChecked
        // false, nothing happens and the receiver stays registered for the other callback.
        if (authChecked && subscriptionsChecked) {
            LogManager.saveLog("[backup alarm receiver] app state handle");
            Log.d("auto_backup", "handle app state");
            // The receiver unregisters before the backup starts, so later state callbacks no
            // longer reach it.
            StockApp.getInstance().authStateListeners.remove(this);

            BackupManager backupManager = new BackupManager();
            BackupParams params = new BackupParams();
            params.type = 1;
            params.includeImages = false;
            params.includeSettings = true;

            backupManager.startBackup(params);
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // The receiver registers before the running flags are read, so a callback that completes a
        // check right after this line still finds it in the listener list.
        StockApp.getInstance().authStateListeners.add(this);
        LogManager.saveLog("[backup alarm receiver] start backup immediately, subscriptions check is running: "
                + StockApp.getInstance().subscriptionCheckStarted + ", firebase check state is running: " + StockApp.getInstance().firebaseStateInit);

        if (!StockApp.getInstance().subscriptionCheckStarted && !StockApp.getInstance().firebaseStateInit) {
            subscriptionsChecked = true;
            authChecked = true;
            handleAppState();
        }
    }
}
