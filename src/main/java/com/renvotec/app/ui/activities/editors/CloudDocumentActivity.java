/*
 * Cloud-backed document editor that adds permission checks, cloud ownership rules and attachment
 * handling to DocumentActivity, while CloudDocumentPresenter holds the shared document.
 * initContent reads the intent and loads the document, then sends setInsertMode and initLayout
 * through the presenter's view state, which calls back into this activity. initLayout and initMenu
 * decide whether editing is allowed and forward to the parent's onDocumentFilled and
 * onDocumentSet. EventBus handlers patch the lines adapter in place, attachment work goes through
 * the presenter's rxManager, and an IntervalTaskManager runs only between onStart and onStop.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import app.callbacks.StartupTask;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.managers.AccessManager;
import com.renvotec.app.data.managers.AttachmentDownloader;
import com.renvotec.app.data.managers.IntervalTaskManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.events.DocumentLinesUpdateEvent;
import com.renvotec.app.events.ImageDeleteEvent;
import com.renvotec.app.events.ImageUploadEvent;
import com.renvotec.app.events.TovarCustomColumnUpdateEvent;
import com.renvotec.app.events.TovarCustomColumnValueUpdateEvent;
import com.renvotec.app.mvp.presenters.CloudDocumentConsumer;
import com.renvotec.app.mvp.presenters.CloudDocumentPresenter;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.views.CloudDocumentView;
import com.renvotec.app.ui.adapters.CloudDocLinesAdapter;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.fragments.dialog.DocumentAttachmentsDialog;
import com.renvotec.app.utils.CloudStringUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudDocumentActivity extends DocumentActivity implements CloudDocumentView {
    @InjectPresenter
    CloudDocumentPresenter cloudDocumentPresenter;

    /**
     * Selects which permission initLayout and initMenu test: canAddDoc while a new document is
     * being inserted, canEditDoc otherwise; createIntent also passes it on as the INSERT_MODE
     * extra.
     */
    @State boolean isInsertMode;

    /**
     * Built in the constructor around a Handler whose messages go to a RefreshMessageHandler that
     * holds this activity; onStart starts its task and onStop stops it.
     */
    public final IntervalTaskManager intervalTaskManager;
    /**
     * Set to true by the custom-column, custom-column-value and document-lines update events; none
     * of those handlers touches the adapter.
     */
    public boolean linesUpdated = false;

    public CloudDocumentActivity() {
        Handler refreshHandler = new Handler(new RefreshMessageHandler(this));
        intervalTaskManager = new IntervalTaskManager(refreshHandler);
    }

    @Override
    public final Intent createIntent(int type) {
        Intent intent = super.createIntent(type);
        intent.putExtra("INSERT_MODE", isInsertMode);
        return intent;
    }

    @Override
    public final void initContent() {
        CloudDocumentPresenter cloudDocumentPresenter = this.cloudDocumentPresenter;
        Intent intent = getIntent();
        // The document id extra is keyed by the document table's name. A missing extra yields -2,
        // the same value as a new-document request, and a missing type code yields -1.
        int documentId = intent.getIntExtra(DocumentTable.getTableName(), -2);
        int typeCode = intent.getIntExtra("document_type", -1);
        if (intent.getBooleanExtra("EXTRA_IS_DRAFT", false)) {
            cloudDocumentPresenter.document.stockState = DocumentStockState.CREATED;
        }
        // -2 means a new document is being created
        if (documentId == -2) {
            // setInsertMode must reach the view before initLayout, because initLayout reads
            // isInsertMode to choose between canAddDoc and canEditDoc.
            cloudDocumentPresenter.getViewState().setInsertMode(true);
            cloudDocumentPresenter.getViewState().initLayout(true, typeCode, cloudDocumentPresenter.document);
        } else {
            Document document = cloudDocumentPresenter.document;
            // Only a CloudDocument is loaded and laid out here; for any other document type this
            // method sends no initLayout.
            if (document instanceof CloudDocument) {
                document.getData(documentId);
                CloudDocument cloudDocument = (CloudDocument) cloudDocumentPresenter.document;
                // A document without a cloud id is laid out as editable. Once it has a cloud id,
                // its own isOwnedByCurrentUser() decides.
                if (TextUtils.isEmpty(cloudDocument.cloudId)) {
                    cloudDocumentPresenter.getViewState()
                            .initLayout(true, cloudDocumentPresenter.document.getTypeCode(), cloudDocumentPresenter.document);
                } else {
                    cloudDocumentPresenter.getViewState()
                            .initLayout(cloudDocument.isOwnedByCurrentUser(), cloudDocumentPresenter.document.getTypeCode(), cloudDocumentPresenter.document);
                }
            }
        }
        super.initContent();
    }

    /**
     * Hides the edit menu item when the document is not editable, or when the add permission
     * (insert mode) or the edit permission (otherwise) is missing; nothing is hidden while
     * editMenuItem is still null. It ends with a direct call to the parent's onDocumentSet,
     * because this class's own onDocumentSet is empty.
     */
    @Override
    public final void initMenu(boolean isEditable, int typeCode, Document document) {
        boolean accessDeniedAdd = isInsertMode && !CloudStockApp.getPermissionManager().permissions.canAddDoc(typeCode);
        boolean accessDeniedEditParams = !isInsertMode && !CloudStockApp.getPermissionManager().permissions.canEditDoc(typeCode);
        if (editMenuItem != null && (!isEditable || accessDeniedAdd || accessDeniedEditParams)) {
            editMenuItem.setVisible(false);
            invalidateOptionsMenu();
        }
        super.onDocumentSet(document);
    }

    /**
     * Turns editing off when the document date is not editable, the document is not editable, or
     * the matching add or edit permission is missing. For example, an existing document of a type
     * without canEditDoc gets editEnabled false even when the user owns it. It then passes the
     * document to the parent's onDocumentFilled, going past the empty override in this class.
     */
    @Override
    public final void initLayout(boolean isEditable, int typeCode, Document document) {
        boolean isDocumentDateEditable = Document.isDateEditable(document.docDate);
        boolean accessDeniedAdd = isInsertMode && !CloudStockApp.getPermissionManager().permissions.canAddDoc(typeCode);
        boolean accessDeniedEditParams = !isInsertMode && !CloudStockApp.getPermissionManager().permissions.canEditDoc(typeCode);

        if (!isDocumentDateEditable || !isEditable || accessDeniedAdd || accessDeniedEditParams) {
            showProgressMenuReset();
            editEnabled = false;
            invalidateOptionsMenu();
        }
        super.onDocumentFilled(document);
    }

    @Override
    public final void setInsertMode(boolean isInsertMode) {
        this.isInsertMode = isInsertMode;
    }

    /**
     * Left empty so that calls to this object's onDocumentFilled do nothing; the parent version
     * runs only through the super call in initLayout.
     */
    @Override
    public final void onDocumentFilled(Document document) {
    }

    /**
     * Empty for the same reason; the parent's onDocumentSet runs only from initMenu.
     */
    @Override
    public final void onDocumentSet(Document document) {
    }

    /**
     * Points the presenter's document, which save, initContent and onCreateOptionsMenu read, at
     * the same object the parent receives.
     */
    @Override
    public final void setDocument(Document document) {
        cloudDocumentPresenter.document = document;
        super.setDocument(document);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean menuCreated = super.onCreateOptionsMenu(menu);
        CloudDocumentPresenter cloudDocumentPresenter = this.cloudDocumentPresenter;
        Document document = cloudDocumentPresenter.document;
        if (document instanceof CloudDocument) {
            CloudDocument cloudDocument = (CloudDocument) document;
            // Menu permissions are applied only to documents already stored in the cloud; a cloud
            // document without a cloudId keeps the menu as the parent built it.
            if (!TextUtils.isEmpty(cloudDocument.cloudId)) {
                cloudDocumentPresenter.getViewState()
                        .initMenu(cloudDocument.isOwnedByCurrentUser(), cloudDocumentPresenter.document.getTypeCode(), cloudDocumentPresenter.document);
            }
        }
        return menuCreated;
    }

    /**
     * Sets the uploaded path as the photo name of the line whose tovarId equals the event code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadEvent(ImageUploadEvent imageUploadEvent) {
        setLineValue(imageUploadEvent.code, imageUploadEvent.path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnUpdateEvent(TovarCustomColumnUpdateEvent event){
        linesUpdated = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnValueUpdateEvent(TovarCustomColumnValueUpdateEvent event){
        linesUpdated = true;
    }

    /**
     * Clears the photo name of the line whose tovarId equals the deleted image id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent imageDeleteEvent) {
        setLineValue(imageDeleteEvent.imageId, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentLinesUpdateEvent(DocumentLinesUpdateEvent event) {
        linesUpdated = true;
    }

    /**
     * Changes only the first line with a matching tovarId and refreshes just that row. Nothing
     * happens when the adapter is not a CloudDocLinesAdapter or when no line matches; for tovarId
     * 7 with lines [3, 7, 7], only index 1 is updated.
     */
    public final void setLineValue(int tovarId, String value) {
        if (linesAdapter instanceof CloudDocLinesAdapter) {
            for (int i = 0; i < linesAdapter.lines.size(); i++) {
                DocumentLines line = linesAdapter.lines.get(i);
                if (line.tovarId == tovarId) {
                    line.photoName = value;
                    linesAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public final void refreshCloud() {
        cloudDocumentPresenter.loadAttachments();
    }

    /**
     * Attachments may be removed by anyone who can either edit or add documents of this type. The
     * dialog is kept in attachmentDialog so that showAttachmentsDialogLoading can reach it.
     */
    @Override
    public final void showAttachmentsDialog() {
        AccessManager accessManager = CloudStockApp.getPermissionManager().permissions;

        boolean isRemovable = accessManager.canEditDoc(documentType) || accessManager.canAddDoc(documentType);
        attachmentDialog = new DocumentAttachmentsDialog(this, this, isRemovable);

        attachmentDialog.show();
    }

    @Override
    public final void onStart() {
        super.onStart();
        intervalTaskManager.startTask();
    }

    @Override
    public final void onStop() {
        super.onStop();
        intervalTaskManager.stopTask();
    }

    /**
     * A cloud document the current user does not own is refused with a read-only toast that
     * includes the document number. Any other document, including one that is not a CloudDocument,
     * is saved through saveInternal.
     */
    @Override
    public final void save() {
        CloudDocumentPresenter cloudDocumentPresenter = this.cloudDocumentPresenter;
        Document document = cloudDocumentPresenter.document;
        if (document instanceof CloudDocument && !((CloudDocument) document).isOwnedByCurrentUser()) {
            GuiUtils.showToastOrDefault(getString(R.string.document_read_only) + " " + cloudDocumentPresenter.document.number);
        } else {
            saveInternal();
        }
    }

    /**
     * Calls the parent's save directly, without the ownership check in save.
     */
    @Override
    public final void saveInternal() {
        super.save();
    }

    /**
     * Under the cloud application instance, access is always granted and no message is shown;
     * otherwise the parent decides.
     */
    @Override
    public final boolean checkCloudAccess(boolean showMessage) {
        if (StockApp.getInstance() instanceof CloudStockApp) {
            return true;
        }
        return super.checkCloudAccess(showMessage);
    }

    /**
     * Empty, so the parent's fillMenu is never reached for this screen.
     */
    @Override
    public final void fillMenu(Menu menu) {
    }

    @Override
    public final void openAttachment(String linkUrl) {
        String mimeType = FileUtils.getMimeType(linkUrl);
        CommonUtils.startActivitySafely(this, GuiUtils.createViewFileIntent(FileUtils.getUriForFile(linkUrl), mimeType));
    }

    /**
     * Downloads the attachment asynchronously through the presenter's rxManager. The same consumer
     * type handles success and error, differing only in its second argument, and a StartupTask is
     * passed as the third handler.
     */
    @Override
    public final void onAttachmentOpen(DocumentAttachment documentAttachment) {
        CloudDocumentPresenter cloudDocumentPresenter = this.cloudDocumentPresenter;
        AttachmentDownloader downloader = new AttachmentDownloader(documentAttachment, 0);
        SingleCreate create = new SingleCreate<>(downloader);
        CloudDocumentConsumer onSuccess = new CloudDocumentConsumer(cloudDocumentPresenter, 2);
        CloudDocumentConsumer onError = new CloudDocumentConsumer(cloudDocumentPresenter, 1);
        StartupTask startupTask = new StartupTask(1);
        cloudDocumentPresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, startupTask, onError);
    }

    /**
     * Asks for a file name prefilled with a formatted timestamp, then passes the chosen name and
     * the file's Uri to a ResultDispatchListener.
     */
    @Override
    public final void onPathSelected(String path) {
        showFileNameDialog(FileUtils.getFormattedTimestamp(), (fileName, extension) -> new ResultDispatchListener(this, Uri.fromFile(new java.io.File(path)), 2).onStringResult(fileName));
    }

    /**
     * Same flow as onPathSelected, but for a Uri that has already been chosen; the prefilled name
     * comes from the file dialog library's helper.
     */
    @Override
    public final void onUriSelected(Uri uri) {
        showFileNameDialog(com.valrarex.filedialog.utils.FileUtils.b(this, uri), (fileName, extension) -> new ResultDispatchListener(this, uri, 2).onStringResult(fileName));
    }

    /**
     * Blocks adding a document of the current type when canAddDoc is missing and shows a toast
     * naming that type; otherwise the parent's add flow runs.
     */
    @Override
    public final void checkAndAddDocument() {
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(documentType)) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.cloud_doc_err_cannot_add_doc) + " - " + Document.toDocType(documentType).toString()));
        } else {
            super.checkAndAddDocument();
        }
    }

    /**
     * Under the cloud application instance this method does nothing, so the parent's back handling
     * is skipped.
     */
    @Override
    public final void handleBack() {
        if (!(StockApp.getInstance() instanceof CloudStockApp)) {
            super.handleBack();
        }
    }

    /**
     * Opening another document requires canViewDoc for its type code; without it, only a toast is
     * shown.
     */
    @Override
    public final void openDocument(Document selectedDocument) {
        boolean openAccess = CloudStockApp.getPermissionManager().permissions.canViewDoc(selectedDocument.getTypeCode());
        if (!openAccess) {
            GuiUtils.showToastOrDefault(getString(R.string.pref_shop_mode_cloud));
        } else {
            super.openDocument(selectedDocument);
        }
    }

    /**
     * The parent fills the summary first. Outer documents then need canViewOutPrice to stay
     * visible and all others need canViewInPrice. When both permissions are missing the text is
     * also cleared; an outer document viewed with only in-price rights is hidden but keeps its
     * text.
     */
    @Override
    public final void showSummary(Document.DocSummary summary) {
        super.showSummary(summary);

        boolean isReturnDoc = CloudStockApp.getPermissionManager().permissions.canViewInPrice();
        boolean isOutDoc = CloudStockApp.getPermissionManager().permissions.canViewOutPrice();

        if (documentPresenter.document.docType == DocType.dtOuterDoc) {
            summaryView.setVisibility(isOutDoc ? View.VISIBLE : View.GONE);
        } else {
            summaryView.setVisibility(isReturnDoc ? View.VISIBLE : View.GONE);
        }
        if (!isReturnDoc && !isOutDoc) {
            summaryView.setText("");
        }
    }

    /**
     * The dialog exists only after showAttachmentsDialog has run, so loading updates sent before
     * that are ignored.
     */
    @Override
    public final void showAttachmentsDialogLoading(boolean isLoading) {
        if (attachmentDialog != null) {
            attachmentDialog.setLoading(isLoading);
        }
    }

    /**
     * Shows the dialog's loading state through the view state, then runs the removal Completable
     * from the presenter's attachmentsHelper. A PresenterAction handles completion, an empty
     * action fills the middle slot and a CloudDocumentConsumer handles errors.
     */
    @Override
    public final void removeAttachment(DocumentAttachment documentAttachment) {
        CloudDocumentPresenter cloudDocumentPresenter = this.cloudDocumentPresenter;
        cloudDocumentPresenter.getViewState().showAttachmentsDialogLoading(true);
        CompletableCreate create = cloudDocumentPresenter.attachmentsHelper.removeAttachment(documentAttachment);
        PresenterAction onComplete = new PresenterAction(cloudDocumentPresenter, 2);
        Action emptyAction = Functions.EMPTY_ACTION;
        CloudDocumentConsumer onError = new CloudDocumentConsumer(cloudDocumentPresenter, 1);
        cloudDocumentPresenter.rxManager.subscribeCompletableWithHandlers(create, onComplete, emptyAction, onError);
    }
}
