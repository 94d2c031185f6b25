/*
 * One dialog click listener serves several dialogs: kind picks the action, and the four Object
 * fields are cast to different types per kind. Kind 0 validates and stores a chosen Excel column
 * name for a custom column through an RxJava chain. Kind 1 builds and shows the Excel column
 * settings dialog, and kind 2 saves three switch states into preferences. Any other kind reports a
 * period, object and flag to a DocsPeriodObjectCallback. Callers must store the types each branch
 * casts to, or onClick throws ClassCastException.
 */
package com.renvotec.app.ui.components.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.DocsPeriodObjectCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.customcolumns.CustomColumnSingleAction;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.presenters.PrintListTask;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.ExcelColumnListAdapter;
import com.renvotec.app.ui.adapters.ExcelTovarCustomColumnListAdapter;
import com.renvotec.app.ui.adapters.ItemActionClickListener;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.RepoTask;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0, 1 and 2 have their own branch; every other value takes the default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Only kind 1 stores an activity here. Kind 0 stores the TovarCustomColumn, kind 2 a
     * SwitchCompat, and the default branch an AtomicReference.
     */
    public final Object activity;
    public final Object callback;
    public final Object payload;

    /**
     * Fixes kind 1. customColumns becomes the payload for the custom column list adapter.
     */
    public DialogClickListener(FileDialogsHandler owner, BaseActivity activity, BaseCallback callback, ArrayList customColumns) {
        this.kind = 1;
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.payload = customColumns;
    }

    /**
     * The argument order is owner, activity, payload, callback, kind, which differs from the kind
     * 1 constructor's last two slots.
     */
    public DialogClickListener(Object owner, Object activity, Object payload, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                CustomColumnExcelDialogHandler handler = (CustomColumnExcelDialogHandler) this.owner;
                // When built by CustomColumnExcelDialogHandler, the payload is the shown names
                // array, so index 0 yields the "don't export" title string.
                String excelName = ((CharSequence[]) this.payload)[i].toString();
                BaseCallback columnCallback = (BaseCallback) this.callback;
                BaseCustomColumn column = (TovarCustomColumn) this.activity;
                PrintListTask onSuccess = new PrintListTask(column, columnCallback, dialogInterface, 17);
                MultiPurposeCallback onError = new MultiPurposeCallback(27);
                ExcelColumnNameValidator validator = handler.columnNameValidator;
                TovarCustomColumnRepository repository = handler.columnRepository;
                int columnId = column.columnId;
                PrefsManager prefsManager = StockApp.getPrefsManager();
                // The taken columns are getUsedExcelColumns followed by extraExcelColumns, in that
                // order, with no duplicate removal.
                ArrayList usedColumns = new ArrayList<>();
                usedColumns.addAll(prefsManager.getUsedExcelColumns());
                usedColumns.addAll(prefsManager.extraExcelColumns);
                // validate the chosen name first, then store it on the column
                CustomColumnSingleAction columnSource = new CustomColumnSingleAction(repository, columnId, 1);
                // SingleCreate defers the column load until subscription.
                SingleCreate create = new SingleCreate<>(columnSource);
                app.data.tasks.CallbackDispatcher validationMapper = new app.data.tasks.CallbackDispatcher(validator, excelName, usedColumns, 16);
                // For the loaded value, validationMapper supplies a Completable built with the
                // chosen name and taken columns. An error there fails the whole chain.
                Completable validation = new SingleFlatMapCompletable<>(create, validationMapper);
                RxManager rxManager = handler.rxManager;
                // Both subscribeOn and observeOn use subscribeScheduler, so validation stays off
                // the observe scheduler. The cast relies on Completable.observeOn returning
                // CompletableObserveOn.
                CompletableObserveOn validationOnScheduler = (CompletableObserveOn) validation.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                TovarCustomColumnRepository updateRepository = handler.columnRepository;
                int updateColumnId = column.columnId;
                RepoTask updateSource = new RepoTask(updateRepository, updateColumnId, excelName, 9);
                SingleCreate update = new SingleCreate<>(updateSource);
                // SingleDelayWithCompletable subscribes to the update only after validation
                // completes. A validation error skips the update and goes to errorConsumer, and
                // results arrive on observeScheduler.
                Single single = new SingleDelayWithCompletable<>(update, validationOnScheduler).observeOn(rxManager.observeScheduler);
                com.google.firebase.sessions.MixedCallbackDispatcher successConsumer = new com.google.firebase.sessions.MixedCallbackDispatcher(onSuccess, 18);
                com.google.firebase.sessions.MixedCallbackDispatcher errorConsumer = new com.google.firebase.sessions.MixedCallbackDispatcher(onError, 19);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
                single.subscribe(observer);
                // Adding the observer to rxManager ties this subscription to that manager's
                // disposal.
                rxManager.addDisposable(observer);
                return;
            }
            case 1: {
                // Each list gets its own fetched copy. columns concatenates stock then gallery
                // columns for the layout and the gallery adapter.
                ArrayList stockColumns = StockApp.getPrefsManager().getStockExcelColumns();
                ArrayList galleryColumns = StockApp.getPrefsManager().getGalleryExcelColumns();
                PrefsManager prefsManager = StockApp.getPrefsManager();
                ArrayList columns = new ArrayList<>();
                columns.addAll(prefsManager.getStockExcelColumns());
                columns.addAll(prefsManager.getGalleryExcelColumns());
                BaseActivity activity = (BaseActivity) this.activity;
                RelativeLayout content = DialogUtils.createExcelColumnLayout(activity, stockColumns, columns, R.layout.view_excel_export_columns);
                NestedScrollView nestedScrollView = content.findViewById(R.id.excel_export_scrollview);
                ImageView expandImageView = content.findViewById(R.id.expand_button_icon);
                RelativeLayout expandButton = content.findViewById(R.id.expand_button);
                RecyclerView galleryRv = content.findViewById(R.id.gallery_columns_list);
                RecyclerView customRv = content.findViewById(R.id.custom_columns_list);

                // The expand button is shown only when the external file type is Excel.
                expandButton.setVisibility(PrefsManager.getExternalFileType() == ExternalFileType.ftExcel ? View.VISIBLE : View.GONE);

                galleryRv.setLayoutManager(new LinearLayoutManager(activity));
                galleryRv.setAdapter(new ExcelColumnListAdapter(galleryColumns, columns, activity));

                customRv.setLayoutManager(new LinearLayoutManager(activity));
                ArrayList customColumns = (ArrayList) this.payload;
                customRv.setAdapter(new ExcelTovarCustomColumnListAdapter(activity, customColumns));

                // The expand button's listener gets the icon, the gallery list and the scroll view
                // to act on.
                expandButton.setOnClickListener(new ItemActionClickListener(expandImageView, galleryRv, nestedScrollView, 8));
                // callback is handed to the custom view dialog; this branch never calls it
                // directly.
                DialogUtils.createCustomViewDialog(activity, content, (BaseCallback) this.callback).show();
                return;
            }
            case 2: {
                // For kind 2, owner, activity and payload are switches written to the list-prices,
                // list-owner and modified-date preferences, respectively.
                AppPrefs.getShowDocumentListPrices().setValue(((SwitchCompat) this.owner).isChecked());
                CloudAppPrefs.getShowDocumentListOwner().setValue(((SwitchCompat) this.activity).isChecked());
                AppPrefs.getShowDocumentModifiedDate().setValue(((SwitchCompat) this.payload).isChecked());

                BaseCallback baseCallback = (BaseCallback) this.callback;
                // callback is optional here; the three preferences are saved even when it is null.
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                return;
            }
            default: {
                // Kind 3, or any value above 2, lands here. owner is the callback, and activity,
                // payload and callback hold an Integer reference, a DbObject reference and an
                // AtomicBoolean. Reading them at click time gives their values then, not at
                // construction.
                DocsPeriodObjectCallback periodObjectCallback = (DocsPeriodObjectCallback) this.owner;
                if (periodObjectCallback != null) {
                    periodObjectCallback.onPeriodObject((Integer) ((AtomicReference) this.activity).get(), (DbObject) ((AtomicReference) this.payload).get(), ((AtomicBoolean) this.callback).get());
                }
                return;
            }
        }
    }
}
