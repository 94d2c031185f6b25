package com.renvotec.app.data.repos.firebase;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.data.models.imports.PrintFormFileReader;
import com.renvotec.app.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class CloudPrintFormOnlineRepository extends PrintFormOnlineRepository {

    public CloudPrintFormOnlineRepository() {
    }

    /**
     * Blocking. Each form is downloaded, read and kept only if saveSelectedId succeeds. A failure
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
                boolean result = printForm.setLastUpdateTime(printFormFile.getUpdateTime());
                if (result) {
                    printForms.add(printForm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printForms;
    }

}
