/*
 * Drives the app update flow and the chain of rating and feedback prompts. As a BiConsumer it gets
 * update info or an error and, when info is present, starts a flexible update. As a BaseCallback
 * each actionType is one dialog answer, and some answers open the next dialog with new callbacks.
 * Saying no to rating (3) leads to the feedback dialog (1 or 0), and saying yes (2) leads to the
 * market dialog (5 or the default).
 */
package com.renvotec.app.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.system.UpdateManager;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.BiConsumer;

public final class MenuActivityCallback implements BaseCallback, BiConsumer {
    public final int actionType;
    public final MenuActivity activity;

    public MenuActivityCallback(MenuActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        var appUpdateInfo = (AppUpdateInfo) obj;
        var th = (Throwable) obj2;
        UpdateManager updateManager = activity.updateManager;
        updateManager.getClass();
        // With null info, as when only an error arrives, nothing happens and the error is not
        // shown.
        if (appUpdateInfo != null) {
            try {
                // The flow starts from this activity with request code 0, so the result comes back
                // to the activity's result handling.
                updateManager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                // A failure to send the update intent is only logged and shown as a toast.
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onComplete() {
        var activity = this.activity;
        switch (actionType) {
            case 0 -> {
                activity.getClass();
                EventsUtils.logSelectContent("ask_feedback", "Ask for feedback = NO", "button_click");
                // Declining feedback goes on to the update check, as the default branch does.
                activity.checkForUpdate();
            }
            case 1 -> {
                activity.getClass();
                EventsUtils.logSelectContent("ask_feedback", "Ask for feedback = YES", "button_click");
                activity.onStoreChanged();
                activity.exploreMenuAdapter.setSelectedItemCode(6);
                // Item code 6 is marked as selected in the explore menu and then opened, so the
                // list highlight matches the screen shown.
                activity.openMenuItem(6);
            }
            case 2 -> {
                var activity2 = activity;
                activity2.getClass();
                Log.d("check_dialogs", "show rate dialog");
                EventsUtils.logSelectContent("ask_rate", "Ask for rate = YES", "button_click");
                // The two callbacks carry action types 5 and 6, so answering this dialog leads to
                // the market branch or the default branch.
                DialogUtils.showActionDialog(activity2, activity2.getString(R.string.title_ask_for_rate), activity2.getString(R.string.title_ask_rate_on_market), activity2.getString(R.string.button_rate), new MenuActivityCallback(activity2, 5), new MenuActivityCallback(activity2, 6));
            }
            case 3 -> {
                var activity3 = activity;
                activity3.getClass();
                EventsUtils.logSelectContent("ask_rate", "Ask for rate = NO", "button_click");
                // The rate flag is cleared before the feedback dialog opens, so this path turns
                // off later rate prompts.
                AppPrefs.getShowRateDialog().setValue(false);
                // The two callbacks carry action types 1 and 0, which are the yes and no feedback
                // branches.
                DialogUtils.showActionDialog(activity3, activity3.getString(R.string.title_ask_for_feedback), activity3.getString(R.string.title_ask_feedback), activity3.getString(R.string.button_write), new MenuActivityCallback(activity3, 1), new MenuActivityCallback(activity3, 0));
            }
            case 5 -> {
                var activity4 = this.activity;
                activity4.getClass();
                EventsUtils.logSelectContent("ask_rate_in_market", "Ask for rate in market = YES", "button_click");
                try {
                    activity4.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity4.getPackageName())));
                    // The flag is cleared only after startActivity returns; if no app can open the
                    // market URI, the flag stays unchanged and a toast is shown.
                    AppPrefs.getShowRateDialog().setValue(false);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    GuiUtils.showToastResource(R.string.ask_for_download, 1);
                }
            }
            // Handles 6 and any other value not listed, including 4.
            default -> {
                var activity5 = this.activity;
                activity5.getClass();
                EventsUtils.logSelectContent("ask_rate_in_market", "Ask for rate in market = NO", "button_click");
                AppPrefs.getShowRateDialog().setValue(true);
                var prefs = AppPrefs.getShowRateDocCount();
                // The document count before the next prompt doubles; a stored 5 becomes 10, which
                // spaces out later prompts.
                prefs.setValue(AppPrefs.getShowRateDocCount().getValue() * 2);
                activity5.checkForUpdate();
            }
        }
    }
}
