/*
 * Lists expense categories in a RecyclerView and forwards taps to a listener the caller supplies.
 * Each bind gives the row's foreground view a fresh tap handler and long-tap handler, both
 * capturing that row's category, so a recycled row always reports the category it currently shows.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.ui.viewholders.ExpenseCategoriesListViewHolder;

import java.util.ArrayList;

public class ExpenseCategoriesListAdapter extends RecyclerView.Adapter<ExpenseCategoriesListViewHolder> {

    public final LayoutInflater inflater;
    public final ExpenseCategoryClickListener clickListener;
    /**
     * Not final, so the list can be replaced; its elements must be ExpenseCategory because binding
     * casts them.
     */
    public ArrayList items;

    public ExpenseCategoriesListAdapter(ArrayList items, LayoutInflater inflater, ExpenseCategoryClickListener clickListener) {
        this.items = items;
        this.inflater = inflater;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ExpenseCategoriesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_expense_category_list_item, parent, false);
        return new ExpenseCategoriesListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpenseCategoriesListViewHolder holder, int position) {
        ExpenseCategory expenseCategory = (ExpenseCategory) items.get(position);
        holder.setData(expenseCategory);

        holder.rowFG.setOnClickListener(v -> clickListener.onCategoryClick(expenseCategory));
        // Returning true consumes the long press, so the plain click handler does not also fire
        // for the same gesture.
        holder.rowFG.setOnLongClickListener(v -> {
            clickListener.onCategoryLongClick(expenseCategory);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ExpenseCategoryClickListener {
        void onCategoryClick(ExpenseCategory category);
        void onCategoryLongClick(ExpenseCategory category);
    }
}
