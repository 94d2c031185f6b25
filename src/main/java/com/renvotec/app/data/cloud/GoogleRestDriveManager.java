/*
 * Exposes Google Drive listing, folder creation and file download as RxJava Singles for the app's
 * cloud layer. Each method wraps a Task from the Drive helper and forwards its success or failure
 * to the Single's emitter, but only while the subscriber has not disposed. The helper is built in
 * setAccount from the account held by a GoogleAuthManager, and every operation calls through it.
 * An account therefore has to be signed in before any of these methods is used.
 */
package com.renvotec.app.data.cloud;

import com.ammarptn.gdriverest.DriveServiceHelper;
import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.Drive;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.AuthManager;
import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.sort.FileComparator;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleRestDriveManager extends CloudManager {

    /**
     * Holds a GoogleDriveServiceHelper; it stays null until setAccount finds a signed-in account.
     */
    private DriveServiceHelper driveServiceHelper;
    public GoogleRestDriveManager(AuthManager authManager) {
        super(authManager);
        setAccount(authManager);
    }

    /**
     * The cast means only a GoogleAuthManager is accepted. If its signedInAccount is null, the
     * current helper is left as it was, and the app name is passed to the Drive client as its
     * application name.
     */
    public void setAccount(AuthManager authManager){
        GoogleSignInAccount googleSignInAccount = ((GoogleAuthManager)authManager).signedInAccount;
        if (googleSignInAccount!=null) {
            Drive googleDriveService =
                     DriveServiceHelper.getGoogleDriveService(StockApp.getInstance(), googleSignInAccount, ResUtils.getString(R.string.app_name));
            driveServiceHelper = new GoogleDriveServiceHelper(googleDriveService);
        }
    }

    /**
     * Emits the children of cloudPath (null reaches the helper, which lists the root). Folders are
     * always kept, while other entries are kept only if their extension passes fileFilter.
     */
    public Single<List<GoogleDriveFileHolder>> getFilesList(String cloudPath, String fileFilter, boolean sortByDate, boolean ascending) {
        return Single.create(emitter -> driveServiceHelper.queryFiles(cloudPath)
                .addOnSuccessListener(fileList -> {
                    // Folders and matching files are collected and sorted apart, then joined
                    // folders-first. Folders therefore lead the list whatever sortByDate tells the
                    // comparator.
                    List<GoogleDriveFileHolder> listDirectory = new ArrayList<>();
                    List<GoogleDriveFileHolder> listFile = new ArrayList<>();

                    for (GoogleDriveFileHolder googleDriveFileHolder : fileList){
                        // getMimeType is called on every holder, so each entry is expected to
                        // carry a MIME type. Here it is matched against the library's folder
                        // constant.
                        if (googleDriveFileHolder.getMimeType().equals(DriveServiceHelper.TYPE_GOOGLE_DRIVE_FOLDER)){
                            listDirectory.add(googleDriveFileHolder);
                        }else {
                            // Lowercasing comes before extension lookup. For example, "Stock.CSV"
                            // yields the extension of "stock.csv", and that extension is checked
                            // with a "." prefixed.
                            String fileExt = FileUtils.getFileExtension(googleDriveFileHolder.getName().toLowerCase());
                            if (CommonUtils.isValidMimeType(fileFilter, "." + fileExt)) {
                                listFile.add(googleDriveFileHolder);
                            }
                        }
                    }
                    // Both groups use the same comparator settings, so order inside each group is
                    // consistent.
                    Collections.sort(listDirectory, new FileComparator(sortByDate, ascending));
                    Collections.sort(listFile, new FileComparator(sortByDate, ascending));

                    List<GoogleDriveFileHolder> googleDriveFileHolderList = new ArrayList<>();
                    googleDriveFileHolderList.addAll(listDirectory);
                    googleDriveFileHolderList.addAll(listFile);

                    // The Drive call may finish after the subscriber has disposed; emitting is
                    // then skipped.
                    if(!emitter.isDisposed()) {
                        emitter.onSuccess(googleDriveFileHolderList);
                    }
                })
                .addOnFailureListener(throwable -> {
                    if(!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }));
    }

    /**
     * folderName and rootFolderName reach the helper in swapped order: parent first, new folder
     * second. The created holder is discarded, and success is reported only as true.
     */
    public Single<Boolean> createFolder(String folderName, String rootFolderName) {
        return Single.create(emitter -> driveServiceHelper.createFolder(rootFolderName, folderName)
                .addOnSuccessListener(googleDriveFileHolder -> {
                    if(!emitter.isDisposed()) {
                        emitter.onSuccess(true);
                    }
                })
                .addOnFailureListener(throwable -> {
                    if(!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }));
    }

    /**
     * Prepares the local storage directory, removes any old copy of fileName, then downloads into
     * it and emits the file's absolute path. Each failed local step emits an error and returns, so
     * no download is started.
     */
    public Single<String> loadFile(String cloudFolder, String fileName) {
        return Single.create(emitter -> {
            File rootFolder = new File(FileUtils.getStorageDir());
            if(!rootFolder.exists()){
                if(!rootFolder.mkdirs()){
                    if(!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException(ResUtils.getString(R.string.message_directory_create_failed)
                                .concat(": ").concat(rootFolder.getAbsolutePath())));
                    }
                    return;
                }
            }

            File file = new File(rootFolder, fileName);
            // A leftover file is deleted before downloading; if deletion fails, the download is
            // not attempted.
            if(file.exists()){
                if(!file.delete()) {
                    if(!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException(ResUtils.getString(R.string.message_file_delete_failed)
                                .concat(file.getAbsolutePath())));
                    }
                    return;
                }
            }
            // The download runs asynchronously. The create lambda returns right away, and the
            // emitter is settled later in one of the listeners.
            driveServiceHelper.downloadFile(file, cloudFolder)
                    .addOnSuccessListener(aVoid -> {
                        if(!emitter.isDisposed()) {
                            emitter.onSuccess(file.getAbsolutePath());
                        }
                    })
                    .addOnFailureListener(throwable -> {
                        if(!emitter.isDisposed()) {
                            emitter.onError(throwable);
                        }
                    });
        });
    }
}
