/*
 * Plain holder, not a BaseViewHolder, for one product cell. It binds every child view once in the
 * constructor and exposes them as public fields for the adapter. Because binding happens at
 * construction, the fields are ready as soon as the holder exists. If the inflated layout lacks an
 * id, findViewById returns null and that field stays null.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnsListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TovarGridViewHolder {
    public TextView tvTovarName;
    public ImageView ivTovarItemImage;
    public RelativeLayout rlGridImage;
    public CheckBox cbTovSelect;
    public LinearLayout llRow;

    public TextView tvBarcode;
    public LinearLayout llTovarBarcode;

    public TextView tvTovarPriceIn;
    public TextView tvTovarPriceOut;
    public TextView tvTovarQuant;
    public TextView tvMeasure;

    public TextView tvDot;
    public LinearLayout llTovarPrice;
    public TextView tvDescription;
    public LinearLayout llMinQuantity;
    public EditText edtMinQuantity;
    public TextView tvMinQuantity;
    public RelativeLayout llDigits;

    public ImageView ivTovarBarcode;
    public ProgressBar pkProgress;
    public FrameLayout llData;
    public CircleImageView ivGroupIndicator;

    public CustomColumnsListView customColumnsListView;
    public View colorOverlay;

    /**
     * Binding happens here, so the item view passed in must already be inflated with its final
     * layout.
     */
    public TovarGridViewHolder(View itemView) {
        bindViews(itemView);
    }

    /**
     * Each lookup is cast to its declared type, so a view of another type under the same id throws
     * ClassCastException during construction.
     */
    private void bindViews(View view) {
        tvTovarName = (TextView) view.findViewById(R.id.tvTovarName);
        ivTovarItemImage = (ImageView) view.findViewById(R.id.ivTovarItemImage);
        rlGridImage = (RelativeLayout) view.findViewById(R.id.rlGridImage);
        cbTovSelect = (CheckBox) view.findViewById(R.id.cbTovSelect);
        llRow = (LinearLayout) view.findViewById(R.id.llRow);

        tvBarcode = (TextView) view.findViewById(R.id.tvBarcode);
        llTovarBarcode = (LinearLayout) view.findViewById(R.id.llTovarBarcode);

        tvTovarPriceIn = (TextView) view.findViewById(R.id.tvTovarPriceIn);
        tvTovarPriceOut = (TextView)view.findViewById(R.id.tvTovarPriceOut);
        tvTovarQuant = (TextView) view.findViewById(R.id.tvTovarQuant);
        tvMeasure = (TextView) view.findViewById(R.id.tvMeasure);

        tvDot = (TextView) view.findViewById(R.id.tvDot);
        llTovarPrice = (LinearLayout) view.findViewById(R.id.llTovarPrice);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        llMinQuantity = (LinearLayout) view.findViewById(R.id.llMinQuantity);
        edtMinQuantity = (EditText) view.findViewById(R.id.edtMinQuantity);
        tvMinQuantity = (TextView) view.findViewById(R.id.tvMinQuantity);
        llDigits = (RelativeLayout) view.findViewById(R.id.llDigits);

        ivGroupIndicator = (CircleImageView) view.findViewById(R.id.ivGroupIndicator);

        // No cast is needed here: the generic findViewById infers CustomColumnsListView from the
        // field's type.
        customColumnsListView = view.findViewById(R.id.customColumnsListView);

        ivTovarBarcode = (ImageView) view.findViewById(R.id.ivTovarBarcode);

        pkProgress = (ProgressBar) view.findViewById(R.id.pkProgress);
        llData = (FrameLayout) view.findViewById(R.id.llData);

        // The overlay is kept as a plain View, so any view type under this id fits.
        colorOverlay = view.findViewById(R.id.colorOverlay);
    }
}
