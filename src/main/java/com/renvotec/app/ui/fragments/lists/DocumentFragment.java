/*
 * Shows one tab of a paged document list. DocumentListPresenter loads pages into a
 * CloudDocumentAdapter, and DocumentPaginationListener appends further pages as the user scrolls.
 * The presenter's filterEnabled flag switches between a normal mode, with the FAB menu, and a
 * selection mode, in which each row's isDeleted flag marks it as selected. Creating, importing and
 * editing documents go through activity-result launchers, store pickers and dialogs. Import and
 * export results arrive as EventBus events, which are registered in onStart and unregistered in
 * onStop. Events are filtered by documentType so that only the matching tab reacts.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.sort.Column;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.imports.DocumentImportManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.StockActionHandler;
import com.renvotec.app.data.models.exception.ShowDocumentTooltipForSettingsException;
import com.renvotec.app.data.models.filters.DocumentFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.events.ui.ExportBatchCompleteEvent;
import com.renvotec.app.events.ui.ExportCompleteEvent;
import com.renvotec.app.events.ui.ExportProgressEvent;
import com.renvotec.app.events.ui.HandleSelectedStoreEvent;
import com.renvotec.app.events.ui.ImportCompleteEvent;
import com.renvotec.app.events.ui.ImportProgressEvent;
import com.renvotec.app.events.ui.SelectListItemEvent;
import com.renvotec.app.events.ui.documents.SelectDocumentTabEvent;
import com.renvotec.app.events.ui.documents.ShowCreateOrderToolTipEvent;
import com.renvotec.app.events.ui.documents.ShowOverflowDocumentToolTipEvent;
import com.renvotec.app.events.ui.documents.StopDocumentExploreEvent;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentListCallbackConsumer;
import com.renvotec.app.mvp.presenters.DocumentListCompletion;
import com.renvotec.app.mvp.presenters.DocumentListConsumer;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.StoresInfoPresenter;
import com.renvotec.app.mvp.views.DocumentExportView;
import com.renvotec.app.mvp.views.DocumentListView;
import com.renvotec.app.mvp.views.StoresInfoView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.CloudDocPaymentsListActivity;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.ui.adapters.CloudDocumentAdapter;
import com.renvotec.app.ui.adapters.DocumentAdapter;
import com.renvotec.app.ui.components.CloudFileDialogsHandler;
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.helpers.RecyclerListStateManager;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.DisplaySettingsClickListener;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.SafDialog;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import app.callbacks.StartupTask;
import callbacklisteners.CallbackCancelListener;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import app.data.tasks.DocumentQueryTask;
import app.data.tasks.RepoTask;
import app.data.tasks.StoreQuery;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import moxy.presenter.InjectPresenter;

import net.frederico.showtipsview.ShowTipsView;
import net.frederico.showtipsview.ShowTipsViewInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters and as the adapter's click listener. The presenters call
 * back into the view methods below, mostly through their view state.
 */
public class DocumentFragment extends BaseFragment implements DocumentListView, DocumentExportView, StoresInfoView, DocumentAdapter.DocumentClickListener {

    /**
     * Tag shared by the pagination and refresh log lines in this class and in
     * DocumentPaginationListener.
     */
    private static final String LOG_TAG = "document_offset";

    /**
     * Read from the "filter_doc_type" argument in onCreate. The same value becomes the presenter's
     * prefsKey.
     */
    @State
    String keyDocType;
    @State
    int errorDocType = -1;
    /**
     * Recorded by both store-picker intent builders. It holds the document type the picker was
     * opened for.
     */
    @State
    int selectedDocType = -1;
    /**
     * Written by addDocument (type 3), loadTypeDocument and showStoreFileDialog.
     * createStoreSelectIntent falls back to it when the stored selection is -3.
     */
    @State
    int selectedStoreId = -1;
    /**
     * No method in this class assigns it. It is only read, as the DEST_STORE_ID extra in
     * openNewDocument and editDocument, so it stays -1 unless set from outside.
     */
    @State
    int selectedDestStoreId = -1;
    /**
     * Reset to -1 at the start of every loadTypeDocument call.
     */
    @State
    int selectedLoadDestStoreId = -1;
    @State
    int selectedSourceType = -1;
    /**
     * Comes from the "key_doc_type" argument. Event handlers compare it with each event's docType
     * or tabIndex so that only the matching tab acts.
     */
    @State
    public int documentType = -1;
    /**
     * Read from the "index" argument. It is used for the scroll-state position and for the reload
     * after a state restore.
     */
    @State
    int index = 0; // номер вкладки в списке документов
    /**
     * Set by addDraft and consumed by openNewDocument, which clears it. Only the next new document
     * is therefore opened as a draft. If addDocument detours through a store picker, the flag
     * stays set until openNewDocument eventually runs.
     */
    @State
    boolean isDraftSelected = false;

    /**
     * These presenter fields are package-private so that DocumentFragment$$PresentersBinder, in
     * the same package, can assign them.
     */
    @InjectPresenter
    DocumentListPresenter documentListPresenter;
    @InjectPresenter
    DocumentExportPresenter documentExportPresenter;
    @InjectPresenter
    StoresInfoPresenter storesInfoPresenter;

    public LogManager logManager;
    /**
     * Created in onCreate when injection left it null. It receives the RecyclerView in
     * onContentViewCreated, and its position is used by restoreScrollState in onDataFinished.
     */
    public RecyclerListStateManager stateManager;
    /**
     * These default sheets are replaced in onCreate by ones whose names carry the document type.
     * For example, documentType 2 gives "DocumentFragmentExcelSheet2", so sheets from different
     * tabs do not share a name.
     */
    public ExcelExportBottomSheet excelExportSheet = ExcelExportBottomSheet.newExcelInstance("DocumentFragmentExcelSheet");
    public ExportFileBottomSheet fileExportSheet = ExportFileBottomSheet.newInstance("DocumentFragmentFileSheet");

    //views
    public RecyclerView recyclerView;
    /**
     * Built in onViewReady. Its documents list is also appended to by DocumentPaginationListener,
     * which reads it through this field each time.
     */
    public CloudDocumentAdapter documentAdapter;
    public LinearLayout selectionLayout;
    public LinearLayout placeholderLayout;
    public FloatingActionMenu fabMenu;
    public FloatingSearchView searchView;
    public View overlayView;
    public RelativeLayout searchLayout;
    public ImageButton addButton;
    public ImageButton clearButton;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    public LinearLayout emptyLayout;
    public TextView selectedSumView;
    public TextView selectedPriceView;
    public LoadProgressView loadProgressView;
    public ImageButton filterButton;
    public FloatingActionButton createOrderButton;
    //

    public String draftTitle;
    public String invoiceTitle;
    public String allDocumentsTitle;
    /**
     * Static, so it is shared by every instance of this fragment. refreshList, refreshCurrentList,
     * onSelectStoreEvent and the pagination listener all do nothing while it is null.
     */
    public static ViewPager pager;
    /**
     * Attached and detached around the lifecycle. It is removed in onPause and re-added in
     * onResume and setTouchListener.
     */
    public RecyclerTouchListener touchListener;
    public String deleteMessageTitle;
    public String deleteConfirmTitle;
    public String innerDocLabel;
    public String outerDocLabel;
    public String moveDocLabel;
    public String inventDocLabel;
    public String okLabel;
    public String emptyTitle;
    public String appPackageName;
    public String shareLabel;
    public String selectAllLabel;

    /**
     * The three argument keys written here are read back in onCreate. Note that docType goes under
     * "key_doc_type" and filterDocType goes under "filter_doc_type".
     */
    public static CloudDocumentFragment newInstance(int docType, int index, String filterDocType) {
        CloudDocumentFragment fragment = new CloudDocumentFragment();
        Bundle args = new Bundle();
        args.putInt("key_doc_type", docType);
        args.putInt("index", index);
        args.putString("filter_doc_type", filterDocType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The launchers are registered as field initializers, so registration happens at construction,
     * before the fragment is started, as registerForActivityResult requires. Each launcher gets
     * its own DocumentFragmentCallbacks instance, distinguished only by its integer argument.
     */
    public final ActivityResultLauncher documentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 13));

    public final ActivityResultLauncher storeSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 0));

    public final ActivityResultLauncher fileSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 1));

    public final ActivityResultLauncher sourceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 2));

    public final ActivityResultLauncher sourceStoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 3));

    public final ActivityResultLauncher dirLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 4));

    public final ActivityResultLauncher importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new DocumentFragmentCallbacks(this, 5));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class's onCreate runs.
        StockApp.getInstance().getAppComponent().injectDocumentFragment(this);
        super.onCreate(savedInstanceState);
        if (stateManager == null) {
            stateManager = new RecyclerListStateManager(activity);
        }
        if (getArguments() != null) {
            keyDocType = getArguments().getString("filter_doc_type");
            documentType = getArguments().getInt("key_doc_type");
            index = getArguments().getInt("index");
            // The scroll-state key mixes tab index and document type. For example, index 1 with
            // documentType 2 gives position 3.
            stateManager.position = index + documentType;
            Log.d("import_excel", "create fragment doc type = " + documentType);
            excelExportSheet = ExcelExportBottomSheet.newExcelInstance("DocumentFragmentExcelSheet" + documentType);
            fileExportSheet = ExportFileBottomSheet.newInstance("DocumentFragmentFileSheet" + documentType);
        }
        // The presenter is configured from the same arguments and dereferenced without a null
        // check, so it must already be bound at this point.
        DocumentListPresenter documentListPresenter = this.documentListPresenter;
        Bundle arguments = getArguments();
        if (arguments != null) {
            documentListPresenter.docType = arguments.getInt("key_doc_type");
            documentListPresenter.prefsKey = arguments.getString("filter_doc_type");
            documentListPresenter.loadIndex = arguments.getInt("index");
            // The pagination key is the runtime presenter class's simple name plus the doc type,
            // for example "DocumentListPresenter2" for docType 2. This keeps each tab's saved
            // offset separate when onPause calls saveOffset.
            documentListPresenter.paginationManager.key = documentListPresenter.getClass().getSimpleName() + documentListPresenter.docType;
        }
        setHasOptionsMenu(true);
        activity.invalidateOptionsMenu();

        // On a state restore, the list is reloaded for this fragment's own index rather than the
        // pager's current item.
        if (savedInstanceState != null) {
            Log.d("restore_doc_state", "fragment restore state doc type = " + documentType + " index = " + index);
            this.documentListPresenter.loadDocuments(getSelectedStoreId(), index, false, true, true);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller is left to add the returned view to the container.
        return inflater.inflate(R.layout.fragment_documents_list, container, false);
    }

    /**
     * Binds the views and caches the label strings that dialogs and titles use later. For example,
     * getDocumentType reads innerDocLabel, outerDocLabel, moveDocLabel, inventDocLabel and
     * okLabel.
     */
    @Override
    public final void onContentViewCreated(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        selectionLayout = view.findViewById(R.id.selection_layout);
        fabMenu = view.findViewById(R.id.fabMenu);
        placeholderLayout = view.findViewById(R.id.placeholder_layout);
        searchView = view.findViewById(R.id.searchView);
        overlayView = view.findViewById(R.id.overlay_view);
        searchLayout = view.findViewById(R.id.search_layout);
        addButton = view.findViewById(R.id.add_button);
        clearButton = view.findViewById(R.id.clear_button);
        progressBar = view.findViewById(R.id.progressBar);
        emptyLayout = view.findViewById(R.id.empty_layout);
        selectedSumView = view.findViewById(R.id.selected_sum_view);
        selectedPriceView = view.findViewById(R.id.selected_price_view);
        loadProgressView = view.findViewById(R.id.loadProgressView);
        filterButton = view.findViewById(R.id.filter_button);
        createOrderButton = view.findViewById(R.id.create_order_button);

        draftTitle = getString(R.string.reports_not_in_plan);
        invoiceTitle = getString(R.string.payments_action);
        allDocumentsTitle = getString(R.string.DocumentsAll);
        getString(R.string.error_pick_image);
        getString(R.string.documents_payments);
        deleteMessageTitle = getString(R.string.delete_selected_documents);
        deleteConfirmTitle = getString(R.string.delete_confirm_dialog_title);
        getString(R.string.documents_copy);
        getString(R.string.documents_send);
        getString(R.string.documents_print);
        innerDocLabel = getString(R.string.InnerDocument);
        outerDocLabel = getString(R.string.OuterDocument);
        moveDocLabel = getString(R.string.MoveName);
        inventDocLabel = getString(R.string.InventDocument);
        okLabel = getString(R.string.button_ok);
        emptyTitle = getString(R.string.create_document_title);
        getString(R.string.documents_export);
        appPackageName = getString(R.string.share_via);
        getString(R.string.documents_import);
        getString(R.string.documents_share);
        shareLabel = getString(R.string.menu_delete);
        getString(R.string.documents);
        selectAllLabel = getString(R.string.create_documents_title);

        // Gives the state manager the list it restores scroll position on.
        stateManager.recyclerView = recyclerView;
    }

    /**
     * Sets up the adapter, layout manager, touch and scroll listeners, and the button handlers.
     * The adapter starts empty and non-selectable.
     */
    @Override
    public final void onViewReady() {
        BaseActivity activity = this.activity;
        CloudDocumentAdapter adapter = new CloudDocumentAdapter();
        adapter.documents = new ArrayList<>();
        adapter.isSelectable = false;
        adapter.showDates = false;
        adapter.progressMode = false;
        adapter.context = activity;
        // The adapter's -2 here is a starting value only. onDataFinished overwrites documentType
        // with the type of each loaded page.
        adapter.documentType = -2;
        adapter.inflater = LayoutInflater.from(activity);
        adapter.clickListener = this;
        documentAdapter = adapter;
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The swipe-menu listener is created here but only attached to the RecyclerView in
        // onResume or setTouchListener.
        touchListener = new RecyclerTouchListener(this.activity, recyclerView);
        touchListener.g(R.id.menu_document_delete, R.id.menu_doc_pdf, R.id.menu_edit_document, R.id.menu_document_duplicate);
        touchListener.h(new DocumentFragmentCallbacks(this, 6));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Pagination listener: when it asks for more, DocumentPaginationListener appends a progress
        // row and requests the next page. It also receives fabMenu and createOrderButton.
        recyclerView.addOnScrollListener(new DocumentPaginationListener(this, layoutManager, fabMenu, createOrderButton));
        fabMenu.setClosedOnTouchOutside(true);
        // Every click handler shares one DocumentToolbarClickListener class. The integer argument
        // distinguishes which button each instance serves.
        fabMenu.setOnMenuButtonClickListener(new DocumentToolbarClickListener(this, 0));
        addButton.setOnClickListener(new DocumentToolbarClickListener(this, 1));
        clearButton.setOnClickListener(new DocumentToolbarClickListener(this, 5));
        filterButton.setOnClickListener(new DocumentToolbarClickListener(this, 6));

        // Applies the initial mode using the presenter's filterEnabled flag, which must be
        // readable at this point.
        updateButtonsVisibility();
        searchView.setOnQueryChangeListener(new DocumentFragmentCallbacks(this, 7));
        searchView.setOnClearSearchActionListener(new DocumentFragmentCallbacks(this, 8));
        overlayView.setOnClickListener(new DocumentToolbarClickListener(this, 2));
        loadProgressView.setStopClickListener(new DocumentFragmentCallbacks(this, 9));
        createOrderButton.setOnClickListener(new DocumentToolbarClickListener(this, 3));

        // The preference defaults to true, so the FAB tooltip appears on first use. showTooltip
        // then writes false, so it shows only once.
        BooleanPreference.Builder tooltipBuilder = BooleanPreference.builder("preferences_show_create_document_tool_tip");
        tooltipBuilder.setDefaultValue(true);
        showTooltip(fabMenu, ResUtils.getString(R.string.tip_add_document), tooltipBuilder.build(), new MultiActionCallback(10));
    }

    /**
     * filterEnabled is the selection-mode switch. In normal mode the FAB is shown, and the
     * create-order button too except when documentType is 0. In selection mode only the selection
     * bar is visible.
     */
    public void updateButtonsVisibility() {
        if (!documentListPresenter.filterEnabled) {
            fabMenu.setVisibility(View.VISIBLE);
            createOrderButton.setVisibility(documentType == 0 ? View.GONE : View.VISIBLE);
            selectionLayout.setVisibility(View.GONE);
        } else {
            fabMenu.setVisibility(View.GONE);
            createOrderButton.setVisibility(View.GONE);
            selectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true flips filterEnabled. Passing false keeps the current mode. Either way the mode
     * is pushed through the presenter's view state rather than by calling setGroupComponents
     * directly.
     */
    public final void toggleSelectionMode(boolean toggle) {
        DocumentListPresenter documentListPresenter = this.documentListPresenter;
        if (toggle) {
            documentListPresenter.filterEnabled ^= true;
        }
        documentListPresenter.getViewState().setGroupComponents(documentListPresenter.filterEnabled);
    }

    /**
     * Leaving selection mode clears every row's isDeleted mark, which serves as the selection flag
     * in this class, but skips progress rows. Both directions then set the title, update buttons,
     * and hide the filter button for documentType -2. Finally the whole list is reloaded via
     * refreshList.
     */
    @Override
    public final void setGroupComponents(boolean groupEnabled) {
        String title;
        if (!groupEnabled) {
            selectionLayout.setVisibility(View.GONE);

            CloudDocumentAdapter adapter = documentAdapter;
            for (Document document : (ArrayList<Document>) adapter.documents) {
                if (!DocumentAdapter.isProgressDocument(document)) {
                    document.isDeleted = false;
                }
            }
            adapter.notifyDataSetChanged();

            title = getString(R.string.documents);
        } else {
            selectionLayout.setVisibility(View.VISIBLE);

            title = allDocumentsTitle;
        }
        showTitle(title);
        updateButtonsVisibility();

        filterButton.setVisibility(documentType == -2 ? View.GONE : View.VISIBLE);
        activity.invalidateOptionsMenu();
        refreshList();
    }

    /**
     * Reads the preference afresh on every call. One method can therefore see different values
     * across its calls, for example addDocument calls this up to four times.
     */
    private int getSelectedStoreId() {
        return AppPrefs.getSelectedStore().getValue();
    }

    /**
     * The document id string is handed unchanged to the confirm-dialog listener. The dialog
     * message is deleteMessageTitle followed by "?".
     */
    public final void confirmDelete(final String docIds) {
        DialogUtils.showNoticeDialog(activity, deleteConfirmTitle, deleteMessageTitle + "?", new MultiActionDialogListener(8, this, docIds));
    }

    /**
     * The checks run in a fixed order. A stored selection of -3 always goes to the source-store
     * picker first, even for type 3. Type 3 then opens a receiving-store picker that excludes the
     * current store. Every other type opens the editor directly with the stored store id.
     */
    @Override
    public void addDocument(final int docType) {
        Intent intent;
        if (getSelectedStoreId() == -3) {
            intent = createSelectStoreIntent(docType);
            CommonUtils.launchSafely(sourceStoreLauncher, intent);
            return;
        }

        if (docType == 3) {
            if (getSelectedStoreId() != -3) {
                selectedStoreId = getSelectedStoreId();
            }
            intent = createStoreSelectIntent(docType);
            CommonUtils.launchSafely(storeSelectLauncher, intent);
            return;
        }

        openNewDocument(docType, getSelectedStoreId());
    }

    /**
     * The table-name extra of -2 here contrasts with editDocument, which passes the real document
     * id.
     */
    public final void openNewDocument(int docType, int storeId) {
        Intent intent = new Intent(activity, CloudDocumentActivity.class);
        intent.putExtra(DocumentTable.getTableName(), -2);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("DEST_STORE_ID", selectedDestStoreId);
        intent.putExtra("document_type", docType);
        // The draft flag is cleared as soon as it is used, so a later plain addDocument does not
        // open a draft.
        if (isDraftSelected) {
            intent.putExtra("EXTRA_IS_DRAFT", true);
            isDraftSelected = false;
        }
        CommonUtils.launchSafely(documentLauncher, intent);
    }

    /**
     * Does nothing once the preference is false. After showing the tip anchored bottom-left with
     * themed margins, it files a non-fatal report and sets the preference to false, so each
     * tooltip appears at most once.
     */
    public final void showTooltip(final View target, final String message, final BooleanPreference param, final ShowTipsViewInterface callback) {
        if (!param.getValue()) {
            return;
        }
        BaseActivity activity = this.activity;
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.leftMargin = ResUtils.getDimensionPixelSize(R.dimen.tips_margin_start);
        relativeParams.bottomMargin = ResUtils.getDimensionPixelSize(R.dimen.tips_margin_bottom);

        ShowTipsView tipsView = GuiUtils.configureTipsBuilder(activity, relativeParams).a;
        tipsView.setTarget(target);
        tipsView.setDescription(message);
        tipsView.setRadius(ResUtils.getDimensionPixelSize(R.dimen.tips_radius));
        tipsView.setCallback(callback);
        tipsView.show(this.activity);
        NonFatalCrashTrackerKt.reportNonFatal(new ShowDocumentTooltipForSettingsException("Show document tooltip for setting: " + param.b));
        param.setValue(false);
    }

    public void searchDocuments(String searchText) {
        documentListPresenter.search(searchText);
    }

    @Override
    public final void clearFilter() {
        refreshList();
        searchView.clearQuery();
        activity.invalidateOptionsMenu();
    }

    /**
     * Loads the pager's current page, not this fragment's index. The presenter flags (true, false,
     * false) differ from those used by refreshCurrentList and by pagination.
     */
    @Override
    public final void refreshList() {
        int currentStoreId = getSelectedStoreId();
        if (pager != null) {
            Log.d(LOG_TAG, "refresh full list");
            documentListPresenter.loadDocuments(currentStoreId, pager.getCurrentItem(), true, false, false);
        }
    }

    /**
     * The listener is removed before being added so that repeated calls do not register it twice
     * on the RecyclerView, which would deliver each touch twice.
     */
    @Override
    public final void setTouchListener() {
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    /**
     * The picker title depends on the type. For example, docType 1 gives receiving_store, 0 gives
     * store_select_title, and 2 or 3 give shipping_store.
     */
    public final Intent createSelectStoreIntent(int docType) {
        selectedDocType = docType;
        Intent intent = new Intent(activity, CloudSelectStoreActivity.class);
        intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
        intent.putExtra("SELECT_STORE_TITLE_EXTRA",
                getString(docType == 1 ? R.string.receiving_store : docType == 0 ? R.string.store_select_title : R.string.shipping_store));
        intent.putExtra("CHECK_PERMISSIONS_EXTRA", true);
        return intent;
    }

    /**
     * When the stored selection is -3, the store remembered in selectedStoreId is used instead.
     * The same id is sent both as the store to exclude and as the current store.
     */
    public final Intent createStoreSelectIntent(int docType) {
        selectedDocType = docType;
        int storeId = getSelectedStoreId() == -3 ? selectedStoreId : getSelectedStoreId();
        Intent intent = new Intent(activity, CloudSelectStoreActivity.class);
        intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
        intent.putExtra("SELECT_STORE_TITLE_EXTRA", getString(R.string.receiving_store));
        intent.putExtra("EXCLUDE_ID_EXTRA", storeId);
        intent.putExtra("CURRENT_STORE_ID", storeId);
        return intent;
    }

    @Override
    public void deleteValidDocuments(String docIds) {
        documentListPresenter.removeDocument(docIds);
    }

    /**
     * Appends one page of documents. Each new document has its mark cleared and is announced with
     * its own insert notification. For example, with 20 rows already present and a page of 20,
     * inserts are reported at positions 20 through 39.
     */
    @Override
    public final void onDataFinished(int docType, ArrayList documents, boolean filterEnabled) {
        Log.d(LOG_TAG, "get data finished count = " + documents.size());
        CloudDocumentAdapter adapter = documentAdapter;
        adapter.documentType = docType;
        // An empty adapter has no trailing progress row to remove.
        if (adapter.documents.size() > 0) {
            int lastPosition = adapter.documents.size() - 1;
            // убираем элемент прогресса в конце списка
            if (DocumentAdapter.isProgressDocument(adapter.documents.size() > lastPosition ? (Document) adapter.documents.get(lastPosition) : null)) {
                adapter.documents.remove(lastPosition);
                adapter.notifyItemRemoved(lastPosition);
            }
        }
        // Clearing progressMode lets DocumentPaginationListener add a new progress row for the
        // next page.
        adapter.progressMode = false;
        for (Document document : (ArrayList<Document>) documents) {
            document.isDeleted = false;
            adapter.documents.add(document);
            adapter.notifyItemInserted(adapter.documents.size() - 1);
        }
        Log.d(LOG_TAG, "documents count = " + adapter.documents.size());
        boolean sortedByDate = false;
        // Dates are shown only when the "doc_date_pref" column is currently a sort column. Any
        // other sort hides them.
        for (Column column : documentListPresenter.documentRepository.document.sortColumns.getColumnsList()) {
            if (column.getColumnPreferenceId().equals("doc_date_pref") && column.isSorted()) {
                sortedByDate = true;
                break;
            }
        }
        documentAdapter.showDates = sortedByDate;
        documentAdapter.isSelectable = filterEnabled;
        // The presenter is told the page is in before the scroll position is restored for this
        // tab.
        documentListPresenter.onListLoaded();
        GuiUtils.restoreScrollState(stateManager.activity, stateManager.recyclerView, stateManager.position);
        // When the rows do not fill the screen there is nothing to scroll, so the buttons are
        // reset to the current mode.
        if (!GuiUtils.canScrollVertically(recyclerView)) {
            updateButtonsVisibility();
        }
    }

    /**
     * The switch is on the enum ordinal, so reordering FilterType would change the hints. Ordinals
     * outside 0 to 4 keep the current hint. For ftDate and ftState the text field is not
     * focusable, and taps on it go to toolbar listener 4 instead of the keyboard.
     */
    @Override
    public final void setFilterType(DocumentFilter.FilterType filterType) {
        boolean updateEnabled = true;
        switch (filterType.ordinal()) {
            case 0:
                searchView.setSearchHint(getString(R.string.search_documents));
                break;
            case 1:
                searchView.setSearchHint(getString(R.string.search_receipts));
                break;
            case 2:
                searchView.setSearchHint(getString(R.string.search_shipments));
                break;
            case 3:
                searchView.setSearchHint(getString(R.string.search_transfers));
                break;
            case 4:
                searchView.setSearchHint(getString(R.string.search_stocktakings));
                break;
        }
        if (filterType == DocumentFilter.FilterType.ftDate || filterType == DocumentFilter.FilterType.ftState) {
            updateEnabled = false;
        }
        searchView.setSearchFocusable(updateEnabled);
        if (!updateEnabled) {
            searchView.findViewById(R.id.search_bar_text).setOnClickListener(new DocumentToolbarClickListener(this, 4));
        }
    }

    /**
     * Clears the stored filter for this tab's prefsKey, then sets the new key and type on the
     * repository's shared document filter. It persists the type's name with a default of "ftDate"
     * and finally updates the search field via setFilterType.
     */
    public final void applyFilterType(DocumentFilter.FilterType filterType) {
        this.documentListPresenter.documentRepository.document.filter.clearFilter(this.documentListPresenter.prefsKey);
        DocumentListPresenter documentListPresenter = this.documentListPresenter;
        DocumentRepository documentRepository = documentListPresenter.documentRepository;
        String filterKey = documentListPresenter.prefsKey;
        Document document = documentRepository.document;
        document.filter.setKeyDocType(filterKey);
        document.filter.filterType = filterType;
        StringPreference.Builder builder = StringPreference.builder("DOCUMENT_TYPE_FILTER");
        builder.c(filterKey);
        builder.setDefaultValue("ftDate");
        builder.build().setValue(filterType.name());
        setFilterType(filterType);
    }

    @Override
    public final void showFilterPanel(String docName) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the search panel.
        if (!TextUtils.isEmpty(docName)) {
            searchLayout.setVisibility(View.VISIBLE);
            searchView.setSearchText(docName);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips selection mode. Through setGroupComponents this clears the row marks and reloads the
     * list after a multi-document export.
     */
    @Override
    public final void onExportMultipleDocsFinished() {
        closeLoadProgress();
        toggleSelectionMode(true);
        GuiUtils.showToastOrDefault(getString(R.string.export_finished));
        updateButtonsVisibility();
    }

    /**
     * Does nothing in selection mode. Otherwise it queries one document by id, and the result goes
     * to DocumentListConsumer under the presenter's rxManager.
     */
    public void loadDocument(int docId) {
        DocumentListPresenter documentListPresenter = this.documentListPresenter;
        if (!documentListPresenter.filterEnabled) {
            DocumentRepository documentRepository = documentListPresenter.documentRepository;
            DocumentQueryTask loadTask = new DocumentQueryTask(documentRepository, docId, 1);
            SingleCreate create = new SingleCreate<>(loadTask);
            DocumentListConsumer consumer = new DocumentListConsumer(documentListPresenter, docId, 0);
            documentListPresenter.rxManager.subscribeSingle(create, consumer);
        }
    }

    @Override
    public final void onDocumentLongClicked(Document document) {
        // A long press therefore has no effect while selection mode is on.
        loadDocument(document.docId);
    }

    /**
     * Hides the list and every action surface while the spinner shows. closeProgress restores
     * them.
     */
    @Override
    public final void showProgress() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.GONE);
        fabMenu.setVisibility(View.GONE);
        createOrderButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        // closeProgress makes both the list and the empty layout visible, then leaves
        // updateButtonsVisibility to choose between the FAB and the selection bar.
        updateButtonsVisibility();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void clearList() {
        // The scroll state is handled before the adapter gets a brand-new list. The pagination
        // listener reaches the list through the fragment each time, so it sees the replacement.
        stateManager.restoreState();
        CloudDocumentAdapter adapter = documentAdapter;
        adapter.documents = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setSortColumns(List columns) {
        DialogUtils.showColumnSortDialog(activity, columns, new DialogResultListener(this, DialogResultListener.DOCUMENT_CHANGED_ROW));
    }

    /**
     * Ignored once the activity is no longer alive. When document prices are shown, the menu has
     * three items and uses listener variant 0. Otherwise it has two items and uses variant 1.
     * Positions shift between the two, since index 0 is invoiceTitle in the first case and
     * draftTitle in the second, so each item array must be paired with its own listener variant.
     */
    @Override
    public final void onDocumentClicked(final Document document) {
        if (!isActivityAlive()) {
            return;
        }
        String[] itemArray = AppPrefs.getShowDocumentPrices().getValue()
                ? new String[]{invoiceTitle, draftTitle, shareLabel}
                : new String[]{draftTitle, shareLabel};

        DialogInterface.OnClickListener onClickListener = AppPrefs.getShowDocumentPrices().getValue()
                ? new DocumentDialogClickListener(this, document, 0)
                : new DocumentDialogClickListener(this, document, 1);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
        builder.setItems(itemArray, onClickListener);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * LinkedHashMap keeps insertion order, so `items` and `keys` stay index-aligned: inner, outer,
     * optional move, then invent. `editType[0]` starts at 1 to match the preselected first item,
     * inner.
     */
    @Override
    public final void getDocumentType(boolean canDelete, boolean multiple, int[] editType, DialogInterface.OnClickListener listener) {
        if (!isActivityAlive()) {
            return;
        }
        // With several documents and no delete right, the result is items [inner, outer] with keys
        // [1, 2]. With delete allowed it is items [inner, outer, move] with keys [1, 2, 3].
        LinkedHashMap<Integer, String> actions = new LinkedHashMap<>();
        actions.put(1, innerDocLabel);
        actions.put(2, outerDocLabel);
        if (canDelete) {
            actions.put(3, moveDocLabel);
        }
        if (!multiple) {
            actions.put(0, inventDocLabel);
        }
        // With delete allowed and a single document, items are [inner, outer, move, invent] and
        // keys are [1, 2, 3, 0].
        String[] items = actions.values().toArray(new String[0]);
        Integer[] keys = actions.keySet().toArray(new Integer[0]);
        // editType is a one-element array owned by the caller and also handed to the selection
        // listener, so a value written by either is visible to both.
        editType[0] = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
        // The dialog title depends on whether several documents are involved.
        String title = multiple ? selectAllLabel : emptyTitle;
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setSingleChoiceItems(items, 0, new MultiActionDialogListener(7, editType, keys));
        builder.setPositiveButton(okLabel, listener);
        builder.show();
    }

    /**
     * Queries the stores, then lets StockActionHandler run with a fresh one-element editType
     * array. The same array goes to the click listener so both share the chosen type.
     * addUnTypeDraft differs only in the boolean passed and the listener variant.
     */
    @Override
    public final void addUnTypeDocument() {
        final int[] editType = {0};
        StoresInfoPresenter storesInfoPresenter = this.storesInfoPresenter;
        DocumentIdsClickListener storesCallback = new DocumentIdsClickListener(this, editType, 0);
        StoreRepository storeRepository = storesInfoPresenter.storeRepository;
        StoreQuery storesTask = new StoreQuery(storeRepository, 1);
        SingleCreate create = new SingleCreate<>(storesTask);
        StockActionHandler consumer = new StockActionHandler(storesInfoPresenter, true, editType, storesCallback);
        storesInfoPresenter.rxManager.subscribeSingle(create, consumer);
    }

    @Override
    public final void addUnTypeDraft() {
        final int[] editType = {0};
        StoresInfoPresenter storesInfoPresenter = this.storesInfoPresenter;
        DocumentIdsClickListener storesCallback = new DocumentIdsClickListener(this, editType, 1);
        StoreRepository storeRepository = storesInfoPresenter.storeRepository;
        StoreQuery storesTask = new StoreQuery(storeRepository, 1);
        SingleCreate create = new SingleCreate<>(storesTask);
        StockActionHandler consumer = new StockActionHandler(storesInfoPresenter, false, editType, storesCallback);
        storesInfoPresenter.rxManager.subscribeSingle(create, consumer);
    }

    /**
     * Same flow as addUnTypeDraft, but with a listener that carries the requested source type.
     */
    @Override
    public final void loadUnTypeDocument(int sourceType) {
        final int[] editType = {0};
        StoresInfoPresenter storesInfoPresenter = this.storesInfoPresenter;
        DocumentActionClickListener storesCallback = new DocumentActionClickListener(this, editType, sourceType);
        StoreRepository storeRepository = storesInfoPresenter.storeRepository;
        StoreQuery storesTask = new StoreQuery(storeRepository, 1);
        SingleCreate create = new SingleCreate<>(storesTask);
        StockActionHandler consumer = new StockActionHandler(storesInfoPresenter, false, editType, storesCallback);
        storesInfoPresenter.rxManager.subscribeSingle(create, consumer);
    }

    @Override
    public final void addDraft(int docType) {
        // The flag must be set before addDocument, because openNewDocument reads it on the direct
        // path.
        isDraftSelected = true;
        addDocument(docType);
    }

    /**
     * Uses the same extras as openNewDocument but passes the real document id and never adds the
     * draft extra.
     */
    @Override
    public final void editDocument(int docType, int id, int storeId) {
        Intent intent = new Intent(activity, CloudDocumentActivity.class);
        intent.putExtra(DocumentTable.getTableName(), id);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("DEST_STORE_ID", selectedDestStoreId);
        intent.putExtra("document_type", docType);
        CommonUtils.launchSafely(documentLauncher, intent);
    }

    /**
     * The loading flag makes this a single-flight request. It is set before subscribing, so repeat
     * calls and pagination (through isLoading) are ignored until something clears it. Within this
     * class that is only onSelectStoreEvent.
     */
    public final void loadDocumentsByState(int docId, DocumentState documentState) {
        DocumentListPresenter documentListPresenter = this.documentListPresenter;
        if (!documentListPresenter.loading) {
            documentListPresenter.loading = true;
            DocumentRepository documentRepository = documentListPresenter.documentRepository;
            RepoTask stateTask = new RepoTask(documentRepository, docId, documentState, 1);
            SingleCreate create = new SingleCreate<>(stateTask);
            DocumentListCompletion onStart = new DocumentListCompletion(documentListPresenter, 1);
            DocumentListCallbackConsumer onSuccess = new DocumentListCallbackConsumer(documentListPresenter, 1);
            DocumentListCallbackConsumer onFinish = new DocumentListCallbackConsumer(documentListPresenter, 2);
            documentListPresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, onStart, onFinish);
        }
    }

    /**
     * A false argument shows the placeholder in place of the list.
     */
    @Override
    public final void setEmptyLayout(boolean filterEnabled) {
        if (!filterEnabled) {
            placeholderLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cache clear runs on the io scheduler and its completion is observed on the main thread.
     * The observer is registered through addDisposable.
     */
    @Override
    public final void loadComplete() {
        Completable completable = GuiUtils.clearGlideCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        StartupTask onComplete = new StartupTask(1);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onComplete);
        completable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Records the source type and resets the load destination. A stored selection of -3 first
     * picks a store through sourceLauncher. Otherwise the stored store is remembered: type 3 picks
     * a destination store through fileSelectLauncher, and any other type goes straight to the file
     * dialog with a destination of -1.
     */
    @Override
    public void loadTypeDocument(int docType, int sourceType) {
        selectedSourceType = sourceType;
        selectedLoadDestStoreId = -1;
        Intent intent;
        ActivityResultLauncher launcher;
        if (getSelectedStoreId() == -3) {
            intent = createSelectStoreIntent(docType);
            launcher = sourceLauncher;
        } else {
            int storeId = selectedStoreId = getSelectedStoreId();
            if (docType != 3) {
                showStoreFileDialog(storeId, -1, docType, sourceType);
                return;
            }
            intent = createStoreSelectIntent(docType);
            launcher = fileSelectLauncher;
        }
        CommonUtils.launchSafely(launcher, intent);
    }

    /**
     * Always records the store id. Only a source type of 55 opens the file chooser, and any other
     * value ends here. The chooser offers only "text/plain" when the external file type's ordinal
     * is 1, and otherwise the dialog's default list.
     */
    public final void showStoreFileDialog(int storeId, int destStoreId, int docType, int sourceType) {
        selectedStoreId = storeId;
        if (sourceType == 55) {
            BaseActivity activity = this.activity;
            SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
            SafDialog fileDialog = builder.this$0;
            fileDialog.d = 0;
            builder.b(PrefsManager.getExternalFileType().ordinal() != 1 ? SafDialog.i : new String[]{"text/plain"});
            fileDialog.b = new DocumentImportListener(this, docType, storeId, destStoreId);
            fileDialog = fileDialog;
            fileDialog.show();
        }
    }

    /**
     * The chosen file type is routed to a callback bound to this document id.
     */
    public final void loadFilesToDocument(int docId, ArrayList files) {
        new CloudFileDialogsHandler().chooseExternalFileType(activity, new DocumentStateCallback(this, docId), files);
    }

    @Override
    public final void loadFromExcel(ArrayList files) {
        // Nothing happens unless Document.checkDateEditableOrToast returns true.
        if (Document.checkDateEditableOrToast()) {
            new CloudFileDialogsHandler().chooseExternalFileType(activity, new DocumentFragmentCallbacks(this, 12), files);
        }
    }

    /**
     * The paginator offset is saved and the scroll state saved on pause. The touch listener is detached
     * here and re-attached in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // The offset is saved under the per-type key set in onCreate.
        documentListPresenter.paginationManager.saveOffset();
        stateManager.restoreState();
        // The null check covers a pause that happens before the view exists.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Remove-then-add keeps exactly one registration, even if setTouchListener already
        // attached it.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row so that the layout is recomputed for the new configuration.
        documentAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showLoadProgress(final String message) {
        loadProgressView.setProgressText(message);
        loadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeLoadProgress() {
        loadProgressView.setVisibility(View.GONE);
    }

    @Override
    public final void openPayments() {
        Intent intent = new Intent(activity, CloudDocPaymentsListActivity.class);
        throw null;
    }

    @Override
    public void onStop() {
        // The registration check matters because onStopDocumentExploreEvent may already have
        // unregistered. Leaving this fragment registered would make EventBus reject the next
        // register call in onStart as a duplicate.
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    /**
     * Uses the store id carried by the event instead of the preference. The loading flag is
     * cleared before the full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStoreEvent(HandleSelectedStoreEvent event) {
        int storeId = event.storeId;
        documentListPresenter.loading = false;
        Log.d("tabs_count", "on store selected = " + storeId + " docType = " + documentType);
        if (pager != null) {
            Log.d(LOG_TAG, "refresh full list");
            documentListPresenter.loadDocuments(storeId, pager.getCurrentItem(), true, false, false);
        }
    }

    @Override
    public void exportDocument(Document document, boolean isCurrent) {
        // Returns before touching the sheet when no activity is attached.
        if (activity == null) {
            return;
        }
        ExcelExportBottomSheet sheet = excelExportSheet;
        // The callback must be set before show, so the sheet reports back for this document.
        sheet.callback = new DocumentExportSheetCallback(this, document);
        sheet.show(getParentFragmentManager(), null);
    }

    @Override
    public final void export(String path, ExportAction action) {
        excelExportSheet.performExport(activity, path, action);
    }

    /**
     * Because the subscription is sticky, a batch result posted while the fragment was stopped is
     * delivered when it re-registers. Only the visible tab whose type matches, and only for one of
     * the four list sources, removes the sticky event and handles it. On success, ordinal 1 shows
     * a toast, ordinal 3 starts a share intent for event.path, and other sources only close the
     * progress view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExportBatchCompleteEvent(ExportBatchCompleteEvent event) {
        boolean typeOperations = event.docType == documentType;
        DataSource source = event.source;
        if ((source == DataSource.DOCUMENT_LIST || source == DataSource.DOCUMENT_LIST_TO_EMAIL
                || source == DataSource.DOCUMENT_LIST_TO_DROPBOX || source == DataSource.DOCUMENT_LIST_TO_GDRIVE)
                && typeOperations && isVisible()) {
            event.removeSticky();
            closeLoadProgress();
            Log.d("handle_export", "handle batch export complete");
            Throwable throwable = event.throwable;
            if (throwable != null) {
                showExportError(throwable);
            } else {
                switch (source.ordinal()) {
                    case 1:
                        GuiUtils.showToastResource(R.string.export_finished, Toast.LENGTH_LONG);
                        break;

                    case 3:
                        CommonUtils.startActivitySafely(this.activity, GuiUtils.createShareExcelIntent(event.path));
                        break;
                }
            }
        }
    }

    /**
     * Reacts only to DOCUMENT_LIST results for this tab while it is visible. A null uri on success
     * does nothing. The SAVE action exports to event.path, and every other action resolves a file
     * path from the uri first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExportCompleteEvent(ExportCompleteEvent event) {
        boolean typeOperations = event.docType == documentType;
        if (event.source == DataSource.DOCUMENT_LIST && typeOperations && isVisible()) {
            event.removeSticky();
            closeLoadProgress();
            Log.d("handle_export", "handle export complete");

            Throwable throwable = event.throwable;
            if (throwable != null) {
                showExportError(throwable);
            } else {
                Uri uri = event.uri;
                if (uri != null) {
                    ExportAction action = event.action;
                    export(action == ExportAction.SAVE ? event.path : FileUtils.getRealPathFromUri(activity, uri), action);
                }
            }
        }
    }

    /**
     * POSTING delivers on the poster's thread, which may not be the main thread. For that reason
     * updateExportProgress posts the text change to the view instead of setting it directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onExportProgressEvent(ExportProgressEvent event) {
        updateExportProgress(event.progress, getString(R.string.exporting));
    }

    /**
     * The exact-class comparison means subclasses of FileNotFoundException take the generic
     * branch. That branch shows the error_export text, ": ", and the localized message.
     */
    public static void showExportError(Throwable throwable) {
        String message;
        if (throwable.getClass() == FileNotFoundException.class) {
            GuiUtils.showToastResource(R.string.import_file_not_found, Toast.LENGTH_LONG);
        } else {
            message = ResUtils.getString(R.string.error_export) + ": " + throwable.getLocalizedMessage();
            GuiUtils.showToastOrDefault(message);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state is saved with the fragment's bundle and restored in onViewCreated.
        StateHelper.saveState(outState, documentListPresenter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StateHelper.restoreState(savedInstanceState, documentListPresenter);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onImportProgressEvent(ImportProgressEvent event) {
        updateExportProgress(event.progress, getString(R.string.importing));
    }

    // обновляет текст прогресса через очередь сообщений представления
    public final void updateExportProgress(int progress, String message) {
        // For example, progress 40 with the message "Exporting" gives "Exporting (40%)...".
        String progressMessage = message + " (" + progress + "%)...";
        Log.d("export_excel", "update message: " + progressMessage);
        loadProgressView.post(new ProgressTextRunnable(this, progressMessage, 0));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImportCompleteEvent(ImportCompleteEvent event) {
        // The sticky event is removed before any check, so an import result is consumed even by a
        // tab that does not match or is not visible.
        event.removeSticky();
        int eventDocType = event.docType;
        boolean typeOperations = eventDocType == documentType;
        if (event.source == DataSource.DOCUMENT_LIST && typeOperations && isVisible()) {
            event.removeSticky();
            closeLoadProgress();
            Throwable throwable = event.throwable;
            // On failure, the progress view is closed and an error toast is shown, and no document
            // is loaded.
            if (throwable != null) {
                documentListPresenter.getViewState().closeLoadProgress();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_import_documents) + ": " + throwable.getLocalizedMessage());
                return;
            }
            Log.d("import_excel", "handle import event current doctype = " + documentType + " event doctype = " + eventDocType);

            DocumentListPresenter documentListPresenter = this.documentListPresenter;
            documentListPresenter.getViewState().loadComplete();
            documentListPresenter.getViewState().closeLoadProgress();
            int count = event.count;
            // There is no space before the suffix, so a count of 5 reads as the prefix, a space,
            // then "5" directly followed by pieces_suffix.
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.imported_prefix) + " " + count + ResUtils.getString(R.string.pieces_suffix));
            // Combines Document.importErrors and Document.documentCache. Any entry in either list
            // routes to the error dialog instead of opening the imported document.
            ArrayList errors = new ArrayList<>();
            errors.addAll(Document.importErrors);
            errors.addAll(Document.documentCache);

            if (errors.size() > 0) {
                documentListPresenter.getViewState().showLoadErrors(errors, eventDocType, count);
            } else {
                // The last imported document is opened only outside selection mode, the same way
                // loadDocument does.
                int id = DocumentImportManager.lastImportedDocId;
                if (!documentListPresenter.filterEnabled) {
                    DocumentRepository documentRepository = documentListPresenter.documentRepository;
                    DocumentQueryTask loadTask = new DocumentQueryTask(documentRepository, id, 1);
                    SingleCreate create = new SingleCreate<>(loadTask);
                    DocumentListConsumer consumer = new DocumentListConsumer(documentListPresenter, id, 0);
                    documentListPresenter.rxManager.subscribeSingle(create, consumer);
                }
            }
        }
    }

    @Override
    public final void showLoadErrors(ArrayList tovarList, int currentDocumentType, int recordsCount) {
        // Two listeners are passed. One carries the error list and document type, and the other
        // carries the record count and document type.
        DialogUtils.showConfirmDialog(activity, getString(R.string.import_errors_question), false, new DocumentActionClickListener(this, currentDocumentType, tovarList, 0), new DocumentImportErrorListener(this, recordsCount, currentDocumentType));
    }

    /**
     * Both switches start from the current preferences. OK hands the two switches to
     * DisplaySettingsClickListener, while cancelling goes to the shared settings callback. No
     * dialog is shown when the activity is finishing.
     */
    public void showDisplaySettingsDialog() {
        Activity activity = this.activity;
        DocumentFragmentCallbacks settingsCallback = new DocumentFragmentCallbacks(this, 14);
        View view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_document_list_settings, null);
        SwitchCompat sumSwitch = (SwitchCompat) view.findViewById(R.id.doc_sum_switch);
        sumSwitch.setChecked(AppPrefs.getShowDocumentListPrices().getValue());
        SwitchCompat noteSwitch = (SwitchCompat) view.findViewById(R.id.doc_description_switch);
        noteSwitch.setChecked(AppPrefs.getShowDocumentNote().getValue());
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
            builder.setCancelable(true);
            builder.setTitle(R.string.visible_columns);
            builder.setView(view);
            builder.setOnCancelListener(new CallbackCancelListener(settingsCallback, 6));
            builder.setPositiveButton(R.string.button_ok, new DisplaySettingsClickListener(sumSwitch, noteSwitch, settingsCallback, 1));
            builder.show();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowOverflowDocumentToolTipEvent(ShowOverflowDocumentToolTipEvent event) {
        // The sticky event is removed first, so the tip is attempted once per posting.
        event.removeSticky();
        BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_document_list_bar_menu_tool_tip");
        builder.setDefaultValue(true);
        if (builder.build().getValue()) {
            GuiUtils.showTipsOverToolbar(activity);
            BooleanPreference.Builder hideBuilder = BooleanPreference.builder("preferences_show_document_list_bar_menu_tool_tip");
            hideBuilder.setDefaultValue(true);
            // Writing false under the same key stops the toolbar tip from showing again.
            hideBuilder.build().setValue(false);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowCreateOrderToolTipEvent(ShowCreateOrderToolTipEvent event) {
        event.removeSticky();
        String message = ResUtils.getString(R.string.tip_create_order);
        BooleanPreference.Builder tooltipBuilder = BooleanPreference.builder("preferences_show_create_order_tool_tip");
        tooltipBuilder.setDefaultValue(true);
        // The create-order tip is shown once, anchored to createOrderButton, through the same
        // preference-gated showTooltip.
        showTooltip(
                createOrderButton,
                message,
                tooltipBuilder.build(),
                new MultiActionCallback(11)
        );
    }

    @Override
    public final void showDateSelectDialog() {
        Calendar instance = Calendar.getInstance();
        // Both ends of the date range start at the current moment.
        DialogUtils.showDateRangeDialog(activity, instance.getTime(), instance.getTime(), new DocumentFragmentCallbacks(this, 10));
    }

    @Override
    public final void showDocStateSelectDialog(final String keyDocType) {
        String savedState = AppPrefs.getDocStateFilter(keyDocType).getValue();
        // With no saved state, the first payment state is preselected. A saved value must be a
        // DocumentState constant name, because valueOf throws on anything else. A state that is
        // not among the payment states gives index -1.
        DialogUtils.showSelectObjectDialog(activity, null, DocumentState.getPaymentStates(),
                TextUtils.isEmpty(savedState) ? 0 : DocumentState.getPaymentStates().indexOf(DocumentState.valueOf(savedState)),
                true, null, new DocumentFragmentCallbacks(this, 11));
    }

    /**
     * Branches on the payment state's ordinal. Ordinal 0 with a version above 0 opens payments,
     * while ordinal 0 with version 0 or less, and ordinal 1, show the change dialog. In that
     * dialog, dsUnpaid maps to 0 and any other choice maps to 2. Ordinal 2 opens payments, and
     * other ordinals do nothing.
     */
    @Override
    public void changeDocumentState(int versionNumber, final Document document) {
        switch (document.getPaymentState().ordinal()) {
            case 0:
                if (versionNumber > 0) {
                    openDocumentPayments(document.docId);
                    return;
                }
                DialogUtils.showChangeStateDialog(activity, item -> new DocumentStateCallback(this, document.docId).onIntegerResult(item == DocumentState.dsUnpaid ? 0 : 2), true);
                break;

            case 1:
                DialogUtils.showChangeStateDialog(activity, item -> new DocumentStateCallback(this, document.docId).onIntegerResult(item == DocumentState.dsUnpaid ? 0 : 2), true);
                break;

            case 2:
                openDocumentPayments(document.docId);
                break;
        }
    }

    public final void openDocumentPayments(int docId) {
        Log.d("change_doc_state", "edit payments doc = " + docId);
        Intent intent = new Intent(activity, CloudDocPaymentsListActivity.class);
        intent.putExtra("CURRENT_DOC_ID", docId);
        // Started with startActivity, so no result comes back to this fragment.
        startActivity(intent);
    }

    @Override
    public final void print(final int currentDocType, final int docId) {
        Intent intent = new Intent(activity, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", currentDocType);
        intent.putExtra("CURRENT_DOC_ID", docId);
        startActivity(intent);
    }

    @Override
    public final void refreshCurrentList() {
        if (pager != null) {
            Log.d(LOG_TAG, "refresh current list");
            // Loads the pager's current page with the flags (false, true, true), the same set the
            // state restore in onCreate uses.
            documentListPresenter.loadDocuments(getSelectedStoreId(), pager.getCurrentItem(), false, true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDocumentExploreEvent(StopDocumentExploreEvent event) {
        // From here until the next onStart this fragment receives no bus events, including import
        // and export results.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * In selection mode, adds up the marked rows, skipping progress rows: oldSum goes into
     * quantity and totalSum into sum. For example, two marked rows with oldSum 3 and 2 and
     * totalSum 10.5 and 4 show a quantity of 5.0 and a sum of 14.5. Outside selection mode both
     * views are hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectListItemEvent(SelectListItemEvent event) {
        selectedSumView.setVisibility(documentListPresenter.filterEnabled ? View.VISIBLE : View.GONE);
        selectedPriceView.setVisibility(documentListPresenter.filterEnabled ? View.VISIBLE : View.GONE);
        if (documentListPresenter.filterEnabled) {
            DocumentAdapter adapter = documentAdapter;
            new CloudDocument();
            Document.DocSummary docSummary = new Document.DocSummary();
            double quantity = 0.0;
            double sum = 0.0;
            for (Document document : (ArrayList<Document>) adapter.documents) {
                if (!DocumentAdapter.isProgressDocument(document) && document.isDeleted) {
                    quantity += document.oldSum;
                    sum += document.totalSum;
                }
            }
            docSummary.quantity = quantity;
            docSummary.sum = sum;
            selectedSumView.setText(String.format(ResUtils.getString(R.string.selected_quantity), Double.valueOf(docSummary.quantity)));
            selectedPriceView.setText(String.format(ResUtils.getString(R.string.selected_sum), ConvertUtils.formatPrice(docSummary.sum)));
        }
    }

    @Override
    public final void openEmailProgram() {
        // The chooser is limited to the mail app packages, with appPackageName as its title.
        Intent emailIntent = GuiUtils.createChooser(StockApp.getInstance().getPackageManager(), null, appPackageName, CommonUtils.getMailAppPackages());
        CommonUtils.startActivitySafely(activity, emailIntent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectDocumentTabEvent(SelectDocumentTabEvent event) {
        // The event's tabIndex is compared with documentType, not with index. Only the matching
        // tab refreshes and removes the sticky event, and the others leave it in place.
        if (documentType == event.tabIndex) {
            Log.d("tabs_count", "on tab selected docType = " + documentType);
            event.removeSticky();
            refreshList();
        }
    }

    /**
     * Column settings are read by the export sheet itself, so nothing is kept here.
     */
    @Override
    public void setExportExcelColumnSettings(int spType, ArrayList excelColumns) {
    }
}
