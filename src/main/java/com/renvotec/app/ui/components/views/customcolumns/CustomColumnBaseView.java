package com.renvotec.app.ui.components.views.customcolumns;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.BaseCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import app.listeners.ClickHandler;

/**
 * Editor of custom column values: one field per value, typed by its column (text, number, memo,
 * date with a picker, barcode with a scanner). Each field is tagged with its value, and
 * getCustomColumnsValues writes the entered texts back into the values.
 */
public abstract class CustomColumnBaseView<ColumnType extends BaseCustomColumn<ColumnType>, ValueType extends BaseCustomColumnValue<ColumnType>> extends LinearLayout {

    public static final int NO_VALUE = -1;
    public static final int DEFAULT_INDEX = 0;

    @Inject
    public TovarCustomListColumnRepository tovarCustomListColumnRepository;

    public final RxManager rxManager = new RxManager();
    /**
     * The input views, each tagged with the value it edits.
     */
    public final ArrayList<View> modelViews = new ArrayList<>();
    public final ArrayList<ValueType> values = new ArrayList<>();
    /**
     * Text size of the fields in sp; 0 keeps the default.
     */
    public int textSize;
    public ActivityResultLauncher<Intent> scanLauncher;

    public CustomColumnBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init(context);
    }

    public void init(Context context) {
    }

    /**
     * Replaces the fields with one per value. nextFocusView, when given, takes the focus after the
     * last field.
     */
    public void reloadViews(ArrayList<ValueType> values, boolean isEditable, EditText nextFocusView) {
        removeAllViews();
        modelViews.clear();
        addColumnViews(values, isEditable);
        setNextFocusView(nextFocusView);
    }

    public void addColumnViews(ArrayList<ValueType> values, boolean isEditable) {
        this.values.clear();
        this.values.addAll(values);
        for (ValueType value : values) {
            if (!isColumnShown(value)) {
                continue;
            }
            View view;
            if (value.column.getColumnType() == CustomColumnType.ctBarcode) {
                view = createBarcodeView(value, isEditable);
            } else {
                view = createSpecialView(value, isEditable);
                if (view == null) {
                    view = createDefaultView(value, isEditable);
                }
            }
            addView(view);
        }
    }

    /**
     * Whether the value gets a field; all do unless a subclass says otherwise.
     */
    public boolean isColumnShown(ValueType value) {
        return true;
    }

    /**
     * A view of its own for the value, or null to use the default text field.
     */
    public View createSpecialView(ValueType value, boolean isEditable) {
        return null;
    }

    public View createDefaultView(ValueType value, boolean isEditable) {
        TextInputLayout inputLayout = (TextInputLayout) createEditTextView(value, isEditable);
        setupEndIcon(value, inputLayout);
        return inputLayout;
    }

    /**
     * The list item of a list column whose name is filter, or null.
     */
    public TovarCustomListColumnValue findListValueByName(ValueType value, String filter) {
        return null;
    }

    /**
     * A text field with the column name as hint. Date fields open a date picker instead of the
     * keyboard.
     */
    public View createEditTextView(ValueType value, boolean isEditable) {
        TextInputLayout inputLayout = new TextInputLayout(getContext());
        TextInputEditText editText = new TextInputEditText(inputLayout.getContext());
        inputLayout.addView(editText);
        inputLayout.setHint(value.column.columnName);
        editText.setText(value.getDisplayValue());
        editText.setTag(value);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        switch (value.column.getColumnType()) {
            case ctNumber:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case ctMemo:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case ctDate:
                editText.setFocusable(false);
                editText.setOnClickListener(new ClickHandler(this, 8));
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }
        if (!isEditable) {
            GuiUtils.setViewEnabled(editText, false);
        }
        modelViews.add(editText);
        return inputLayout;
    }

    /**
     * Editable fields get a clear button.
     */
    public void setupEndIcon(ValueType value, TextInputLayout inputLayout) {
        EditText editText = inputLayout.getEditText();
        if (editText != null && editText.isEnabled()) {
            inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        }
    }

    /**
     * A barcode field whose scan button scans into it; its id lets the scan result find it.
     */
    public View createBarcodeView(ValueType value, boolean isEditable) {
        BarcodeEditView barcodeView = new BarcodeEditView(getContext(), null);
        barcodeView.setId(View.generateViewId());
        barcodeView.setTag(value);
        barcodeView.setBarcodeHint(value.column.columnName);
        barcodeView.setBarcode(value.getDisplayValue());
        if (textSize > 0) {
            barcodeView.setBarcodeTextSize(textSize);
        }
        barcodeView.setReadOnly(!isEditable);
        barcodeView.setBarcodeClickListener(new DateParamsClickListener(this, barcodeView, 2));
        modelViews.add(barcodeView);
        return barcodeView;
    }

    /**
     * The "next" key of the last field moves the focus to nextFocusView.
     */
    public void setNextFocusView(EditText nextFocusView) {
        if (nextFocusView == null || modelViews.isEmpty()) {
            return;
        }
        View lastView = modelViews.get(modelViews.size() - 1);
        if (lastView instanceof TextView) {
            ((TextView) lastView).setImeOptions(EditorInfo.IME_ACTION_NEXT);
            ((TextView) lastView).setOnEditorActionListener(new EditorActionListener(nextFocusView, 0));
        }
    }

    /**
     * The values given to the last reload, with the entered texts written back. A list field
     * stores the id of the list item its text names, or nothing.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ValueType> getCustomColumnsValues() {
        for (View view : modelViews) {
            ValueType value = (ValueType) view.getTag();
            if (view instanceof BarcodeEditView) {
                value.setValue(((BarcodeEditView) view).getBarcode());
            } else if (view instanceof AutoCompleteTextView) {
                String text = ((AutoCompleteTextView) view).getText().toString();
                TovarCustomListColumnValue listValue = findListValueByName(value, text);
                value.setValue(listValue != null ? String.valueOf(listValue.id) : "");
            } else {
                value.setValue(((EditText) view).getText().toString());
            }
        }
        return values;
    }

    /**
     * Launcher of the scanner screen; its result goes to the barcode field named in the result.
     */
    public ActivityResultLauncher<Intent> getScanLauncher() {
        if (scanLauncher == null) {
            ComponentActivity activity = (ComponentActivity) getContext();
            scanLauncher = activity.getActivityResultRegistry().register("custom_column_scan_" + System.identityHashCode(this),
                    new ActivityResultContracts.StartActivityForResult(), new com.google.firebase.sessions.MixedCallbackDispatcher(this, 0));
        }
        return scanLauncher;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scanLauncher != null) {
            scanLauncher.unregister();
            scanLauncher = null;
        }
    }
}
