/*
 * Bundles four unrelated background tasks into one RxJava callback type; the constructor's target
 * object and index decide which work runs. accept rebuilds the main menu cards of a
 * MainMenuManager. apply grants export rights to stored profiles, wraps an expenses task in a
 * Single, or defers to a LoadAction. The Completable subscribe loads print forms for a
 * PrintFormManager, and the Single subscribe either starts cloud settings loading or writes a
 * report table to an HTML file. Each path casts target to the type it expects, so an instance must
 * only be used in the role its target matches.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.models.imports.LoadAction;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;
import com.renvotec.app.data.providers.CardMenuItemProvider;
import com.renvotec.app.data.repos.CloudPrintFormRepository;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.data.repos.firebase.BaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;
import com.renvotec.app.data.repos.firebase.FirestoreSuccessHandler;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.firebase.SettingsRepository;
import com.renvotec.app.data.repos.firebase.SettingsSnapshotListener;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.tasks.TaskDispatcher;
import callbacklisteners.CallbackFailureListener;

public final class ReactiveTaskDispatcher implements SingleOnSubscribe, Function, Consumer, CompletableOnSubscribe {
    /**
     * Read only by apply and the Single subscribe; accept and the Completable subscribe ignore it
     * and depend only on the type of target.
     */
    public final int caseIndex;
    public final Object target;

    public ReactiveTaskDispatcher(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    /**
     * Rebuilds the menu from scratch each time a Boolean arrives. The list is cleared and then
     * filled in a fixed order, so the card order on screen is this insertion order.
     */
    @Override
    public final void accept(Object obj) {
        MainMenuManager mainMenuManager = (MainMenuManager) this.target;
        Boolean state = (Boolean) obj;
        mainMenuManager.needsRefresh = state;
        // The printing card is added only when the received flag is false; for example, true
        // stores needsRefresh as true and leaves printing out.
        boolean addOptionalItem = !state;
        ArrayList<CardMenuItem> arrayList = mainMenuManager.menuItems;
        // Clearing first keeps repeated emissions from appending duplicate cards.
        arrayList.clear();
        arrayList.add(CardMenuItemProvider.createSeparatorItem());
        arrayList.add(new CardMenuItem(0, ResUtils.getString(R.string.menu_goods), R.drawable.ic_card_goods));
        arrayList.add(new CardMenuItem(3, ResUtils.getString(R.string.documents), R.drawable.ic_card_documents));
        // The manager's own helpers are called between the fixed cards, so moving these calls
        // shifts where anything they add appears.
        mainMenuManager.addItemOfType1();
        mainMenuManager.addItemOfType2();
        arrayList.add(CardMenuItemProvider.createDocTovarsItem());
        arrayList.add(CardMenuItemProvider.createStatsItem());
        arrayList.add(CardMenuItemProvider.createExpensesItem());
        if (addOptionalItem) {
            arrayList.add(CardMenuItemProvider.createPrintingItem());
        }
        mainMenuManager.addItemOfType4();
        mainMenuManager.addItemOfType12();
        mainMenuManager.addItemOfType10();
        arrayList.add(new CardMenuItem(18, ResUtils.getString(R.string.store_select_title), R.drawable.ic_card_store));
        arrayList.add(new CardMenuItem(20, ResUtils.getString(R.string.repair_database), R.drawable.ic_card_recover));
        arrayList.add(new CardMenuItem(5, ResUtils.getString(R.string.settings_title), R.drawable.ic_card_settings));
        arrayList.add(new CardMenuItem(8, ResUtils.getString(R.string.drawer_help), R.drawable.ic_card_help));
        arrayList.add(new CardMenuItem(9, ResUtils.getString(R.string.title_change_log), R.drawable.ic_card_changelog));
        arrayList.add(new CardMenuItem(6, ResUtils.getString(R.string.menu_contractors), R.drawable.ic_card_exchange));
    }

    /**
     * Returns a reactive source chosen by the index. Index 1 updates profiles, index 2 wraps an
     * expenses task, and any other index asks the LoadAction to build the Single.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 1:
                List list = (List) obj;
                CloudDefaultSettingsManager cloudDefaultSettingsManager = (CloudDefaultSettingsManager) this.target;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Profile profile = (Profile) it.next();
                    // Export rights are derived from existing rights and only ever switched on.
                    // Goods need edit rights, reports need view rights, and every other area needs
                    // either one. For example, a profile that can view but not edit outer
                    // documents gains canExportOuterDoc, while canExportTovar stays as it was.
                    if (profile.isCanEditTovar()) {
                        profile.setCanExportTovar(true);
                    }
                    if (profile.isCanEditInnerDoc() || profile.isCanViewInnerDoc()) {
                        profile.setCanExportInnerDoc(true);
                    }
                    if (profile.isCanEditOuterDoc() || profile.isCanViewOuterDoc()) {
                        profile.setCanExportOuterDoc(true);
                    }
                    if (profile.isCanEditInventDoc() || profile.isCanViewInventDoc()) {
                        profile.setCanExportInventDoc(true);
                    }
                    if (profile.isCanEditMoveDoc() || profile.isCanViewMoveDoc()) {
                        profile.setCanExportMoveDoc(true);
                    }
                    if (profile.isCanEditCustomers() || profile.isCanViewCustomers()) {
                        profile.setCanExportCustomers(true);
                    }
                    if (profile.isCanEditSuppliers() || profile.isCanViewSuppliers()) {
                        profile.setCanExportSuppliers(true);
                    }
                    if (profile.isCanViewReport()) {
                        profile.setCanExportReports(true);
                    }
                    // Every profile is written back whether or not any flag changed, and the set
                    // call is not awaited, so the returned empty Completable finishes at once
                    // whatever happens to the writes.
                    cloudDefaultSettingsManager.profileRepository.getProfilesCollection().document(profile.getId()).set(profile);
                }
                return CompletableEmpty.INSTANCE;
            case 2:
                final ArrayList arrayList = (ArrayList) obj;
                final ExpensesRepository expensesRepository = (ExpensesRepository) this.target;
                // The list and repository go to TaskDispatcher with index 10, and SingleCreate
                // runs that dispatcher for each subscriber, so no work starts until the Single is
                // subscribed.
                return new SingleCreate(new TaskDispatcher(10, expensesRepository, arrayList));
            default:
                return ((LoadAction) this.target).createSingle((ArrayList) obj);
        }
    }

    /**
     * Loads print forms for the owner or when a profile is loaded. Otherwise loading is
     * skipped, but the post to the main thread and completion still happen.
     */
    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        PrintFormManager printFormManager = (PrintFormManager) this.target;
        CloudPrintFormOnlineRepository cloudPrintFormOnlineRepository = printFormManager.onlineRepository;
        CloudPrintFormRepository cloudPrintFormRepository = printFormManager.printFormRepository;
        Handler handler;
        // The owner may load without a profile; anyone else needs a profile on the permission
        // manager.
        if (ConnectionManager.isOwner() || printFormManager.permissionManager.profile != null) {
            try {
                Log.d("forms_load", "start forms loading");
                // loadFinished is cleared and loading raised before any repository call, and the
                // finally block reverses both whether the load succeeds or throws. formsLoaded is
                // set only after every step completes.
                printFormManager.loadFinished = false;
                printFormManager.loading = true;
                boolean fullAccess = printFormManager.permissionManager.hasFullAccess();
                ArrayList printForms = cloudPrintFormRepository.getPrintForms();
                ArrayList formsIds = cloudPrintFormOnlineRepository.listPrivateForms(ConnectionManager.getInstance().userId);
                PrintAccessRepository printAccessRepository = printFormManager.printAccessRepository;
                // With full access, no access records are fetched and filtering is turned off by
                // passing false. Otherwise the profile's access list limits both which files are
                // downloaded and which forms remain.
                ArrayList accessList = fullAccess ? new ArrayList() : printAccessRepository.getAccessByProfile(printFormManager.permissionManager.profile.getId());
                ArrayList mergedForms = cloudPrintFormRepository.filterAccessibleForms(formsIds, printForms, !fullAccess, accessList);
                ArrayList onlineForms = cloudPrintFormOnlineRepository.downloadPrintForms(PrintAccessRepository.filterFilesToDownload(formsIds, !fullAccess, accessList));
                // Downloaded online forms are merged with the locally filtered set and filtered
                // again, so the final list obeys the same access rules as both inputs.
                printFormManager.availableForms = PrintAccessRepository.filterAccessibleForms(CloudPrintFormRepository.mergePrintForms(onlineForms, mergedForms), !fullAccess, accessList);
                printFormManager.formsLoaded = true;
            } catch (Exception exception) {
                // Failures are only logged; the Completable still completes normally and
                // availableForms keeps its previous value.
                exception.printStackTrace();
            } finally {
                Log.d("forms_load", "end forms loading");
                printFormManager.loading = false;
                printFormManager.loadFinished = true;
            }
            // If the subscriber left during loading, nothing is posted and the Completable gets no
            // terminal signal; the skip path below has no such check.
            if (completableEmitter.isDisposed()) {
                return;
            }
        }
        // The listeners are told on the main looper, not on the subscribing thread.
        handler = new Handler(Looper.getMainLooper());
        handler.post(printFormManager::onFormsLoaded);
        // Completion is signalled right after posting, so a subscriber may see it before
        // onFormsLoaded has run on the main thread.
        completableEmitter.onComplete();
    }

    /**
     * Index 0 drives cloud settings loading for a CloudPrefsManager; any other index renders an
     * HTMLTableGenerator's report data to a file and emits its Uri.
     */
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.caseIndex) {
            case 0:
                CloudPrefsManager cloudPrefsManager = (CloudPrefsManager) this.target;
                // Once the first load has begun, later subscriptions only make sure a snapshot
                // listener exists on the settings collection, attaching it while listener is null,
                // and then succeed at once with TRUE.
                if (cloudPrefsManager.settingsLoadStarted) {
                    SettingsRepository settingsRepository = cloudPrefsManager.settingsRepository;
                    if (settingsRepository.listener == null) {
                        settingsRepository.listener = CloudBaseFirestoreRepository.getStoreDocument(settingsRepository.db).collection("settings").addSnapshotListener(new SettingsSnapshotListener(settingsRepository));
                    }
                    singleEmitter.onSuccess(Boolean.TRUE);
                    return;
                } else {
                    // The flag is set before the fetch is issued, so a subscription that arrives
                    // while the fetch is still running takes the branch above instead of starting
                    // another fetch.
                    cloudPrefsManager.settingsLoadStarted = true;
                    Log.d("prefs_manager", "start get settings");
                    BaseFirestoreRepository baseFirestoreRepository = cloudPrefsManager.settingsRepository;
                    CloudSettingsLoadCallback cloudSettingsLoadCallback = new CloudSettingsLoadCallback(cloudPrefsManager, singleEmitter);
                    // This branch does not signal the emitter itself; it passes the emitter to
                    // CloudSettingsLoadCallback, which is given to both the success and failure
                    // listeners.
                    CloudBaseFirestoreRepository.getStoreDocument(baseFirestoreRepository.db).collection("settings").get().addOnSuccessListener(new FirestoreSuccessHandler(baseFirestoreRepository, cloudSettingsLoadCallback, false, 6)).addOnFailureListener(new CallbackFailureListener(cloudSettingsLoadCallback, 6));
                    return;
                }
            default:
                HTMLTableGenerator tableGenerator = (HTMLTableGenerator) this.target;
                ReportTableViewData reportTableViewData = tableGenerator.tableViewData;
                ArrayList headerRows = reportTableViewData.titleRows;
                // Only the first title row becomes the table header and only the first summary row
                // becomes the footer; other rows in either list are not written.
                final ReportValue[] headerValues = headerRows.size() > 0 ? (ReportValue[]) headerRows.get(0) : null;
                final ArrayList rows = reportTableViewData.rowHeaders;
                ArrayList footerRows = reportTableViewData.summaryRows;
                final ReportValue[] footerValues = footerRows.size() > 0 ? (ReportValue[]) footerRows.get(0) : null;
                // Body rows and a non-empty header are required, while a missing footer is
                // allowed. Without them the Single fails with the localized no-data message and no
                // file is created.
                if (rows == null || rows.isEmpty() || headerValues == null || headerValues.length == 0) {
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(new RuntimeException(ResUtils.getString(R.string.message_no_data_to_export)));
                    }
                    return;
                }
                // The name is a compact timestamp followed by .html, placed in the app storage
                // directory.
                String fileName = FileUtils.getCompactTimestamp() + ".html";
                final File file = new File(FileUtils.getStorageDir(), fileName);
                // try-with-resources closes and flushes the writer before the Uri is emitted, so a
                // subscriber that reads the file sees the whole table.
                try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                    bufferedWriter.write("<!DOCTYPE html>");
                    bufferedWriter.write("<html>");
                    bufferedWriter.write("<head>");
                    bufferedWriter.write("<style>");
                    bufferedWriter.write("table { font-size: 15px;\n          margin: 0;\n          border: none;\n          border-collapse: separate;\n          border-spacing: 0;\n          table-layout: fixed;\n          border: 1px solid black;\n          hyphens: auto;\n        }\n        table td, table th {\n          border: 0.5px solid grey;\n          padding: 0.1rem 1rem;\n        }\n        table thead th {\n          padding: 3px;\n          position: sticky;\n          top: 0;\n          z-index: 1;\n          width: 25vw;\n          background: white;\n          padding-left: 16px;\n          padding-right: 16px;\n          min-width: 32px;\n          max-width: 50vw; width: auto; white-space: normal; overflow-wrap: break-word;\n        }\n        table td {\n          background: #fff;\n          padding: 1px 5px;\n          text-align: center;\n        }\n        table tbody th {\n          font-style: italic;\n          text-align: left;\n          position: relative;\n          max-width: 50vw; width: auto; white-space: normal; overflow-wrap: break-word;\n        }\n        table thead th:first-child {\n          position: sticky;\n          left: 0;\n          z-index: 2;\n        }\n        table tbody th {\n          position: sticky;\n          left: 0;\n          background: white;\n          z-index: 1;\n        }\n        caption {\n          text-align: left;\n          padding: 0.25rem;\n          position: sticky;\n          left: 0;\n        }\n        [role=\"region\"][aria-labelledby][tabindex] {\n          width: 100%;\n          max-height: 98vh;\n          overflow: auto;\n        }\n        [role=\"region\"][aria-labelledby][tabindex]:focus {\n          box-shadow: 0 0 0.5em rgba(0, 0, 0, 0.5);\n          outline: 0;\n        }");
                    bufferedWriter.write("</style>");
                    bufferedWriter.write("</head>");
                    bufferedWriter.write("<body>");
                    bufferedWriter.write("<div role=\"region\" aria-labelledby=\"caption\" tabindex=\"0\">");
                    bufferedWriter.write("<table>");
                    bufferedWriter.write("<thead>");
                    for (int i = 0; i < headerValues.length; i++) {
                        // The replacement is written into the ReportValue objects themselves, so
                        // the report's title row keeps the non-breaking hyphens after the export.
                        ReportValue reportValue = headerValues[i];
                        // non-breaking hyphens keep header words from wrapping at dashes
                        reportValue.text2 = reportValue.text2.replace("-", "\u2011");
                        bufferedWriter.write(HTMLTableGenerator.buildTh(headerValues[i], tableGenerator.headerTextColor, true, tableGenerator.headerBackgroundColor));
                    }
                    bufferedWriter.write("</thead>");
                    int rowIndex = 0;
                    while (rowIndex < rows.size()) {
                        ReportValue[] rowValues = (ReportValue[]) rows.get(rowIndex);
                        // Rows alternate background by index parity: row 0 uses evenRowColor, row
                        // 1 oddRowColor, and row 2 evenRowColor again.
                        String rowColor = rowIndex % 2 == 0 ? tableGenerator.evenRowColor : tableGenerator.oddRowColor;
                        bufferedWriter.write("<tr>");
                        int cellIndex = 0;
                        while (cellIndex < rowValues.length) {
                            ReportValue cellValue = rowValues[cellIndex];
                            // Styling precedence is header, then bold, then plain. In each case
                            // the first cell becomes a th, so the stylesheet's sticky left column
                            // applies to it, and the other cells become td.
                            if (cellValue.header) {
                                bufferedWriter.write(cellIndex == 0 ? HTMLTableGenerator.buildTh(cellValue, tableGenerator.headerTextColor, true, tableGenerator.headerBackgroundColor) : HTMLTableGenerator.buildTd(cellValue, tableGenerator.headerTextColor, true, tableGenerator.headerBackgroundColor));
                            } else if (cellValue.bold) {
                                // Bold cells keep the row's stripe colour but take alignRightColor
                                // for their text.
                                bufferedWriter.write(cellIndex == 0 ? HTMLTableGenerator.buildTh(cellValue, tableGenerator.alignRightColor, true, rowColor) : HTMLTableGenerator.buildTd(cellValue, tableGenerator.alignRightColor, true, rowColor));
                            } else {
                                bufferedWriter.write(cellIndex == 0 ? HTMLTableGenerator.buildTh(cellValue, tableGenerator.textColor, false, rowColor) : HTMLTableGenerator.buildTd(cellValue, tableGenerator.textColor, false, rowColor));
                            }
                            cellIndex++;
                        }
                        bufferedWriter.write("</tr>");
                        rowIndex++;
                    }
                    // The footer row uses the header colours whatever the row parity.
                    if (footerValues != null && footerValues.length > 0) {
                        bufferedWriter.write("<tr>");
                        for (int footerIndex = 0; footerIndex < footerValues.length; footerIndex++) {
                            bufferedWriter.write(footerIndex == 0 ? HTMLTableGenerator.buildTh(footerValues[footerIndex], tableGenerator.headerTextColor, true, tableGenerator.headerBackgroundColor) : HTMLTableGenerator.buildTd(footerValues[footerIndex], tableGenerator.headerTextColor, true, tableGenerator.headerBackgroundColor));
                        }
                        bufferedWriter.write("</tr>");
                    }
                    bufferedWriter.write("</table>");
                    bufferedWriter.write("</div>");
                    bufferedWriter.write("</body>");
                    bufferedWriter.write("</html>");
                } catch (IOException exception) {
                    exception.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(exception);
                    }
                    return;
                }
                // Each terminal call checks isDisposed, so a subscriber that left while the file
                // was being written gets nothing, though the file remains.
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(Uri.fromFile(file));
                }
                return;
        }
    }
}
