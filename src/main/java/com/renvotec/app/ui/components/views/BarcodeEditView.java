/*
 * A compound view around a barcode text field with scan and generate buttons. The two-argument
 * constructor inflates the layout, binds the children, picks the keyboard from a preference and
 * attaches a BarcodeTextWatcher. That watcher forwards each edit to textChangeListener and calls
 * notifyBarcodeChanged, so the generate button shows only while the field is empty and the view is
 * not read-only. generateBarcode builds a code in the preferred format, retries until CloudTovar
 * reports it unique, and writes it into the field, which hides the button.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.BarcodeAlgorithm;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;

import java.util.Random;
import java.util.UUID;

public class BarcodeEditView extends RelativeLayout {
    private EditText barcodeInput;
    private ImageButton scanButton;
    private TextInputLayout barcodeLayout;
    private ImageButton generateButton;
    private boolean readOnly = false;
    /**
     * Package-private so BarcodeTextWatcher can call it on each text change; it may be null.
     */
    OnTextChangeListener textChangeListener;

    /**
     * Inflates nothing and binds no children; only the two-argument constructor sets up the child
     * views.
     */
    public BarcodeEditView(Context context) {
        super(context);
    }

    public BarcodeEditView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public String getBarcode() {
        return barcodeInput.getText().toString();
    }

    public void setBarcode(String text) {
        barcodeInput.setText(text);
    }

    public void setBarcodeClickListener(View.OnClickListener listener) {
        scanButton.setOnClickListener(listener);
    }

    public void setBarcodeHint(String hint) {
        barcodeLayout.setHint(hint);
    }

    public void setBarcodeTextSize(int textSize) {
        barcodeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Besides blocking focus, this hides the scan button and, judged on the current text, the
     * generate button. Later edits keep the generate button hidden through the readOnly flag.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        barcodeInput.setFocusable(!readOnly);
        barcodeInput.setFocusableInTouchMode(!readOnly);
        setScanEnabled(!readOnly);
        setGenerateEnabled(!readOnly);
    }

    private void initViews() {
        addView(inflate(getContext(), R.layout.barcode_layout, null));

        barcodeInput = findViewById(R.id.editTextBarcode);
        scanButton = findViewById(R.id.imageButtonScanBarcode);
        barcodeLayout = findViewById(R.id.barcodeLayout);
        generateButton = findViewById(R.id.btnGenBarcode);
        // Skipped in the layout editor preview, which leaves the field's input type as inflated.
        if(!isInEditMode()) {
            setBarcodeInputType(barcodeInput);
        }
        barcodeInput.addTextChangedListener(new BarcodeTextWatcher(this));
        generateButton.setOnClickListener(v -> generateBarcode());
    }

    private void setBarcodeInputType(TextView barcodeInput) {
        // When the preference allows text, any characters can be typed. Otherwise the digits-only
        // key listener, set after the input type, limits entry to 0-9.
        if (StockApp.getPrefsManager().textInBarcode.getListener.getBooleanValue()) {
            barcodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            barcodeInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            barcodeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
    }

    public void generateBarcode() {
        String barcode = "";
        // valueOf throws IllegalArgumentException if the stored preference is not the name of an
        // enum constant.
        BarcodeAlgorithm barcodeAlgorithm = BarcodeAlgorithm.valueOf(StockApp.getPrefsManager().barcodeAlgorithm.getListener.getValue());
        switch (barcodeAlgorithm) {
            case DIGITS_12:
                // Current epoch milliseconds minus 40 years of 365 days, which is
                // 1,261,440,000,000 ms. The L keeps the product in long arithmetic because it
                // exceeds the int range. For present-day clocks the result has 12 digits.
                long epc = System.currentTimeMillis() - (40 * 365 * 24 * 60 * 60L * 1000);
                barcode = String.valueOf(epc);
                Tovar tovar1 = new CloudTovar();
                // On a collision the value steps back by a random 1 to 1000 ms until it is unique.
                while (!tovar1.isBarcodeUnique(barcode)) {
                    epc -= (new Random().nextInt(1000) + 1);
                    barcode = String.valueOf(epc);
                }
                break;
            case SYMBOLS_16:
                final UUID uuid = UUID.randomUUID();
                // Hex of the low 64 bits of a random UUID: at most 16 characters, and fewer when
                // leading hex digits are zero.
                barcode = Long.toHexString(uuid.getLeastSignificantBits());
                Tovar tovar2 = new CloudTovar();
                while (!tovar2.isBarcodeUnique(barcode)) {
                    barcode = Long.toHexString(UUID.randomUUID().getLeastSignificantBits());
                }
                barcode = barcode.toUpperCase();
                break;
            default:
                RuntimeException exception = new RuntimeException("Unsupported BarcodeAlgorithm");
                throw exception;
        }
        barcodeInput.setText(barcode);
    }

    public void setScanEnabled(boolean enabled) {
        scanButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    private void setGenerateEnabled(boolean enabled) {
        String barcode = barcodeInput.getText().toString();
        generateButton.setVisibility(TextUtils.isEmpty(barcode) && enabled ? VISIBLE : GONE);
    }

    public static void notifyBarcodeChanged(BarcodeEditView view, String barcode) {
        view.setGenerateButtonState(barcode);
    }

    private void setGenerateButtonState(String barcode) {
        Log.d("barcode_changed", "barcode = " + barcode);
        generateButton.setVisibility(TextUtils.isEmpty(barcode) && !readOnly ? VISIBLE : GONE);
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChange();
    }
}
