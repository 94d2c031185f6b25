/*
 * Adds cloud-account rules to the document list. Before opening, creating, exporting or changing
 * the state of a document, it checks the app's permission manager, and when the check fails it
 * shows a toast instead of calling the parent. Users for whom ConnectionManager.isOwner() is true
 * search and delete through the local presenters, while other users delete through the
 * Moxy-injected cloudDocumentListPresenter. An IntervalTaskManager driven by a Handler runs
 * between onStart and onStop, and document update events raise the needsReload flag.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.IntervalTaskManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.events.DocumentLinesUpdateEvent;
import com.renvotec.app.events.DocumentUpdateEvent;
import com.renvotec.app.mvp.presenters.CloudDocumentListPresenter;
import com.renvotec.app.mvp.presenters.PresenterDisposeAction;
import com.renvotec.app.mvp.presenters.PresenterErrorConsumer;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.mvp.presenters.PresenterSuccessConsumer;
import com.renvotec.app.mvp.views.CloudDocumentListView;
import com.renvotec.app.ui.components.dialogs.DialogClickListener;
import com.renvotec.app.utils.CloudStringUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.concurrent.atomic.AtomicReference;

import callbacklisteners.CallbackCancelListener;
import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.tasks.TaskDispatcher;

public class CloudDocumentFragment extends DocumentFragment implements CloudDocumentListView {

    /**
     * Messages for its Handler go to a RefreshDataCallback bound to this fragment. The task is
     * started and stopped by the lifecycle callbacks below.
     */
    public final IntervalTaskManager intervalTaskManager;
    /**
     * Both event handlers below set this to true when a document or its lines change. This class
     * never sets it back to false.
     */
    public boolean needsReload = false;

    @InjectPresenter
    CloudDocumentListPresenter cloudDocumentListPresenter;
    public CloudDocumentFragment() {
        Handler handler = new Handler(new RefreshDataCallback(this, 0));
        intervalTaskManager = new IntervalTaskManager(handler);
    }

    /**
     * EventBus delivers this on the main thread, so the flag is written on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentLinesUpdateEvent(DocumentLinesUpdateEvent updateEvent) {
        needsReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentUpdateEvent(DocumentUpdateEvent updateEvent) {
        needsReload = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The task starts after super.onStart and stops after super.onStop, so it runs only
        // between these two callbacks.
        intervalTaskManager.startTask();
    }

    @Override
    public final void onStop() {
        super.onStop();
        intervalTaskManager.stopTask();
    }

    @Override
    public final void loadDocument(int docId) {
        Document doc = new CloudDocument();
        // The document is loaded before the check because the permission depends on its type code.
        // A denied user sees the no-access text followed by the document type, and the parent
        // never opens the document.
        doc.getData(docId);
        if (!CloudStockApp.getPermissionManager().permissions.canViewDoc(doc.getTypeCode())) {
            GuiUtils.showToast(CloudStringUtils.formatPrimary(ResUtils.getString(R.string.no_access) + " - " + doc.docType.toString()), false);
            return;
        }
        super.loadDocument(docId);
    }

    @Override
    public final void showDisplaySettingsDialog() {
        Activity activity = this.activity;
        // Cancel and OK both report to this one ListFragmentCallback, built with code 3.
        ListFragmentCallback callback = new ListFragmentCallback(this, 3);
        View view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_document_list_settings, null);
        SwitchCompat sumSwitch = (SwitchCompat) view.findViewById(R.id.doc_sum_switch);
        SwitchCompat userSwitch = (SwitchCompat) view.findViewById(R.id.doc_user_switch);
        // Each switch starts from its stored preference. Prices and modified date come from
        // AppPrefs, and the owner column comes from CloudAppPrefs.
        sumSwitch.setChecked(AppPrefs.getShowDocumentListPrices().d());
        userSwitch.setChecked(CloudAppPrefs.getShowDocumentListOwner().d());
        SwitchCompat descriptionSwitch = (SwitchCompat) view.findViewById(R.id.doc_description_switch);
        descriptionSwitch.setChecked(AppPrefs.getShowDocumentModifiedDate().d());
        // The views are built either way, but the dialog is shown only while the activity is not
        // finishing, so no window is opened on an activity that is going away.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
            builder.setCancelable(true);
            builder.setTitle(R.string.visible_columns);
            builder.setView(view);
            builder.setOnCancelListener(new CallbackCancelListener(callback, 2));
            // The OK listener receives all three switches so it can read their states when it is
            // pressed.
            builder.setPositiveButton(R.string.button_ok, new DialogClickListener(sumSwitch, userSwitch, descriptionSwitch, callback, 2));
            builder.show();
        }
    }

    @Override
    public final void loadTypeDocument(int docType, int sourceType) {
        // Creating a typed document needs the add right for that type. Without it, a toast shows
        // the type name and the parent is not called.
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(docType)) {
            GuiUtils.showToast(CloudStringUtils.formatPrimary(ResUtils.getString(R.string.no_access) + " - " + Document.toDocType(docType).toString()), false);
            return;
        }
        super.loadTypeDocument(docType, sourceType);
    }

    @Override
    public final void searchDocuments(String searchString) {
        // Owners search through documentListPresenter, and all other users fall back to the
        // parent's search.
        if (ConnectionManager.isOwner()) {
            documentListPresenter.search(searchString);
        } else {
            super.searchDocuments(searchString);
        }
    }

    @Override
    public final void exportDocument(Document doc, boolean exportWithImages) {
        // Export is checked per document type. Without the right, only a general no-export message
        // is shown.
        if (!CloudStockApp.getPermissionManager().permissions.canExportDoc(doc.getTypeCode())) {
            GuiUtils.showToast(getString(R.string.no_export_rights), false);
            return;
        }
        super.exportDocument(doc, exportWithImages);
    }

    @Override
    public final void changeDocumentState(int newState, Document doc) {
        // The cast requires a CloudDocument. The checks run in order: a document not owned by the
        // current user is skipped with no message, then a closed date and then a missing edit
        // right each show a toast.
        if (!((CloudDocument)doc).isOwnedByCurrentUser()) {
            return;
        }
        if (!Document.isDateEditable(doc.docDate)) {
            GuiUtils.showToastResource(R.string.document_date_closed, 1);
            return;
        }
        int docType = doc.getTypeCode();
        if (!CloudStockApp.getPermissionManager().permissions.canEditDoc(docType)) {
            GuiUtils.showToast(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.no_access) + " - " + Document.toDocType(docType).toString()), false);
            return;
        }
        super.changeDocumentState(newState, doc);
    }

    @Override
    public final void deleteLocalDocuments(String ids) {
        // Passes the string of ids to the local documentListPresenter's removeDocument.
        documentListPresenter.removeDocument(ids);
    }

    @Override
    public final void addDocument(int docType) {
        // This is the same add-right check as loadTypeDocument, but the message is built with
        // formatSecondary.
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(docType)) {
            GuiUtils.showToast(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.no_access) + " - " + Document.toDocType(docType).toString()), false);
            return;
        }
        super.addDocument(docType);
    }

    @Override
    public final void deleteValidDocuments(String ids) {
        CloudDocumentListPresenter cloudDocumentListPresenter = this.cloudDocumentListPresenter;
        // Owners skip the repository call and pass the ids to the view state's
        // deleteLocalDocuments.
        if (ConnectionManager.isOwner()) {
            cloudDocumentListPresenter.getViewState().deleteLocalDocuments(ids);
        } else if (!cloudDocumentListPresenter.loading) {
            cloudDocumentListPresenter.loading = true;
            // This reference holds the ids and is shared by the step handler and the success
            // consumer.
            AtomicReference reference = new AtomicReference<>(ids);
            CloudDocumentRepository repository = cloudDocumentListPresenter.cloudDocumentRepository;
            // TaskDispatcher with code 4 wraps the repository work as the Single's source. Nothing
            // runs until subscribe is called.
            TaskDispatcher source = new TaskDispatcher(4, repository, ids);
            Single single = new SingleCreate<>(source);
            RxManager rxManager = cloudDocumentListPresenter.rxManager;
            // The work runs on the RxManager's subscribe scheduler, the step handler's flatMap
            // follows it, and results arrive on the observe scheduler.
            Single subscribed = single.subscribeOn(rxManager.subscribeScheduler);
            PresenterStepHandler stepHandler = new PresenterStepHandler(4, cloudDocumentListPresenter, reference);
            Single observed = new SingleFlatMap<>(subscribed, stepHandler).observeOn(rxManager.observeScheduler);
            PresenterDisposeAction disposeAction = new PresenterDisposeAction(cloudDocumentListPresenter, 1);
            // The dispose action runs only if the subscription is disposed before the Single
            // finishes.
            Single disposable = new SingleDoOnDispose<>(observed, disposeAction);
            PresenterSuccessConsumer successConsumer = new PresenterSuccessConsumer(cloudDocumentListPresenter,
                    reference, ids, 3);
            PresenterErrorConsumer errorConsumer = new PresenterErrorConsumer(cloudDocumentListPresenter, 3);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
            // Subscribing starts the request. The observer is then handed to the presenter, which
            // keeps it so it can be disposed later.
            disposable.subscribe(observer);
            cloudDocumentListPresenter.addDisposable(observer);
        }
    }
}
