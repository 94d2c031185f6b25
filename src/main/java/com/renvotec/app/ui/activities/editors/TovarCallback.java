/*
 * Routes the tovar editor's result callbacks back into TovarActivity and its TovarPresenter; where
 * a method handles several cases, the int kind picks the branch. Results from pickers are read
 * from the returned intent and passed on to the store-selection flow, the move-destination dialog,
 * or the purchase and sale value handlers. Other callbacks fill form fields, toggle the summary
 * panel, reload data or save the current tovar. Both saves here go through presenter.saveAndRun
 * with the form's custom column values, passing a further callback chosen by kind.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.presenters.CallbackDispatcher;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenterCallback;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EventsUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import app.data.tasks.TovarQueryTask;

public final class TovarCallback
        implements BaseCallback, Consumer, BooleanResultCallback, ActivityResultCallback, StringResultCallback, SelectObjectCallback {
    public final int kind;
    /**
     * Every method reaches the form views and the presenter through this reference.
     */
    public final TovarActivity activity;

    public TovarCallback(TovarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Writes the returned string into the purchase price field as is, with no parsing.
     * TovarDialogClickListener sends the price input dialog here with kind 6.
     */
    @Override
    public void onStringResult(String value) {
        activity.purchasePriceEdit.setText(value);
    }

    @Override
    public void accept(Object value) {
        TovarActivity tovarActivity = this.activity;
        int i = TovarActivity.REQUEST_NONE;
        tovarActivity.getClass();
        // A true value saves the current object with its custom columns and passes presenter
        // callback kind 13; false does nothing.
        Boolean isNewTovar = (Boolean) value;
        if (isNewTovar) {
            TovarPresenter tovarPresenter = tovarActivity.tovarPresenter;
            Tovar tovar = (Tovar) tovarActivity.getCurrentObject();
            ArrayList<TovarCustomColumnValue> columnsValues = tovarActivity.customColumnView.getCustomColumnsValues();
            tovarPresenter.saveAndRun(tovar, columnsValues, new TovarPresenterCallback(tovarPresenter, 13));
        }
    }

    @Override
    public void onComplete() {
        // Share flow: reads the form, the gallery's current image and the column values, logs
        // analytics, then saves and hands imagePath and the tovar to CallbackDispatcher kind 15.
        TovarActivity tovarActivity = this.activity;

        TovarPresenter tovarPresenter = tovarActivity.tovarPresenter;

        Tovar tovar = tovarActivity.readTovarFromForm();
        String imagePath = tovarActivity.galleryImageView.getCurrentImage();
        ArrayList<TovarCustomColumnValue> columnsValues = tovarActivity.customColumnView.getCustomColumnsValues();
        tovarPresenter.getClass();

        // True when at least one of the five text-field share switches is on.
        boolean shareFullTovar = AppPrefs.getTovarShareName().getValue() ||
                AppPrefs.getTovarShareBarcode().getValue() ||
                AppPrefs.getTovarShareDescription().getValue() ||
                AppPrefs.getTovarSharePrice().getValue() ||
                AppPrefs.getTovarShareQuantity().getValue();

        // singleShare is true only when the picture setting equals 2, and then no images-only
        // event is logged. Example: all five switches off with a picture value of 1 logs
        // share_goods_images, while all five off with a value of 2 logs nothing.
        boolean singleShare = AppPrefs.getTovarSharePictureValue().getValue() == 2;

        // Logged when a field is enabled; otherwise only the images-only event below is logged.
        if (shareFullTovar) {
            EventsUtils.logSelectContent("share_full_goods", "Share goods info", "share_goods");
        }

        if (!singleShare && !shareFullTovar) {
            EventsUtils.logSelectContent("share_goods_images", "Share goods images only", "share_goods");
        }

        // The collected object takes the presenter's photo, so the save keeps the image the
        // presenter holds.
        tovar.photoPath = tovarPresenter.tovar.photoPath;

        tovarPresenter.saveAndRun(tovar, columnsValues, new CallbackDispatcher(tovarPresenter, imagePath, tovar, 15));
    }

    @Override
    public void onBooleanResult(boolean value) {
        TovarActivity tovarActivity = this.activity;
        int i = TovarActivity.REQUEST_NONE;
        switch (kind) {
            // Kind 2 is the kind TovarMenuItemClickListener passes to saveAndRun; a true answer
            // opens the tags screen for the presenter's tovarId.
            case 2:
                if (value) {
                    tovarActivity.launchTagsActivity(tovarActivity.tovarPresenter.tovar.tovarId);
                }
                break;
            default:
                tovarActivity.getClass();
                // Any other kind stores the answer in the summary preference (default false) and
                // shows or hides summaryLayout to match it.
                BooleanPreference.Builder tovarInfoPreferenceBuilder = BooleanPreference.builder("preferences_show_tovar_summary_views");
                tovarInfoPreferenceBuilder.setDefaultValue(false);
                BooleanPreference tovarInfoPreference = tovarInfoPreferenceBuilder.build();
                tovarInfoPreference.setValue(value);
                tovarActivity.summaryLayout.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSelected(Object object) {
        // The selected object must be a Measure, and its name goes into noteEdit.
        activity.noteEdit.setText(((Measure) object).name);
    }

    @Override
    public void onActivityResult(Object result) {
        // The incoming result must be an ActivityResult. Every branch except kind 3 acts only on
        // RESULT_OK with a non-null intent.
        ActivityResult result2 = (ActivityResult) result;
        TovarActivity tovarActivity = this.activity;
        int i = TovarActivity.REQUEST_NONE;
        switch (kind) {
            case 3: {
                TovarPresenter tovarPresenter = tovarActivity.tovarPresenter;
                TovarRepository tovarRepository = tovarPresenter.tovarRepository;
                int tovarId = tovarPresenter.tovar.tovarId;
                // Kind 3 ignores the result and reloads by running TovarQueryTask with argument 1
                // for the current tovarId as a Single, delivered to presenter callback kind 8.
                SingleCreate create = new SingleCreate<>(new TovarQueryTask(tovarRepository, tovarId, 1));
                tovarPresenter.rxManager.subscribeSingle(create, new TovarPresenterCallback(tovarPresenter, 8));
                break;
            }
            case 4: {
                tovarActivity.getClass();
                Intent data = result2.getData();
                if (result2.getResultCode() == Activity.RESULT_OK && data != null) {
                    tovarActivity.clearInputFocus();
                    // The id falls back to -1 when the extra is absent, and it is stored as it is,
                    // since the destination step in kind 5 reads it later.
                    int selectedId = data.getIntExtra("SELECTED_OBJECT_ID", -1);
                    tovarActivity.selectedStoreId = selectedId;
                    int selectedDocType = tovarActivity.selectedDocType;
                    // Doc type 3 asks for a destination store first; other types open the doc-type
                    // dialog right away with the chosen store.
                    if (selectedDocType == 3) {
                        // Запрашиваем склад для перемещения
                        TovarPresenter tp = tovarActivity.tovarPresenter;
                        ((TovarView) tp.getViewState()).selectDestStore(tp.tovar.tovarId);
                    } else {
                        tovarActivity.showDocTypeDialog(selectedDocType, selectedId);
                    }
                }
                break;
            }
            case 5: {
                tovarActivity.getClass();
                Intent data2 = result2.getData();
                if (result2.getResultCode() == Activity.RESULT_OK && data2 != null) {
                    tovarActivity.clearInputFocus();
                    int selectedId = data2.getIntExtra("SELECTED_OBJECT_ID", -1);
                    String selectedName = data2.getStringExtra("SELECTED_OBJECT_NAME");

                    // Запоминаем выбранный пользователем склад
                    AppPrefs.getSelectedMoveDestStoreId().setValue(selectedId);
                    AppPrefs.getSelectedMoveDestStoreName().setValue(selectedName);

                    // The store picked in kind 4 and the destination just saved both feed the
                    // move-document line dialog, and TovarDocLinesCallback kind 2 carries the kind
                    // 4 store id.
                    int selectedStoreId = tovarActivity.selectedStoreId;
                    int tovarId = tovarActivity.tovarPresenter.tovar.tovarId;

                    String docName = tovarActivity.getString(R.string.move_document_name);
                    DocType docType = DocType.dtMoveDoc;
                    TovarDocLinesCallback tovarDocLinesCallback = new TovarDocLinesCallback(tovarActivity, selectedStoreId, 2);
                    DialogUtils.showDocLineDialog(tovarActivity, tovarId, docName, docType, tovarActivity.saleEditValueHandler, tovarActivity.purchaseEditValueHandler, tovarActivity.outerDocLauncher, tovarActivity.innerDocLauncher, tovarDocLinesCallback);
                }
                break;
            }
            case 8: {
                tovarActivity.getClass();
                Intent data3 = result2.getData();
                if (result2.getResultCode() == Activity.RESULT_OK && data3 != null) {
                    tovarActivity.clearInputFocus();
                    // Kind 8 forwards the picked object's id and name to the purchase handler's
                    // listener; the id is -1 when no id extra came back.
                    EditValueHandler editValueHandler = tovarActivity.purchaseEditValueHandler;
                    if (editValueHandler != null) {
                        int id = data3.getIntExtra("SELECTED_OBJECT_ID", -1);
                        String name = data3.getStringExtra("SELECTED_OBJECT_NAME");
                        if ((editValueHandler != null) && (editValueHandler.listener != null)) {
                            editValueHandler.listener.onValueEdited(id, name);
                        }
                    }
                }
                break;
            }
            default: {
                tovarActivity.getClass();
                Intent data4 = result2.getData();
                if (result2.getResultCode() == Activity.RESULT_OK && data4 != null) {
                    tovarActivity.clearInputFocus();
                    EditValueHandler editValueHandler = tovarActivity.saleEditValueHandler;
                    if (editValueHandler != null) {
                        int contrasId = data4.getIntExtra("CONTRAS_ID", -1);
                        String contrasName = data4.getStringExtra("CONTRAS_NAME");
                        // Unlike kind 8, this branch drops a result whose CONTRAS_ID is missing,
                        // so the sale listener only receives ids other than -1.
                        if (contrasId != -1) {
                            if (editValueHandler.listener != null) {
                                editValueHandler.listener.onValueEdited(contrasId, contrasName);
                            }
                        }
                    }
                }
            }
        }
    }
}
