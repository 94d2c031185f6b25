/*
 * Serves three unrelated callbacks from one class, chosen by which constructor built the instance;
 * the four generic fields are read differently in each role and must match that constructor. As a
 * SingleOnSubscribe it saves document lines in one transaction; as a preference click listener it
 * opens an Excel column picker and hands the result to a consumer built from the setting and
 * preference; as a Consumer it passes a boolean on to the stores info view. Using a role on an
 * instance built for another fails with ClassCastException at the first cast.
 */
package com.renvotec.app.data.models;

import android.content.DialogInterface;

import androidx.preference.Preference;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.mvp.presenters.StoresInfoPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.components.dialogs.ExcelColumnPickerSubscriber;
import com.renvotec.app.ui.components.prefs.FileSettingPreference;
import com.renvotec.app.ui.fragments.settings.BasePreferenceFragment;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public final class StockActionHandler implements SingleOnSubscribe, Consumer, Preference.OnPreferenceClickListener {
    public final Object data;
    public final Object extra;
    public final boolean flag;
    public final Object target;

    /**
     * Lines-save role: flag is fixed at true and becomes the third argument of saveInTransaction.
     */
    public StockActionHandler(DocumentLines documentLines, Document document, ArrayList lineList) {
        this.target = documentLines;
        this.data = document;
        this.extra = lineList;
        this.flag = true;
    }

    /**
     * Consumer role: data is an int array and extra a dialog click listener, both forwarded
     * untouched in accept.
     */
    public StockActionHandler(StoresInfoPresenter storesInfoPresenter, boolean flag, int[] data, DialogInterface.OnClickListener listener) {
        this.target = storesInfoPresenter;
        this.flag = flag;
        this.data = data;
        this.extra = listener;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        DocumentLines documentLines = (DocumentLines) this.target;
        documentLines.getClass();
        if (singleEmitter.isDisposed()) {
            return;
        }
        // The two trailing arguments are the same false and true on every call.
        singleEmitter.onSuccess(documentLines.saveInTransaction((Document) this.data, (ArrayList) this.extra, this.flag, false, true));
    }

    /**
     * Preference-click role: flag goes both to the picker subscriber and to the result consumer.
     */
    public StockActionHandler(BasePreferenceFragment basePreferenceFragment, StringSetting stringSetting, FileSettingPreference fileSettingPreference, boolean flag) {
        this.target = basePreferenceFragment;
        this.data = stringSetting;
        this.extra = fileSettingPreference;
        this.flag = flag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BasePreferenceFragment basePreferenceFragment = (BasePreferenceFragment) this.target;
        ExcelColumnDialogPicker picker = basePreferenceFragment.createExcelPicker();
        BaseActivity baseActivity = basePreferenceFragment.baseActivity;
        FileSettingPreference fileSettingPreference = (FileSettingPreference) this.extra;
        String string = fileSettingPreference.getTitle().toString();
        PrefsManager prefsManager = StockApp.getPrefsManager();
        prefsManager.getClass();
        // The picker offers the used Excel columns followed by the extra ones; an entry present in
        // both lists appears twice, since an ArrayList keeps duplicates.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(prefsManager.getUsedExcelColumns());
        arrayList.addAll(prefsManager.extraExcelColumns);
        picker.getClass();
        SingleCreate singleCreate = new SingleCreate(new ExcelColumnPickerSubscriber(picker, (StringSetting) this.data, baseActivity, this.flag, string, arrayList));
        com.google.firebase.remoteconfig.internal.ExcelColumnSettingConsumer resultConsumer = new com.google.firebase.remoteconfig.internal.ExcelColumnSettingConsumer(this.flag, (StringSetting) this.data, fileSettingPreference);
        RxManager rxManager = basePreferenceFragment.rxManager;
        Scheduler scheduler = rxManager.observeScheduler;
        // Both subscribeOn and observeOn use the fragment's observeScheduler, so the picker work
        // and the result consumer run on the same scheduler.
        Single single = singleCreate.subscribeOn(scheduler);
        Single scheduledSingle = single.observeOn(scheduler);
        MultiModeHandler multiModeHandler = new MultiModeHandler(0);
        ConsumerSingleObserver singleObserver = new ConsumerSingleObserver(resultConsumer, multiModeHandler);
        scheduledSingle.subscribe(singleObserver);
        // The observer is handed to the fragment's RxManager so it is tracked there with the
        // fragment's other disposables.
        rxManager.addDisposable(singleObserver);
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    /**
     * The boolean is inverted before it becomes the first argument of getDocumentType; a
     * non-Boolean value throws ClassCastException and null throws NullPointerException on
     * unboxing.
     */
    @Override
    public void accept(Object value) {
        ((StoresInfoPresenter) this.target).getViewState().getDocumentType(!((Boolean) value).booleanValue(), this.flag, (int[]) this.data, (DialogInterface.OnClickListener) this.extra);
    }
}
