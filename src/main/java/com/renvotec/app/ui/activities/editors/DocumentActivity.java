/*
 * Edits one document. initContent reads the intent into DocumentPresenter, wires the header
 * controls, list and search to listener classes selected by integer codes, and relies on result
 * launchers whose returns reach DocumentActivityCallbacks. The presenter answers through the
 * DocumentView methods, mainly initLayout and getDataFinished, which fill the header views and the
 * line adapter. The header lives in the views, with the ids and the date kept in view tags, and
 * getEditedDocument reads it back before a save, leave, scan or print. editEnabled gates the
 * editing paths, and EventBus delivers export results between onStart and onStop.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.events.ui.ExportCompleteEvent;
import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.views.DocumentExportView;
import com.renvotec.app.mvp.views.DocumentView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.CloudDocPaymentsListActivity;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.ui.adapters.CloudDocLinesAdapter;
import com.renvotec.app.ui.adapters.DocLinesAdapter;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.ui.fragments.dialog.DocumentAttachmentsDialog;
import com.renvotec.app.ui.fragments.dialog.SortColumnsDialog;
import com.renvotec.app.ui.fragments.lists.DocumentFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import moxy.presenter.InjectPresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Document editor: header (number, date, supplier or customer, destination store, discount,
 * description), payment and stock state, the document lines with search and the attachments.
 * The lines are edited in the doc-line editor; the header is saved through DocumentPresenter.
 */
public class DocumentActivity extends BaseActivity implements DocumentView, DocumentExportView,
        DocLinesAdapter.DocLineClickListener, DocumentAttachmentsDialog.Callback {
    public static final int DEFAULT_ID = 0;

    @InjectPresenter
    public DocumentPresenter documentPresenter;

    @InjectPresenter
    public DocumentExportPresenter documentExportPresenter;
    /**
     * Created together with the activity under the tag "DocumentActivitySheet"; export hands it
     * the finished file and the action.
     */
    public final ExportFileBottomSheet exportSheet = ExportFileBottomSheet.newInstance("DocumentActivitySheet");

    public Toolbar toolbar;
    public View detailsPanel;
    public EditText numberEdit;
    public TextView dateText;
    public TextView contrasView;
    public TextView destStoreView;
    public EditText discountEdit;
    public EditText descriptionEdit;
    /** Takes the focus when the discount is confirmed with the keyboard's action key. */
    public EditText focusTargetEdit;
    public ImageButton stateButton;
    public ImageButton stockStateButton;
    public TextView summaryView;
    public TextView selectionView;
    public View clearSelectionButton;
    public View addLineButton;
    public View saveButton;
    public View emptyView;
    public FloatingSearchView searchView;
    public RecyclerView linesList;
    public LoadProgressView progressView;
    public DocLinesAdapter linesAdapter;
    public RecyclerTouchListener touchListener;
    public MenuItem editMenuItem;
    public DocumentAttachmentsDialog attachmentDialog;

    /**
     * Stays -1 until initContent reads the "document_type" extra. It picks the type name in the
     * title and the contras list, and code 3 shows the destination store.
     */
    public int documentType = -1;
    /**
     * Read by canEditDocument, onDocumentFilled, the menu and the attachments dialog. In this
     * class only resumeEditing assigns it, setting it back to true.
     */
    public boolean editEnabled = true;
    /**
     * Set by convertOrder and cleared by saveDocument through setModified.
     */
    public boolean modified = false;
    public boolean hasLines = false;

    public String errorMessage;
    public String selectTovarErrorMessage;
    public String voiceSearchPrompt;
    public String clearSelectionTitle;
    public String clearSelectionMessage;

    /**
     * The launchers are registered in field initializers because androidx requires registration
     * before the activity starts. Each has its own DocumentActivityCallbacks code: 4 for the store
     * picker, 5 for contras, 6 for tovar selection, 7 for voice search and 11 for linesLauncher.
     */
    public final ActivityResultLauncher<Intent> destStoreLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DocumentActivityCallbacks(this, 4));
    public final ActivityResultLauncher<Intent> contrasLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DocumentActivityCallbacks(this, 5));
    public final ActivityResultLauncher<Intent> selectTovarLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DocumentActivityCallbacks(this, 6));
    public final ActivityResultLauncher<Intent> voiceSearchLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DocumentActivityCallbacks(this, 7));
    /** Line editor, payments, scanner: the document is reloaded on return. */
    public final ActivityResultLauncher<Intent> linesLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DocumentActivityCallbacks(this, 11));

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        detailsPanel = findViewById(R.id.document_details_panel);
        numberEdit = findViewById(R.id.document_number_edit);
        dateText = findViewById(R.id.document_date_text);
        contrasView = findViewById(R.id.document_contras_text);
        destStoreView = findViewById(R.id.document_dest_store_text);
        discountEdit = findViewById(R.id.document_discount_edit);
        descriptionEdit = findViewById(R.id.document_description_edit);
        // focusTargetEdit is the description field itself, not a separate view.
        focusTargetEdit = descriptionEdit;
        stateButton = findViewById(R.id.document_state_button);
        stockStateButton = findViewById(R.id.document_stock_state_button);
        summaryView = findViewById(R.id.document_summary_text);
        selectionView = findViewById(R.id.document_selection_text);
        clearSelectionButton = findViewById(R.id.document_clear_selection_button);
        addLineButton = findViewById(R.id.document_add_line_button);
        saveButton = findViewById(R.id.document_save_button);
        emptyView = findViewById(R.id.document_empty_text);
        searchView = findViewById(R.id.document_search_view);
        linesList = findViewById(R.id.document_lines_list);
        progressView = findViewById(R.id.document_progress_view);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_document;
        super.initContent();
        errorMessage = getString(R.string.document_select_error);
        selectTovarErrorMessage = getString(R.string.document_select_tovar_error);
        voiceSearchPrompt = getString(R.string.document_voice_prompt);
        clearSelectionTitle = getString(R.string.document_clear_selection_title);
        clearSelectionMessage = getString(R.string.document_clear_selection_message);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The presenter reads its extras from the same intent. The type code is also read here
        // separately, and is -1 when the extra is missing.
        documentPresenter.readIntentExtras(getIntent());
        documentType = getIntent().getIntExtra("document_type", -1);

        // Each DocumentClickListener code selects its own action: 1 date, 2 details button, 4
        // destination store, 0 payment state, 8 stock state and 6 clear selection. Codes 7, 9 and
        // 3 are used by the add button and the menu.
        dateText.setOnClickListener(new DocumentClickListener(this, 1));
        findViewById(R.id.document_details_button).setOnClickListener(new DocumentClickListener(this, 2));
        destStoreView.setOnClickListener(new DocumentClickListener(this, 4));
        contrasView.setOnClickListener(v -> selectContras(Document.toDocType(documentType)));
        stateButton.setOnClickListener(new DocumentClickListener(this, 0));
        stockStateButton.setOnClickListener(new DocumentClickListener(this, 8));
        clearSelectionButton.setOnClickListener(new DocumentClickListener(this, 6));
        // Adding a line goes through checkAndAddDocument, so a read-only document shows its
        // message instead of opening the add action.
        addLineButton.setOnClickListener(v -> checkAndAddDocument());
        saveButton.setOnClickListener(v -> save());
        // The discount field's editor action uses EditorActionListener code 3, and its focus
        // changes go to DocumentFocusChangeListener.
        discountEdit.setOnEditorActionListener(new EditorActionListener(this, 3));
        discountEdit.setOnFocusChangeListener(new DocumentFocusChangeListener(this));
        // The destination store exists only for transfers.
        destStoreView.setVisibility(documentType == 3 ? View.VISIBLE : View.GONE);

        // The adapter takes the activity twice: once as context and once as the
        // DocLineClickListener whose onLineClick, onLineEdit and onLineLongClick appear below.
        linesAdapter = new CloudDocLinesAdapter(this, this);
        linesList.setLayoutManager(new LinearLayoutManager(this));
        linesList.setAdapter(linesAdapter);
        touchListener = new RecyclerTouchListener(this, linesList);
        touchListener.g(R.id.rowFG);
        touchListener.h(new DocumentActivityCallbacks(this, 12));

        // The three search view roles share code 13, but each gets its own
        // DocumentActivityCallbacks instance.
        searchView.setOnQueryChangeListener(new DocumentActivityCallbacks(this, 13));
        searchView.setOnClearSearchActionListener(new DocumentActivityCallbacks(this, 13));
        searchView.setOnMenuItemClickListener(new DocumentActivityCallbacks(this, 13));

        // The callback is enabled from the start, so every back press goes to leaveDocument and
        // the activity is not finished directly. Closing happens later through closeDocument or
        // closeView.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                leaveDocument();
            }
        });
    }

    /**
     * The touch listener is attached only while the activity is resumed. Removing it first keeps
     * onResume from adding it twice, since RecyclerView would otherwise hold a duplicate.
     */
    @Override
    public void onResume() {
        super.onResume();
        linesList.removeOnItemTouchListener(touchListener);
        linesList.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        linesList.removeOnItemTouchListener(touchListener);
    }

    // ---- the document header ----

    /**
     * The header as it is on screen, on a copy of the presenter's document.
     */
    public Document getEditedDocument() {
        // Starts from a new Document and copies the id, type, store and date from the presenter's
        // document. It then overwrites them with what the views hold; fields not copied keep the
        // builder's defaults. The presenter's document itself is not changed here.
        Document document = Document.newBuilder().build();
        Document current = documentPresenter.document;
        if (current != null) {
            document.docId = current.docId;
            document.docType = current.docType;
            document.storeId = current.storeId;
            document.docDate = current.docDate;
        }
        document.number = numberEdit.getText().toString();
        // The tag holds the Date set by showDocument; without a Date tag, the presenter's date
        // stays.
        Object dateTag = dateText.getTag();
        if (dateTag instanceof Date) {
            document.docDate = (Date) dateTag;
        }
        Object contrasTag = contrasView.getTag();
        // An Integer tag wins. Otherwise the presenter's id is kept, or -1 is used when there is
        // no document. For example, before showDocument has run and with no presenter document,
        // both contras and destination store come out as -1.
        document.contrasId = contrasTag instanceof Integer ? (Integer) contrasTag : (current != null ? current.contrasId : -1);
        Object storeTag = destStoreView.getTag();
        document.destStoreId = storeTag instanceof Integer ? (Integer) storeTag : (current != null ? current.destStoreId : -1);
        // The discount is parsed from the field's text, the same text that showDocument wrote with
        // two decimals.
        document.discount = ConvertUtils.parseAmountDouble(discountEdit.getText().toString());
        document.description = descriptionEdit.getText().toString();
        return document;
    }

    /**
     * Fills the header from the document.
     */
    public void showDocument(Document document) {
        // A null document leaves the header as it is.
        if (document == null) {
            return;
        }
        numberEdit.setText(document.number);
        // The view keeps the raw Date as its tag for getEditedDocument and shows the formatted
        // text. A null date gives empty text and a null tag.
        dateText.setTag(document.docDate);
        dateText.setText(document.docDate != null ? ConvertUtils.formatDate(document.docDate) : "");
        // The id is boxed to an Integer tag, which is the type getEditedDocument tests for.
        contrasView.setTag(document.contrasId);
        // Both contragent here and destStore below must be non-null. An empty contras name shows
        // the "no contras" string.
        contrasView.setText(TextUtils.isEmpty(document.contragent.name) ? getString(R.string.document_no_contras) : document.contragent.name);
        destStoreView.setTag(document.destStoreId);
        destStoreView.setText(document.destStore.name);
        discountEdit.setText(ConvertUtils.formatNumber(document.discount, 2, false));
        descriptionEdit.setText(document.description);
        // The title is the type name, plus " №" and the number when there is one. For number "15"
        // it reads "<type> №15"; an empty number leaves only the type name.
        setViewTitle(Document.toDocType(documentType).toString() + (TextUtils.isEmpty(document.number) ? "" : " \u2116" + document.number));
        showStockState(document.stockState);
        // setDocument runs last, after the views hold the new values, and updates the adapter's
        // document and the edit menu item.
        setDocument(document);
    }

    public void setDocument(Document document) {
        linesAdapter.document = document;
        onDocumentSet(document);
    }

    /**
     * The document is shown; hook for the cloud screen, which checks rights first.
     */
    public void onDocumentSet(Document document) {
        // editMenuItem is null until onCreateOptionsMenu has run, and the menu then sets the same
        // visibility itself.
        if (editMenuItem != null) {
            editMenuItem.setVisible(editEnabled);
        }
    }

    /**
     * The document's data are in place; the editing controls follow editEnabled.
     */
    public void onDocumentFilled(Document document) {
        // Editing needs both editEnabled and a date that Document.isDateEditable accepts.
        // Otherwise every header field is disabled and the add and save buttons are removed from
        // the layout.
        boolean enabled = editEnabled && Document.isDateEditable(document.docDate);
        numberEdit.setEnabled(enabled);
        dateText.setEnabled(enabled);
        contrasView.setEnabled(enabled);
        destStoreView.setEnabled(enabled);
        discountEdit.setEnabled(enabled);
        descriptionEdit.setEnabled(enabled);
        addLineButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void showDetails(boolean visible, boolean animate) {
        detailsPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateDocumentView() {
        showDocument(documentPresenter.document);
        refreshLines();
    }

    public void resumeEditing() {
        editEnabled = true;
        onDocumentFilled(documentPresenter.document);
        invalidateOptionsMenu();
    }

    /**
     * Menu and controls are locked while a save or load runs.
     */
    public void showProgressMenuReset() {
        if (editMenuItem != null) {
            editMenuItem.setVisible(false);
        }
    }

    public boolean checkDocument(boolean showMessage) {
        // The date check uses the date on screen, not the stored one, and runs before the access
        // check. Only the first failing check shows its toast.
        if (!Document.isDateEditable(getEditedDocument().docDate)) {
            if (showMessage) {
                GuiUtils.showToastResource(R.string.lastyear_date_error, 1);
            }
            return false;
        }
        // checkCloudAccess is the step a subclass can replace; here it only asks canEditDocument.
        return checkCloudAccess(showMessage);
    }

    public boolean checkCloudAccess(boolean showMessage) {
        return canEditDocument(showMessage);
    }

    public boolean canEditDocument(boolean showMessage) {
        // The message appears only when editing is off and showMessage is true; the result is
        // editEnabled either way.
        if (!editEnabled && showMessage) {
            GuiUtils.showToastResource(R.string.document_read_only, 1);
        }
        return editEnabled;
    }

    /**
     * The view-side checks show their own toasts. Only when they pass does the presenter get a
     * freshly read header to check.
     */
    public void save() {
        if (checkDocument(true)) {
            documentPresenter.checkDocument(getEditedDocument());
        }
    }

    public void saveInternal() {
        save();
    }

    public void handleBack() {
        leaveDocument();
    }

    /**
     * Back and up: the edited fields are kept, a changed document is saved (DocumentHandler 4), and
     * the editor closes (mode 11, closeForm). Called directly, as CloudDocumentActivity.handleBack
     * passes nothing on in cloud mode.
     */
    public final void leaveDocument() {
        // Order matters: the presenter gets the screen's fields before checkModifiedState is
        // called, so unsaved typing is part of the state it checks.
        documentPresenter.copyDocumentFields(getEditedDocument());
        documentPresenter.checkModifiedState(new DocumentHandler(documentPresenter, 11));
    }

    public void closeDocument(boolean saved, boolean closeView) {
        // RESULT_OK is set only for a saved document; otherwise the result is left as it was for
        // the caller. With closeView false the editor stays open.
        if (saved) {
            setResult(RESULT_OK);
        }
        if (closeView) {
            finish();
        }
    }

    /**
     * An order (draft) becomes a posted document that moves the stock.
     */
    public void convertOrder() {
        if (canEditDocument(true)) {
            // The new state is set on the presenter's document, and save then runs the same checks
            // as the save button.
            documentPresenter.document.stockState = DocumentStockState.EXECUTED;
            modified = true;
            save();
        }
    }

    public void showStockState(DocumentStockState state) {
        // The stock state button is shown only for CREATED; any other state removes it from the
        // layout.
        stockStateButton.setVisibility(state == DocumentStockState.CREATED ? View.VISIBLE : View.GONE);
    }

    public void showSummary(Document.DocSummary summary) {
        summaryView.setText(getString(R.string.document_summary, ConvertUtils.formatAmount(summary.quantity, true),
                ConvertUtils.formatCurrency(summary.sum)));
    }

    /**
     * DocumentClickListener code 7 is called directly, with the add button as its view, after the
     * read-only check.
     */
    public void checkAndAddDocument() {
        if (canEditDocument(true)) {
            new DocumentClickListener(this, 7).onClick(addLineButton);
        }
    }

    /**
     * The doc-line editor for line docLineId of this document (-2: a new line).
     */
    public Intent createIntent(int docLineId) {
        Intent intent = new Intent(this, CloudDocLinesActivity.class);
        intent.putExtra("CURRENT_DOC_ID", documentPresenter.document.docId);
        // The line id travels under the key returned by DocLineTable.getTableName().
        intent.putExtra(DocLineTable.getTableName(), docLineId);
        return intent;
    }

    public void openDocument(Document selectedDocument) {
        Intent intent = new Intent(this, CloudDocumentActivity.class);
        intent.putExtra(DocumentTable.getTableName(), selectedDocument.docId);
        intent.putExtra("document_type", selectedDocument.getTypeCode());
        startActivity(intent);
    }

    public void openTovar(int docId, int tovarId) {
        // createIntent(-2) first puts the presenter's document id; the docId argument then
        // replaces it, and the tovar id goes along for the new line.
        Intent intent = createIntent(-2);
        intent.putExtra("CURRENT_DOC_ID", docId);
        intent.putExtra("TOVAR_ID", tovarId);
        CommonUtils.launchSafely(linesLauncher, intent);
    }

    public void onSelectionReturned() {
        searchView.clearQuery();
    }

    /**
     * The text always goes into the search box. Only when search is true does it also filter the
     * lines by tovar and reload them.
     */
    public void processInputText(String text, boolean search) {
        searchView.setSearchText(text);
        if (search) {
            documentPresenter.documentLinesRepository.documentLines.tovarFilter.setValueFilter(text);
            refreshLines();
        }
    }

    /**
     * The current store id goes out as SELECTED_OBJECT_ID, and the choice returns through
     * destStoreLauncher.
     */
    public void selectStore(int storeId) {
        Intent intent = new Intent(this, CloudSelectStoreActivity.class);
        intent.putExtra("SELECTED_OBJECT_ID", storeId);
        CommonUtils.launchSafely(destStoreLauncher, intent);
    }

    // ---- lines ----

    public void showDocLines(List lines, boolean fromScan) {
        // The adapter's list is replaced as a whole. The empty view follows the new size, and the
        // progress view is closed at the end in every case.
        linesAdapter.lines.clear();
        linesAdapter.lines.addAll(lines);
        linesAdapter.notifyDataSetChanged();
        setEmptyLayout(lines.isEmpty());
        // After a scan the list jumps to the last line, for example to position 11 when there are
        // 12 lines.
        if (fromScan && !lines.isEmpty()) {
            linesList.scrollToPosition(lines.size() - 1);
        }
        closeProgress();
    }

    /**
     * reloadLines and refreshLines call loadDocLines with the same first two flags. Reload passes
     * showProgress third and false last; refresh passes false third and true last.
     */
    public void reloadLines(boolean showProgress) {
        documentPresenter.loadDocLines(true, true, showProgress, false, false, false);
    }

    public void refreshLines() {
        documentPresenter.loadDocLines(true, true, false, false, false, true);
    }

    /**
     * Opening a line needs edit rights, and the line editor runs through linesLauncher.
     */
    @Override
    public void onLineClick(DocumentLines line) {
        if (canEditDocument(true)) {
            CommonUtils.launchSafely(linesLauncher, createIntent(line.docLineId));
        }
    }

    @Override
    public void onLineEdit(DocumentLines line) {
        onLineClick(line);
    }

    /**
     * A long click offers one item, delete. The -1 means no item starts checked, and
     * DialogClickListener code 5 receives the line.
     */
    @Override
    public void onLineLongClick(DocumentLines line) {
        if (canEditDocument(true)) {
            DialogUtils.showSingleChoiceDialog(this, line.label, new CharSequence[]{getString(R.string.menu_delete)}, -1,
                    new DialogClickListener(this, line, 5), null);
        }
    }

    // ---- attachments ----

    public void showAttachmentsDialog() {
        // A new dialog is built on each call and kept in attachmentDialog, which
        // onFetchAttachmentsFinished fills; editEnabled is handed to it.
        attachmentDialog = new DocumentAttachmentsDialog(this, this, editEnabled);
        attachmentDialog.show();
    }

    public void refreshCloud() {
        documentPresenter.loadAttachments();
    }

    public void showFileNameDialog(String defaultName, FileNameCallback callback) {
        // The callback always receives a null extension; only the typed name is passed on.
        DialogUtils.showInputDialog(this, getString(R.string.document_attachment_name), defaultName, true,
                android.text.InputType.TYPE_CLASS_TEXT, false, name -> callback.onFileName(name, null));
    }

    public interface FileNameCallback {
        void onFileName(String fileName, String extension);
    }

    public void openAttachment(String name) {
        openAttachment(name, false);
    }

    public void openAttachment(String name, boolean rename) {
        if (rename) {
            DialogUtils.showInputDialog(this, getString(R.string.document_attachment_name), name, true,
                    android.text.InputType.TYPE_CLASS_TEXT, false, new AttachmentNameCallback(this, name));
        } else {
            CommonUtils.startActivitySafely(this, GuiUtils.createViewFileIntent(Uri.fromFile(new java.io.File(name)), "*/*"));
        }
    }

    public void removeAttachment(DocumentAttachment attachment) {
        // The attachments dialog shows loading while the removal runs. When the completable
        // finishes, refreshCloud asks the presenter for the list again.
        showAttachmentsDialogLoading(true);
        documentPresenter.rxManager.subscribeCompletable(documentPresenter.docAttachmentsHelper.removeAttachment(attachment), this::refreshCloud);
    }

    @Override
    public void onPathSelected(String path) {
        // The suggested name is the file's last path element, for example "a.pdf" from
        // "/storage/docs/a.pdf". The chosen name goes to ResultDispatchListener code 4 together
        // with the file's URI.
        showFileNameDialog(new java.io.File(path).getName(),
                (fileName, extension) -> new ResultDispatchListener(this, Uri.fromFile(new java.io.File(path)), 4).onStringResult(fileName));
    }

    @Override
    public void onUriSelected(Uri uri) {
        // For a URI the suggested name is its last path segment, which can be null.
        showFileNameDialog(uri.getLastPathSegment(), (fileName, extension) -> new ResultDispatchListener(this, uri, 4).onStringResult(fileName));
    }

    @Override
    public void onAttachmentDelete(DocumentAttachment attachment) {
        // Deletion is confirmed first, and DialogClickListener code 6 receives the attachment.
        DialogUtils.showNoticeDialog(this, getString(R.string.title_confirm_delete), attachment.fileName,
                new DialogClickListener(this, attachment, 6));
    }

    @Override
    public void onAttachmentOpen(DocumentAttachment attachment) {
        openAttachment(attachment.filePath, false);
    }

    public void showAttachments(List attachments) {
        onFetchAttachmentsFinished(attachments);
    }

    public void setAttachments(List attachments) {
        onFetchAttachmentsFinished(attachments);
    }

    public void showAttachmentsProgress(boolean visible) {
        showAttachmentsDialogLoading(visible);
    }

    // ---- DocumentView ----

    @Override
    public void setContrasName(String contras, double docSum) {
        contrasView.setText(TextUtils.isEmpty(contras) ? getString(R.string.document_no_contras) : contras);
    }

    @Override
    public void setDocHeader(DocType type) {
        setViewTitle(type.toString());
    }

    @Override
    public void initMenu(Document document) {
        onDocumentSet(document);
    }

    @Override
    public void initLayout(Document document) {
        showDocument(document);
        onDocumentFilled(document);
    }

    /**
     * Only notifies the adapter that count rows were inserted at startPos, so the rows must
     * already be in linesAdapter.lines.
     */
    @Override
    public void addEmptys(int count, int startPos) {
        linesAdapter.notifyItemRangeInserted(startPos, count);
    }

    @Override
    public void editPayments(int payPosition) {
        // Payments open through linesLauncher as well, together with the document's id.
        Intent intent = new Intent(this, CloudDocPaymentsListActivity.class);
        intent.putExtra("CURRENT_DOC_ID", documentPresenter.document.docId);
        CommonUtils.launchSafely(linesLauncher, intent);
    }

    @Override
    public void scanDocument(int scanDocType) {
        scanTovars(documentPresenter.document.docId, documentPresenter.document.storeId);
    }

    public void scanTovars(int docId, int storeId) {
        Intent intent = GuiUtils.createScanIntent(this, com.renvotec.app.data.prefs.AppPrefs.getScanType().d(), 0);
        // No scanner opens when GuiUtils.createScanIntent returns null. Otherwise the document and
        // store ids go along and the scanner runs through linesLauncher.
        if (intent != null) {
            intent.putExtra("CURRENT_DOC_ID", docId);
            intent.putExtra("STORE_ID", storeId);
            CommonUtils.launchSafely(linesLauncher, intent);
        }
    }

    @Override
    public void setExcelColumnSettings(ArrayList excelTablesValues) {
    }

    @Override
    public void exportDocument(Document document) {
        exportDocument(document.docType, document.docId);
    }

    /**
     * The document goes to an Excel file in the storage folder, which is then shared.
     */
    public void exportDocument(DocType docType, int docId) {
        // The document id is passed both as a string and as the last argument, with SHARE as the
        // action. The finished export is picked up by onExportCompleteEvent for
        // DataSource.DOCUMENT.
        documentExportPresenter.exportDocument(DataSource.DOCUMENT, String.valueOf(docId), ExportAction.SHARE, docId);
    }

    @Override
    public void setDocSummary(Document.DocSummary summary) {
        showSummary(summary);
    }

    public void showDocSummary(Document.DocSummary summary) {
        showSummary(summary);
    }

    public void onSummaryLoaded() {
        showDocument(documentPresenter.document);
        onDocumentFilled(documentPresenter.document);
    }

    @Override
    public void refreshList() {
        reloadLines(false);
    }

    @Override
    public void refreshCurrentList() {
        refreshLines();
    }

    @Override
    public void refreshList(boolean scrollToEnd) {
        reloadLines(false);
        // The scroll uses the item count at the time of the call, after reloadLines has been asked
        // for.
        if (scrollToEnd && linesAdapter.getItemCount() > 0) {
            linesList.scrollToPosition(linesAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void getDataFinished(Document document, ArrayList docLines, boolean bLoadAll) {
        showDocument(document);
        showDocLines(docLines, false);
    }

    @Override
    public void getDataFinished(Document doc) {
        showDocument(doc);
        onDocumentFilled(doc);
    }

    @Override
    public void setSearchText(String searchText, boolean clearOnly) {
        if (clearOnly) {
            searchView.clearQuery();
        } else {
            searchView.setSearchText(searchText);
        }
    }

    @Override
    public void setSortColumns(List sortColumnsList) {
        new SortColumnsDialog(this, new DocumentActivityCallbacks(this, 13)).show(sortColumnsList);
    }

    @Override
    public void clearList() {
        linesAdapter.lines.clear();
        linesAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyLayout(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showImages(int tovarPosition) {
        // The flag covers every row, so the whole list is redrawn.
        linesAdapter.showImages = true;
        linesAdapter.notifyDataSetChanged();
    }

    @Override
    public void setViewTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showAttachmentsDialog(Document document) {
        showAttachmentsDialog();
        refreshCloud();
    }

    @Override
    public void print(int selectedRepId, int reportPosition) {
        printDocument(documentPresenter.document.docId);
    }

    /**
     * The print forms of the document's type open for choosing, as the journal row's "PDF" opens them.
     */
    public void printDocument(int docId) {
        // The type sent is the presenter document's code, not the documentType field, and
        // USE_SELECT is set to true.
        Intent intent = new Intent(this, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", documentPresenter.document.getTypeCode());
        intent.putExtra("CURRENT_DOC_ID", docId);
        startActivity(intent);
    }

    @Override
    public void animateDocStockStateChanged(DocumentStockState documentStockState) {
        // The change is posted to the UI thread, so it can be called from any thread;
        // DocumentRunnable code 1 receives the state.
        runOnUiThread(new DocumentRunnable(this, documentStockState, 1));
    }

    @Override
    public void onFetchAttachmentsFinished(List assetList) {
        // Without an open dialog the list is dropped. The loading state is switched off in both
        // cases.
        if (attachmentDialog != null) {
            attachmentDialog.adapter.items.clear();
            attachmentDialog.adapter.items.addAll(assetList);
            attachmentDialog.adapter.notifyDataSetChanged();
        }
        showAttachmentsDialogLoading(false);
    }

    @Override
    public void setDestStore(String docInfo) {
        destStoreView.setText(docInfo);
    }

    @Override
    public void addTovarFromCatalog(int tovarId, int currQty) {
        showTovarList(documentPresenter.document.docId, tovarId);
    }

    public void showTovarList(int docId, int tovarId) {
        // The picker's result returns through selectTovarLauncher with batch mode off;
        // showBatchTovarList below uses linesLauncher with batch mode on.
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("item_id", 0);
        intent.putExtra("CURRENT_DOC_ID", docId);
        intent.putExtra("STORE_ID", documentPresenter.document.storeId);
        intent.putExtra("USE_BATCH_MODE_EXTRAS", false);
        CommonUtils.launchSafely(selectTovarLauncher, intent);
    }

    public void showBatchTovarList(int docId, int storeId) {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("item_id", 0);
        intent.putExtra("CURRENT_DOC_ID", docId);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("USE_BATCH_MODE_EXTRAS", true);
        CommonUtils.launchSafely(linesLauncher, intent);
    }

    @Override
    public void addTovar(int tovarId, int currQty) {
        openTovar(documentPresenter.document.docId, tovarId);
    }

    @Override
    public void editTovar(int editLinePosition, int tovarId) {
        // Out-of-range positions are ignored; with 3 lines, position 3 or -1 opens nothing.
        if (editLinePosition >= 0 && editLinePosition < linesAdapter.lines.size()) {
            onLineClick(linesAdapter.lines.get(editLinePosition));
        }
    }

    @Override
    public void selectDestStore(int indexStore) {
        selectStore(indexStore);
    }

    @Override
    public void setDocumentState(DocumentState documentState) {
        showDocumentState(documentState);
    }

    public void showDocumentState(DocumentState documentState) {
        // Only dsPaid gets the paid icon. The state's text becomes the content description for
        // accessibility.
        stateButton.setImageResource(documentState == DocumentState.dsPaid ? R.drawable.ic_payyes : R.drawable.ic_payno);
        stateButton.setContentDescription(documentState.toString());
    }

    @Override
    public void showAttachmentsDialogLoading(boolean visible) {
        if (attachmentDialog != null) {
            attachmentDialog.setLoading(visible);
        }
    }

    @Override
    public void showStateSelectDialog() {
        // The choices are DocumentState.getPaymentStates(), and DocumentActivityCallbacks code 15
        // receives the selection.
        DialogUtils.showSelectObjectDialog(this, getString(R.string.document_state_title), DocumentState.getPaymentStates(),
                0, true, null, new DocumentActivityCallbacks(this, 15));
    }

    @Override
    public void selectContras(DocType docType) {
        // A read-only document stops here, after canEditDocument has shown its message.
        if (!canEditDocument(true)) {
            return;
        }
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("item_id", 111);
        intent.putExtra("USE_SELECT", true);
        // The list takes 0 for suppliers and 1 for customers: a shipment picks a customer.
        intent.putExtra("CONTRAS_TYPE", docType == DocType.dtOuterDoc ? 1 : 0);
        CommonUtils.launchSafely(contrasLauncher, intent);
    }

    @Override
    public void setDocumentStockState(DocumentStockState state) {
        showStockState(state);
    }

    @Override
    public void setTouchListener() {
        linesList.removeOnItemTouchListener(touchListener);
        linesList.addOnItemTouchListener(touchListener);
    }

    @Override
    public void requestClose(int requestDocumentState) {
        // The answer to the save question goes to DocumentDialogClickListener code 0.
        DialogUtils.showNoticeDialog(this, getString(R.string.document_save_title), getString(R.string.document_save_question),
                new DocumentDialogClickListener(this, 0));
    }

    @Override
    public void cancelClose(int requestDocumentState, boolean closeView) {
        // Closing without a save leaves the result unset, so the caller does not get RESULT_OK.
        closeDocument(false, closeView);
    }

    @Override
    public void saveClose(int requestDocumentState) {
        save();
    }

    public void saveDocument(int docId) {
        // The modified flag is cleared before the editor finishes with RESULT_OK.
        setModified(false);
        closeDocument(true, true);
    }

    public void closeDocument(int docId) {
        closeDocument(false, true);
    }

    public void showSaveDialog(int docId, boolean closeView) {
        requestClose(docId);
    }

    @Override
    public void closeView() {
        finish();
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
    }

    public void onAllItemsAdded() {
        refreshLines();
    }

    public void editDocumentProperties(Document document) {
        showDetails(true, true);
    }

    public void showDocumentDetails(int docId) {
        showDetails(true, true);
    }

    public void copyDocument(DocType docType) {
        Intent intent = new Intent(this, CloudDocumentActivity.class);
        // The new editor gets -2 as its document id and the source id under COPY_FROM_DOC_ID. It
        // also receives this document's type, store and destination store.
        intent.putExtra(DocumentTable.getTableName(), -2);
        intent.putExtra("document_type", documentType);
        intent.putExtra("STORE_ID", documentPresenter.document.storeId);
        intent.putExtra("DEST_STORE_ID", documentPresenter.document.destStoreId);
        intent.putExtra("COPY_FROM_DOC_ID", documentPresenter.document.docId);
        startActivity(intent);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            showProgress();
        } else {
            closeProgress();
        }
    }

    public void showProgress(boolean visible) {
        setProgressVisible(visible);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgress() {
        progressView.setVisibility(View.GONE);
    }

    // ---- DocumentExportView ----

    @Override
    public void export(String email, ExportAction action) {
        // The first argument carries a file path when onExportCompleteEvent calls this.
        exportSheet.performExport(this, email, action);
    }

    /**
     * Registering in onStart and unregistering in onStop limits events to the visible period. A
     * sticky export result posted in the meantime is delivered on the next registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The editor and its cloud subclass subscribe to export, image and line events while shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** The document's export ended: the file is shared, opened or reported as saved. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExportCompleteEvent(ExportCompleteEvent event) {
        if (event.source == DataSource.DOCUMENT) {
            // The sticky event is removed first, so a later registration does not handle it again.
            // An event for another source is left alone.
            event.removeSticky();
            closeLoadProgress();
            if (event.throwable != null) {
                DocumentFragment.showExportError(event.throwable);
            } else if (event.uri != null) {
                // A failure shows the export error. A success passes event.path for SAVE and
                // otherwise the path resolved from the URI. With neither a throwable nor a URI,
                // only the progress view closes.
                export(event.action == ExportAction.SAVE ? event.path : FileUtils.getRealPathFromUri(this, event.uri), event.action);
            }
        }
    }

    @Override
    public void onExportMultipleDocsFinished() {
        closeProgress();
    }

    @Override
    public void openEmailProgram() {
        closeProgress();
    }

    @Override
    public void closeLoadProgress() {
        closeProgress();
    }

    @Override
    public void showLoadProgress(String loadingText) {
        progressView.setProgressText(loadingText);
        showProgress();
    }

    // ---- menu ----

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are added in code, and the edit item is kept so its visibility can follow
        // editEnabled later.
        editMenuItem = menu.add(Menu.NONE, R.id.action_document_edit, Menu.NONE, R.string.document_menu_edit);
        editMenuItem.setVisible(editEnabled);
        menu.add(Menu.NONE, R.id.action_document_attachments, Menu.NONE, R.string.document_menu_attachments);
        menu.add(Menu.NONE, R.id.action_document_scan, Menu.NONE, R.string.barcode_scanner);
        menu.add(Menu.NONE, R.id.action_document_payments, Menu.NONE, R.string.payments);
        menu.add(Menu.NONE, R.id.action_document_export, Menu.NONE, R.string.document_menu_export);
        menu.add(Menu.NONE, R.id.action_document_copy, Menu.NONE, R.string.documents_copy);
        menu.add(Menu.NONE, R.id.action_document_print, Menu.NONE, R.string.menu_print);
        // fillMenu runs after the base items, so a subclass's items come after them.
        fillMenu(menu);
        return true;
    }

    /**
     * More menu items of a subclass.
     */
    public void fillMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up in the toolbar leaves through the same path as the back callback.
        if (id == android.R.id.home) {
            leaveDocument();
            return true;
        } else if (id == R.id.action_document_edit) {
            // Edit here, and copy below, call DocumentClickListener codes 9 and 3 directly with a
            // null view.
            new DocumentClickListener(this, 9).onClick(null);
            return true;
        } else if (id == R.id.action_document_attachments) {
            showAttachmentsDialog(documentPresenter.document);
            return true;
        } else if (id == R.id.action_document_scan) {
            // The document is kept first (scans add lines to it), then the scanner opens.
            documentPresenter.copyDocumentFields(getEditedDocument());
            documentPresenter.checkModifiedState(new DocumentHandler(documentPresenter, 9));
            return true;
        } else if (id == R.id.action_document_payments) {
            editPayments(0);
            return true;
        } else if (id == R.id.action_document_export) {
            exportDocument(documentPresenter.document);
            return true;
        } else if (id == R.id.action_document_copy) {
            new DocumentClickListener(this, 3).onClick(null);
            return true;
        } else if (id == R.id.action_document_print) {
            // The document is kept first, then printed (DocumentHandler 2 calls print).
            documentPresenter.copyDocumentFields(getEditedDocument());
            documentPresenter.checkModifiedState(new DocumentHandler(documentPresenter, 2));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
