package com.renvotec.app.data.repos.firebase;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.exports.PrintFormFileWriter;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.data.models.imports.PrintFormFileReader;
import com.renvotec.app.utils.FileUtils;

import android.net.Uri;

import com.google.firebase.storage.ListResult;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.util.ArrayList;

public class CloudPrintFormOnlineRepository extends PrintFormOnlineRepository {

    public CloudPrintFormOnlineRepository() {
    }

    /**
     * Blocking. Each form is downloaded, read, saved to the local forms (upserted by name and type,
     * so it edits and stays listed like one made here) and kept only if that succeeds. A failure
     * on one file is printed and skipped, so the result may be shorter than the input.
     */
    public final ArrayList<CloudPrintForm> downloadPrintForms(ArrayList<PrintFormFile> printFormFiles) {
        ArrayList<CloudPrintForm> printForms = new ArrayList<>();
         for (PrintFormFile printFormFile : printFormFiles){
            try {
                String downloadDirectory = FileUtils.getStorageDir();
                // Uses the same file name on disk as in the cloud, so any existing local file with
                // that name is overwritten.
                String formFileName = downloadDirectory + "/" + printFormFile.getName();
                String name = printFormFile.getName();
                String userId = ConnectionManager.getConnection().userId;
                StorageReference storageReference = getFormReference(printFormFile.getDocType(),
                        "print_forms/private/", userId);
                StorageReference fileRef = storageReference.child(name);
                File downloadFile = new File(formFileName);
                Log.d("print_font", "download form name = " + formFileName);
                Task<FileDownloadTask.TaskSnapshot> downloadTask = fileRef.getFile(downloadFile);
                Tasks.await(downloadTask);
                CloudPrintForm printForm = PrintFormFileReader.readPrintForm(FileUtils.getUriForFile(formFileName));
                printForm.docType = printFormFile.getDocType();
                boolean result = printForm.saveOrUpdate(printFormFile.getUpdateTime())
                        && printForm.setLastUpdateTime(printFormFile.getUpdateTime());
                if (result) {
                    printForms.add(printForm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printForms;
    }

    /**
     * Uploads the form file to the owner's private folder of the form's type as "<form name>.pf".
     * Emits whether the cloud update time was kept on the form.
     */
    public final Single<Boolean> uploadPrintForm(String filePath, PrintForm printForm) {
        String userId = ConnectionManager.getConnection().userId;
        Single<Long> upload = new SingleCreate<Long>(new PrintFormUploader(this, filePath, userId, printForm.docType,
                printForm.getName(), FileUtils.getUriForFile(filePath)));
        return upload.map(printForm::setLastUpdateTime);
    }

    /**
     * Blocking. Emits the name (without .pf) under which the owner already stores a form of this
     * type and name, ignoring case; a form not stored yet gets its own name.
     */
    public final SingleOnSubscribe<String> loadPrintFormId(String userId, int docType, String formName) {
        return emitter -> {
            String formId = formName;
            ListResult result = Tasks.await(getFormReference(docType, "print_forms/private/", userId).listAll());
            for (StorageReference item : result.getItems()) {
                if (item.getName().equalsIgnoreCase(formName + ".pf")) {
                    formId = item.getName().substring(0, item.getName().length() - 3);
                    break;
                }
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(formId);
            }
        };
    }

    /** Writes the form to "<formId>.pf" in the storage dir and uploads it under that name. */
    public final Single<Boolean> writePrintForm(String formId, PrintForm printForm) {
        String filePath = FileUtils.getStorageDir() + "/" + formId + ".pf";
        Uri fileUri = FileUtils.getUriForFile(filePath);
        String userId = ConnectionManager.getConnection().userId;
        return new SingleCreate<>(new PrintFormFileWriter().writeToFile(printForm, fileUri))
                .flatMap(written -> new SingleCreate<Long>(new PrintFormUploader(this, filePath, userId, printForm.docType, formId, fileUri)))
                .map(printForm::setLastUpdateTime);
    }
}
