/*
 * Holds references to the views of one document row so an adapter can fill them without repeated
 * lookups. The fields are public and stay null until bindViews runs. After that, each field points
 * at the child with the matching layout id, or is null if the inflated layout lacks that id.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;

public class DocumentsInfoViewHolder extends BaseViewHolder {
    public TextView tvDocName;
    public TextView tvDocDate;
    public TextView tvDocSumma;
    public TextView tvDocQuantity;
    public LinearLayout llDocColor;
    public TextView tvDocDescription;
    public TextView tvDocStore;
    public ImageView ivDocState;
    public TextView tvModifiedTime;
    public RelativeLayout rowFG;
    public ImageView overpaymentIndicator;

    public DocumentsInfoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Calls the base binding first, then resolves each document field through the inherited
     * findViewById. Each cast throws ClassCastException at run time if an id belongs to a view of
     * another type.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        tvDocName = (TextView)findViewById(R.id.tvDocName);
        tvDocDate = (TextView)findViewById(R.id.tvDocDate);
        tvDocQuantity = (TextView)findViewById(R.id.tvDocQuantity);
        llDocColor = (LinearLayout)findViewById(R.id.llDocColor);
        tvDocSumma = (TextView)findViewById(R.id.tvDocSumma);
        tvDocDescription = (TextView)findViewById(R.id.tvDocDescription);
        tvDocStore = (TextView)findViewById(R.id.tvDocStore);
        ivDocState = (ImageView)findViewById(R.id.ivDocState);
        tvModifiedTime = (TextView)findViewById(R.id.tvModifiedTime);
        rowFG = (RelativeLayout)findViewById(R.id.rowFG);
        // The field name differs from its layout id, ivOverPayment.
        overpaymentIndicator = (ImageView)findViewById(R.id.ivOverPayment);
    }
}
