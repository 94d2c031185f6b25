/*
 * Exposes the views of one expense row through public fields so an adapter can fill the name,
 * date, sum, store and category itself. Nothing is set here. Every field stays null until
 * bindViews runs, then holds the view with the matching id, or null if that id is absent from the
 * row layout.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class ExpenseListViewHolder extends BaseViewHolder {
    public TextView tvExpenseName;
    public TextView tvExpenseDate;
    public TextView tvSumma;
    public TextView tvStore;
    public TextView tvCategory;
    public RelativeLayout rowFG;


    public ExpenseListViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvExpenseName = (TextView)findViewById(R.id.tvExpenseName);
        tvExpenseDate = (TextView)findViewById(R.id.tvExpenseDate);
        tvSumma = (TextView)findViewById(R.id.tvSumma);
        tvStore = (TextView)findViewById(R.id.tvStore);
        tvCategory = (TextView)findViewById(R.id.tvCategory);
        rowFG = (RelativeLayout)findViewById(R.id.rowFG);
    }
}
