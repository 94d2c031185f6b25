/*
 * Bundles many unrelated reactive and dialog callbacks for several presenters and one adapter into
 * a single class: the kind number chooses the branch, and target, value and extra carry the
 * objects that branch casts and uses. One instance can act as an RxJava Function that maps a
 * result to the next Single or Completable, or as a Consumer that applies a final result to a
 * view. It can also act as a SingleOnSubscribe that produces a value, or as a string or boolean
 * result callback. The branches cover restoring the local database from a file, cloud backups and
 * print forms, store permission lists, printing Tovar lists and documents, gallery images, copying
 * files into a chosen folder, and an expense category name dialog. Each entry point switches on
 * kind and sends kinds it does not list to its own default branch, so a kind works only through
 * the entry point that names it.
 */
package com.renvotec.app.mvp.presenters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExcelColumn;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarSummaryLoader;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.BackupTransfer;
import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;
import com.renvotec.app.data.repos.firebase.PrintFormUploader;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.mvp.views.PrintListView;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.activities.DialogClickListener;
import com.renvotec.app.ui.adapters.ExcelColumnListAdapter;
import com.renvotec.app.ui.components.dialogs.CustomAlertDialog;
import com.renvotec.app.utils.DocumentActionClickListener;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.SingleEmitterClickListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.data.tasks.TovarImagePathsLoader;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PrintListTask implements Function, Consumer, BooleanResultCallback, SingleOnSubscribe, StringResultCallback {
    // selects which of the shared callbacks this instance runs
    public final int kind;
    /**
     * Object the branch acts on, such as a presenter, an adapter or a list of URIs.
     */
    public final Object target;
    public final Object value;
    public final Object extra;

    /**
     * The argument order differs from the field order: the second argument goes to extra and the
     * third goes to value.
     */
    public PrintListTask(Object target, Object extra, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.value = value;
    }

    /**
     * Same as the other constructor, except that here the second argument goes to value and the
     * third, a String, goes to extra.
     */
    public PrintListTask(Object target, Object value, String extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Stores the entered text as the custom column's excelName, runs the completion callback in
     * extra if there is one, and then dismisses the dialog held in value.
     */
    @Override
    public final void onStringResult(String excelName) {
        ((TovarCustomColumn) this.target).excelName = excelName;
        BaseCallback baseCallback = (BaseCallback) this.extra;
        if (baseCallback != null) {
            baseCallback.onComplete();
        }
        ((DialogInterface) this.value).dismiss();
    }

    /**
     * Consumer entry point for final results. In kinds 1 and 2 the value is a Boolean or is not
     * used, and the work depends on the captured objects.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 1:
                String sourcePath = (String) this.extra;
                String imagesPath = (String) this.value;
                Boolean importComplete = (Boolean) obj;
                CloudDbPresenter cloudDbPresenter = (CloudDbPresenter) this.target;
                // The old-database import is stopped before the result is checked, so it ends
                // whether or not the import succeeded.
                CloudDbHelper.stopImportOldDb();
                Log.d("recover_database", "[start import db] import db complete = " + importComplete);
                if (importComplete.booleanValue()) {
                    String filePath = cloudDbPresenter.stockDbHelper.getFilePath();
                    boolean replaced = false;
                    // An empty local database path leaves nowhere to copy to, so a failure toast
                    // is shown and the progress is hidden.
                    if (TextUtils.isEmpty(filePath)) {
                        GuiUtils.showToastResource(R.string.backup_failed, 1);
                        cloudDbPresenter.getViewState().showLoadingProgress(false);
                    } else {
                        // The local database is closed before the copy from sourcePath overwrites
                        // its file.
                        cloudDbPresenter.stockDbHelper.close();
                        try {
                            replaced = FileUtils.copyFile(sourcePath, filePath);
                            if (replaced) {
                                GuiUtils.showToastResource(R.string.restore_completed, 1);
                            }
                        } finally {
                            // Reconnecting in finally reopens the database even when copyFile
                            // throws. Image upload starts only when the copy succeeded and an
                            // images path was given, and it turns the progress back on.
                            cloudDbPresenter.stockDbHelper.reconnect();
                            Log.d("import_db", "replace local db finished " + imagesPath);
                            if (replaced && !TextUtils.isEmpty(imagesPath)) {
                                cloudDbPresenter.imageBatchManager.startUpload(imagesPath);
                                cloudDbPresenter.getViewState().showLoadingProgress(true);
                            }
                        }
                    }
                }
                // cancelImport is reached on every path, including a false result and an empty
                // database path.
                cloudDbPresenter.cancelImport();
                return;
            case 2:
                ((CloudDbPresenter) this.target).restoreDatabase(((File) this.value).getAbsolutePath(), (String) this.extra);
                return;
            case 3:
                CloudDocumentListPresenter cloudDocumentListPresenter = (CloudDocumentListPresenter) this.target;
                cloudDocumentListPresenter.loading = false;
                // A false result shows nothing and deletes nothing.
                if (((Boolean) obj).booleanValue()) {
                    AtomicReference atomicReference = (AtomicReference) this.value;
                    // A message is shown when the ids held in the reference differ from the
                    // requested ones in extra. The held ids are still deleted locally if not empty.
                    if (!((String) atomicReference.get()).equals((String) this.extra)) {
                        GuiUtils.showToastResource(R.string.print_form_number_changed, 1);
                    }
                    if (!TextUtils.isEmpty((CharSequence) atomicReference.get())) {
                        cloudDocumentListPresenter.getViewState().deleteLocalDocuments((String) atomicReference.get());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                List list = (List) obj;
                CloudStoreAccessPresenter cloudStoreAccessPresenter = (CloudStoreAccessPresenter) this.target;
                cloudStoreAccessPresenter.loading = false;
                // Builds one PermissionAccess per store in value, in store order. Each is either
                // the stored entry matching that cloud store, renamed to the store's name, or a
                // new denied entry. For example, stores A and B with only A stored give A's entry
                // followed by a denied entry for B.
                ArrayList arrayList = new ArrayList();
                Iterator it = ((List) this.value).iterator();
                stores:
                while (it.hasNext()) {
                    CloudStore cloudStore = (CloudStore) ((Store) it.next());
                    cloudStore.getData(cloudStore.id);
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        PermissionAccess permissionAccess = (PermissionAccess) it2.next();
                        if (permissionAccess.cloudStoreEquals(cloudStore)) {
                            permissionAccess.setStoreName(cloudStore.name);
                            arrayList.add(permissionAccess);
                            // Only the first matching entry is used; the labelled continue moves
                            // straight on to the next store and skips the denied-entry step.
                            continue stores;
                        }
                    }
                    // no stored access for this store yet: add a denied entry
                    PermissionAccess permissionAccess2 = new PermissionAccess();
                    permissionAccess2.setHasAccess(false);
                    // The denied entry gets id -2, and its permission id comes from extra.
                    permissionAccess2.setId(String.valueOf(-2));
                    permissionAccess2.setStoreName(cloudStore.name);
                    permissionAccess2.setPermissionId((String) this.extra);
                    permissionAccess2.setStoreCloudId(cloudStore.cloudId);
                    // A store whose local id is -2 gets -2 as its cloud id in place of its own
                    // cloudId.
                    if (cloudStore.id == -2) {
                        permissionAccess2.setStoreCloudId(String.valueOf(-2));
                    }
                    arrayList.add(permissionAccess2);
                }
                cloudStoreAccessPresenter.getViewState().onPermissionsLoaded(arrayList);
                return;
            case 6:
                Boolean bool2 = (Boolean) obj;
                CloudUserPresenter cloudUserPresenter = (CloudUserPresenter) this.target;
                cloudUserPresenter.loading = false;
                cloudUserPresenter.getViewState().closeProgress();
                // If the AtomicBoolean in extra is set, a failure toast is shown and false is
                // passed on, whatever Boolean was received.
                if (((AtomicBoolean) this.extra).get()) {
                    GuiUtils.showToastResource(R.string.user_save_failed, 1);
                    bool2 = Boolean.FALSE;
                }
                ((CallbackResult) this.value).onResult(bool2);
                return;
            case 10:
                Tovar.Summary summary = (Tovar.Summary) obj;
                PrintListPresenter printListPresenter = (PrintListPresenter) this.target;
                printListPresenter.loading = false;
                printListPresenter.getViewState().closeProgress();
                PrintListView viewState = printListPresenter.getViewState();
                PrintForm printForm = (PrintForm) this.extra;
                // The list is read from the AtomicReference in value only when the summary
                // arrives, so whatever fills that reference has to run first; kind 12 of apply
                // sets such a reference.
                viewState.printTovarList(printForm, summary, (List) ((AtomicReference) this.value).get());
                return;
            case 11:
                ArrayList arrayList2 = (ArrayList) obj;
                PrintListPresenter printListPresenter2 = (PrintListPresenter) this.target;
                printListPresenter2.loading = false;
                printListPresenter2.getViewState().closeProgress();
                // The received rows are printed with the form in extra and the document in value.
                printListPresenter2.getViewState().printDocument((PrintForm) this.extra, (Document) this.value, arrayList2);
                return;
            default:
                ExcelColumn excelColumn = (ExcelColumn) obj;
                ExcelColumnListAdapter excelColumnListAdapter = (ExcelColumnListAdapter) this.target;
                // A column index of -1 leaves the setting unchanged. Otherwise it stores the
                // column name, or a dash when the index is 0 and the export column in extra is
                // enabled. For example, index 0 with export enabled stores "-", and index 2 stores
                // the column's name.
                int i = excelColumn.columnIndex;
                if (i != -1) {
                    StringSetting stringSetting = (StringSetting) this.value;
                    boolean useDash = true;
                    if (i != 0 || !((ExcelExportColumn) this.extra).enabled) {
                        useDash = false;
                    }
                    String columnName = excelColumn.columnName;
                    if (useDash) {
                        columnName = "-";
                    }
                    stringSetting.setValue(columnName);
                }
                excelColumnListAdapter.notifyDataSetChanged();
                // The adapter's disposables are cleared only after the list has been redrawn.
                excelColumnListAdapter.rxManager.clearDisposables();
                return;
        }
    }

    /**
     * Boolean callback entry point; in both branches a false result does nothing.
     */
    @Override
    public final void onBooleanResult(boolean result) {
        switch (this.kind) {
            case 7:
                GalleryImagePresenter galleryImagePresenter = (DocLinePresenter) this.target;
                if (result) {
                    // Kind 7 saves the image list in value for the Tovar in extra.
                    galleryImagePresenter.saveGalleryImages((Tovar) this.extra, (ArrayList) this.value);
                }
                return;
            default:
                TovarPresenter tovarPresenter = (TovarPresenter) this.target;
                if (result) {
                    TovarRepository tovarRepository = tovarPresenter.tovarRepository;
                    int tovarId = tovarPresenter.tovar.tovarId;
                    // The default branch loads image paths for the presenter's current Tovar id,
                    // subscribes on the subscribe scheduler and delivers on the observe scheduler.
                    // It then registers the observer with the presenter so the presenter can
                    // dispose of it.
                    Single single = new SingleCreate<>(new TovarImagePathsLoader(tovarRepository, (String) this.extra, tovarId, 1));
                    RxManager rxManager = tovarPresenter.rxManager;
                    Single single1 = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new TovarPresenterCallbacks(8, tovarPresenter, (Tovar) this.value), new MultiPurposeCallback(22));
                    single1.subscribe(observer);
                    tovarPresenter.addDisposable(observer);
                }
                return;
        }
    }

    /**
     * Function entry point used inside reactive chains. Each branch returns the next Single or
     * Completable, or the Single held in value.
     */
    @Override
    public final Object apply(Object obj) {
        Single single;
        switch (this.kind) {
            case 0:
                // A false input short-circuits to a Single of false, so no backup transfer is
                // created.
                if (((Boolean) obj).booleanValue()) {
                    BackupRepository backupRepository = ((CloudBackupListPresenter) this.target).backupRepository;
                    single = new SingleCreate<>(new BackupTransfer(backupRepository, (String) this.extra, ((BackupFile) this.value).fileName, 1));
                } else {
                    single = Single.just(Boolean.FALSE);
                }
                return single;
            case 4:
                List list = (List) obj;
                CloudPrintFormOnlineRepository cloudPrintFormRepository = ((CloudPrintListPresenter) this.target).cloudPrintFormRepository;
                // Only the first URI in the list is uploaded; an empty list throws
                // IndexOutOfBoundsException here.
                Uri uri = (Uri) list.get(0);
                // The store id comes from the connection that is current when apply runs.
                Connection connection = ConnectionManager.getConnection();
                PrintForm printForm = (PrintForm) this.value;
                return new SingleCreate<>(new PrintFormUploader(cloudPrintFormRepository, (String) this.extra, connection.storeId, printForm.formId, printForm.getName(), uri));
            case 9:
                GalleryImagePresenter galleryImagePresenter = (GalleryImagePresenter) this.target;
                ((BaseItemGalleryView) galleryImagePresenter.getViewState()).showImages((ArrayList) obj, false);
                galleryImagePresenter.getCurrentTovar().copyFields((Tovar) this.extra, (ArrayList) this.value);
                return Single.just(Boolean.TRUE);
            case 12:
                PrintListPresenter printListPresenter = (PrintListPresenter) this.target;
                ((AtomicReference) this.extra).set((ArrayList) obj);
                return new SingleCreate<>(new TovarSummaryLoader(printListPresenter.tovarRepository.tovar, (TovarListParams) this.value, 1));
            case 13:
                Boolean bool = (Boolean) obj;
                TovarGroupPresenter tovarGroupPresenter = (TovarGroupPresenter) this.target;
                // The group is saved only on a true input. The returned Completable is built in
                // both cases and cleans up the single image path held in value.
                if (bool.booleanValue()) {
                    tovarGroupPresenter.saveGroup((TovarGroup) this.extra, new TovarGroupCallback(tovarGroupPresenter, 3));
                }
                return new CompletableCreate(new com.renvotec.app.utils.ImageCleanupOnSubscribe(1, new ArrayList<>(java.util.Collections.singletonList((String) ((AtomicReference) this.value).get()))));
            default:
                // The default branch puts the loaded custom columns on both the Tovar list
                // presenter's cache and the list parameters, then continues with the Single held
                // in value.
                ArrayList arrayList = (ArrayList) obj;
                ((TovarListPresenter) this.target).cachedTovars = arrayList;
                ((TovarListParams) this.extra).tovarCustomColumns = arrayList;
                return (Single) this.value;
        }
    }

    /**
     * SingleOnSubscribe entry point. Kind 8 copies files and emits a result; the default branch
     * shows the expense category dialog and hands the emitter to its button listeners.
     */
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        Object obj = this.extra;
        Object obj2 = this.value;
        Object obj3 = this.target;
        switch (this.kind) {
            case 8:
                // set when at least one file could not be copied into the folder
                boolean anyFailed = false;
                // Copies each URI in target into the folder tree URI in value, using the Context
                // in extra; the folder is resolved again for every file.
                for (Uri uri : (ArrayList<Uri>) obj3) {
                    Context context = (Context) obj;
                    ContentResolver contentResolver = context.getContentResolver();
                    DocumentFile folder = DocumentFile.fromTreeUri(context, (Uri) obj2);
                    // Every failure path falls through to set anyFailed: a folder that is not a
                    // directory, no file name, no created file, a null stream, or a caught
                    // exception.
                    if (folder.isDirectory()) {
                        try {
                            String fileName = com.valrarex.filedialog.utils.FileUtils.getFileName(StockApp.getInstance(), uri);
                            if (fileName != null) {
                                DocumentFile newFile = folder.createFile(FileUtils.getMimeType(fileName), fileName);
                                if (newFile != null) {
                                    try (InputStream inputStream = contentResolver.openInputStream(uri);
                                         OutputStream outputStream = contentResolver.openOutputStream(newFile.getUri())) {
                                        if (inputStream != null && outputStream != null) {
                                            // Copies in 1024-byte chunks until read returns -1;
                                            // for example, a 2500-byte file is written as 1024,
                                            // 1024 and 452 bytes.
                                            byte[] buffer = new byte[1024];
                                            int read;
                                            while ((read = inputStream.read(buffer)) != -1) {
                                                outputStream.write(buffer, 0, read);
                                            }
                                            // continue skips the failure flag below, and
                                            // try-with-resources closes both streams before moving
                                            // on.
                                            continue;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    anyFailed = true;
                }
                // Nothing is emitted once the subscriber has disposed. Otherwise the emitted value
                // is true when at least one copy failed.
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.valueOf(anyFailed));
                return;
            default:
                KeyboardHandlerView keyboardHandlerView = (KeyboardHandlerView) obj3;
                View inflate = keyboardHandlerView.getContext().getLayoutInflater().inflate(R.layout.view_expense_category_dialog, null);
                EditText editText = (EditText) inflate.findViewById(R.id.nameEdit);
                ExpenseCategory expenseCategory = (ExpenseCategory) obj2;
                // The name field starts with the category's current name and takes focus.
                editText.setText(expenseCategory.name);
                editText.requestFocus();
                // No dialog is built or shown while the activity is finishing; this is checked
                // again just before show.
                if (keyboardHandlerView.getContext().isFinishing()) {
                    return;
                }
                CustomAlertDialog builder = new CustomAlertDialog(keyboardHandlerView.getContext(), R.style.AppTheme_AlertDialog);
                // Not cancelable, so only a button can close the dialog.
                builder.setCancelable(false);
                builder.setTitle((String) obj);
                builder.setView(inflate);
                builder.setPositiveButton(R.string.button_ok, new DialogClickListener(9));
                builder.setNegativeButton(R.string.cancel, new SingleEmitterClickListener(singleEmitter, 0));
                AlertDialog dialog = builder.create();
                if (keyboardHandlerView.getContext().isFinishing()) {
                    return;
                }
                dialog.show();
                // The button exists only after show, so its click listener is replaced here. This
                // listener runs in place of the builder's OK listener, which would dismiss the
                // dialog on click.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DocumentActionClickListener(expenseCategory, editText, dialog, singleEmitter, 2));
                return;
        }
    }
}
