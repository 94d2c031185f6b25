/*
 * Drives the cloud database screen: on view attach it reports upload and account-deletion
 * progress, and it imports a database file the user picked. importDatabaseFromUri copies the
 * picked file into the cache directory and, when an image source was also chosen, unpacks it into
 * a temporary folder before calling restoreDatabase. restoreDatabase runs the import steps on the
 * transaction manager's single and hands the resulting image list file to PrintListTask. The
 * inherited loading flag keeps a second import from starting while one runs, and cancelImport
 * clears it, closes the dialog and re-enables the transaction manager. onClose cancels the
 * deletion work and clears the shared static DeleteAccountManager.isDeleting flag.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;
import android.util.Log;

import androidx.work.WorkManager;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.DeleteAccountManager;
import com.renvotec.app.data.managers.ImageBatchManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.CloudDataRepository;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.mvp.views.CloudDbView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.outlines.UnzipSource;

import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudDbPresenter extends BasePresenter<CloudDbView> {

    @State
    public String permissionId;

    @State
    public String storeId;

    @Inject
    public PermissionRepository permissionRepository;

    @Inject
    public CloudDataRepository cloudDataRepository;

    @Inject
    public StoresRepository storesRepository;

    @Inject
    public BackupRepository backupRepository;

    @Inject
    public TransactionRepository transactionRepository;

    @Inject
    public StoresView storesView;

    @Inject
    public StockDbHelper stockDbHelper;

    @Inject
    public TransactionManager transactionManager;

    @Inject
    public ImageBatchManager imageBatchManager;

    public CloudDbPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDbPresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The indicator stays on while the image batch upload is unfinished or an account deletion
        // is running.
        getViewState().showLoadingProgress(!imageBatchManager.isUploadFinished()
                || DeleteAccountManager.isDeleting);
    }

    @Override
    public void attachView(CloudDbView view) {
        super.attachView(view);
        // This is checked on every attach, not only the first, so a recreated view shows whether
        // the deletion is still running.
        if (DeleteAccountManager.isDeleting) {
            getViewState().showClearDataProgress();
        } else {
            getViewState().closeClearDataProgress();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // The deletion work is cancelled and the static flag is cleared together, so the next
        // attach calls closeClearDataProgress.
        WorkManager.getInstance(StockApp.getInstance()).cancelAllWorkByTag("DELETE_DATA_TAG");
        DeleteAccountManager.isDeleting = false;
    }

    public void cancelImport() {
        // Resetting the flag lets importDatabaseFromUri accept a new request. The import chains
        // also use this method as their error and dispose handler.
        loading = false;
        getViewState().closeProgressDialog();
        transactionManager.enable();
    }

    /**
     * Копирует выбранный файл БД и запускает его импорт.
     * Если выбрана папка с изображениями, сначала обрабатываются изображения.
     */
    public void importDatabaseFromUri(Uri importUri, Uri chooseUri) {
        // A call made while an import is still running is ignored.
        if (loading) {
            return;
        }
        getViewState().showProgressDialog(R.string.load_message);
        loading = true;

        boolean isDirSelected = chooseUri != null;
        // The cache copy gets the local database's file name.
        String dbName = stockDbHelper.getFileName();

        File dbFile = null;
        try (InputStream inputStream = StockApp.getInstance().getContentResolver().openInputStream(importUri)) {
            dbFile = new File(FileUtils.getCacheDir2(), dbName);
            try (FileOutputStream outputStream = new FileOutputStream(dbFile)) {
                // The file is copied in 1024-byte chunks until read returns 0 or -1. For example,
                // a 2500-byte file takes reads of 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            dbFile = null;
        }

        // Images unpacked from the chosen source go into this cache subfolder, and restoreDatabase
        // receives its path.
        String tempImagePath = FileUtils.getCacheDir2().getAbsolutePath() + "/imgtemp/";

        // dbFile is null when opening or copying the source fails, and then nothing is
        // imported.
        if (dbFile == null) {
            loading = false;
            getViewState().closeProgress();
            getViewState().closeProgressDialog();
            return;
        }
        // With an image source chosen, unpacking runs on the subscribe scheduler and the restore
        // starts only after it succeeds. A failed unpack calls cancelImport instead.
        if (isDirSelected) {
            // An effectively final copy of dbFile is needed so the lambda below can capture it.
            File importedDbFile = dbFile;
            addDisposable(new SingleCreate<>(new UnzipSource(chooseUri, tempImagePath))
                    .subscribeOn(rxManager.subscribeScheduler)
                    .observeOn(rxManager.observeScheduler)
                    .doOnDispose(() -> loading = false)
                    .subscribe(result -> restoreDatabase(importedDbFile.getAbsolutePath(), tempImagePath),
                            throwable -> cancelImport()));
        } else {
            // Without an image source, restoreDatabase gets null for the image folder.
            restoreDatabase(dbFile.getAbsolutePath(), null);
        }
    }

    public void restoreDatabase(String oldDbPath, String tempImagePath) {
        Log.d("recover_database", "[start import db]  " + oldDbPath + " " + tempImagePath);
        // The image list produced by the chain is written to this file, and PrintListTask receives
        // its path on success.
        String tempUploadPath = FileUtils.getFilesDirPath() + "upload_images.txt";
        CloudDbHelper.startImportOldDb();
        // Steps run strictly in order: the old file is recovered if corrupted, converted, its image
        // list written to tempUploadPath, then it replaces the local db. tempImagePath is null when
        // no folder was chosen. Any failure skips the remaining steps.
        addDisposable(transactionManager.createExecuteSingle()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(new PresenterResultHandler(oldDbPath, 2))
                .flatMap(new PresenterStepHandler(3, oldDbPath, tempImagePath))
                .map(images -> {
                    // The cast assumes the step handler emits a List of strings. The file is
                    // written on the subscribe scheduler, before the switch to the observe
                    // scheduler.
                    FileUtils.writeLines(tempUploadPath, ((List<String>) images).toArray(new String[0]));
                    return true;
                })
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(this::cancelImport)
                .subscribe(new PrintListTask(this, tempUploadPath, oldDbPath, 1),
                        new CloudDbStepHandler(this, 6)));
    }

}
