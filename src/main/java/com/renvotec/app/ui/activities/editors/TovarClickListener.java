/*
 * One click handler class serves several buttons of the item editor, and the mode fixed at
 * construction selects the action. Some modes call activity methods directly. The others go
 * through TovarPresenter, which receives the edited Tovar and its custom column values and
 * continues with a TovarPresenterCallback whose code selects the follow-up. Modes 1 to 3 act only
 * after Document.checkDateEditableOrToast returns true.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import app.callbacks.StartupTask;
import com.google.firebase.remoteconfig.internal.SingleTaskDispatcher;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenterCallback;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import app.data.tasks.MeasureListQuery;

/**
 * Mode 0 loads measures. Modes 1 to 3 save the item with different follow-up codes, 4 opens the
 * folder picker, 6 opens the purchase price dialog, and 5 or any other value starts barcode scanning.
 */
public final class TovarClickListener implements View.OnClickListener {
    public final int mode;
    public final TovarActivity activity;

    public TovarClickListener(TovarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view ){
        TovarActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                TovarPresenter tovarPresenter = activity.tovarPresenter;
                MeasureRepository measureRepository = tovarPresenter.measureRepository;
                // Measures are loaded by an asynchronous query on the presenter's repository.
                // Success goes to the presenter callback with code 3, errors go to the shared
                // callback with code 21, and StartupTask 1 is passed as the extra action.
                MeasureListQuery query = new MeasureListQuery(measureRepository, 0);
                SingleCreate create = new SingleCreate<>(query);
                TovarPresenterCallback onSuccess = new TovarPresenterCallback(tovarPresenter, 3);
                MultiPurposeCallback onError = new MultiPurposeCallback(21);
                StartupTask action = new StartupTask(1);
                tovarPresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, action, onError);
                break;
            }
            case 1: {
                // When the check returns false, the click does nothing.
                if (Document.checkDateEditableOrToast()) {
                    TovarPresenter tovarPresenter = activity.tovarPresenter;
                    Tovar tovar = (Tovar) activity.getCurrentObject();
                    ArrayList<TovarCustomColumnValue> customColumnsValues = activity.customColumnView.getCustomColumnsValues();
                    // Modes 1, 2 and 3 build the same save call and differ only in the callback
                    // code: 9, 4 and 13.
                    tovarPresenter.saveAndRun(tovar, customColumnsValues, new TovarPresenterCallback(tovarPresenter, 9));
                }
                break;
            }
            case 2: {
                if (Document.checkDateEditableOrToast()) {
                    TovarPresenter tovarPresenter = activity.tovarPresenter;
                    Tovar tovar = (Tovar) activity.getCurrentObject();
                    ArrayList<TovarCustomColumnValue> customColumnsValues = activity.customColumnView.getCustomColumnsValues();
                    tovarPresenter.saveAndRun(tovar, customColumnsValues, new TovarPresenterCallback(tovarPresenter, 4));
                }
                break;
            }
            case 3: {
                if (Document.checkDateEditableOrToast()) {
                    // the move button tooltip is shown only once
                    if (BooleanPreference.c("preferences_show_tovar_move_button_tool_tip").b(true).a().d()) {
                        // On the tooltip branch this click does not save. The tooltip is shown
                        // through a Single that is subscribed and observed on the main thread,
                        // with TovarCallback mode 1 on success and the shared callback 0 on error.
                        String string = activity.getString(R.string.tip_move_button);
                        SingleTaskDispatcher tooltipTask = new SingleTaskDispatcher(14, activity, string);
                        Single single = new SingleCreate<>(tooltipTask).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                        TovarCallback onSuccess = new TovarCallback(activity, 1);
                        MultiPurposeCallback onError = new MultiPurposeCallback(0);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        single.subscribe(observer);
                        // The subscription is kept by the activity's rxManager, not the
                        // presenter's.
                        activity.rxManager.addDisposable(observer);
                        // The preference is set to false right after subscribing rather than on
                        // success, so it is cleared even if showing the tooltip fails.
                        BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_tovar_move_button_tool_tip");
                        builder.setDefaultValue(true);
                        builder.build().setValue(false);
                    } else {
                        TovarPresenter tovarPresenter = activity.tovarPresenter;
                        Tovar tovar = (Tovar) activity.getCurrentObject();
                        ArrayList<TovarCustomColumnValue> customColumnsValues = activity.customColumnView.getCustomColumnsValues();
                        tovarPresenter.saveAndRun(tovar, customColumnsValues, new TovarPresenterCallback(tovarPresenter, 13));
                    }
                }
                break;
            }
            case 4:
                activity.launchFolderPicker();
                break;
            // Mode 5 and the default case start the same barcode scan.
            case 5:
                activity.onBarcodeScanButtonClick();
                break;
            case 6:
                activity.checkPriceChange();
                break;
            default:
                activity.onBarcodeScanButtonClick();
                break;
        }
    }
}
