/*
 * Shared callback for a BaseFragment's activity results and for a share intent prepared in the
 * background. Kind 0 passes the BARCODE extra to onMessage, but only on RESULT_OK. Every other
 * kind passes any returned intent to onResultIntent, whatever the result code. The accept path
 * completes a mail share intent for a LogFragment and opens a chooser.
 */
package com.renvotec.app.ui.fragments;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class FragmentResultCallback implements ActivityResultCallback, Consumer {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentResultCallback(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0: {
                BaseFragment baseFragment = this.fragment;
                Intent intent = activityResult.getData();
                if (activityResult.getResultCode() == Activity.RESULT_OK && intent != null) {
                    baseFragment.onMessage(intent.getStringExtra("BARCODE"));
                }
                return;
            }
            default: {
                BaseFragment baseFragment = this.fragment;
                Intent intent = activityResult.getData();
                // A result that comes back without a data intent is ignored.
                if (intent != null) {
                    baseFragment.onResultIntent(intent);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        Intent intent = (Intent) obj;
        // The cast means accept works only when the callback was built around a LogFragment, as
        // MenuItemClickHandler does with kind 2.
        LogFragment logFragment = (LogFragment) this.fragment;
        StringBuilder sb = new StringBuilder();
        // The body begins with two blank lines, followed by the app info and then "/" plus the
        // device id, so anything typed later sits above the diagnostics.
        sb.append("\n\n");
        CommonUtils.appendAppInfo(sb);
        sb.append("/").append(CloudAppPrefs.getDeviceId().getValue());
        ObfuscateData.checkLocale();
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
        // The subject joins the app name and version with the log fragment's subject, for example
        // "App 1.0 - Log".
        intent.putExtra("android.intent.extra.SUBJECT", CommonUtils.getAppNameWithVersion() + " - " + logFragment.subject);
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        // The chooser is limited to the mail app packages, uses the fragment's chooserTitle, and
        // is started against the fragment's activity.
        CommonUtils.startActivitySafely(logFragment.activity, GuiUtils.createChooser(StockApp.getInstance().getPackageManager(), intent, logFragment.chooserTitle, CommonUtils.getMailAppPackages()));
    }
}
