/*
 * Row holder for a document entry, exposing its layouts, text views, state, lock and overpayment
 * images, print and state buttons and a progress bar as public fields bound by id in bindViews. It
 * also carries two plain values, documentId and selected, which nothing here sets. They stay 0 and
 * false until setDocumentId or setSelected is called.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvotec.app.R;

public class DocumentViewHolder extends BaseViewHolder {

    public ConstraintLayout llDocItem;

    public TextView tvDocName;

    public ImageView ivDocState;

    public TextView tvDocDate;

    public TextView tvDocQuantity;

    public LinearLayout llDocColor;

    public RelativeLayout rowFG;

    public LinearLayout rowBG;

    public TextView tvDocSumma;

    public TextView tvDocDescription;

    public TextView tvDocStore;

    public ImageView ivLocked;

    public ImageButton btnPrintDocument;

    public ImageButton btnDocumentState;

    public TextView tvModifiedTime;

    public LinearLayout llDate;

    public TextView tvDate;

    public ProgressBar pkProgress;

    public ImageView overpaymentIndicator;

    public DocumentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each field reads its own id, and nothing here depends on the order of the lookups.
     */
    @Override
    public void bindViews() {
        super.bindViews();

        llDocItem = findViewById(R.id.llDocItem);
        tvDocName = findViewById(R.id.tvDocName);
        ivDocState = findViewById(R.id.ivDocState);
        tvDocDate = findViewById(R.id.tvDocDate);
        tvDocQuantity = findViewById(R.id.tvDocQuantity);
        llDocColor = findViewById(R.id.llDocColor);
        rowFG = findViewById(R.id.rowFG);
        rowBG = findViewById(R.id.rowBG);
        tvDocSumma = findViewById(R.id.tvDocSumma);
        tvDocDescription = findViewById(R.id.tvDocDescription);
        tvDocStore = findViewById(R.id.tvDocStore);
        ivLocked = findViewById(R.id.ivLocked);
        btnPrintDocument = findViewById(R.id.btnPrintDocument);
        btnDocumentState = findViewById(R.id.btnDocumentState);
        tvModifiedTime = findViewById(R.id.tvModifiedTime);
        tvDate = findViewById(R.id.tvDate);
        llDate = findViewById(R.id.llDate);
        pkProgress = findViewById(R.id.pkProgress);
        // Bound from the overpayment_indicator id, which is spelled differently from the field
        // name.
        overpaymentIndicator = findViewById(R.id.overpayment_indicator);
    }

    /**
     * documentId and selected are public as well, so these getters and setters are not the only
     * way they change.
     */
    public int getDocumentId() {
        return documentId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Not touched by bindViews, so rebinding the views leaves the stored id and selection as they
     * were.
     */
    public int documentId;
    public boolean selected;
}
