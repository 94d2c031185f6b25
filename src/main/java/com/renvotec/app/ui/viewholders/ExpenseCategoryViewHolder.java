/*
 * Plain holder, not a BaseViewHolder, that binds its views in the constructor. It shows an expense
 * category's name and formatted amount, and switches a chevron icon between collapsed and expanded
 * states.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.utils.ConvertUtils;

public class ExpenseCategoryViewHolder {
    private TextView tvName;
    private TextView tvSumma;
    private ImageView ivChevron;

    public void setData(ExpenseCategory category) {
        // The amount goes through ConvertUtils.formatCurrency, so tvSumma shows a currency string
        // rather than the raw number.
        String summa = ConvertUtils.formatCurrency(category.amount);
        String name = category.name;
        tvName.setText(name);
        tvSumma.setText(summa);
    }

    public ExpenseCategoryViewHolder(View itemView) {
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvSumma = (TextView) itemView.findViewById(R.id.tvSumma);
        ivChevron = (ImageView) itemView.findViewById(R.id.ivChevron);
    }

    /**
     * The null checks let this holder work on a layout without a chevron; there, both state
     * methods do nothing.
     */
    public void setCollapsed() {
        if (ivChevron != null) {
            ivChevron.setImageResource(R.drawable.ic_chevron_right);
        }
    }

    public void setExpanded() {
        if (ivChevron != null) {
            ivChevron.setImageResource(R.drawable.ic_expand_more);
        }
    }
}
