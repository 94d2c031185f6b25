package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.repos.CloudPrintFormRepository;
import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The print forms the user may print with: the local ones and those stored online for the
 * connected database, filtered by the print access of the user's profile. Screens waiting for
 * them are told when a load ends.
 */
public class PrintFormManager {

    /** Told on the main thread when the forms have been loaded. */
    public interface FormLoadListener {
        void onFormLoaded();
    }

    public final CloudPrintFormOnlineRepository onlineRepository;
    public final PrintAccessRepository printAccessRepository;
    public final PermissionManager permissionManager;
    public final CloudPrintFormRepository printFormRepository = new CloudPrintFormRepository(new CloudPrintForm());

    public final ArrayList<FormLoadListener> pendingForms = new ArrayList<>();
    /** Forms by document type, taken from availableForms. */
    public final HashMap<Integer, ArrayList<PrintForm>> formsCache = new HashMap<>();
    public ArrayList<PrintForm> availableForms = new ArrayList<>();
    public CallbackCompletableObserver loadObserver;

    public boolean loading;
    public boolean loadFinished;
    public boolean formsLoaded;

    public PrintFormManager(CloudPrintFormOnlineRepository onlineRepository, PrintAccessRepository printAccessRepository,
                            PermissionManager permissionManager) {
        this.onlineRepository = onlineRepository;
        this.printAccessRepository = printAccessRepository;
        this.permissionManager = permissionManager;
    }

    public final ArrayList<PrintForm> getFormsByType(int docType) {
        ArrayList<PrintForm> forms = formsCache.get(docType);
        if (forms == null) {
            forms = new ArrayList<>();
            for (PrintForm form : availableForms) {
                if (form.getDocType() == docType) {
                    forms.add(form);
                }
            }
            formsCache.put(docType, forms);
        }
        return forms;
    }

    /** Called on the main thread once a load has ended. */
    public final void onFormsLoaded() {
        formsCache.clear();
        for (FormLoadListener listener : new ArrayList<>(pendingForms)) {
            listener.onFormLoaded();
        }
    }
}
