/*
 * Loads which print forms a profile may use and groups them by document type for the profile view.
 * On attach, unless a load has started or is running, it clears the shared formsByType and
 * accessList and starts a chain of requests through CloudPrintAccessHandler. buildAccessForType
 * turns one type's form list into PrintAccess entries and takes each form's access flag from
 * accessList. profileId must be set before the view attaches, because the first request and every
 * built entry use it.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;
import com.renvotec.app.mvp.views.CloudProfileView;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudPrintAccessPresenter extends BasePresenter<CloudProfileView> {

    @Inject
    public PrintAccessRepository printAccessRepository;

    /**
     * Together with loading, this flag keeps attachView from starting another load.
     */
    public boolean loadStarted;

    public String profileId;

    /**
     * buildAccessForType fills this map with one entry per document type, and a repeated type
     * replaces the earlier list.
     */
    public final HashMap<Integer, List<PrintAccess>> formsByType = new HashMap<>();
    /**
     * Holds the accesses loaded for the profile and serves as the lookup source for
     * buildAccessForType.
     */
    public final ArrayList<PrintAccess> accessList = new ArrayList<>();
    public final PrintFormOnlineRepository printFormOnlineRepository;

    public CloudPrintAccessPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudPrintAccessPresenter(this);
        // This repository is taken from the directories component directly rather than through
        // @Inject.
        printFormOnlineRepository = StockApp.getInstance().getDirectoriesComponent().getPrintFormOnlineRepository();
    }

    @Override
    public void attachView(CloudProfileView view) {
        super.attachView(view);
        // A view that reattaches while loading is true does not start a second load.
        if (!loadStarted && !loading) {
            loading = true;
            getViewState().showPrintAccessProgress();
            // Both collections are emptied before the chain refills them.
            formsByType.clear();
            accessList.clear();
            // The profile's accesses come first. CloudPrintAccessHandler modes 0, 2, 3, 4 and 5
            // then load the private forms of each type in the order 1, 2, 3, 0, 1000, and mode 6
            // hands the grouped accesses to the view. If any request fails, mode 7 resets busy and
            // the panel is not updated.
            Single accessSingle = new SingleCreate<>(new CloudSingleSource(printAccessRepository, profileId, 1))
                    .subscribeOn(rxManager.subscribeScheduler)
                    .observeOn(rxManager.subscribeScheduler);
            Single formsSingle = accessSingle
                    .flatMap(new CloudPrintAccessHandler(this, 0))
                    .flatMap(new CloudPrintAccessHandler(this, 2))
                    .flatMap(new CloudPrintAccessHandler(this, 3))
                    .flatMap(new CloudPrintAccessHandler(this, 4))
                    .flatMap(new CloudPrintAccessHandler(this, 5))
                    .observeOn(rxManager.observeScheduler)
                    .doOnDispose(new CloudPrintAccessFinisher(this, 0));
            addDisposable(formsSingle.subscribe(new CloudPrintAccessHandler(this, 6), new CloudPrintAccessHandler(this, 7)));
        }
    }

    // Для каждой формы берётся доступ из загруженного списка, по умолчанию доступа нет
    public void buildAccessForType(int docType, List<PrintFormFile> forms) {
        List<PrintAccess> accessForType = new ArrayList<>();
        for (PrintFormFile form : forms) {
            boolean hasAccess = false;
            for (PrintAccess printAccess : accessList) {
                // The first entry with a matching name decides, and a form missing from accessList
                // gets no access. For example, if accessList grants form A, forms A and B give A
                // true and B false.
                if (printAccess.getFormName().equals(form.getName())) {
                    hasAccess = printAccess.isHasAccess();
                    break;
                }
            }

            PrintAccess printAccess = new PrintAccess();
            printAccess.setDocumentType(docType);
            printAccess.setFormName(form.getName());
            printAccess.setHasAccess(hasAccess);
            printAccess.setProfileId(profileId);
            // Every built entry gets the same id string "-2", whatever its form or type.
            printAccess.setId(String.valueOf(-2));
            accessForType.add(printAccess);
        }
        formsByType.put(docType, accessForType);
    }

}
