/*
 * Holds the views of one goods list row, together with the id of the item it shows and its
 * selection state. The base constructor calls bindViews, which looks each view up by id once, so
 * later binds read the fields instead of searching the row again. The id and the selection flag
 * are plain values that stay on the holder when RecyclerView reuses it for another row, until a
 * caller sets them again.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.SmallTagsView;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnsListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of one goods list row (tovar_list_item), plus the row's item id and selection state.
 */
public class TovarListViewHolder extends BaseViewHolder {
    /**
     * None of these fields may get an initializer: the base constructor calls bindViews before
     * this class's initializers run, so even "= null" would wipe out the view it found.
     */
    public CircleImageView ivTovarItemImage;
    public CircleImageView ivGroupIndicator;
    public RelativeLayout llTovImage;
    public TextView tvTovarName;
    public TextView tvPath;
    public TextView tvTovarQuant;
    public TextView tvMeasure;
    public TextView tvBarcode;
    public TextView tvDescription;
    public TextView tvTovarPriceIn;
    public TextView tvTovarPriceOut;
    public TextView tvDot;
    public TextView tvMinQuantity;
    public EditText edtMinQuantity;
    public LinearLayout llTovarBarcode;
    public ImageView btnTovarInfo;
    public ImageView btnDocumentsInfo;
    public FrameLayout llData;
    public CustomColumnsListView customColumnsListView;
    public SmallTagsView tagsView;
    public View colorOverlay;
    public FrameLayout rowFG;
    public LinearLayout rowBG;
    public ProgressBar pkProgress;

    public int tovarId;
    /**
     * False until setSelected is called; nothing here resets it when the holder is reused.
     */
    private boolean selected;

    public TovarListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Runs from inside the base constructor, before this constructor's own body, so it can rely on
     * no state of this class. An id absent from the inflated row yields null.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        ivTovarItemImage = findViewById(R.id.ivTovarItemImage);
        ivGroupIndicator = findViewById(R.id.ivGroupIndicator);
        llTovImage = findViewById(R.id.llTovImage);
        tvTovarName = findViewById(R.id.tvTovarName);
        tvPath = findViewById(R.id.tvPath);
        tvTovarQuant = findViewById(R.id.tvTovarQuant);
        tvMeasure = findViewById(R.id.tvMeasure);
        tvBarcode = findViewById(R.id.tvBarcode);
        tvDescription = findViewById(R.id.tvDescription);
        tvTovarPriceIn = findViewById(R.id.tvTovarPriceIn);
        tvTovarPriceOut = findViewById(R.id.tvTovarPriceOut);
        tvDot = findViewById(R.id.tvDot);
        tvMinQuantity = findViewById(R.id.tvMinQuantity);
        edtMinQuantity = findViewById(R.id.edtMinQuantity);
        llTovarBarcode = findViewById(R.id.llTovarBarcode);
        btnTovarInfo = findViewById(R.id.btnTovarInfo);
        btnDocumentsInfo = findViewById(R.id.btnDocumentsInfo);
        llData = findViewById(R.id.llData);
        customColumnsListView = findViewById(R.id.customColumnsListView);
        tagsView = findViewById(R.id.tagsView);
        colorOverlay = findViewById(R.id.colorOverlay);
        rowFG = findViewById(R.id.rowFG);
        rowBG = findViewById(R.id.rowBG);
        pkProgress = findViewById(R.id.pkProgress);
    }

    public void setTovarId(int tovarId) {
        this.tovarId = tovarId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
