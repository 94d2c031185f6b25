/*
 * Plain holder that binds an expense row in its constructor and fills it from an Expense in
 * setData. Store visibility is decided once, at construction, and the category text is always
 * hidden. setData switches between two forms: a total row with only a centered name at the
 * single-code height, and a normal row with date and sum at the document height.
 */
package com.renvotec.app.ui.viewholders;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

public class ExpenseViewHolder {
    public final TextView tvExpenseName;
    private final TextView tvExpenseDate;
    private final TextView tvSumma;
    private final TextView tvStore;
    private final TextView tvCategory;
    public final RelativeLayout rowFG;

    public ExpenseViewHolder(View itemView) {
        tvExpenseName = (TextView) itemView.findViewById(R.id.tvExpenseName);
        tvExpenseDate = (TextView) itemView.findViewById(R.id.tvExpenseDate);
        tvSumma = (TextView) itemView.findViewById(R.id.tvSumma);
        tvStore = (TextView) itemView.findViewById(R.id.tvStore);
        // The store name is shown only while the selected store's value is -3; any other value
        // hides it, and setData never repeats this check.
        tvStore.setVisibility(AppPrefs.getSelectedStore().getValue() == -3 ? View.VISIBLE : View.GONE);

        tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
        tvCategory.setVisibility(View.GONE);

        rowFG = (RelativeLayout) itemView.findViewById(R.id.rowFG);
        // The row background is the theme's window background color, resolved once here.
        rowFG.setBackgroundColor(ColorUtils.getThemeColor(R.attr.color_window_background));
    }

    public void setData(Expense expense) {
        tvExpenseName.setText(expense.name);
        tvExpenseDate.setText(ConvertUtils.formatDate(expense.date));
        tvSumma.setText(ConvertUtils.formatCurrency(expense.sum));
        tvStore.setText(expense.storeName);

        // Both branches set visibility, height and gravity explicitly. A later setData call with
        // the other kind of expense therefore fully replaces the previous layout, including the
        // row's layout params.
        if (expense.isTotal()) {
            tvSumma.setVisibility(View.GONE);
            tvExpenseDate.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    ResUtils.getDimensionPixelSize(R.dimen.document_view_single_code_height));
            rowFG.setLayoutParams(params);
            tvExpenseName.setGravity(Gravity.CENTER);
        } else {
            tvSumma.setVisibility(View.VISIBLE);
            tvExpenseDate.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    ResUtils.getDimensionPixelSize(R.dimen.document_view_height));
            rowFG.setLayoutParams(params);
            tvExpenseName.setGravity(Gravity.START);
        }

        // This runs after the branch, so an empty or null name hides the name view in both total
        // and normal rows.
        tvExpenseName.setVisibility(TextUtils.isEmpty(expense.name) ? View.GONE : View.VISIBLE);
    }
}
