/*
 * Price variant of the calculator-backed quantity field. It overrides the hooks the parent's
 * initViews calls: the caption shows the preferred currency, the keyboard allows decimals only
 * when price digits are configured, the calculator starts from the parsed price, and its result is
 * written back as a currency string. The quantity help dialog is disabled.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class CalcEditPriceView extends CalcEditQuantityView {
    public CalcEditPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(String hint) {
        inputLayout.setHint(hint);
    }

    @Override
    public void updateCaptionVisibility() {
        // The currency text is set even when the caption is hidden.
        captionView.setVisibility(StockApp.getPrefsManager().showCurrencyInWindows.getListener.getBooleanValue() ? VISIBLE : GONE);
        setCaption(StockApp.getPrefsManager().currencyValue.getListener.getValue().trim());
    }

    @Override
    public void storeValue() {
        //noinspection BigDecimalMethodWithoutRoundingCalled
        calcDialog.getSettings().setInitialValue(BigDecimal
                .valueOf(ConvertUtils.parsePriceDouble(editText.getText().toString())));
    }

    @Override
    public NumberFormat getNumberFormat() {
        return NumberFormat.getInstance();
    }

    @Override
    public void configureInput() {
        // No input filter is installed here, unlike the quantity field.
        if (StockApp.getPrefsManager().getPriceDigits() == 0) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    public void showHelpDialog() {
        // not needed
    }

    @Override
    public void onValueEntered(int requestCode, BigDecimal value) {
        // A null calculator result leaves the field unchanged. The value goes through double before
        // formatting.
        if (value == null)
            return;

        editText.setText(ConvertUtils.formatCurrencyOptional(value.doubleValue(), false, false));
    }

    @Override
    public void initViews() {
        // This runs from the parent constructor; in the layout editor preview nothing is inflated,
        // so the view stays empty.
        if (isInEditMode())
            return;

        super.initViews();
        // Replaces the quantity hint set by the parent.
        inputLayout.setHint(ResUtils.getString(R.string.price_hint));
    }
}
