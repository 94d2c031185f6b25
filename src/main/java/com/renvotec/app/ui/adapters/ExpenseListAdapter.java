/*
 * Shows expenses as RecyclerView rows with name, formatted date, formatted sum, store and
 * category, and forwards taps and long taps to a listener the caller supplies. Each bind rebuilds
 * the row's text, visibility and both handlers from the Expense at that position, so a recycled
 * row never keeps another expense's values or callbacks.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.viewholders.ExpenseListViewHolder;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListViewHolder> {
    public final LayoutInflater inflater;
    public final ExpenseClickListener clickListener;
    public ArrayList items;

    public ExpenseListAdapter(Context context, ArrayList items, ExpenseClickListener clickListener) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ExpenseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_expense_list_row, parent, false);
        return new ExpenseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpenseListViewHolder holder, int position) {
        Expense expense = (Expense) items.get(position);
        holder.tvExpenseName.setText(expense.name);
        holder.tvExpenseDate.setText(ConvertUtils.formatDate(expense.date));
        holder.tvSumma.setText(ConvertUtils.formatCurrency(expense.sum));
        holder.tvStore.setText(expense.storeName);
        // The store column appears only when the selected store preference value equals -3 and is
        // hidden for any other value; the preference is read again on each bind.
        holder.tvStore.setVisibility(AppPrefs.getSelectedStore().getValue() == -3 ? View.VISIBLE : View.GONE);
        holder.tvCategory.setText(expense.categoryName);
        // A null or empty name hides the name view rather than leaving a blank line.
        holder.tvExpenseName.setVisibility(TextUtils.isEmpty(expense.name) ? View.GONE : View.VISIBLE);

        holder.rowFG.setOnClickListener(v -> clickListener.onExpenseClick(expense));

        holder.rowFG.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            clickListener.onExpenseLongClick(expense);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ExpenseClickListener {
        void onExpenseClick(Expense expense);
        void onExpenseLongClick(Expense expense);
    }

}
