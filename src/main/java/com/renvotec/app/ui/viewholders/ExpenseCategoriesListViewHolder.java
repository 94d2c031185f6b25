/*
 * Row holder for the expense category list that shows only the category name. rowFG is public so
 * the owning list can reach the row's foreground layout. setData needs bindViews to have run first
 * so that tvName is set.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.data.models.ExpenseCategory;

public class ExpenseCategoriesListViewHolder extends BaseViewHolder {
    private TextView tvName;
    public RelativeLayout rowFG;
    public ExpenseCategoriesListViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setData(ExpenseCategory category) {
        tvName.setText(category.name);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvName = (TextView)findViewById(R.id.tvName);
        rowFG = (RelativeLayout)findViewById(R.id.rowFG);
    }
}
