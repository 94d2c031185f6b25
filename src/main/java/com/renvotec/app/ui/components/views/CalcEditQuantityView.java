/*
 * A numeric field paired with a calculator dialog. The button opens a CustomCalcDialog seeded with
 * the field's current value; the dialog reports its result through onValueEntered, which formats
 * it back into the field, and dismissal returns focus and the soft keyboard to the field. Input
 * rules, the caption, the number format and the initial-value parsing are overridable hooks that
 * initViews calls from the constructor, which is how the price variant reuses this view. The
 * quantity-digits preference decides the filter and whether decimals may be typed.
 */
package com.renvotec.app.ui.components.views;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.maltaisn.calcdialog.CalcDialog;
import com.maltaisn.calcdialog.CalcSettings;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.RestrictionManager;
import com.renvotec.app.data.models.exception.ShowCalcDialogException;
import com.renvotec.app.system.keyboard.KeyboardHandler;
import com.renvotec.app.ui.components.dialogs.CustomCalcDialog;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.inject.Inject;

public class CalcEditQuantityView extends RelativeLayout implements CalcDialog.CalcDialogCallback,
        CustomCalcDialog.CalcDismissListener {

    /**
     * Fragment tag used to find and remove an earlier calculator before showing it again.
     */
    private static final String TAG_CALC_DIALOG = "CALC_DIALOG";

    protected EditText editText;
    protected KeyboardHandler keyboardHandler;
    protected CustomCalcDialog calcDialog;
    protected ImageButton calcButton;
    protected TextInputLayout inputLayout;
    protected TextView captionView;
    /**
     * Optional host that takes precedence over the view's own context when a fragment manager is
     * needed.
     */
    private Context customContext;
    @Inject
    public RestrictionManager restrictionManager;

    public CalcEditQuantityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from the constructor, so subclass overrides execute before the subclass's own field
     * initialisers. The hooks at the end come after inflation because they use the child views.
     */
    public void initViews() {
        // The keyboard handler exists only for Activity contexts; every later use checks it for
        // null.
        if (getContext() instanceof Activity) {
           keyboardHandler = new KeyboardHandler();
           keyboardHandler.attach((Activity) getContext());
        }
        StockApp.getInstance().getAppComponent();
        calcDialog = new CustomCalcDialog();
        CalcSettings calcSettings = calcDialog.getSettings();
        // The calculator shows 0 when empty, refuses values below zero and displays the typed
        // expression.
        calcSettings.setZeroShownWhenNoValue(true);
        calcSettings.setMinValue(BigDecimal.ZERO);
        calcSettings.setExpressionShown(true);
        NumberFormat numberFormat = getNumberFormat();
        // The format must be able to round; setNumberFormat rejects RoundingMode.UNNECESSARY.
        calcSettings.setNumberFormat(numberFormat);
        // This view receives both the calculator's result and its dismissal.
        calcDialog.calcCallback = this;
        calcDialog.dismissListener = this;

        addView(inflate(getContext(), R.layout.one_line_edit_text_layout, null));

        editText = findViewById(R.id.one_line_edit_text);
        calcButton = findViewById(R.id.imageButtonOpenCalc);
        inputLayout = findViewById(R.id.edit_text_layout);
        captionView = findViewById(R.id.caption);
        if (!isInEditMode()) {
            calcButton.setOnClickListener(v -> showCalcDialog(this));
            inputLayout.setHint(ResUtils.getString(R.string.quantity_hint));
        }

        setTextChangeListener(() -> {
        });

        configureInput();
        updateCaptionVisibility();
    }

    /**
     * setFilters replaces any filters already on the field with a QuantityInputFilter sized by the
     * quantity-digits preference. Zero digits gives a whole-number keyboard; otherwise decimals
     * are allowed. This is called again after the digits preference changes.
     */
    public void configureInput() {
        int quantityLength = StockApp.getPrefsManager().getQuantityDigits();
        QuantityInputFilter inputFilter = new QuantityInputFilter(this, quantityLength);
        editText.setFilters(new InputFilter[]{inputFilter});

        if (quantityLength == 0) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    public NumberFormat getNumberFormat() {
        return NumberFormat.getInstance();
    }

    /**
     * Acts only for a user with full access, while the field is focused in an Activity, and only
     * when quantity digits are 0. A chosen value is saved to preferences and the input is
     * reconfigured at once; cancelling refocuses the field.
     */
    public void showHelpDialog() {
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            return;
        }
        if (!hasFocus()) {
            return;
        }
        if (!(getContext() instanceof Activity)) {
            return;
        }

        int quantityLength = StockApp.getPrefsManager().getQuantityDigits();
        if (quantityLength == 0) {
            DialogUtils.showIntInputDialog((Activity) getContext(), ResUtils.getString(R.string.prefs_floatModeCaption),
                    ResUtils.getString(R.string.warning_change_quantity_format), quantityLength, 0, 10, new DialogUtils.IntegerInputCallback() {
                        @Override
                        public void onGetValue(int inputValue) {
                            StockApp.getPrefsManager().setQuantityDigits(inputValue);
                            configureInput();
                        }

                        @Override
                        public void onCancel() {
                            editText.requestFocus();
                        }
                    });
        }
    }

    public void updateCaptionVisibility() {
        captionView.setVisibility(StockApp.getPrefsManager().useMeasureColumn.getListener.getBooleanValue() ? VISIBLE : GONE);
    }

    /**
     * After the calculator closes, focus returns to the field, and for Activity contexts so does
     * the soft keyboard.
     */
    @Override
    public void onDismiss() {
        editText.requestFocus();
        if (null != keyboardHandler) {
            keyboardHandler.showKeyboard();
        }
    }

    /**
     * Clears focus only from the inner field, without calling the superclass.
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
    }

    public EditText getEditView() {
        return editText;
    }

    @Override
    public void onValueEntered(int requestCode, BigDecimal value) {
        // A null result is ignored. The value goes through double before formatting.
        if (value == null)
            return;

        editText.setText(ConvertUtils.formatAmount(value.doubleValue(), false));
    }

    /**
     * Each call adds another watcher rather than replacing earlier ones, including the empty one
     * registered by initViews.
     */
    public void setTextChangeListener(TextChangeListener listener) {
        editText.addTextChangedListener(new TextChangeWatcher(listener));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setCustomContext(Context customContext) {
        this.customContext = customContext;
    }

    public void setCaption(String caption) {
        captionView.setText(caption);
    }

    /**
     * Prefers customContext when it is an AppCompatActivity, then the view's own context. Any
     * other context returns null, which showCalcDialog reports with a toast.
     */
    private FragmentManager getFragmentManager() {
        Context context;
        if (customContext != null && customContext instanceof AppCompatActivity) {
            context = customContext;
        } else if (getContext() instanceof AppCompatActivity) {
            context = getContext();
        } else {
            return null;
        }

        return ((AppCompatActivity) context).getSupportFragmentManager();
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setEditorListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setEditable(boolean allowEdit) {
        editText.setFocusable(allowEdit);
        editText.setFocusableInTouchMode(allowEdit);
        calcButton.setVisibility(allowEdit ? VISIBLE : GONE);
    }

    /**
     * Shows the dialog after user clicks the calc input button.
     */
    public static void showCalcDialog(CalcEditQuantityView view) {
        FragmentManager fragmentManager = view.getFragmentManager();
        if (fragmentManager == null) {
            GuiUtils.showToastOrDefault("Can't get fragment manager!");
            return;
        }

        // A dialog left under the same tag is removed first, so the fragment is not added twice.
        Fragment existingDialog = fragmentManager.findFragmentByTag(TAG_CALC_DIALOG);
        if (existingDialog != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(existingDialog);
            transaction.commit();
        }
        // With an empty field, the calculator keeps the initial value stored by a previous call.
        if (!TextUtils.isEmpty(view.editText.getText())) {
            view.storeValue();
        }
        try {
            view.calcDialog.show(fragmentManager, TAG_CALC_DIALOG);
            // Runs the queued removal and show immediately, so the keyboard is hidden once the
            // dialog is attached. Any failure here is reported as a non-fatal crash instead of
            // propagating.
            fragmentManager.executePendingTransactions();
            if(null != view.keyboardHandler) {
                view.keyboardHandler.hideKeyboard();
            }
        } catch (Exception e) {
            NonFatalCrashTrackerKt.reportNonFatal(new ShowCalcDialogException(e));
        }

    }

    /**
     * Parses the text with parseAmountDouble and stores it as the dialog's starting value; the
     * price view overrides this with parsePriceDouble.
     */
    public void storeValue() {
        //noinspection BigDecimalMethodWithoutRoundingCalled
        calcDialog.getSettings().setInitialValue(BigDecimal
                .valueOf(ConvertUtils.parseAmountDouble(editText.getText().toString())));
    }

    public interface TextChangeListener {
        void onTextChange();
    }

    /** Marks a quantity that was not entered. */
    public static final int NO_VALUE = -1;

    /** Focuses the field with its whole text selected, so typing replaces it. */
    public void focusAndSelectText() {
        editText.requestFocus();
        editText.selectAll();
    }
}
