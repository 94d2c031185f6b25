/*
 * Handles taps on column and stock settings and also serves as the callbacks those taps start, so
 * the action code decides the role. In execute, codes 0 and 6 toggle a boolean (6 also reloads), 2
 * and 5 open the integer dialog, 3 opens the barcode algorithm dialog, 4 handles the
 * minimum-quantity check and 7 opens the measures screen; any other code loads the measure list.
 * That load ends in accept on an instance with code 10, which opens a picker whose choice reaches
 * onSelected on an instance with code 1. accept, onSelected and onActivityResult ignore the code.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.CloudMeasuresListActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.data.tasks.MeasureListQuery;

public final class CloudColumnSettingCommand implements Setting.Command, SelectObjectCallback, ActivityResultCallback, Consumer {
    public final int action;
    public final CloudColumnSettingsFragment fragment;

    public CloudColumnSettingCommand(CloudColumnSettingsFragment cloudColumnSettingsFragment, int action) {
        this.action = action;
        this.fragment = cloudColumnSettingsFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Reloads every setting whatever the launched screen returned, so edits made there show
        // up.
        this.fragment.reloadSettings();
    }

    @Override
    public void accept(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        CloudColumnSettingsFragment cloudColumnSettingsFragment = this.fragment;
        BaseActivity activity = cloudColumnSettingsFragment.activity;
        // position of the default measure, the first one if it is not in the list
        int index = 0;
        while (index < arrayList.size()) {
            // Matches by name against the stored default measure. With the list [kg, pcs, m] and
            // default pcs, the loop stops at 1; with no match it ends at size, and the check below
            // resets it to 0.
            if (((Measure) arrayList.get(index)).name.equals(StockApp.getPrefsManager().defaultMeasure.getListener.getValue())) {
                break;
            }
            index++;
        }
        if (index >= arrayList.size()) {
            index = 0;
        }
        // A fresh instance with code 1 is used so that the pick lands in onSelected.
        DialogUtils.showSelectObjectDialog(activity, null, arrayList, index, true, null, new CloudColumnSettingCommand(cloudColumnSettingsFragment, 1));
    }

    @Override
    public void execute(Setting setting) {
        switch (this.action) {
            case 0:
                this.fragment.toggleBooleanSetting(setting);
                return;
            case 2:
                this.fragment.showCloudIntDialog(setting);
                return;
            case 3:
                DialogUtils.showBarcodeAlgorithmDialog(this.fragment.activity, null);
                return;
            case 4:
                this.fragment.toggleBooleanSetting(setting);
                // The periodic check is rescheduled on every toggle, whether on or off. The
                // permission request follows only when checkMinQuantity reads true after the
                // toggle.
                StockControlManager.schedulePeriodicCheck();
                if (StockApp.getPrefsManager().checkMinQuantity.getListener.getBooleanValue()) {
                    GuiUtils.requestNotificationPermission();
                    return;
                }
                return;
            case 5:
                this.fragment.showCloudIntDialog(setting);
                return;
            case 6: {
                final CloudColumnSettingsFragment cloudColumnSettingsFragment4 = this.fragment;
                cloudColumnSettingsFragment4.toggleBooleanSetting(setting);
                cloudColumnSettingsFragment4.reloadSettings();
                return;
            }
            case 7: {
                CloudColumnSettingsFragment cloudColumnSettingsFragment5 = this.fragment;
                Intent intent = new Intent(cloudColumnSettingsFragment5.activity, CloudMeasuresListActivity.class);
                CommonUtils.launchSafely(cloudColumnSettingsFragment5.activityLauncher, intent);
                return;
            }
            default: {
                CloudColumnSettingsFragment cloudColumnSettingsFragment = this.fragment;
                MeasureRepository measureRepository = cloudColumnSettingsFragment.measureRepository;
                // Codes 1 and 10 also fall here. The query runs on the io scheduler and its result
                // comes back on the main thread, where accept shows the dialog.
                Single single = new SingleCreate<>(new MeasureListQuery(measureRepository, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CloudColumnSettingCommand(cloudColumnSettingsFragment, 10), new MultiActionCallback(22));
                single.subscribe(observer);
                // The observer is handed to the fragment's addDisposable. Errors go to
                // MultiActionCallback(22) instead of accept.
                cloudColumnSettingsFragment.addDisposable(observer);
                return;
            }
        }
    }

    @Override
    public void onSelected(Object obj) {
        Measure measure = (Measure) obj;
        BaseSettingsFragment baseSettingsFragment = this.fragment;
        // A measure with recordId -99 is stored as an empty string rather than its name; any other
        // measure stores its name. updateSettingItems then shows the new value.
        String name = measure.recordId == -99 ? "" : measure.name;
        StockApp.getPrefsManager().defaultMeasure.setValue(name);
        baseSettingsFragment.updateSettingItems();
    }
}
