/*
 * Row holder for a document payment with sum, date and comment text views and the foreground
 * layout; bindViews sets them after BaseViewHolder's binding, and DocPaymentsAdapter fills them
 * and wires their listeners.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class DocPaymentViewHolder extends BaseViewHolder {
    public TextView tvSumma;
    public TextView tvDate;
    public TextView tvComment;
    public RelativeLayout rowFG;
    public DocPaymentViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvSumma = findViewById(R.id.tvSumma);
        tvDate = findViewById(R.id.tvDate);
        tvComment = findViewById(R.id.tvComment);
        rowFG = findViewById(R.id.rowFG);
    }


}
