/*
 * Builds Firebase Storage references for print forms and lists the files under them, waiting on
 * each Task, so callers must be off the main thread. getFormReference joins a postfix, an optional
 * form-name segment and a folder picked by form type. listForms lists that folder and resolves a
 * download URL for each file, plus its update time for private forms. listPrivateForms repeats
 * this for five form types under the private prefix and merges the results into one list.
 */
package com.renvotec.app.data.repos.firebase;

import android.text.TextUtils;
import android.util.Log;

import app.text.TextHelper;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.data.models.firebase.PrintFormFile;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class PrintFormOnlineRepository extends BaseOnlineRepository {

    public final StorageReference getFormReference(int formType, String postfix, String formName) {
        // A null or empty formName adds no segment, and any other name becomes one folder level
        // with a trailing slash.
        String formPostFix = TextUtils.isEmpty(formName) ? "" : TextHelper.concat(formName, "/");
        String formDir = "";

        // form types: 0 inventory, 1 inner, 2 outer, 3 move, 1000 product list
        switch (formType) {
            case 2:
                formDir = "outer_forms/";
                break;
            case 1:
                formDir = "inner_forms/";
                break;
            case 0:
                formDir = "invent_forms/";
                break;
            case 3:
                formDir = "move_forms/";
                break;
            case 1000:
                formDir = "tovar_list_forms/";
                break;
        }

        // The type folder is appended last, after the postfix and form segment.
        String path = TextHelper.startBuilderPair(postfix, formPostFix)
                .append(formDir)
                .toString();
        return storageRoot.child(path);
    }

    public final ArrayList<PrintFormFile> listForms(int formType, String postfix, String formName, boolean isPrivate) throws InterruptedException, ExecutionException {
        StorageReference reference = getFormReference(formType, postfix, formName);

        // getItems holds only the files directly in this folder. Sub-folders, returned by listAll
        // as prefixes, are skipped.
        ListResult result = Tasks.await(reference.listAll());
        ArrayList<PrintFormFile> files = new ArrayList<>();

        for (StorageReference item : result.getItems()) {
            // Each file costs one download URL lookup, and private forms cost one more metadata
            // request below.
            String downloadUri = BaseOnlineRepository.fetchDownloadUrl(item);
            PrintFormFile formFile = new PrintFormFile(item.getName(), downloadUri, formType);

            if (isPrivate) {
                Log.d("print_font", "get form metadata name = " + item.getName());
                StorageMetadata storageMetadata = Tasks.await(item.getMetadata());
                formFile.setUpdateTime(storageMetadata.getUpdatedTimeMillis());
            }

            files.add(formFile);
        }

        return files;
    }

    public final ArrayList<PrintFormFile> listPrivateForms(String formName) {
        String privatePosfix = "print_forms/private/";
        ArrayList<PrintFormFile> forms = new ArrayList<>();
        try {
            // The first exception stops the remaining types. Forms already added are still
            // returned, so a partial list looks the same as a full one.
            forms.addAll(listForms(1, privatePosfix, formName, true));
            forms.addAll(listForms(2, privatePosfix, formName, true));
            forms.addAll(listForms(0, privatePosfix, formName, true));
            forms.addAll(listForms(3, privatePosfix, formName, true));
            forms.addAll(listForms(1000, privatePosfix, formName, true));
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }

        return forms;
    }
}
