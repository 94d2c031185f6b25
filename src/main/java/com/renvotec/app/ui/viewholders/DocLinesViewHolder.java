/*
 * Row holder for a document line, holding the text views, image, layouts, progress bar and custom
 * column lists that a line row shows. All fields are public and stay null until bindViews looks
 * each one up by id in the row layout, after BaseViewHolder's own binding.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnsListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DocLinesViewHolder extends BaseViewHolder {

    public TextView tvDocTovName;

    public TextView tvDocTovBarcode;

    public TextView tovDocQuant;

    public TextView tvTovarDocPrice;

    public TextView tvTovarDocSumma;

    public TextView tvDot;

    public TextView tvDescription;

    public TextView tvModifiedTime;

    public TextView tvPath;

    public CircleImageView ivDocTovarItemImage;

    public LinearLayout llDocTovImage;

    public LinearLayout llTovarDocPrice;

    public LinearLayout llTovarBarcode;

    public LinearLayout rowBG;

    /**
     * Bound to the llCustomColumns id. customColumnsListView below has the same type but comes
     * from its own id, so the two may refer to different views.
     */
    public CustomColumnsListView llCustomColumns;

    public RelativeLayout rowFG;

    public CustomColumnsListView customColumnsListView;

    public ProgressBar pkProgress;

    public DocLinesViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each lookup is independent of the others, so the order of these lines can change freely.
     */
    @Override
    public void bindViews() {
        super.bindViews();

        tvDocTovName = findViewById(R.id.tvDocTovName);
        tvDocTovBarcode = findViewById(R.id.tvDocTovBarcode);
        tovDocQuant = findViewById(R.id.tovDocQuant);
        tvTovarDocPrice = findViewById(R.id.tvTovarDocPrice);
        tvTovarDocSumma = findViewById(R.id.tvTovarDocSumma);
        ivDocTovarItemImage = findViewById(R.id.ivDocTovarItemImage);
        llDocTovImage = findViewById(R.id.llDocTovImage);
        llTovarDocPrice = findViewById(R.id.llTovarDocPrice);
        tvDot = findViewById(R.id.tvDot);
        llTovarBarcode = findViewById(R.id.llTovarBarcode);
        tvDescription = findViewById(R.id.tvDescription);
        tvPath = findViewById(R.id.tvPath);
        tvModifiedTime = findViewById(R.id.tvModifiedTime);
        customColumnsListView = findViewById(R.id.customColumnsListView);
        rowFG = findViewById(R.id.rowFG);
        rowBG = findViewById(R.id.rowBG);
        pkProgress = findViewById(R.id.pkProgress);
        llCustomColumns = findViewById(R.id.llCustomColumns);
    }
}
