/*
 * Android editor screen for one item record (a Tovar), built on Moxy MVP: it implements TovarView
 * and TovarInfoView and holds TovarPresenter and TovarInfoPresenter. getCurrentObject reads the
 * form widgets into a fresh Tovar. Most actions, such as delete, copy, add, image edits and
 * closing, first hand that Tovar and the custom-column values to tovarPresenter.saveAndRun with a
 * callback object that decides what happens after the save. Store pickers, document-line dialogs
 * and scanning run through ActivityResultLaunchers registered during construction, and their
 * results come back through numbered TovarCallback or BaseActivityResultCallback instances.
 * Gallery image events arrive over EventBus only between onStart and onStop.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.TovarImageCropClickEvent;
import com.renvotec.app.events.ui.TovarImageDeleteClickEvent;
import com.renvotec.app.events.ui.TovarImageSetAsMainClickEvent;
import com.renvotec.app.events.ui.TovarImageShareClickEvent;
import com.renvotec.app.events.ui.TovarImageViewClickEvent;
import com.renvotec.app.events.ui.TovarImagesViewClickEvent;
import callbacklisteners.CheckedPreferenceListener;
import com.renvotec.app.mvp.presenters.GalleryImagePresenter;
import com.renvotec.app.mvp.presenters.BasePresenterCallback;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.ImageEditResultCallback;
import com.renvotec.app.mvp.presenters.TovarInfoPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenterCallback;
import com.renvotec.app.mvp.presenters.TovarPresenterCallbacks;
import com.renvotec.app.mvp.views.TovarInfoView;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.ui.activities.BaseItemGalleryActivity;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.DialogClickListener;
import com.renvotec.app.ui.activities.ImageActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.activities.TovarTagsActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.ui.adapters.TovarInfoAdapter;
import com.renvotec.app.ui.components.dialogs.ExportPdfFileBottomSheet;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.renvotec.app.ui.components.views.ExpandPanel;
import com.renvotec.app.ui.components.views.TagsView;
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnView;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.ui.activities.BaseActivityResultCallback;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.CustomValueCheckedListener;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EmptyCancelListener;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.helpers.CustomValuesPreferenceHelper;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import callbacklisteners.CallbackClickListener;
import callbacklisteners.PreferenceToggleListener;

import moxy.presenter.InjectPresenter;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.tasks.StoreQuery;

/**
 * nameEditText, coordinatorLayout, layoutId and errorMessage are inherited from
 * BaseItemGalleryActivity. The view-interface methods below turn presenter commands into changes
 * on the widgets that initViews looks up.
 */
public class TovarActivity extends BaseItemGalleryActivity<TovarView> implements TovarView, TovarInfoView {
    public static final int REQUEST_CODE_NONE = -1;
    public static final int REQUEST_CODE = -1;
    /**
     * Item ids for the overflow entries added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected. They must stay distinct from each other and from the ids that reach
     * super's handler.
     */
    private static final int MENU_SHARE = 23;
    private static final int MENU_COPY = 24;
    private static final int MENU_DELETE = 25;

    /**
     * addTovar posts its delayed focus request only while this is true. initContent sets it to
     * false when it shows the move-tool tip.
     */
    public boolean showTipsEnabled = true;
    public CalcEditPriceView salePriceView;
    public EditText purchasePriceEdit;
    public EditText descriptionEdit;
    public EditText priceEdit;
    public EditText quantityEdit;
    public TextView infoCountLabel;
    public RecyclerView infoRecyclerView;
    public EditText noteEdit;
    public ExpandPanel summaryPanel;
    public LinearLayout summaryLayout;
    public ImageButton expandButton;
    public ProgressBar progressBar;
    public NestedScrollView contentScrollView;
    public BarcodeEditView barcodeView;
    public LinearLayout discountLayout;
    public ImageButton addCountButton;
    public ImageButton deleteButton;
    public ImageButton shareButton;
    public TextView storeLabel;
    public TextInputLayout discountInputLayout;
    public TextInputLayout taxInputLayout;
    public RelativeLayout infoContainer;
    public TovarInfoAdapter infoAdapter;
    public LinearLayoutManager infoLayoutManager;
    public TextInputLayout quantityInputLayout;
    public TextInputLayout priceInputLayout;

    /**
     * The same two handlers are passed to every document-line dialog that showDocTypeDialog opens,
     * whether inner or outer.
     */
    public final EditValueHandler purchaseEditValueHandler = new EditValueHandler();
    public final EditValueHandler saleEditValueHandler = new EditValueHandler();

    /**
     * Assigned by TovarActivity$$PresentersBinder through its bind method, which is why the field
     * is not private.
     */
    @InjectPresenter
    TovarPresenter tovarPresenter;

    @InjectPresenter
    TovarInfoPresenter tovarInfoPresenter;

    @State
    int selectedStoreId;
    @State
    int selectedDocType;

    public RelativeLayout customColumnsContainer;
    public TovarCustomColumnView customColumnView;
    public TagsView tagsView;
    public LinearLayout tagsLayout;
    public View moveButtonView;
    public LinearLayout moveToolLayout;

    public String priceMenuTitle;
    public String addMenuTitle;
    public String deleteMenuTitle;
    public String exportMenuTitle;
    public String saveDialogTitle;
    public String saveDialogMessage;
    /**
     * Created once in the constructor with the tag "TovarActivitySheet", then reused by
     * showExportDialog for every export.
     */
    public final ExportPdfFileBottomSheet exportPdfSheet;

    public static final int REQUEST_NONE = 0;

    public TovarActivity() {
        super();
        ExportPdfFileBottomSheet sheet = new ExportPdfFileBottomSheet();
        Bundle args = new Bundle();
        args.putString("arg_tag", "TovarActivitySheet");
        sheet.setArguments(args);
        exportPdfSheet = sheet;
        selectedDocType = -1;
        selectedStoreId = -1;
        // The launchers are registered here because registerForActivityResult has to be called
        // before the activity reaches STARTED; calling it later, for example from a click, throws.
        // Each launcher gets its own TovarCallback code (3, 4, 5, 8 and 9), so a single callback
        // class can tell the results apart.
        selectTovarLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), 
            new TovarCallback(this, 3));
        selectStoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), 
                new TovarCallback(this, 4));
        selectTargetStoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), 
                new TovarCallback(this, 5));
        innerDocLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), 
            new TovarCallback(this, 8));
        outerDocLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), 
            new TovarCallback(this, 9));
    }

    @Override
    public void uploadTovarImage(Tovar tovar, String pinKey) {
    }

    @Override
    public void uploadGalleryImage(TovarImage tovarImage, String pinKey) {
    }

    /**
     * Delegates to customColumnView, so it can be used only after initViews has found that view.
     * The list is what the save calls pass alongside the Tovar.
     */
    public final ArrayList getCustomColumnsValues() {
        return customColumnView.getCustomColumnsValues();
    }

    /**
     * super runs first so the inherited views exist. After that, every widget field this class
     * uses is looked up, and a method that touches these fields before this point would see null.
     * Only the move button and the purchase price get listeners here; initContent wires the other
     * controls.
     */
    @Override
    public final void initViews() {
        super.initViews();
        addCountButton = findViewById(R.id.btn_inc_count);
        deleteButton = findViewById(R.id.delete_tovar_button);
        shareButton = findViewById(R.id.share_tovar_button);
        moveToolLayout = findViewById(R.id.tool_layout);
        priceInputLayout = findViewById(R.id.amount_input_layput);
        priceEdit = findViewById(R.id.amount_edit);
        barcodeView = findViewById(R.id.barcode_view);
        quantityEdit = findViewById(R.id.min_quantity_edit);
        discountLayout = findViewById(R.id.discount_layout);
        purchasePriceEdit = findViewById(R.id.purchase_price_edit);
        salePriceView = findViewById(R.id.sale_price_view);
        descriptionEdit = findViewById(R.id.description_edit);
        storeLabel = findViewById(R.id.store_label);
        discountInputLayout = findViewById(R.id.discount_input_layout);
        taxInputLayout = findViewById(R.id.tax_input_layout);
        progressBar = findViewById(R.id.progress_bar);
        contentScrollView = findViewById(R.id.content_scroll_view);
        customColumnsContainer = findViewById(R.id.custom_columns_layout);
        customColumnView = findViewById(R.id.customColumnView);
        tagsView = findViewById(R.id.tags_view);
        tagsLayout = findViewById(R.id.tags_layout);
        quantityInputLayout = findViewById(R.id.min_quantity_input_layout);
        expandButton = findViewById(R.id.expand_attr_button);
        noteEdit = findViewById(R.id.note_edit);
        infoContainer = findViewById(R.id.info_container);
        infoRecyclerView = findViewById(R.id.info_recycler_view);
        infoCountLabel = findViewById(R.id.info_count_label);
        summaryPanel = findViewById(R.id.summary_panel);
        summaryLayout = findViewById(R.id.summary_layout);
        moveButtonView = findViewById(R.id.btn_move_tovar);
        // TovarClickListener codes 5 (move) and 6 (purchase price) are set here. initContent sets
        // codes 0 to 4 on its own buttons.
        moveButtonView.setOnClickListener(new TovarClickListener(this, 5));
        purchasePriceEdit.setOnClickListener(new TovarClickListener(this, 6));

        // The strings are read once here and reused later by onCreateOptionsMenu and
        // showUnsavedChangesDialog, so they must be filled before the menu is built.
        priceMenuTitle = getString(R.string.price_dialog_title);
        addMenuTitle = getString(R.string.tovar_documents);
        deleteMenuTitle = getString(R.string.menu_title_delete);
        exportMenuTitle = getString(R.string.menu_title_export);
        saveDialogTitle = getString(R.string.document_save_title);
        saveDialogMessage = getString(R.string.question_save_before_close);
    }

    public final void tovarIdCleared() {
        barcodeView.setBarcode(null);
    }

    @Override
    public final void setTovarBarcode(String barcode) {
        barcodeView.setBarcode(barcode);
    }

    /**
     * getCurrentObject reads name, barcode, description, both prices, minimum quantity and measure
     * back from these same widgets. Prices go through formatQuantity here and parsePriceDouble
     * there, and minimum quantity goes through formatAmount(…, false) here and parseAmountDouble
     * there.
     */
    @Override
    public final void setTovarData(Tovar tovar) {
        nameEditText.setText(tovar.name);
        barcodeView.setBarcode(tovar.barcode);
        descriptionEdit.setText(tovar.description);
        purchasePriceEdit.setText(ConvertUtils.formatQuantity(tovar.priceIn));
        salePriceView.setText(ConvertUtils.formatQuantity(tovar.priceOut));
        priceEdit.setText(ConvertUtils.formatAmount(tovar.amount, false));
        quantityEdit.setText(ConvertUtils.formatAmount(tovar.minQuantity, false));
        // The note field carries tovar.measure, and getCurrentObject writes it back to measure.
        noteEdit.setText(tovar.measure);
    }

    @Override
    public void setCustomColumnLayout(ArrayList customColumns) {
        customColumnView.reloadViews(customColumns, true, salePriceView.getEditView());
    }

    /**
     * The label becomes visible only once a store is known, and it uses the store's color as its
     * background.
     */
    @Override
    public final void setStore(Store store) {
        if (storeLabel != null) {
            storeLabel.setVisibility(View.VISIBLE);
            storeLabel.setText(store.name);
            storeLabel.setBackgroundColor(store.getColor());
        }
    }

    /**
     * The chosen measure comes back through TovarCallback code 10.
     */
    @Override
    public final void selectMeasure(ArrayList measures) {
        DialogUtils.showSelectObjectDialog(this, null, measures, 0, true, null, new TovarCallback(this, 10));
    }

    @Override
    public final void setQuantity(double amount) {
        priceEdit.setText(ConvertUtils.formatAmount(amount, false));
    }

    /**
     * selectedStoreId is sent as EXCLUDE_ID_EXTRA, so callers must set it before calling this, as
     * moveTovar does. The picker's answer returns through selectTargetStoreLauncher to
     * TovarCallback code 5.
     */
    @Override
    public final void selectDestStore(int tovarId) {
        Intent intent = new Intent(this, CloudSelectStoreActivity.class);
        intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
        intent.putExtra("SELECT_STORE_TITLE_EXTRA", getString(R.string.select_target_store));
        intent.putExtra("EXCLUDE_ID_EXTRA", selectedStoreId);
        intent.putExtra("TOVAR_ID", tovarId);
        CommonUtils.launchSafely(selectTargetStoreLauncher, intent);
    }

    @Override
    public final void launchTagsActivity(int tovarId) {
        Intent intent = new Intent(TovarActivity.this, TovarTagsActivity.class);
        intent.putExtra("EXTRA_TOVAR_ID", tovarId);
        CommonUtils.startActivitySafely(this, intent);
    }

    /**
     * Dependency injection runs before super.onCreate, so injected fields are ready for everything
     * that super.onCreate runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StockApp.getInstance().getAppComponent().injectTovarActivity(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies the form values and custom columns into the presenter's Tovar without starting a
     * save. The back handler, onHomePressed and onSaveInstanceState do the same copy before
     * checking for changes or writing state.
     */
    public final void saveAndCheckModified() {
        tovarPresenter.getCurrentTovar().copyFields((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues());
    }
    
    /**
     * Same as getCurrentObject, plus quantity parsed from priceEdit. Only the delete and copy menu
     * items use it.
     */
    public final Tovar readTovarFromForm() {
        Tovar tovar = (Tovar) getCurrentObject();
        tovar.quantity = ConvertUtils.parseAmountDouble(priceEdit.getText().toString());
        return tovar;
    }

    /**
     * layoutId is assigned before super.initContent so the base class sees this screen's layout.
     * The steps below then load the item from the launching Intent, apply feature flags and
     * preferences to show or hide sections, wire listeners, start the store query, register the
     * back handler and finally call updateViewState.
     */
    @Override
    public void initContent() {
        layoutId = R.layout.activity_tovar;
        super.initContent();

        setupUI(coordinatorLayout);

        // tovarInfoPresenter reads the item id from the same Intent extras, and it uses that id to
        // fill the info list.
        tovarPresenter.loadFromIntent(getIntent());
        tovarInfoPresenter.readTovarIdFromBundle(getIntent().getExtras());

        // TovarClickListener code 0 is used by the expand button. Codes 1 to 4 below belong to the
        // add-count, delete, share and barcode controls.
        expandButton.setOnClickListener(new TovarClickListener(this, 0));
        quantityInputLayout.setHint(R.string.hint_min_quantity);
        // Batch add mode needs both conditions: the screen was opened for a document
        // (CURRENT_DOC_ID other than -1), and "preferences_use_batch_add_mode" is on, which it is
        // by default. Example: opened with document id 12 and the preference never set gives
        // addMode true, so the move tools and the price field are both GONE. Opened with no
        // CURRENT_DOC_ID, the default -1 gives false and both are shown.
        boolean addMode = getIntent().getIntExtra("CURRENT_DOC_ID", -1) != -1
                && BooleanPreference.c("preferences_use_batch_add_mode").b(true).a().d();
        moveToolLayout.setVisibility(addMode ? View.GONE : View.VISIBLE);
        priceInputLayout.setVisibility(addMode ? View.GONE : View.VISIBLE);
        // Each feature flag becomes VISIBLE or GONE. The discount input is shown when either
        // discountInMainDoc or discountInVitrinaDoc is on.
        int showDiscountLayout = !StockApp.getFeatureFlags().calculateTovarSaleInDocs.state.getValue() ? View.GONE : View.VISIBLE;
        int showBarcodeView = StockApp.getFeatureFlags().showBarcodeInTovar.state.getValue() ? View.VISIBLE : View.GONE;
        int showDiscount = StockApp.getFeatureFlags().discountInMainDoc.state.getValue() || StockApp.getFeatureFlags().discountInVitrinaDoc.state.getValue() ? View.VISIBLE : View.GONE;
        int showTax = StockApp.getFeatureFlags().taxInMainDoc.state.getValue() ? View.VISIBLE : View.GONE;
        int showDiscountInputLayout = showDiscount == View.VISIBLE ? View.VISIBLE : View.GONE;
        int showCustomColumnLayout = StockApp.getFeatureFlags().showCustomColumnsInTovar.state.getValue() ? View.VISIBLE : View.GONE;
        
        discountLayout.setVisibility(showDiscountLayout);
        barcodeView.setVisibility(showBarcodeView);
        discountInputLayout.setVisibility(showDiscountInputLayout);
        taxInputLayout.setVisibility(showTax);
        // The tags row follows the showCustomColumnsInTovar flag.
        tagsLayout.setVisibility(showCustomColumnLayout);

        addCountButton.setOnClickListener(new TovarClickListener(this, 1));
        deleteButton.setOnClickListener(new TovarClickListener(this, 2));
        shareButton.setOnClickListener(new TovarClickListener(this, 3));
        
        // The store query is wrapped in a Single and subscribed through the presenter's rx
        // manager. Its result goes to TovarPresenterCallback code 10.
        StoreRepository storeRepository = tovarPresenter.storeRepository;
        tovarPresenter.rxManager.subscribeSingle(new SingleCreate<>(new StoreQuery(storeRepository, 1)),
                new TovarPresenterCallback(tovarPresenter, 10));
        salePriceView.setHint(getString(R.string.hint_count_in_store));
        barcodeView.setBarcodeClickListener(new TovarClickListener(this, 4));

        deleteButton.setVisibility(StockApp.getFeatureFlags().showMinusTovarButton.state.getValue() 
                ? View.VISIBLE : View.GONE);
        
        // The move-tool tip appears only while the move tools are visible and
        // "preferences_show_tovar_move_tool_tip" is still true (default true). The same preference
        // is then written false, so the tip is shown once, and showTipsEnabled is cleared at the
        // same time.
        if (moveToolLayout.getVisibility() == View.VISIBLE &&
                BooleanPreference.c("preferences_show_tovar_move_tool_tip").b(true).a().d()) {
            showTipsEnabled = false;
            ShowTipsBuilder tipsBuilder = GuiUtils.buildDefaultTipsBuilder(this);
            ShowTipsView tipsView = tipsBuilder.a;
            tipsView.setTarget(moveToolLayout);
            tipsView.setTitle(getString(R.string.title_in_doc_tools));
            tipsView.setDescription(getString(R.string.menu_title_move));
            tipsView.b(this);
            BooleanPreference.Builder tipPrefBuilder = BooleanPreference.c("preferences_show_tovar_move_tool_tip");
            tipPrefBuilder.b(true);
            tipPrefBuilder.a().e(false);
        }

        // From API 26 on, the whole window and all its descendants are marked as not important for
        // autofill, so the system offers no autofill on the editor fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        
        // Both the panel's expanded state and the summary layout's visibility read
        // "preferences_show_tovar_summary_views" (default false), so they start out matching.
        // Later clicks on the panel go to TovarCallback code 7.
        BooleanPreference.Builder summaryPrefBuilder = BooleanPreference.c("preferences_show_tovar_summary_views");
        summaryPrefBuilder.b(false);
        summaryPanel.setExpanded(summaryPrefBuilder.a().d());
        summaryLayout.setVisibility(BooleanPreference.c("preferences_show_tovar_summary_views").b(false).a().d() ? View.VISIBLE : View.GONE);
        summaryPanel.setClickListener(new TovarCallback(this, 7));

        // This only prepares an empty adapter and the list's layout. setTovarInfoData later swaps
        // in the items and attaches the adapter to the RecyclerView.
        infoAdapter = new TovarInfoAdapter(this, new ArrayList<>(), false, true);
        infoLayoutManager = new LinearLayoutManager(this);
        infoRecyclerView.setLayoutManager(infoLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration((this),
                infoLayoutManager.getOrientation());
        infoRecyclerView.addItemDecoration(dividerItemDecoration);

        // The callback is registered as enabled, so the default finish on back is replaced. The
        // handler copies the form into the presenter's Tovar, then checks isModifiedAsync on the
        // IO thread, and TovarPresenterCallback codes 16 and 15 receive the outcome. onHomePressed
        // runs the same steps, so the two must be kept matching.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                tovarPresenter.getCurrentTovar().copyFields((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues());
                tovarPresenter.subscribeInIOThread(tovarPresenter.tovar.isModifiedAsync(),
                        new TovarPresenterCallback(tovarPresenter, 16), new TovarPresenterCallback(tovarPresenter, 15));
            }
        });
        updateViewState();
    }

    @Override
    public final void refreshTovarInfo() {
        tovarInfoPresenter.loadTovar();
    }

    /**
     * When the selected store reads -3, the user is sent to pick a source store first (mode 2).
     * Otherwise the outer-document dialog opens at once for that store; for example, a selected
     * store of 4 leads to showDocTypeDialog(2, 4).
     */
    @Override
    public final void minusTovar() {
        selectedStoreId = AppPrefs.getSelectedStore().d();
        if (AppPrefs.getSelectedStore().d() == -3) {
            openSelectStoreScreen(2, getString(R.string.select_source_store));
            return;
        }

        showDocTypeDialog(2, AppPrefs.getSelectedStore().d());
    }

    /**
     * Same flow as minusTovar with mode 1, which asks for a target store and opens the
     * inner-document dialog.
     */
    @Override
    public final void plusTovar() {
        selectedStoreId = AppPrefs.getSelectedStore().d();
        if (AppPrefs.getSelectedStore().d() == -3) {
            openSelectStoreScreen(1, getString(R.string.select_target_store));
            return;
        }

        showDocTypeDialog(1, AppPrefs.getSelectedStore().d());
    }

    /**
     * Mode 3 in the store picker. With a known store, this goes straight to choosing the
     * destination store through the presenter's view state, with no document dialog.
     */
    @Override
    public final void moveTovar() {
        selectedStoreId = AppPrefs.getSelectedStore().d();
        if (AppPrefs.getSelectedStore().d() == -3) {
            openSelectStoreScreen(3, getString(R.string.select_source_store));
            return;
        }
        ((TovarView) tovarPresenter.getViewState()).selectDestStore(tovarPresenter.tovar.tovarId);
    }

    /**
     * The mode is recorded in selectedDocType so it is still known when the picker's result
     * returns to TovarCallback code 4. The Intent also carries the current item id and asks the
     * picker to check permissions.
     */
    public final void openSelectStoreScreen(int selectStoreMode, String title) {
        selectedDocType = selectStoreMode;

        Intent intent = new Intent(TovarActivity.this, CloudSelectStoreActivity.class);
        intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
        intent.putExtra("SELECT_STORE_TITLE_EXTRA", title);
        intent.putExtra("CHECK_PERMISSIONS_EXTRA", true);
        intent.putExtra("TOVAR_ID", tovarPresenter.tovar.tovarId);
        CommonUtils.launchSafely(selectStoreLauncher, intent);
    }

    /**
     * Mode 2 opens the outer-document line dialog and mode 1 the inner one, both for the current
     * item and the given store; TovarDocLinesCallback receives 0 for outer and 1 for inner. Any
     * other mode, such as the 3 used for moving, opens nothing.
     */
    public final void showDocTypeDialog(int selectDocMode, int storeId) {
        if (selectDocMode == 2) {
            DialogUtils.showDocLineDialog(TovarActivity.this, tovarPresenter.tovar.tovarId, getString(R.string.outer_doc_line_dialog_title)
                    , DocType.dtOuterDoc, purchaseEditValueHandler, saleEditValueHandler, innerDocLauncher, outerDocLauncher, new TovarDocLinesCallback(this, storeId, 0));
            return;
        }

        if (selectDocMode == 1) {
            DialogUtils.showDocLineDialog(TovarActivity.this, tovarPresenter.tovar.tovarId, getString(R.string.inner_doc_line_dialog_title)
                    , DocType.dtInnerDoc, purchaseEditValueHandler, saleEditValueHandler, innerDocLauncher, outerDocLauncher, new TovarDocLinesCallback(this, storeId, 1));
            return;
        }
    }

    /**
     * Builds a new Tovar from the widgets on each call instead of editing the presenter's copy, so
     * fields the form does not hold, such as tovarId, are left as the builder sets them. Callers
     * pass the result to copyFields or saveAndRun together with the presenter's state.
     */
    @Override
    public final DbObject getCurrentObject() {
        Tovar tovar = Tovar.newBuilder().build();
        tovar.name = nameEditText.getText().toString();
        tovar.barcode = barcodeView.getBarcode();
        tovar.description = descriptionEdit.getText().toString();
        tovar.priceIn = ConvertUtils.parsePriceDouble(purchasePriceEdit.getText().toString());
        String salePriceString = salePriceView.getText();
        tovar.priceOut = ConvertUtils.parsePriceDouble(salePriceString);
        tovar.minQuantity = ConvertUtils.parseAmountDouble(quantityEdit.getText().toString());
        tovar.measure = noteEdit.getText().toString();
        return tovar;
    }

    /**
     * This runs only for configuration changes the activity handles itself, without being
     * recreated, so the presenter's info is refreshed here by hand.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        tovarPresenter.updateInfo();
    }

    /**
     * A blank name stops here with the inherited error message. While
     * "preferences_ask_for_tovar_price_change" is on (default true), a checkbox dialog offers
     * updating the price (TovarDialogClickListener code 1) or leaving it (DialogClickListener code
     * 2), and MultiPurposeCallback 29 receives the checkbox. With the preference off, the
     * purchase-price input dialog opens directly, prefilled from the field, and its answer goes to
     * TovarCallback code 6.
     */
    public final void checkPriceChange() {
        if (nameEditText.getText().length() == 0) {
            GuiUtils.showToastOrDefault(errorMessage);
            return;
        }
        if (BooleanPreference.c("preferences_ask_for_tovar_price_change").b(true).a().d()) {
            String message = getString(R.string.tovar_price_change_dialog_message);
            TovarDialogClickListener changeListener = new TovarDialogClickListener(this, 1);

            DialogClickListener doNothingListener = new DialogClickListener(2);
            MultiPurposeCallback checkedPreferenceListener = new MultiPurposeCallback(29);
            DialogUtils.showCheckboxDialog(TovarActivity.this, ColorUtils.getThemeColor
                    (R.attr.warning_dialog_color), message, changeListener, R.string.update_price,
                    doNothingListener, R.string.no_save_action, checkedPreferenceListener);
        } else {
            TovarCallback callback = new TovarCallback(this, 6);
            DialogUtils.showPriceInputDialog(TovarActivity.this,
                    getString(R.string.change_purchase_price_title),
                    ConvertUtils.parsePriceDouble(purchasePriceEdit.getText().toString()), callback);
        }
    }

    /**
     * Releases the presenter's Tovar before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        tovarPresenter.tovar.destroy();
        super.onDestroy();
    }

    /**
     * The user's answer is handled by TovarDialogClickListener code 0.
     */
    public void showUnsavedChangesDialog() {
        DialogUtils.showNoticeDialog(TovarActivity.this, saveDialogTitle, saveDialogMessage, 
                new TovarDialogClickListener(this, 0));
    }

    @Override
    public void deleteImage(Tovar tovar) {
    }

    @Override
    public void deleteGalleryImage(TovarImage tovarImage) {
    }

    /**
     * Returns RESULT_OK with the item id stored under TovarTable.getTableName(), so the caller
     * must read it with that same key.
     */
    public final void finishWithTovarId(int tovarId) {
        Intent intent = new Intent();
        intent.putExtra(TovarTable.getTableName(), tovarId);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void shareTovarCard(String tovarText, ArrayList imagesPaths) {
        final boolean hasImages = imagesPaths != null && imagesPaths.size() > 0;

        Intent intent = new Intent(hasImages ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);

        Intent finalIntent = intent;

        ArrayList<Uri> uris = new ArrayList<>();
        try {
            if (hasImages) {
                intent.setType("image/*");
                for (String image : (ArrayList<String>) imagesPaths) {
                    // an empty image path leaves no intent to share
                    if (TextUtils.isEmpty(image)) {
                        throw new NullPointerException();
                    }
                    Uri imageUri = FileUtils.getUriForFile(image);
                    FileUtils.grantUriReadPermission(imageUri, finalIntent);
                    uris.add(imageUri);
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }

            intent.putExtra(Intent.EXTRA_TEXT, tovarText);
        } catch (Exception e) {
            intent = null;
            return;
        }
        Intent chooser = Intent.createChooser(intent, "");
        if (chooser != null) {
            CommonUtils.startActivitySafely(this, chooser);
        }
    }

    /**
     * Closes with RESULT_CANCELED but still returns the item id under the table-name key.
     * setItemState passes true when the form was modified or tovarPresenter.imagesChanged is set,
     * and in that case the repository's cancelChanges for the presenter's Tovar is subscribed
     * before finish.
     */
    public final void finishWithResult(int tovarId, boolean isModifiedByPhotoCheck) {
        Intent intent = new Intent();
        intent.putExtra(TovarTable.getTableName(), tovarId);
        if (isModifiedByPhotoCheck) {
            tovarPresenter.rxManager.subscribeCompletableDefault(tovarPresenter.getRepository().cancelChanges(tovarPresenter.tovar));
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Delete and copy read the form through readTovarFromForm and save it first, then
     * TovarPresenterCallback codes 1 and 12 take over. These items and the share item return
     * false. Any other item id falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TovarPresenterCallback presenterCallback;
        switch (item.getItemId()) {
            case MENU_DELETE:
                presenterCallback = new TovarPresenterCallback(tovarPresenter, 1);
                tovarPresenter.saveAndRun(readTovarFromForm(), customColumnView.getCustomColumnsValues(), presenterCallback);
                return false;
            case MENU_COPY:
                presenterCallback = new TovarPresenterCallback(tovarPresenter, 12);
                tovarPresenter.saveAndRun(readTovarFromForm(), customColumnView.getCustomColumnsValues(), presenterCallback);
                return false;
            // Each switch starts from its share preference and writes changes back through the
            // PreferenceToggleListener code (7 to 11). Those codes must keep matching their
            // preferences.
            case MENU_SHARE: {
                List<TovarCustomColumnValue> customColumnsValues = customColumnView.getCustomColumnsValues();
                TovarCallback sharePriceCallback = new TovarCallback(this, 0);
                LinearLayout shareLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_tovar_share_settings, null);
                SwitchCompat barcodeSwitch = shareLayout.findViewById(R.id.share_barcode_switch);
                SwitchCompat descriptionSwitch = shareLayout.findViewById(R.id.share_description_switch);
                SwitchCompat priceSwitch = shareLayout.findViewById(R.id.share_price_switch);
                SwitchCompat salePriceSwitch = shareLayout.findViewById(R.id.share_sale_price_switch);
                SwitchCompat quantitySwitch = shareLayout.findViewById(R.id.share_quantity_switch);
                RadioGroup priceTypeGroup = shareLayout.findViewById(R.id.price_type_group);
                barcodeSwitch.setChecked(AppPrefs.getTovarShareBarcode().d());
                descriptionSwitch.setChecked(AppPrefs.getTovarShareDescription().d());
                priceSwitch.setChecked(AppPrefs.getTovarSharePrice().d());
                salePriceSwitch.setChecked(AppPrefs.getTovarSharePrice().d());
                quantitySwitch.setChecked(AppPrefs.getTovarShareQuantity().d());
                salePriceSwitch.setVisibility(StockApp.getFeatureFlags().calculateTovarSaleInDocs.state.getValue() ? View.VISIBLE : View.GONE);
                barcodeSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(7));
                descriptionSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(8));
                priceSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(9));
                quantitySwitch.setOnCheckedChangeListener(new PreferenceToggleListener(10));
                salePriceSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(11));
                // Stored values 0, 1 and 2 each check one of the three radio buttons, and any
                // other value leaves none checked. Changes are written back through
                // CheckedPreferenceListener code 1.
                switch (AppPrefs.getTovarSharePictureValue().d()) {
                    case 0:
                        priceTypeGroup.check(R.id.sharePricePriceRb);
                        break;
                    case 1:
                        priceTypeGroup.check(R.id.sharePriceSaleRb);
                        break;
                    case 2:
                        priceTypeGroup.check(R.id.shareWOPriceRb);
                        break;
                }
                priceTypeGroup.setOnCheckedChangeListener(new CheckedPreferenceListener(1));
                // Each column switch copies quantitySwitch's layout params, theme and text colors,
                // so it matches the fixed switches.
                ViewGroup.LayoutParams layoutParams = quantitySwitch.getLayoutParams();
                List hiddenColumnIds = CustomValuesPreferenceHelper.loadUncheckedValues();
                // one switch per custom column, placed before the last fixed switch
                for (TovarCustomColumnValue value : customColumnsValues) {
                    SwitchCompat columnSwitch = new SwitchCompat(new ContextThemeWrapper(this,
                            quantitySwitch.getContext().getTheme()), null);
                    columnSwitch.setText(((TovarCustomColumn) value.column).columnName);
                    columnSwitch.setTextColor(quantitySwitch.getTextColors());
                    columnSwitch.setChecked(true);
                    columnSwitch.setLayoutParams(layoutParams);
                    // A column starts checked unless its tovarColumnId is in the saved unchecked
                    // list, and each toggle is recorded by CustomValueCheckedListener under that
                    // id. Example: with hidden ids [3], column 3 starts off and column 5 starts
                    // on.
                    int columnId = value.tovarColumnId;
                    if (hiddenColumnIds.contains(columnId)) {
                        columnSwitch.setChecked(false);
                    }
                    columnSwitch.setOnCheckedChangeListener(new CustomValueCheckedListener(columnId));
                    // indexOfChild is read again on every pass, so each new switch goes directly
                    // above quantitySwitch and the columns keep their list order. For example,
                    // with quantitySwitch at index 4, the first column goes to 4, quantitySwitch
                    // moves to 5, and the next column goes to 5.
                    shareLayout.addView(columnSwitch, shareLayout.indexOfChild(quantitySwitch));
                }
                // The dialog is not shown while the activity is finishing, because a window shown
                // on a finishing activity cannot be displayed.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.price_dialog_title);
                    builder.setView(shareLayout);
                    builder.setOnCancelListener(new EmptyCancelListener());
                    // OK goes to TovarCallback code 0 through CallbackClickListener code 4. Cancel
                    // does nothing, because the switch listeners have already written each change.
                    builder.setPositiveButton(R.string.button_ok, new CallbackClickListener(sharePriceCallback, 4));
                    builder.show();
                }
                return false;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Added only when the exportFileForTovar flag is on. The item is created without an id, so
     * none of the cases in onOptionsItemSelected matches it, and its own ExportMenuClickListener
     * handles it.
     */
    public void addExportMenuItem(Menu menu) {
        if (!StockApp.getFeatureFlags().exportFileForTovar.state.getValue()) {
            return;
        }

        MenuItem menuItem = menu.add(exportMenuTitle);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_file_pdf);
        menuItem.setOnMenuItemClickListener(new ExportMenuClickListener(this));
    }

    /**
     * The order of the adds sets the menu order: export (when enabled) in the toolbar, then the
     * documents, share-settings and delete entries in the overflow, and last the tags entry.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        addExportMenuItem(menu);
        MenuItem addItem = menu.add(0, MENU_COPY, 0, addMenuTitle);
        addItem.setIcon(R.drawable.ic_add);
        addItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        MenuItem priceItem = menu.add(0, MENU_SHARE, 0, priceMenuTitle);
        priceItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem deleteItem = menu.add(0, MENU_DELETE, 0, deleteMenuTitle);
        deleteItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        // The tags entry has no id and relies only on TovarMenuItemClickListener.
        menu.add(R.string.str_tags).setOnMenuItemClickListener(new TovarMenuItemClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Mirrors the back handler registered in initContent, so both ways out of the screen copy the
     * form and check isModifiedAsync the same way.
     */
    @Override
    public final void onHomePressed() {
        tovarPresenter.getCurrentTovar().copyFields((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues());
        tovarPresenter.subscribeInIOThread(tovarPresenter.tovar.isModifiedAsync(),
                new TovarPresenterCallback(tovarPresenter, 16), new TovarPresenterCallback(tovarPresenter, 15));
    }

    /**
     * hideProgress and showProgress swap the spinner and the scroll content, so exactly one of
     * them is visible at a time.
     */
    @Override
    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the form, then TovarPresenterCallbacks code 7 continues with the item's main photo
     * path. onTovarImagesViewClickEvent uses the same code with a gallery image path.
     */
    public final void onTovarDataRefresh() {
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(),
                new TovarPresenterCallbacks(7, tovarPresenter, tovarPresenter.tovar.getPhotoFilePath()));
    }

    /**
     * The result returns through selectTovarLauncher to TovarCallback code 3. The Intent is tagged
     * with the GOODS subscriptions source screen.
     */
    @Override
    public final void showDocumentsInfo(int tovarId) {
        Intent intent = new Intent(TovarActivity.this, SelectActivity.class);
        intent.putExtra("TOVAR_ID", tovarId);
        intent.putExtra("item_id", 101);
        SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.GOODS);
        CommonUtils.launchSafely(selectTovarLauncher, intent);
    }

    /**
     * The id is sent as a one-element int array under TOVAR_ID. The print list is started with
     * plain startActivity, so no result comes back here.
     */
    @Override
    public final void print(int tovarID) {
        Intent intent = new Intent(TovarActivity.this, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", 1000);
        intent.putExtra("TOVAR_ID", new int[]{tovarID});
        startActivity(intent);
    }


    /**
     * Assigned only in the constructor, while the activity is still being built.
     */
    public final ActivityResultLauncher<Intent> selectTovarLauncher;
    public final ActivityResultLauncher<Intent> selectStoreLauncher;
    public final ActivityResultLauncher<Intent> selectTargetStoreLauncher;
    public final ActivityResultLauncher<Intent> innerDocLauncher;
    public final ActivityResultLauncher<Intent> outerDocLauncher;

    @Override
    public final void showImages(String currentPhotoFile) {
        Intent intent = new Intent(TovarActivity.this, ImageActivity.class);
        intent.putExtra("IMAGE_PATH_PARAM", currentPhotoFile);
        startActivity(intent);
    }

    public final void showExportDialog(String pinKey, ExportAction exportAction) {
        this.exportPdfSheet.performExport(this, pinKey, exportAction);
    }

    @Override
    public final void setTagsLayout(ArrayList tags) {
        tagsView.setTags(tags);
    }

    public void showShareButton(boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-empty barcode is stored on the presenter's Tovar and shown through the presenter's
     * view state, not set on the widget directly. An empty string shows the barcode_not_recognized
     * toast and leaves the item unchanged.
     */
    public final void setPresenterBarcode(String barcode) {
        Log.d("state_variable", "set presenter barcode = " + barcode);
        if (!barcode.isEmpty()) {
            tovarPresenter.tovar.barcode = barcode;
            ((TovarView) tovarPresenter.getViewState()).setTovarBarcode(barcode);
        } else {
            GuiUtils.showToastResource(R.string.barcode_not_recognized, 1);
        }
    }

    /**
     * super restores the widgets first, then the presenter restores its Tovar from the same
     * bundle.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tovarPresenter.restoreState(savedInstanceState);
    }

    /**
     * The form is copied into the presenter's Tovar before saveState, so the bundle holds the
     * current edits and not the last loaded values.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        tovarPresenter.getCurrentTovar().copyFields((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues());
        tovarPresenter.saveState(outState);
    }

    /**
     * Registration lasts only from onStart to onStop, so image events posted while the screen is
     * stopped are not delivered here.
     */
    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's image becomes the gallery presenter's current image, and main-image editing is
     * cleared before the crop screen opens on its full path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageCropClickEvent(TovarImageCropClickEvent event) {
        getGalleryPresenter().currentImage = event.tovarImage;
        clearMainImageEditing();
        showCrop(event.tovarImage.getFullPath());
    }

    /**
     * Saves the form first, then TovarPresenterCallbacks code 7 opens the tapped image's full
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImagesViewClickEvent(TovarImagesViewClickEvent event) {
        String fullPath = event.tovarImage.getFullPath();
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(), 
                new TovarPresenterCallbacks(7, tovarPresenter, fullPath));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageViewClickEvent(TovarImageViewClickEvent event) {
        showImages(event.imagePath);
    }

    /**
     * Saves the form, then ImageEditResultCallback acts on the image with code 1.
     * onTovarImageSetAsMainClickEvent uses code 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarShareImageClickEvent(TovarImageShareClickEvent event) {
        TovarImage tovarImage = event.tovarImage;
        GalleryImagePresenter presenter = getGalleryPresenter();
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), getCustomColumnsValues(), 
                new ImageEditResultCallback(presenter, tovarImage, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageDeleteClickEvent(TovarImageDeleteClickEvent event) {
        showImageDialog(event.tovarImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageSetAsMainClickEvent(TovarImageSetAsMainClickEvent event) {
        TovarImage tovarImage = event.tovarImage;
        GalleryImagePresenter presenter = getGalleryPresenter();
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), 
                getCustomColumnsValues(), new ImageEditResultCallback(presenter, tovarImage, 2));
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
    }

    public final void onTovarCopied() {
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(),
                new TovarPresenterCallback(tovarPresenter, 5));
    }

    /**
     * Clears input focus before saving. itemId goes to BasePresenterCallback under code 10, and
     * setMessageRes uses this to pass the image source.
     */
    public final void onTovarDeleted(int itemId) {
        clearInputFocus();
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(),
                new BasePresenterCallback(tovarPresenter, itemId, 10));
    }

    @Override
    public final void onAddClicked() {
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(),
                new TovarPresenterCallback(tovarPresenter, 14));
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. FocusRequestRunnable code 9 then runs 100 ms later on that thread.
     */
    @Override
    public final void addTovar() {
        if (showTipsEnabled) {
            new Handler().postDelayed(new FocusRequestRunnable(this, 9), 100);
        }
    }

    /**
     * onTovarSaved and onTovarSaveDone differ only in the value 0 or 1 they give
     * BasePresenterCallback under code 10, the same slot onTovarDeleted fills with its itemId.
     */
    public final void onTovarSaved() {
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(),
                new BasePresenterCallback(tovarPresenter, 0, 10));
    }

    public final void onTovarSaveDone() {
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(),
                new BasePresenterCallback(tovarPresenter, 1, 10));
    }

    public final void onImagesChanged() {
        clearInputFocus();
    }

    /**
     * When the adapter exists, its items are swapped in place. It is then attached again while
     * keeping the scroll position, the list height is adjusted with 80 as the argument, and the
     * label shows the adapter's total quantity text.
     */
    public final void setTovarInfoData(ArrayList data) {
        if (infoAdapter == null) {
            infoAdapter = new TovarInfoAdapter(this, data, false, true);
        } else {
            infoAdapter.items = data;
        }
        GuiUtils.setAdapterKeepPosition(infoRecyclerView, infoAdapter);
        GuiUtils.adjustRecyclerHeight(this, infoRecyclerView, 80);
        infoCountLabel.setText(infoAdapter.getTotalQuantityText());
    }

    /**
     * TovarPresenter also serves as the gallery presenter, so the image event handlers and the
     * form work through one presenter instance.
     */
    @Override
    public final GalleryImagePresenter getGalleryPresenter() {
        return tovarPresenter;
    }

    /**
     * A field initializer also runs during construction, so this registration meets the same
     * before-STARTED rule as the launchers in the constructor.
     */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new BaseActivityResultCallback(this, 0));

    /** Opens the chosen scanner; the result comes back through onBarcodeScanned. */
    public final void onBarcodeScanButtonClick() {
        CommonUtils.launchSafely(scanLauncher, GuiUtils.createScanIntent(this, AppPrefs.getScanType().d(), 1));
    }

    /** Clears the focus of the field being edited, if any. */
    public final void clearInputFocus() {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /** Called once the form is built; subclasses adjust the controls to the user's rights. */
    public void updateViewState() {
    }

    @Override
    public final ArrayList getImages() {
        return getCustomColumnsValues();
    }

    @Override
    public final void setTitleRes(int tovarId) {
        // "saveClose" (TovarView$$State): the changed form is saved, then the editor closes with the item's id;
        // a form the model refuses (e.g. no name) stays open with the model's message.
        tovarPresenter.saveAndRun((Tovar) getCurrentObject(), customColumnView.getCustomColumnsValues(), saved -> {
            if (saved) {
                finishWithTovarId(tovarPresenter.tovar.tovarId);
            }
        });
    }

    /**
     * Image changes count as a modification even when the form is unchanged, which makes
     * finishWithResult run cancelChanges.
     */
    @Override
    public final void setItemState(int tovarId, boolean modified) {
        finishWithResult(tovarId, modified || tovarPresenter.imagesChanged);
    }

    @Override
    public final void showError(String title) {
        setViewTitle(title);
    }

    @Override
    public final void showHint(String imagePath) {
        setMainImageLayout(imagePath);
    }

    @Override
    public final void showTitle(String imagePath) {
        shareImage(imagePath);
    }

    @Override
    public final void showImagePath(String imagePath) {
        showImages(imagePath);
    }

    @Override
    public final void closeProgress() {
        hideProgress();
    }

    @Override
    public final void getDataFinished(ArrayList items) {
        setTovarInfoData(items);
    }

    @Override
    public final void export(String pinKey, ExportAction exportAction) {
        showExportDialog(pinKey, exportAction);
    }

    /** Moving goods needs a second store, so the move button shows only when enabled. */
    @Override
    public final void setButtonSettings(boolean enabled) {
        moveButtonView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the barcode the presenter just generated into the form, so the next getCurrentObject
     * includes it.
     */
    @Override
    public final void generateBarcodeFinished() {
        barcodeView.setBarcode(tovarPresenter.tovar.barcode);
    }

    /**
     * "imageClick": with no main photo yet the picked image becomes the main one (0 from the gallery, 1 from the
     * camera); the form is saved first (onTovarDeleted), so a new item has its row when the picture is uploaded.
     */
    @Override
    public final void setMessageRes(int source) {
        setMainImageEditing();
        onTovarDeleted(source);
    }

    /** "addImageFromGallery". */
    @Override
    public final void showEmptyMessage() {
        openGallery();
    }

    /** "addImageFromCamera". */
    @Override
    public final void hideEmptyMessage() {
        openCamera();
    }

    @Override
    public final void clearItems() {
        saveAndCheckModified();
    }

    @Override
    public final void clearImages() {
        tovarPresenter.updateImageName((Tovar) getCurrentObject(), getImages());
    }

    @Override
    public final void updateImageName(int position, String name) {
        tovarPresenter.updateGalleryLayout(false);
    }

    @Override
    public final void setSubtitleRes(int id) {
        showConfirmDialog(id);
    }

    /** The store label is shown while each line picks its own store. */
    @Override
    public final void setTchequeSpinnerVisibility(int visibility) {
        if (storeLabel != null) {
            storeLabel.setVisibility(visibility);
        }
    }
}
