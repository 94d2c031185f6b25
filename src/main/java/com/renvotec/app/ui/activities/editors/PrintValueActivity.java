/*
 * Screen for editing one print value of a print form: the user picks a value type, a predefined or
 * custom-column value, an optional barcode-image kind, a caption, sizes, a sort order and text
 * formatting. Loading and saving go through the Moxy-injected presenter. It calls back through the
 * view methods to fill the spinners and to deliver the form and value in finishDataInit, which
 * wires the spinner select listeners to that PrintValue. The listeners change that PrintValue and
 * re-evaluate which controls are visible. On save, cancel and state saving the screen builds a
 * fresh PrintValue from the widgets in getData and hands it to the presenter.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.print.printvalueid.BasePrintValueIdObject;
import com.renvotec.app.mvp.presenters.PrintValuePresenter;
import com.renvotec.app.mvp.views.PrintValueView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.views.TextFormattingView;
import com.renvotec.app.ui.components.views.TouchableSpinner;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.List;

import icepick.State;
import moxy.presenter.InjectPresenter;

public class PrintValueActivity extends BaseActivity implements PrintValueView {
    public static final int DEFAULT_ID = 0;
    private Toolbar toolbar;
    private CoordinatorLayout clContent;
    TextView edtCaption;
    private TouchableSpinner spValueType;
    private TouchableSpinner spValue;
    private LinearLayout llBarcodeImageTypeValue;
    private TouchableSpinner spBarcodeImageTypeValue;
    private EditText edtValue;
    private EditText edtWidth;
    private EditText edtHeight;
    private TextFormattingView llCaptionAppearance;
    private TextFormattingView llValueAppearance;
    private TouchableSpinner spSort;
    private LinearLayout llSort;
    private TextInputLayout ilWidth;
    protected TextInputLayout ilHeight;
    private ProgressBar pkProgress;
    private ScrollView scrollView;
    private TextInputLayout ilCaption;
    private TouchableSwitch swWrapText;
    protected TouchableSwitch swSquareImage;
    protected TouchableSwitch swUseTotals;

    private String saveAsCaption;
    private String deleteCaption;
    private String warningCaption;
    private String closeWithoutSave;
    private String delValueCaption;

    @InjectPresenter
    PrintValuePresenter printValuePresenter;

    /**
     * Icepick keeps these across recreation; documentType feeds the sort defaults and presenter
     * adapter calls, and printSection is written into every PrintValue built by getData.
     */
    @State
    int documentType;
    @State
    PrintSection printSection;
    @State
    int formId;
    @State
    boolean isGridView;

    /**
     * Ids for the items added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    public static final int MENU_SAVE = 22;
    public static final int MENU_DELETE = 23;

    @Override
    public void initContent() {
        // The layout id is set before super.initContent(), and the toolbar field is used right
        // after that call, so the views must already be bound by then.
        layoutId = R.layout.activity_print_value;

        super.initContent();
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupUI(clContent);

        // A missing document_type extra yields -1, which is then passed as is to useSort,
        // getDefaultSortType and the presenter.
        documentType = getIntent().getIntExtra("document_type", -1);
        // The PRINT_FORM_SECTION extra must name a PrintSection constant: a missing extra makes
        // valueOf throw NullPointerException and an unknown name throws IllegalArgumentException.
        printSection = PrintSection.valueOf(getIntent().getStringExtra("PRINT_FORM_SECTION"));

        // Runs last, so documentType and printSection are already set when the presenter starts
        // calling back into the view.
        printValuePresenter.initData(getIntent());
    }

    @Override
    public void initViews() {
        super.initViews();

        toolbar = findViewById(R.id.toolbar);
        clContent = findViewById(R.id.clContent);
        edtCaption = findViewById(R.id.edtCaption);
        spValueType = findViewById(R.id.spValueType);
        spValue = findViewById(R.id.spValue);
        llBarcodeImageTypeValue = findViewById(R.id.llBarcodeImageTypeValue);
        spBarcodeImageTypeValue = findViewById(R.id.spBarcodeImageTypeValue);
        edtValue = findViewById(R.id.edtValue);
        edtWidth = findViewById(R.id.edtWidth);
        edtHeight = findViewById(R.id.edtHeight);
        llCaptionAppearance = findViewById(R.id.llCaptionAppearance);
        llValueAppearance = findViewById(R.id.llValueAppearance);
        spSort = findViewById(R.id.spSort);
        llSort = findViewById(R.id.llSort);
        ilWidth = findViewById(R.id.ilWidth);
        ilHeight = findViewById(R.id.ilHeight);
        pkProgress = findViewById(R.id.pkProgress);
        scrollView = findViewById(R.id.scrollView);
        ilCaption = findViewById(R.id.ilCaption);
        swWrapText = findViewById(R.id.swWrapText);
        swSquareImage = findViewById(R.id.swSquareImage);
        swUseTotals = findViewById(R.id.swUseTotals);

        // Captions are read once here for later use by onCreateOptionsMenu and the confirmation
        // dialogs.
        saveAsCaption = getString(R.string.caption_save_as);
        deleteCaption = getString(R.string.caption_delete);
        warningCaption = getString(R.string.title_warning);
        closeWithoutSave = getString(R.string.message_close_without_save);
        delValueCaption = getString(R.string.caption_del_print_value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Up navigation, save and delete are handled here and return false; Up goes through the
        // same presenter cancel path as the back button.
        if (itemId == android.R.id.home) {
            cancelEdit();
            return false;
        } else if (itemId == MENU_SAVE) {
            tryToSave();
            return false;
        } else if (itemId == MENU_DELETE) {
            tryToDelete();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void tryToDelete() {
        // The presenter deletes only from the positive-button callback of this warning dialog.
        DialogUtils.showAlertMessage(this,
                warningCaption,
                delValueCaption,
                (dialog, which) -> printValuePresenter.deleteValue(),
                null,
                null);
    }

    private void tryToSave() {
        // Sends a PrintValue rebuilt from the current widget state, not the instance the spinner
        // listeners have been editing.
        printValuePresenter.saveEdit(getData());
    }

    @Override
    public void requestClose(int result) {
        // Confirming the discard runs cancelClose with callBasePresenterCancel set, so the
        // presenter's cancel also runs.
        DialogUtils.showAlertMessage(this,
                warningCaption,
                closeWithoutSave,
                (dialog, which) -> cancelClose(result, true),
                null,
                null);
    }

    private void cancelEdit() {
        printValuePresenter.cancelEdit(getData());
    }

    @Override
    public void cancelClose(int result, boolean callBasePresenterCancel) {
        Intent intent = new Intent();
        // Finishes with RESULT_CANCELED and an empty intent, calling the presenter's cancel first
        // only when the flag is true.
        if (callBasePresenterCancel) {
            printValuePresenter.cancel();
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void saveClose(int result) {
        Intent intent = new Intent();
        // Finishes with RESULT_OK and an empty intent, so the caller gets no data back.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishDataInit(PrintForm form, PrintValue printValue) {

        // Each listener captures this form and printValue, so later selections change the same
        // PrintValue the presenter delivered.
        spValue.setOnSelectListener(position -> setValue(form, printValue));
        spBarcodeImageTypeValue.setOnSelectListener(position -> setBarcodeImageValue(printValue, position));

        spValueType.setOnSelectListener(position -> setValueType(form, printValue, position));

        // Installs the sort adapter and its listener before setSortVisible runs below.
        setSort(printValue);

        llValueAppearance.setPrintTextAlign(printValue.getTextAlignment());
        llCaptionAppearance.setPrintTextAlign(printValue.getHorizontalAlignment());
        llValueAppearance.setTextBold(printValue.isBold());
        llCaptionAppearance.setTextBold(printValue.isUnderlined());

        // Width is editable only for body-section values on a non-grid form.
        ilWidth.setVisibility(printValue.isBodySection() && !form.isGridView() ? View.VISIBLE : View.GONE);

        // Custom values are typed into edtValue and predefined ones are picked from spValue, so
        // exactly one of the two is shown.
        spValue.setVisibility(printValue.isCustom() ? View.GONE : View.VISIBLE);
        checkBarcodeTypeSpinnerVisibility(printValue);
        setSortVisible(printValue);
        edtValue.setVisibility(printValue.isCustom() ? View.VISIBLE : View.GONE);
        llValueAppearance.setVisibility(printValue.useValueTextAppearance() ? View.VISIBLE : View.GONE);
        llCaptionAppearance.setVisibility(!form.isGridView() && printValue.useCaptionTextAppearance() ? View.VISIBLE : View.GONE);

        edtValue.setText(printValue.getValue());
        // Width and height come from the OrDefault getters and are rounded for display, e.g. 12.5
        // shows as 13.
        edtWidth.setText(String.valueOf(Math.round(printValue.getWidthOrDefault())));
        edtHeight.setText(String.valueOf(Math.round(printValue.getHeightOrDefault())));
        llValueAppearance.setFontSize(printValue.getFontSize());
        llCaptionAppearance.setFontSize(printValue.getBorderWidth());
        edtCaption.setText(printValue.getEditCaption());
        setLogoFormatSettings(printValue);

        // The caption is hidden only for custom values on a grid form; a grid form with a
        // predefined value still shows it.
        ilCaption.setVisibility(!form.isGridView() || !printValue.isCustom() ? View.VISIBLE : View.GONE);
        llCaptionAppearance.setVisibility(!form.isGridView() && printValue.useCaptionTextAppearance() ? View.VISIBLE : View.GONE);
        isGridView = form.isGridView();

        swWrapText.setChecked(printValue.isWrapText());
        swSquareImage.setChecked(printValue.isUseFixedHeight());
        swUseTotals.setChecked(printValue.isUseTotals());

        // Runs last, so the height, wrap, square-image and totals controls match the value as
        // loaded.
        setValueSettings(printValue);
    }

    private void setValueType(PrintForm form, PrintValue printValue, int position) {
        // The spinner position maps to a type through fromIndex, so the array given to
        // setValueTypesAdapter must be in that same order.
        printValue.setPrintValueType(PrintValueType.fromIndex(position));

        // Switching to custom drops the predefined id and the caption, both of which came from the
        // value spinner.
        if (printValue.isCustom()) {
            printValue.setValueId(PrintValueId.viNone);
            printValue.setCaption("");
            edtCaption.setText("");
        }
        spValue.setVisibility(printValue.isCustom() ? View.GONE : View.VISIBLE);
        edtValue.setVisibility(printValue.isCustom() ? View.VISIBLE : View.GONE);
        spBarcodeImageTypeValue.setVisibility(printValue.isCustom() ? View.GONE : View.VISIBLE);
        // Same rule as in finishDataInit, written as its negation: hidden only for custom values
        // on a grid form.
        ilCaption.setVisibility(form.isGridView() && printValue.isCustom() ? View.GONE : View.VISIBLE);
        llValueAppearance.setVisibility(printValue.useValueTextAppearance() ? View.VISIBLE : View.GONE);
        llCaptionAppearance.setVisibility(!form.isGridView() && printValue.useCaptionTextAppearance() ? View.VISIBLE : View.GONE);

        setValueSettings(printValue);
        printValuePresenter.setValueAdapter(printValue, documentType);
        setLogoFormatSettings(printValue);
    }

    @Override
    public void setValueData(PrintValue printValue) {
        printValuePresenter.setValueData(printValue, documentType);
    }

    private void setValue(PrintForm form, PrintValue printValue) {
        // For a custom column, the value is the column id as text (a column with id 7 stores "7")
        // and the caption is the column name.
        if (printValue.isCustomColumn()) {
            CustomColumn customColumn = (CustomColumn) spValue.getSelectedItem();
            printValue.setValue(String.valueOf(customColumn.getId()));

            setNotCustomValueCaptions(customColumn.columnName, printValue.getValue());
        } else {
            // Otherwise the selected object supplies both the id and the value text derived for
            // this PrintValue.
            BasePrintValueIdObject printValueId = (BasePrintValueIdObject) spValue.getSelectedItem();
            printValue.setValueId(printValueId.getPrintValueId());
            printValue.setValue(printValueId.getValueText(printValue));

            setNotCustomValueCaptions(printValueId.toString(), printValue.getValue());
        }

        // Compared by constant name; picking the generic barcode-image entry moves the
        // barcode-type spinner to position 1.
        if (printValue.getValueId().name().equals(PrintValueId.viBarcodeImage.name())) {
            setDefaultBarcodeImageType(printValue);
        }

        checkBarcodeTypeSpinnerVisibility(printValue);

        llValueAppearance.setVisibility(printValue.useValueTextAppearance() ? View.VISIBLE : View.GONE);
        llCaptionAppearance.setVisibility(!form.isGridView() && printValue.useCaptionTextAppearance() ? View.VISIBLE : View.GONE);
        // Any value change resets the sort type to this document type's default and moves the sort
        // spinner to match.
        printValue.setSortType(printValue.getDefaultSortType(documentType));
        spSort.setSelection(printValue.getSortType().toIndex());
        setSortVisible(printValue);
        setLogoFormatSettings(printValue);

        setValueSettings(printValue);
    }

    /**
     * Height is offered only for predefined logo values, square-image only for body-section
     * images, and totals only for body-section values whose id supports a total column.
     */
    protected void setValueSettings(PrintValue value) {
        ilHeight.setVisibility(value.isPredefinedValue() && value.isLogo() ? View.VISIBLE : View.GONE);
        swWrapText.setVisibility(value.canUseWrapText() ? View.VISIBLE : View.GONE);
        swSquareImage.setVisibility(value.isBodySection() && value.getValueId().isImage() ? View.VISIBLE : View.GONE);
        swUseTotals.setVisibility(value.isBodySection() && value.getValueId().isUseTotalColumn() ? View.VISIBLE : View.GONE);
    }

    private void setLogoFormatSettings(PrintValue printValue) {
        // A logo outside the body section gets no font controls; bold and size stay visible for
        // every other value.
        boolean isLogoValue = !printValue.isCustom() && !printValue.isBodySection() && printValue.getValueId().name().equals(PrintValueId.viLogo.name());
        llValueAppearance.showBoldFont(!isLogoValue);
        llValueAppearance.showFontSize(!isLogoValue);
    }

    @Override
    public void setSortVisible(PrintValue printValue) {
        // A value with no id yet is first given the id from the spinners via getValueId, so
        // useSort sees the current selection. Both branches then apply the same visibility rule.
        if (printValue.getValueId() == PrintValueId.viNone) {
            printValue.setValueId(getValueId());
            llSort.setVisibility(printValue.useSort(documentType) ? View.VISIBLE : View.GONE);
        } else {
            llSort.setVisibility(printValue.useSort(documentType) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setValueTypesAdapter(PrintValueType[] valueTypes, int position) {
        ArrayAdapter<PrintValueType> dataAdapter = new ArrayAdapter<>(this,
                R.layout.view_spinner_list_cell, valueTypes);
        // Closed and dropdown views share one cell layout; the selection is applied only after the
        // adapter is set.
        dataAdapter.setDropDownViewResource(R.layout.view_spinner_list_cell);
        spValueType.setAdapter(dataAdapter);
        spValueType.setSelection(position);
    }

    @Override
    public void setStockColumnsAdapter(List<BasePrintValueIdObject> stockColumns, int position, PrintValue printValue) {
        ArrayAdapter<BasePrintValueIdObject> dataAdapter = new ArrayAdapter<>(this,
                R.layout.view_spinner_list_cell, stockColumns);
        dataAdapter.setDropDownViewResource(R.layout.view_spinner_list_cell);
        spValue.setAdapter(dataAdapter);
        spValue.setSelection(position);

        // position must be a valid index into stockColumns. For barcode-image ids, the caption is
        // the barcode-image label, a space and the id's text, not the item's text.
        String caption = dataAdapter.getItem(position).toString();
        setNotCustomValueCaptions(
                BarcodeImagesPrintValueIdArrays.isBarcodeImageValueId(printValue.getValueId())
                        ? ResUtils.getString(R.string.caption_barcode_image).concat(" ").concat(printValue.getValueId().toString())
                        : caption,
                printValue.getValue());
    }

    @Override
    public void setCustomColumnsAdapter(int position, List<CustomColumn> customColumns) {
        ArrayAdapter<CustomColumn> dataAdapter = new ArrayAdapter<>(this,
                R.layout.view_spinner_list_cell, customColumns);
        dataAdapter.setDropDownViewResource(R.layout.view_spinner_list_cell);
        spValue.setAdapter(dataAdapter);

        // position must be a valid index into customColumns; the caption becomes that column's
        // name, and edtValue is left as it is.
        CustomColumn customColumn = customColumns.get(position);
        edtCaption.setText(customColumn.columnName);
        spValue.setSelection(position);
    }

    @Override
    public void setBarcodeImageColumnsAdapter(int position, List<PrintValueId> barcodeImageColumns) {
        ArrayAdapter<PrintValueId> dataAdapter = new ArrayAdapter<>(this,
                R.layout.view_spinner_list_cell, barcodeImageColumns);
        dataAdapter.setDropDownViewResource(R.layout.view_spinner_list_cell);
        spBarcodeImageTypeValue.setAdapter(dataAdapter);

        spBarcodeImageTypeValue.setSelection(position);
    }

    @Override
    public void showProgress() {
        // The progress bar and the form content are shown one at a time, never together.
        pkProgress.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void closeProgress() {
        pkProgress.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setViewTitle(String title) {
        setTitle(title);
    }

    @Override
    public void addValue() {
        // Focus and the keyboard request run 100 ms later, through a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(() -> {
            edtCaption.requestFocus();
            tryToShowKeyboard();
        }, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Save always stays in the app bar, while delete goes to the overflow menu; order 1 places
        // it after save.
        MenuItem miSaveChanges = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, saveAsCaption);
        miSaveChanges.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        miSaveChanges.setIcon(R.drawable.ic_save);

        MenuItem miDeleteChanges = menu.add(Menu.NONE, MENU_DELETE, 1, deleteCaption);
        miDeleteChanges.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        miDeleteChanges.setIcon(R.drawable.ic_delete_white);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter with the current data instead of finishing the activity
        // directly.
        cancelEdit();
    }

    private PrintValue getData() {
        // Builds a new PrintValue from the widgets alone, with value formatting from
        // llValueAppearance and caption formatting from llCaptionAppearance. The casts require the
        // type and sort spinners to hold PrintValueType and SortType items.
        return PrintValue.newBuilder()
                .setCaption(edtCaption.getText().toString())
                .setPrintSection(printSection)
                .setPrintValueType((PrintValueType) spValueType.getSelectedItem())
                .setSortType((SortType) spSort.getSelectedItem())
                .setValue(getValue())
                .setValueId(getValueId())
                .setWidth(ConvertUtils.parseIntSafe(edtWidth.getText().toString()))
                .setHeight(ilHeight.getVisibility() == View.VISIBLE ? ConvertUtils.parseIntSafe(edtHeight.getText().toString()) : 0)
                .setFontSizeValue(llValueAppearance.getFontSize())
                .setCaptionFontSizeValue(llCaptionAppearance.getFontSize())
                .setBoldFont(llValueAppearance.getTextBold())
                .setCaptionBoldFont(llCaptionAppearance.getTextBold())
                .setTextAlignment(llValueAppearance.getPrintTextAlignment())
                .setCaptionTextAlignment(llCaptionAppearance.getPrintTextAlignment())
                .setWrapText(swWrapText.isChecked())
                .setUseFixedHeight(swSquareImage.isChecked())
                .setUseTotals(swUseTotals.isChecked())
                .build();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current widget state is handed to the presenter before it writes its state, so
        // unsaved edits go into the bundle.
        super.onSaveInstanceState(outState);

        printValuePresenter.setData(getData());
        printValuePresenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        printValuePresenter.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup runs before the base activity's teardown.
        printValuePresenter.destroy();
        super.onDestroy();
    }

    private PrintValueId getValueId() {
        // Starts at viNone and stays there when no type is selected or the type is not
        // pvPredefined. Example: a predefined type with the generic barcode-image entry selected
        // first gives viBarcodeImage. If the barcode-type spinner has a selection, that
        // PrintValueId replaces it.
        PrintValueId printValueId = PrintValueId.viNone;
        Object printValueType = spValueType.getSelectedItem();
        if (printValueType != null) {
            if ((PrintValueType) printValueType == PrintValueType.pvPredefined) {
                Object printValue = spValue.getSelectedItem();
                if (printValue != null) {
                    printValueId = ((BasePrintValueIdObject) printValue).getPrintValueId();
                }
            }
            if (printValueId.name().equals(PrintValueId.viBarcodeImage.name())) {
                Object printValue = spBarcodeImageTypeValue.getSelectedItem();
                if (printValue != null) {
                    printValueId = (PrintValueId) printValue;
                }
            }
        }
        return printValueId;
    }

    private String getValue() {
        return edtValue.getText().toString();
    }

    @Override
    public void clearValueField() {
        edtValue.setText("");
    }

    /**
     * position indexes BarcodeImagesPrintValueIdArrays.printValueIds, so the barcode spinner must
     * list those ids in the same order. The caption becomes the barcode-image label, a space and
     * the new id's text.
     */
    void setBarcodeImageValue(PrintValue printValue, int position) {
        checkBarcodeTypeSpinnerVisibility(printValue);

        printValue.setValueId(BarcodeImagesPrintValueIdArrays.printValueIds.get(position));
        edtCaption.setText(ResUtils.getString(R.string.caption_barcode_image)
                .concat(" ")
                .concat(printValue.getValueId().toString()));
    }

    private void checkBarcodeTypeSpinnerVisibility(PrintValue printValue) {
        // Shown for any id that BarcodeImagesPrintValueIdArrays recognises as a barcode image,
        // hidden for all others.
        llBarcodeImageTypeValue.setVisibility(BarcodeImagesPrintValueIdArrays.isBarcodeImageValueId(printValue.getValueId())
                ? View.VISIBLE
                : View.GONE);
    }

    private void setSort(PrintValue printValue) {
        ArrayAdapter<SortType> dataAdapter = new ArrayAdapter<>(this,
                R.layout.view_spinner_list_cell, SortType.toArray());
        dataAdapter.setDropDownViewResource(R.layout.view_spinner_list_cell);
        spSort.setAdapter(dataAdapter);
        // New (inserted) values start at the document type's default sort; existing ones keep
        // their stored sort type.
        int index = printValue.isInserted() ? printValue.getDefaultSortType(documentType).toIndex() : printValue.getSortType().toIndex();
        spSort.setSelection(index);

        spSort.setOnSelectListener(position -> setSortType(printValue, position));
    }

    private void setSortType(PrintValue printValue, int position) {
        // The position maps to a SortType through fromIndex, so it must agree with the
        // SortType.toArray() order used by the adapter.
        printValue.setSortType(SortType.fromIndex(position));
        setSortVisible(printValue);
    }

    private void setNotCustomValueCaptions(String printValueCaption, String value) {
        // Overwrites both the caption and the value text, dropping whatever the user typed there.
        edtCaption.setText(printValueCaption);
        edtValue.setText(value);
    }

    private void setDefaultBarcodeImageType(PrintValue printValue) {
        // Selects position 1 and applies it to the value straight away, so the id and the caption
        // change in the same call.
        spBarcodeImageTypeValue.setSelection(1);
        setBarcodeImageValue(printValue, 1);
    }

    /** Shows the soft keyboard for the focused view. */
    private void tryToShowKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
