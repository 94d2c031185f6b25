/*
 * Reads print-form access entries for the current store and filters print forms by them.
 * getAccessByProfile blocks while loading one profile's entries from print_access. The static
 * filters then use that list to choose which cloud form files to download and which local forms to
 * offer. Passing checkPermission as false bypasses the access entries in both filters.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.sort.PrintFormComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

public class PrintAccessRepository extends CloudBaseFirestoreRepository {

    public PrintAccessRepository(FirebaseFirestore db) {
        super(db);
    }

    /**
     * Lives under the current store document, so it changes with the active connection.
     */
    public final CollectionReference getAccessCollection() {
        return getStoreDocument(db).collection("print_access");
    }

    /**
     * A file is kept only when it is allowed and newer than the update time saved in prefs for its
     * type and name. With checkPermission true, the first access entry whose form name equals the
     * file name decides, and a file with no entry is skipped. Example: a.pf updated at 200 with a
     * stored time of 150 and access true is kept; a stored time of 200 drops it.
     */
    public static ArrayList<PrintFormFile> filterFilesToDownload(ArrayList<PrintFormFile> printFormFiles, boolean checkPermission, ArrayList<PrintAccess> accessList) {
        ArrayList<PrintFormFile> filteredPrintFormFiles = new ArrayList<>();
        for (PrintFormFile formFile : printFormFiles) {
            boolean forceDownload = !checkPermission;
            if (checkPermission) {
                for (PrintAccess printAccess : accessList) {
                    String formName = printAccess.getFormName();
                    if (formName.equals(formFile.getName())) {
                        forceDownload = printAccess.isHasAccess();
                        break;
                    }
                }
            }

            if (!forceDownload) {
                continue;
            }

            // The stored update time is looked up by the name without ".pf"; replace removes every
            // occurrence of ".pf", not only a trailing one.
            String printFormFileName = formFile.getName()
                    .replace(".pf", "");
            long lastUpdateTime = CloudAppPrefs.getReportLastUpdateTime(formFile.getDocType(),
                    printFormFileName).d();
            if (formFile.getUpdateTime() > lastUpdateTime){
                filteredPrintFormFiles.add(formFile);
            }
        }
        return filteredPrintFormFiles;
    }

    /**
     * With checkPermission false, returns the input list itself, unsorted and not copied.
     * Otherwise it keeps forms that have an entry matching their doc type and "<name>.pf" with
     * access true, then sorts them with PrintFormComparator.
     */
    public static ArrayList<PrintForm> filterAccessibleForms(ArrayList<PrintForm> allForms, boolean checkPermission,
                                                             ArrayList<PrintAccess> accessList) {
        ArrayList<PrintForm> filteredForms = new ArrayList<>();
        if (! checkPermission) {
            return allForms;
        }

        for (PrintForm localForm : allForms) {
            for (PrintAccess access : accessList) {
                String fileName = localForm.getName() + ".pf";
                if ((access.getDocumentType() == localForm.docType) &&
                        (access.getFormName().equals(fileName)) && access.isHasAccess()) {
                    filteredForms.add(localForm);
                }
            }
        }
        Collections.sort(filteredForms, new PrintFormComparator());

        return filteredForms;
    }

    /**
     * Blocking query by profileId. A failed query throws, and no matches give an empty list.
     */
    public final ArrayList<PrintAccess> getAccessByProfile(String profileId) throws InterruptedException, ExecutionException {
        Task<QuerySnapshot> task = getAccessCollection()
                .whereEqualTo("profileId", profileId)
                .get();
        QuerySnapshot result = Tasks.await(task);
        return CloudBaseFirestoreRepository.toObjects(result, PrintAccess.class);
    }

    /** The id of the signed-in account, or null when nobody is signed in. */
    public final String getCurrentUserId() {
        FirebaseUser user = FirebaseAuthManager.getCurrentUser();
        return user != null ? user.getUid() : null;
    }
}
