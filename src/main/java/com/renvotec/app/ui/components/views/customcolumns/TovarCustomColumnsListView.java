/*
 * Renders a product's custom-column values as a vertical stack inside this layout.
 * setCustomColumnsViews rebuilds the stack: barcode columns get an inflated row with an optional
 * image, and all other columns get a single-line text view. textSize and showBarcodeImage are read
 * only while rows are built, so their setters must be called before setCustomColumnsViews to
 * affect the result.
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
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;

import java.util.ArrayList;

public class TovarCustomColumnsListView extends LinearLayout {
    /**
     * Read only in getBarcodeView, so changing it later leaves existing rows untouched.
     */
    private boolean showBarcodeImage = true;
    /**
     * Zero means keep the size from the layout or text appearance. A positive value is applied in
     * sp, so 14 gives 14sp.
     */
    private int textSize;

    public TovarCustomColumnsListView(Context context) {
        super(context);
    }

    public TovarCustomColumnsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TovarCustomColumnsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setShowBarcodeImage(boolean showBarcodeImage) {
        this.showBarcodeImage = showBarcodeImage;
    }

    public void setCustomColumnsViews(ArrayList<TovarCustomColumnValue> customColumnsValues) {
        // Clearing the old children first keeps repeated calls from stacking containers. An empty
        // list still adds one empty container.
        removeAllViews();
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(getContainerParams());
        for (TovarCustomColumnValue customColumnValue : customColumnsValues) {
            // Only ctBarcode gets the barcode row; every other column type falls through to plain
            // text.
            if (customColumnValue.column.getColumnType() == CustomColumnType.ctBarcode) {
                container.addView(getBarcodeView(customColumnValue.value));
            } else {
                container.addView(getTextItemView(customColumnValue.value));
            }
        }
        addView(container);
    }

    private View getBarcodeView(String barcode) {
        // The cast requires this view to be created with an Activity context. Inflating with a
        // null parent drops the root's layout_ attributes.
        View barcodeView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_barcode_list_item, null);
        ImageView ivTovarBarcode = barcodeView.findViewById(R.id.ivTovarBarcode);
        // GONE also frees the image's space, so the barcode text can take the width.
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
        // The style is applied before the explicit size, so a positive textSize overrides the
        // style's size rather than being replaced by it.
        textView.setTextAppearance(getContext(), R.style.Base_TextAppearance_AppCompat_Small);
        textView.setLayoutParams(getItemsParams());
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        textView.setText(text);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return textView;
    }

    private LinearLayout.LayoutParams getContainerParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Centers the container vertically within this view when the view is taller than its rows.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        return layoutParams;
    }

    private LayoutParams getItemsParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }
}
