/*
 * Each setCustomColumnsViews call rebuilds the rows: it removes the old ones, then adds one
 * vertical container with one child per value. Barcode columns get a layout inflated from a
 * resource and the others get a one-line, ellipsized TextView. The two setters only store values
 * that are read while rows are built, so rows already shown keep the old settings until the next
 * call.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.models.customcolumns.values.BaseCustomColumnValue;

import java.util.List;

/**
 * Read-only list of custom column values (of goods or of document lines) in a list row. Barcode
 * columns get a barcode row, all others one line of text.
 */
public class CustomColumnsListView extends LinearLayout {
    /**
     * Read only while barcode rows are built; false hides the barcode image but keeps the barcode
     * text.
     */
    private boolean showBarcodeImage = true;
    /**
     * 0 keeps each view's own text size; positive values are applied in sp.
     */
    private int textSize;

    public CustomColumnsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setShowBarcodeImage(boolean showBarcodeImage) {
        this.showBarcodeImage = showBarcodeImage;
    }

    /**
     * Replaces the rows shown with one row per value. Call setTextSize and setShowBarcodeImage
     * first.
     */
    public void setCustomColumnsViews(List<? extends BaseCustomColumnValue> values) {
        // Clearing first means a null list leaves the view empty instead of showing stale rows.
        removeAllViews();
        if (values == null) {
            return;
        }
        // All rows go into one container, which becomes this layout's only child.
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        container.setLayoutParams(containerParams);
        for (BaseCustomColumnValue value : values) {
            // The column type of each value picks the row kind; both kinds show getDisplayValue.
            if (value.column.getColumnType() == CustomColumnType.ctBarcode) {
                container.addView(getBarcodeView(value.getDisplayValue()));
            } else {
                container.addView(getTextItemView(value.getDisplayValue()));
            }
        }
        addView(container);
    }

    private View getBarcodeView(String barcode) {
        // The cast requires the context to be an Activity. With a null root, the inflated row has
        // no parent, so the layout params on the XML root are not applied.
        View barcodeView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_barcode_list_item, null);
        ImageView ivTovarBarcode = barcodeView.findViewById(R.id.ivTovarBarcode);
        ivTovarBarcode.setVisibility(showBarcodeImage ? View.VISIBLE : View.GONE);
        TextView tvBarcode = barcodeView.findViewById(R.id.tvBarcode);
        tvBarcode.setText(barcode);
        if (textSize > 0) {
            tvBarcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return barcodeView;
    }

    private TextView getTextItemView(String text) {
        TextView textView = new TextView(getContext());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        // The style is applied before the explicit size below, so a positive textSize overrides
        // the style's size.
        textView.setTextAppearance(getContext(), R.style.Base_TextAppearance_AppCompat_Small);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        textView.setText(text);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return textView;
    }
}
