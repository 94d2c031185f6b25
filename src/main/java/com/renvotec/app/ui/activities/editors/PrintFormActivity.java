/*
 * Edits a single print form. The screen loads a PrintForm from its presenter into text fields,
 * spinners, switches and three value lists (header, body, footer), and turns the widgets back into
 * a CloudPrintForm snapshot when it saves, goes back or saves instance state. Saving, closing and
 * value edits go through PrintFormPresenter, and the view methods setData, setValuesData,
 * saveClose, requestClose and cancelClose put its state on screen or end the screen. Each value
 * list has its own adapter, swipe touch listener and drag helper; the touch listeners are removed
 * in onPause and added again in onResume, and scroll positions are saved and restored under keys
 * 71, 72 and 73. EventBus delivers events only between onStart and onStop.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PrintOrientation;
import com.renvotec.app.data.beans.PrintPageSize;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintViewType;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.PageMargins;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.ChangePrintValueSortEvent;
import com.renvotec.app.events.ui.ShowSubscriptionsEvent;
import com.renvotec.app.mvp.presenters.CoroutinePrintFormPresenter;
import com.renvotec.app.mvp.presenters.CoroutinePrintFormView;
import com.renvotec.app.mvp.presenters.PrintFormCallback;
import com.renvotec.app.mvp.presenters.PrintFormPresenter;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.mvp.views.PrintFormView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.adapters.PrintValuesAdapter;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.views.TextFormattingView;
import com.renvotec.app.ui.components.views.TouchableSpinner;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import app.tasks.TaskDispatcher;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintFormActivity extends BaseActivity implements PrintFormView, CoroutinePrintFormView, ItemMoveCallback.StartDragListener {
    /**
     * Result code used by cancelClose; it equals RESULT_CANCELED, so the caller sees a cancel even
     * though the form id is still attached to the intent.
     */
    public static final int NO_RESULT_CODE = RESULT_CANCELED;

    public CoordinatorLayout coordinatorLayout;
    public EditText nameEdit;
    public RecyclerView headerRecyclerView;
    public ImageButton addHeaderButton;
    public RecyclerView bodyRecyclerView;
    public ImageButton addBodyButton;
    public RecyclerView footerRecyclerView;
    public ImageButton addFooterButton;
    public RecyclerTouchListener headerTouchListener;
    public RecyclerTouchListener footerTouchListener;
    public RecyclerTouchListener bodyTouchListener;
    public PrintValuesAdapter headerAdapter;
    public PrintValuesAdapter footerAdapter;
    public PrintValuesAdapter bodyAdapter;
    public EditText heightEdit;
    public EditText widthEdit;
    public TouchableSpinner orientationSpinner;
    public TouchableSpinner pageSizeSpinner;
    public TouchableSpinner viewTypeSpinner;
    public EditText rowHeightEdit;
    public EditText rowsEdit;
    public EditText columnsEdit;
    public TouchableSwitch enabledSwitch;
    public TouchableSwitch borderSwitch;
    public TouchableSwitch headerSwitch;
    public TouchableSwitch footerSwitch;
    public TouchableSwitch showPreviewSwitch;
    public ProgressBar progressBar;
    public ScrollView contentScrollView;
    public TextFormattingView formattingView;

    /**
     * Read from the launch intent's "document_type" extra, -1 when absent, and forwarded to the
     * value editor by editPrintValue.
     */
    @State
    int docType;

    public ItemTouchHelper headerTouchHelper;
    public ItemTouchHelper bodyTouchHelper;
    public ItemTouchHelper footerTouchHelper;
    public ItemMoveCallback headerMoveCallback;
    public ItemMoveCallback bodyMoveCallback;
    public ItemMoveCallback footerMoveCallback;

    public EditText marginLeftEdit;
    public EditText marginTopEdit;
    public EditText marginRightEdit;
    public EditText marginBottomEdit;
    public Toolbar toolbar;
    public TextView sectionTitleView;
    public TextView columnsLabel;
    public TextView rowsLabel;
    public View customSizeLayout;
    public View sizeUnitsLayout;

    /**
     * Filled by the generated binder, which creates the presenter in providePresenter and assigns
     * it in bind; it must keep this name and stay non-private for that assignment.
     */
    @InjectPresenter
    PrintFormPresenter printFormPresenter;

    @InjectPresenter
    CoroutinePrintFormPresenter coroutinePrintFormPresenter;

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, ahead of the STARTED state as AndroidX requires; results go to
     * PrintFormEditorCallback with code 0.
     */
    public final ActivityResultLauncher<Intent> printValueLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new PrintFormEditorCallback(this, 0));
    /**
     * These four strings are loaded in initViews and used by the save menu item and the close
     * confirmation dialog.
     */
    public String confirmMessage;
    public String saveMenuTitle;
    public String dialogTitle;
    public String cancelButtonText;

    @Override
    public final void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        nameEdit = findViewById(R.id.nameEdit);
        toolbar = findViewById(R.id.toolBar);
        headerRecyclerView = findViewById(R.id.headerValuesRecyclerView);
        addHeaderButton = findViewById(R.id.addHeaderButton);
        bodyRecyclerView = findViewById(R.id.bodyValuesRecyclerView);
        addBodyButton = findViewById(R.id.addBodyButton);
        footerRecyclerView = findViewById(R.id.footerValuesRecyclerView);
        addFooterButton = findViewById(R.id.addFooterButton);
        widthEdit = findViewById(R.id.widthEdit);
        heightEdit = findViewById(R.id.heightEdit);
        orientationSpinner = findViewById(R.id.orientationSpinner);
        pageSizeSpinner = findViewById(R.id.pageSizeSpinner);
        RelativeLayout tableSettingsLayout = findViewById(R.id.tableSettingsLayout);
        viewTypeSpinner = findViewById(R.id.viewTypeSpinner);
        rowHeightEdit = findViewById(R.id.rowHeightEdit);
        TextView rowHeightHintView = findViewById(R.id.rowHeightHintView);
        sectionTitleView = findViewById(R.id.sectionTitleView);
        rowsEdit = findViewById(R.id.rowsEdit);
        columnsEdit = findViewById(R.id.columnsEdit);
        rowsLabel = findViewById(R.id.rowsLabel);
        columnsLabel = findViewById(R.id.columnsLabel);
        enabledSwitch = findViewById(R.id.enabledSwitch);
        borderSwitch = findViewById(R.id.borderSwitch);
        headerSwitch = findViewById(R.id.headerSwitch);
        footerSwitch = findViewById(R.id.footerSwitch);
        showPreviewSwitch = findViewById(R.id.showPreviewSwitch);
        formattingView = findViewById(R.id.formattingView);
        progressBar = findViewById(R.id.progressBar);
        contentScrollView = findViewById(R.id.contentScrollView);

        marginLeftEdit = findViewById(R.id.marginLeftEdit);
        marginTopEdit = findViewById(R.id.marginTopEdit);
        marginRightEdit = findViewById(R.id.marginRightEdit);
        marginBottomEdit = findViewById(R.id.marginBottomEdit);
        customSizeLayout = findViewById(R.id.customSizeLayout);
        sizeUnitsLayout = findViewById(R.id.sizeUnitsLayout);

        confirmMessage = getString(R.string.conf_cancel_form);
        saveMenuTitle = getString(R.string.save_action);
        dialogTitle = getString(R.string.print_form);
        cancelButtonText = getString(R.string.cancel_action);
    }

    @Override
    public final void initContent() {
        // layoutId is assigned before the base initContent call.
        layoutId = R.layout.activity_print_form;
        super.initContent();

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        setupUI(coordinatorLayout);

        docType = getIntent().getIntExtra("document_type", -1);

        // The adapters below take printFormPresenter.printForm as it stands after this call, so
        // readIntent must stay ahead of them.
        printFormPresenter.readIntent(getIntent());

        // Indices 0, 1 and 2 tell the shared listener which section's add button was tapped:
        // header, body, footer.
        addHeaderButton.setOnClickListener(new PrintSectionClickListener(this, 0));
        addBodyButton.setOnClickListener(new PrintSectionClickListener(this, 1));
        addFooterButton.setOnClickListener(new PrintSectionClickListener(this, 2));

        setupRecyclerView(headerRecyclerView);
        setupRecyclerView(bodyRecyclerView);
        setupRecyclerView(footerRecyclerView);

        // All three adapters share one PrintForm; each gets its own value list later in
        // setValuesData.
        headerAdapter = new PrintValuesAdapter(printFormPresenter.printForm, this);
        bodyAdapter = new PrintValuesAdapter(printFormPresenter.printForm, this);
        footerAdapter = new PrintValuesAdapter(printFormPresenter.printForm, this);

        // The returned listeners are kept in fields because onPause and onResume remove and add
        // them again.
        headerTouchListener = createTouchListener(headerRecyclerView, headerAdapter);
        bodyTouchListener = createTouchListener(bodyRecyclerView, bodyAdapter);
        footerTouchListener = createTouchListener(footerRecyclerView, footerAdapter);

        setupScrollHandling(headerRecyclerView);
        setupScrollHandling(bodyRecyclerView);
        setupScrollHandling(footerRecyclerView);

        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from the start, so it intercepts every back press. It copies the widgets into
        // the presenter and then checks isModifiedAsync through subscribeInIOThread. The home
        // button in onOptionsItemSelected runs the same sequence, so change both together.
        onBackPressedDispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PrintFormPresenter presenter = printFormPresenter;
                presenter.copyFrom(buildCloudPrintForm());
                presenter.subscribeInIOThread(presenter.printForm.isModifiedAsync(),
                        new PrintFormCallback(presenter, 5),
                        new PrintFormCallback(presenter, 3));
            }
        });

    }

    @Override
    public final void addForm() {
        // Runs FocusRequestRunnable (code 5) 100 ms later on a Handler tied to the current
        // thread's looper.
        new Handler().postDelayed(new FocusRequestRunnable(this, 5), 100L);
    }

    @Override
    public final void setData(PrintForm printForm) {
        nameEdit.setText(printForm.getName());
        rowsEdit.setText(String.valueOf(printForm.footerColumnCount));
        columnsEdit.setText(String.valueOf(printForm.gridViewSize));
        widthEdit.setText(String.valueOf(printForm.pageWidth));
        heightEdit.setText(String.valueOf(printForm.pageHeight));

        String portraitStr = ResUtils.getString(R.string.print_portrait);
        String albumStr = ResUtils.getString(R.string.print_album);
        // Spinner order is portrait, then album. buildCloudPrintForm maps the selection back by
        // comparing these displayed strings, not by position.
        String[] orientationValues = new String[]{portraitStr, albumStr};
        ArrayAdapter<String> orientationAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_style, orientationValues);
        orientationAdapter.setDropDownViewResource(R.layout.spinner_item_style);
        orientationSpinner.setAdapter(orientationAdapter);
        // Only ordinal 1 selects position 1 (album); every other orientation shows portrait.
        int orientationIndex = printForm.formOrientation.ordinal() != 1 ? 0 : 1;
        orientationSpinner.setSelection(orientationIndex);
        enabledSwitch.setChecked(printForm.printCardByCount);

        // The order of this list fixes spinner positions 0 to 11. The switch below depends on it,
        // so reordering the list needs matching switch changes.
        ArrayList<PrintPageSize> pageSizes = new ArrayList<>();
        pageSizes.add(PrintPageSize.A4);
        pageSizes.add(PrintPageSize.A3);
        pageSizes.add(PrintPageSize.A2);
        pageSizes.add(PrintPageSize.A1);
        pageSizes.add(PrintPageSize.NOTE);
        pageSizes.add(PrintPageSize.LEGAL);
        pageSizes.add(PrintPageSize.TABLOID);
        pageSizes.add(PrintPageSize.EXECUTIVE);
        pageSizes.add(PrintPageSize.POSTCARD);
        pageSizes.add(PrintPageSize.LETTER);
        pageSizes.add(PrintPageSize.CUSTOM);
        pageSizes.add(PrintPageSize.USER_DEFINED);

        ArrayAdapter<PrintPageSize> pageSizeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_style, pageSizes);
        pageSizeAdapter.setDropDownViewResource(R.layout.spinner_item_style);
        pageSizeSpinner.setAdapter(pageSizeAdapter);
        // maps the enum position to the position in the spinner list
        int pageSizeIndex;
        // Ordinals 1 to 9 keep their number as the position. Ordinal 10 selects position 11
        // (USER_DEFINED) and ordinal 11 selects position 10 (CUSTOM). Any other value, including
        // 0, selects A4 at position 0. Example: a pageSize with ordinal 11 highlights CUSTOM.
        switch (printForm.pageSize.ordinal()) {
            case 1 -> pageSizeIndex = 1;
            case 2 -> pageSizeIndex = 2;
            case 3 -> pageSizeIndex = 3;
            case 4 -> pageSizeIndex = 4;
            case 5 -> pageSizeIndex = 5;
            case 6 -> pageSizeIndex = 6;
            case 7 -> pageSizeIndex = 7;
            case 8 -> pageSizeIndex = 8;
            case 9 -> pageSizeIndex = 9;
            case 10 -> pageSizeIndex = 11;
            case 11 -> pageSizeIndex = 10;
            default -> pageSizeIndex = 0;
        }
        pageSizeSpinner.setSelection(pageSizeIndex);
        // Attached after setSelection, so the selection made above is set before this listener is
        // in place.
        pageSizeSpinner.setOnSelectListener(new PrintFormSpinnerListener(this, printForm, 1));

        setValuesData(printForm);

        // Header and footer switches, the section title and row height are shown only for table
        // view.
        headerSwitch.setVisibility(printForm.isTableView() ? View.VISIBLE : View.GONE);
        footerSwitch.setVisibility(printForm.isTableView() ? View.VISIBLE : View.GONE);
        sectionTitleView.setVisibility(printForm.isTableView() ? View.VISIBLE : View.GONE);
        rowHeightEdit.setVisibility(printForm.isTableView() ? View.VISIBLE : View.GONE);

        ArrayList<PrintViewType> viewTypes = new ArrayList<>();
        viewTypes.add(PrintViewType.pvtTable);
        viewTypes.add(PrintViewType.pvtGrid);
        ArrayAdapter<PrintViewType> viewTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_style, viewTypes);
        viewTypeAdapter.setDropDownViewResource(R.layout.spinner_item_style);
        viewTypeSpinner.setAdapter(viewTypeAdapter);

        // Same rule as orientation: ordinal 1 selects pvtGrid at position 1, anything else selects
        // pvtTable.
        int viewTypeIndex = printForm.printViewType.ordinal() != 1 ? 0 : 1;
        viewTypeSpinner.setSelection(viewTypeIndex);
        viewTypeSpinner.setOnSelectListener(new PrintFormSpinnerListener(this, printForm, 0));

        rowHeightEdit.setText(String.valueOf(printForm.headerColumnCount));

        if (bodyAdapter != null) {
            // Only the body list hides its percentage column in grid view; notifyDataSetChanged
            // redraws the rows with the new flag.
            bodyAdapter.hidePercentage = printForm.isGridView();
            bodyAdapter.notifyDataSetChanged();
        }

        // Column controls appear only in grid view; row controls appear in grid view or with a
        // custom page width. Example: a table form with a custom width shows rows but not columns.
        columnsEdit.setVisibility(printForm.isGridView() ? View.VISIBLE : View.GONE);
        rowsEdit.setVisibility(printForm.isCustomPageWidth() || printForm.isGridView()  ? View.VISIBLE : View.GONE);
        rowsLabel.setVisibility(printForm.isCustomPageWidth() || printForm.isGridView()  ? View.VISIBLE : View.GONE);
        columnsLabel.setVisibility(printForm.isGridView()  ? View.VISIBLE : View.GONE);

        headerSwitch.setChecked(printForm.printDataGrid);
        footerSwitch.setChecked(printForm.printOnSeparatePage);
        borderSwitch.setChecked(printForm.printPageNumber);
        borderSwitch.setChangeListener(new PrintFormEditorCallback(this, 2));
        // The border switch is hidden in grid view. The formatting panel below appears only when
        // this switch is checked and the view is not grid.
        borderSwitch.setVisibility(printForm.isGridView() ? View.GONE : View.VISIBLE);
        // This switch reflects the removeWatermark preference, not a form field, and
        // buildCloudPrintForm does not read it back.
        showPreviewSwitch.setChecked(StockApp.getPrefsManager().removeWatermark.getListener.getBooleanValue());
        showPreviewSwitch.setChangeListener(new PrintFormEditorCallback(this, 1));
        formattingView.setVisibility((printForm.printPageNumber && !printForm.isGridView())  ? View.VISIBLE : View.GONE);

        formattingView.setFontSize(printForm.pageNumberFontSizeValue);
        formattingView.setPrintTextAlign(printForm.pageNumberTextAlignment);
        formattingView.setTextBold(printForm.printPageBoldFont);

        fillMargins(printForm);
    }

    /**
     * buildCloudPrintForm reads these four fields back into pageMarginLeft, pageMarginTop,
     * pageMarginRight and pageMarginBottom.
     */
    public final void fillMargins(PrintForm printForm) {
        PageMargins pageMargins = printForm.getPageMargins();
        marginLeftEdit.setText(String.valueOf(pageMargins.left));
        marginTopEdit.setText(String.valueOf(pageMargins.top));
        marginRightEdit.setText(String.valueOf(pageMargins.right));
        marginBottomEdit.setText(String.valueOf(pageMargins.bottom));
    }

    @Override
    public final void showPurchaseRequiredMessage() {
        // Resets the preference to false and unchecks the switch so they agree before the dialog
        // opens.
        StockApp.getPrefsManager().removeWatermark.setValue(Boolean.FALSE);
        showPreviewSwitch.setChecked(false);
        DialogUtils.showOkDialog(this,
                getString(R.string.reason_not_available_in_free_version),
                new DialogActionListener(this, 9));
    }

    @Override
    public final void setValuesData(PrintForm printForm) {
        headerAdapter.values = printForm.headerValues;
        headerAdapter.notifyDataSetChanged();
        if (headerMoveCallback == null || headerTouchHelper == null) {
            headerMoveCallback = new ItemMoveCallback(headerAdapter);
            headerTouchHelper = new ItemTouchHelper(headerMoveCallback);
            headerTouchHelper.attachToRecyclerView(headerRecyclerView);
        }
        GuiUtils.setAdapterKeepPosition(headerRecyclerView, headerAdapter);
        GuiUtils.restoreScrollState(this, headerRecyclerView, 71);

        bodyAdapter.values = printForm.bodyValues;
        bodyAdapter.notifyDataSetChanged();
        if (bodyMoveCallback == null || bodyTouchHelper == null) {
            bodyMoveCallback = new ItemMoveCallback(bodyAdapter);
            bodyTouchHelper = new ItemTouchHelper(bodyMoveCallback);
            bodyTouchHelper.attachToRecyclerView(bodyRecyclerView);
        }
        GuiUtils.setAdapterKeepPosition(bodyRecyclerView, bodyAdapter);
        GuiUtils.restoreScrollState(this, bodyRecyclerView, 72);

        footerAdapter.values = printForm.footerValues;
        footerAdapter.notifyDataSetChanged();
        if (footerMoveCallback == null || footerTouchHelper == null) {
            footerMoveCallback = new ItemMoveCallback(footerAdapter);
            footerTouchHelper = new ItemTouchHelper(footerMoveCallback);
            footerTouchHelper.attachToRecyclerView(footerRecyclerView);
        }
        GuiUtils.setAdapterKeepPosition(footerRecyclerView, footerAdapter);
        GuiUtils.restoreScrollState(this, footerRecyclerView, 73);

    }

    /**
     * Builds a new snapshot from the widgets without touching the presenter; callers pass it to
     * copyFrom or saveForm. The name goes through toValidFileName and is then trimmed.
     */
    public final CloudPrintForm buildCloudPrintForm() {
        CloudPrintForm result = new CloudPrintForm();
        result.name = StringUtils.toValidFileName(nameEdit.getText().toString()).trim();
        result.pageWidth = ConvertUtils.parseIntSafe(widthEdit.getText().toString());
        result.pageHeight = ConvertUtils.parseIntSafe(heightEdit.getText().toString());
        // Orientation is matched by its displayed text; text that matches neither string falls
        // back to portrait.
        String currentOrientation = (String) orientationSpinner.getSelectedItem();
        boolean portrait = currentOrientation.equals(ResUtils.getString(R.string.print_portrait));
        if (portrait) {
            result.formOrientation = PrintOrientation.poPortrait;
        } else {
            boolean album = currentOrientation.equals(ResUtils.getString(R.string.print_album));
            if (album) {
                result.formOrientation = PrintOrientation.poAlbum;
            } else {
                result.formOrientation = PrintOrientation.poPortrait;
            }
        }
        // These casts work because setData filled the spinners with PrintPageSize and
        // PrintViewType lists.
        result.pageSize = (PrintPageSize) pageSizeSpinner.getSelectedItem();
        result.printViewType = (PrintViewType) viewTypeSpinner.getSelectedItem();
        result.headerColumnCount = ConvertUtils.parseIntSafe(rowHeightEdit.getText().toString());
        result.footerColumnCount = ConvertUtils.parseIntSafe(rowsEdit.getText().toString());
        result.gridViewSize = ConvertUtils.parseIntSafe(columnsEdit.getText().toString());
        result.printCardByCount = enabledSwitch.isChecked();
        result.printPageNumber = borderSwitch.isChecked();
        result.printDataGrid = headerSwitch.isChecked();

        result.pageNumberFontSizeValue = formattingView.getFontSize();
        result.pageNumberTextAlignment = formattingView.getPrintTextAlignment();
        result.printPageBoldFont = formattingView.getTextBold();

        result.printOnSeparatePage = footerSwitch.isChecked();

        result.pageMarginLeft = ConvertUtils.parseIntSafe(marginLeftEdit.getText().toString());
        result.pageMarginTop = ConvertUtils.parseIntSafe(marginTopEdit.getText().toString());
        result.pageMarginRight = ConvertUtils.parseIntSafe(marginRightEdit.getText().toString());
        result.pageMarginBottom = ConvertUtils.parseIntSafe(marginBottomEdit.getText().toString());

        return result;
    }

    public final void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Registers a row touch listener on the list and returns it. Only the delete image id goes
     * into the button list. Method a has no body; b resolves the row's PrintValue and, for a
     * delete tap, saves the form and passes the value to a PresenterStepHandler with step 23.
     */
    public final RecyclerTouchListener createTouchListener(RecyclerView recyclerView, PrintValuesAdapter adapter) {
        RecyclerTouchListener recyclerTouchListener = new RecyclerTouchListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(recyclerTouchListener);
        Integer[] buttons = new Integer[]{R.id.deleteImageView};
        recyclerTouchListener.d = new ArrayList<>(Arrays.asList(buttons));

        RecyclerTouchListener.OnRowClickListener onRowClickListener = new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void a(int position) {

            }

            @Override
            public void b(int viewId, int position) {
                PrintValue printValue;
                // A position at or past the end gives null and an early return; for example,
                // position 3 in a list of 3 values.
                if (adapter.values.size() > position) {
                    printValue = (PrintValue) adapter.values.get(position);
                } else {
                    printValue = null;
                }
                if (printValue == null)
                    return;
                if (viewId == R.id.deleteImageView) {
                    // Deleting needs a non-empty name because it saves the current widgets through
                    // saveForm first.
                    if (validateNameNotEmpty()) {
                        printFormPresenter.saveForm(buildCloudPrintForm(),
                                new PresenterStepHandler(23, printFormPresenter, printValue));
                    }
                }
            }
        };
        recyclerTouchListener.J = true;
        recyclerTouchListener.H = onRowClickListener;
        recyclerTouchListener.g(R.id.rowFrontView);
        recyclerTouchListener.h(new ResultDispatchListener(this, adapter, 7));
        return recyclerTouchListener;
    }

    /**
     * Lets horizontal swipes reach a list nested in scrolling content. The added item touch
     * listener feeds every event to a GestureDetector and returns false, so the RecyclerView and
     * its other listeners still receive the event.
     */
    public final void setupScrollHandling(RecyclerView recyclerView) {
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Если горизонтальный скролл — запрещаем ScrollView
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // The parent chain is told not to intercept when horizontal movement
                    // dominates, and is allowed to intercept again otherwise. Example: distanceX
                    // 12 and distanceY 4 blocks interception; 4 and 12 allows it.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 22 is the value onOptionsItemSelected matches for save.
        final MenuItem saveFormMenu = menu.add(Menu.NONE, 22, Menu.NONE, saveMenuTitle);
        saveFormMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveFormMenu.setIcon(R.drawable.ic_save);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Same sequence as the back callback in initContent; the method returns false
                // after starting it.
                PrintFormPresenter presenter = printFormPresenter;
                presenter.copyFrom(buildCloudPrintForm());
                presenter.subscribeInIOThread(presenter.printForm.isModifiedAsync(),
                        new PrintFormCallback(presenter, 5),
                        new PrintFormCallback(presenter, 3));
                return false;
            }
            case 22: {
                // Saves only when the name is not empty, with PrintFormCallback code 4.
                if (validateNameNotEmpty()) {
                    printFormPresenter.saveForm(buildCloudPrintForm(),
                            new PrintFormCallback(printFormPresenter, 4));
                }
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void saveClose(int formId) {
        // Returns RESULT_OK with the id under PRINT_FORM_ID and finishes.
        Intent intent = new Intent();
        intent.putExtra("PRINT_FORM_ID", formId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void requestClose(int formIdToReturn) {
        // Asks for confirmation using confirmMessage; the listener keeps formIdToReturn for its
        // answer.
        DialogUtils.showNoticeDialog(this, dialogTitle, confirmMessage,
                new DialogConfirmListener(this, formIdToReturn, 5));
    }

    @Override
    public final void cancelClose(int formId, boolean cancelPrints) {
        // Always finishes with NO_RESULT_CODE and the form id; the form's cancel() runs first only
        // when cancelPrints is true.
        Intent intent = new Intent();
        intent.putExtra("PRINT_FORM_ID", formId);
        if (cancelPrints) {
            printFormPresenter.printForm.cancel();
        }
        setResult(NO_RESULT_CODE, intent);
        finish();
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Each list's touch listener is removed and its scroll position saved under 71, 72 or 73.
        // The null checks skip lists whose fields are still unset.
        if (headerRecyclerView != null) {
            headerRecyclerView.removeOnItemTouchListener(headerTouchListener);
            GuiUtils.saveScrollState(this, headerRecyclerView, 71);
        }
        if (bodyRecyclerView != null) {
            bodyRecyclerView.removeOnItemTouchListener(bodyTouchListener);
            GuiUtils.saveScrollState(this, bodyRecyclerView, 72);
        }
        if (footerRecyclerView != null) {
            footerRecyclerView.removeOnItemTouchListener(footerTouchListener);
            GuiUtils.saveScrollState(this, footerRecyclerView, 73);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The presenter restores its own state from the bundle that onSaveInstanceState filled.
        printFormPresenter.restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before adding keeps each listener registered once, whether or not onPause
        // removed it since createTouchListener added it.
        headerRecyclerView.removeOnItemTouchListener(headerTouchListener);
        headerRecyclerView.addOnItemTouchListener(headerTouchListener);
        bodyRecyclerView.removeOnItemTouchListener(bodyTouchListener);
        bodyRecyclerView.addOnItemTouchListener(bodyTouchListener);
        footerRecyclerView.removeOnItemTouchListener(footerTouchListener);
        footerRecyclerView.addOnItemTouchListener(footerTouchListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current widgets into the presenter before it saves, so unsaved edits are
        // included in outState.
        printFormPresenter.copyFrom(buildCloudPrintForm());
        printFormPresenter.saveState(outState);
    }

    public final void saveAndPrintSection(PrintSection printSection) {
        // Requires a name, saves the form, and passes the section to a PresenterStepHandler with
        // step 22.
        if (validateNameNotEmpty()) {
            printFormPresenter.saveForm(buildCloudPrintForm(),
                    new PresenterStepHandler(22, printFormPresenter, printSection));
        }
    }

    public final boolean validateNameNotEmpty() {
        // Every saveForm call in this class is guarded by this check. An empty name shows a long
        // toast and returns false.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            GuiUtils.showToastResource(R.string.name_required, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    public final void showProgress() {
        // Progress and content are never shown together; closeProgress reverses the swap.
        progressBar.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here pairs with unregister in onStop. Sticky events posted earlier are
        // delivered when the screen registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The same holder goes to all three helpers, so setValuesData must have created all three
        // first.
        headerTouchHelper.startDrag(viewHolder);
        bodyTouchHelper.startDrag(viewHolder);
        footerTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void editPrintValue(int printValueId, int printFormId, PrintSection printSection) {
        // Opens the value editor with the form id, the value id keyed by the value table's name,
        // docType and the section's enum name; results come back through printValueLauncher.
        Intent intent = new Intent(this, CloudPrintValueActivity.class);
        intent.putExtra("PRINT_FORM_ID", printFormId);
        intent.putExtra(PrintValueTable.getTableName(), printValueId);
        intent.putExtra("document_type", docType);
        intent.putExtra("PRINT_FORM_SECTION", printSection.name());

        CommonUtils.launchSafely(printValueLauncher, intent);
    }

    // Handle sort change event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePrintValueSortEvent(ChangePrintValueSortEvent changePrintValueSortEvent) {
        // Delivered on the main thread. Builds a Completable that runs TaskDispatcher task 12 with
        // the presenter's repository and the new order, and subscribes it through the presenter's
        // rxManager.
        PrintFormPresenter presenter = this.printFormPresenter;
        List sortValues = changePrintValueSortEvent.sortValues;
        PrintFormRepository repository = presenter.printFormRepository;
        CompletableCreate completable = new CompletableCreate(
                new TaskDispatcher(12, repository, sortValues));
        presenter.rxManager.subscribeCompletableDefault(completable);
    }

    // Handle subscription activity call
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShowSubscriptionsEvent(ShowSubscriptionsEvent showSubscriptionsEvent) {
        // The subscription is sticky, so an event posted before this screen registered is still
        // delivered once it does. The sticky copy is removed before the subscriptions screen
        // opens.
        showSubscriptionsEvent.removeSticky();
        // SelectActivity opens with item_id 19 and the PRINT source screen, which the companion
        // helper writes into the intent.
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("item_id", 19);

        SubscriptionsSourceScreen sourceScreenPrint = SubscriptionsSourceScreen.PRINT;
        SubscriptionsSourceScreen.Companion.putToIntent(intent, sourceScreenPrint);

        CommonUtils.startActivitySafely(this, intent);
    }
}
