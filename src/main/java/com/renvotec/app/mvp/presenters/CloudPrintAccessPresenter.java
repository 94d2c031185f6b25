package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;
import com.renvotec.app.mvp.views.CloudProfileView;
import com.renvotec.app.ui.activities.PrintBalanceActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudPrintAccessPresenter extends BasePresenter<CloudProfileView> {

    @Inject
    public PrintAccessRepository printAccessRepository;

    public boolean loadStarted;

    public String profileId;

    public final HashMap<Integer, List<PrintAccess>> formsByType = new HashMap<>();
    public final ArrayList<PrintAccess> accessList = new ArrayList<>();
    public final PrintFormOnlineRepository printFormOnlineRepository;

    public CloudPrintAccessPresenter() {
        CloudStockApp.getInstance().getCloudAppComponent().inject(this);
        printFormOnlineRepository = StockApp.getInstance().getDirectoriesComponent().getPrintFormOnlineRepository();
    }

    @Override
    public void attachView(CloudProfileView view) {
        super.attachView(view);
        // Loads once: loadStarted is set only on success, so a failed or disposed load retries on
        // the next attach, and busy blocks overlapping loads.
        if (!loadStarted && !busy) {
            busy = true;
            getViewState().showPrintAccessProgress();
            // Both collections are cleared first, so a retry does not duplicate entries.
            formsByType.clear();
            accessList.clear();
            addDisposable(printAccessRepository.getPrintAccesses(profileId)
                    .subscribeOn(rxManager.subscribeScheduler)
                    .observeOn(rxManager.subscribeScheduler)
                    .flatMap(accesses -> {
                        // accessList must be filled before any buildAccessForType call, because
                        // each one looks up form names in it.
                        accessList.addAll(accesses);
                        return printFormOnlineRepository.loadDbFileListByType(PrintBalanceActivity.DOC_BILL);
                    })
                    .flatMap(forms -> {
                        // Types load one after another: bill, invoice, money, then waybill. If any
                        // request fails, busy is reset and the panel is not updated.
                        buildAccessForType(PrintBalanceActivity.DOC_BILL, forms);
                        return printFormOnlineRepository.loadDbFileListByType(PrintBalanceActivity.DOC_INVOICE);
                    })
                    .flatMap(forms -> {
                        buildAccessForType(PrintBalanceActivity.DOC_INVOICE, forms);
                        return printFormOnlineRepository.loadDbFileListByType(PrintBalanceActivity.DOC_MONEY);
                    })
                    .flatMap(forms -> {
                        buildAccessForType(PrintBalanceActivity.DOC_MONEY, forms);
                        return printFormOnlineRepository.loadDbFileListByType(PrintBalanceActivity.DOC_WAYBILL_BY_NAME);
                    })
                    .flatMap(forms -> {
                        buildAccessForType(PrintBalanceActivity.DOC_WAYBILL_BY_NAME, forms);
                        return Single.just(formsByType);
                    })
                    .observeOn(rxManager.observeScheduler)
                    .doOnDispose(() -> busy = false)
                    .subscribe(result -> {
                                busy = false;
                                loadStarted = true;
                                getViewState().updatePrintFormsPrintAccessPanel(formsByType);
                            },
                            throwable -> busy = false));
        }
    }

    // Для каждой формы берётся доступ из загруженного списка, по умолчанию доступа нет
    public void buildAccessForType(int docType, List<PrintFormFile> forms) {
        List<PrintAccess> accessForType = new ArrayList<>();
        // Only the first access entry with a matching form name counts, and later duplicates are
        // ignored.
        for (PrintFormFile form : forms) {
            boolean hasAccess = false;
            for (PrintAccess printAccess : accessList) {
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
            printAccess.setId(String.valueOf(-2));
            accessForType.add(printAccess);
        }
        // A repeated call for the same docType replaces the earlier list.
        formsByType.put(docType, accessForType);
    }

}
