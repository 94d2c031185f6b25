/*
 * Handles several settings callbacks in one class, with the action code fixed at construction
 * deciding what a preference click does. A click shows the barcode algorithm dialog, opens the
 * cloud measures screen, or loads the measure list off the main thread. The loaded list goes to a
 * second instance, which preselects the current default measure in a selection dialog. The chosen
 * measure goes to a third instance, which saves it as the default and refreshes the fragment's
 * summaries.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.ui.activities.CloudMeasuresListActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.data.tasks.MeasureListQuery;

public final class ColumnSettingsClickHandler implements Preference.OnPreferenceClickListener, ActivityResultCallback, Consumer, SelectObjectCallback {
    public final ColumnSettingsFragment fragment;
    public final int action;
    public ColumnSettingsClickHandler(ColumnSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Actions 0 and 2 have their own branches; 1 and every other value load the measures.
        switch (action){
            case 0:
                DialogUtils.showBarcodeAlgorithmDialog(fragment.baseActivity, null);
                return true;
            case 1:
            default:
                MeasureRepository measureRepository = fragment.measureRepository;
                MeasureListQuery query = new MeasureListQuery(measureRepository, 1);
                Single single = new SingleCreate<>(query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // A new handler with action 4 receives the loaded list in accept, and
                // MultiActionCallback 28 receives any error.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                        new ColumnSettingsClickHandler(fragment, 4), new MultiActionCallback(28));
                single.subscribe(observer);
                // Tracked by the fragment's rxManager, so disposing it cancels the
                // load.
                fragment.rxManager.addDisposable(observer);
                return true;
            case 2:
                Intent intent = new Intent(fragment.baseActivity, CloudMeasuresListActivity.class);
                CommonUtils.launchSafely(fragment.activityLauncher, intent);
                return true;
        }
    }

    @Override
    public void onActivityResult(Object data) {
        ActivityResult result = (ActivityResult) data;
        // Summaries are refreshed whatever the result code, and the result itself is not read.
        fragment.initSummaries();
    }


    @Override
    public void accept(Object data) {
        ArrayList<Measure> measures = ((ArrayList<Measure>) data);

        // The first measure whose name equals the stored default is preselected, and index 0 is
        // used when none match. For example, with [Box, Kg] a default of Kg gives index 1, while a
        // default of L gives 0.
        int currentMeasureIndex = 0;
        for (int i = 0; i < measures.size(); i++) {
            if (measures.get(i).name.equals(StockApp.getPrefsManager().defaultMeasure.getListener.getValue())) {
                currentMeasureIndex = i;
                break;
            }
        }

        // The chosen item is delivered to a new handler with action 5 through onSelected.
        DialogUtils.showSelectObjectDialog(fragment.baseActivity, null, measures,
                currentMeasureIndex,
                true,
                null,
                new ColumnSettingsClickHandler(fragment, 5));
    }

    @Override
    public void onSelected(Object object) {
        Measure measure = (Measure)object;
        // A measure whose recordId is -99 saves an empty string as the default instead of its
        // name.
        String measureName = measure.recordId == (-99) ? "" : measure.name;
        StockApp.getPrefsManager().defaultMeasure.setValue(measureName);

        // Summaries are rebuilt so the new default appears at once.
        fragment.initSummaries();
    }

}
