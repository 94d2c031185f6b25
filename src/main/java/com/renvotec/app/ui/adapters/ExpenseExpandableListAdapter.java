/*
 * Feeds a swipe-menu expandable list in which each group is an expense category and its children
 * are that category's expenses. Categories come as a list and children as a map from category id
 * to expense list, both taken from the ExpenseCategoriesData passed in. Every lookup goes from
 * group position to category to map entry. Expanded state lives in expandedGroups, which
 * onGroupExpanded fills and onGroupCollapsed clears, and building a group row reads it so the
 * row's expand indicator matches. Rows flagged as totals are drawn in bold.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.viewholders.ExpenseCategoryViewHolder;
import com.renvotec.app.ui.viewholders.ExpenseViewHolder;

import java.util.HashMap;
import java.util.List;

import valrarex.swipelist.com.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import valrarex.swipelist.com.swipemenulistview.ContentViewWrapper;

public class ExpenseExpandableListAdapter extends BaseSwipeMenuExpandableListAdapter {

    public final LayoutInflater inflater;

    /**
     * Used as a set of expanded group positions, with the key and the value both equal to the
     * position; it is keyed by position, not by category id.
     */
    public final HashMap<Integer, Integer> expandedGroups = new HashMap<>();
    public List categories;
    /**
     * Raw map from categoryId to a List of Expense; a category with no entry counts as having zero
     * children.
     */
    public HashMap childrenByCategoryId;

    public ExpenseExpandableListAdapter(BaseActivity baseActivity, ExpenseCategoriesData data) {
        this.categories = data.categories;
        this.childrenByCategoryId = data.expensesByCategory;
        inflater = (LayoutInflater)baseActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public ContentViewWrapper a(View convertView, int groupPosition, int childPosition) {
        // Stays false when a new row is inflated and becomes true when a recycled convertView is
        // passed in; it goes to ContentViewWrapper as its second argument.
        boolean bool = false;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_expense_list_item, null);
            ExpenseViewHolder holder = new ExpenseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            bool = true;
        }

        ExpenseViewHolder holder = (ExpenseViewHolder) convertView.getTag();
        // A reused view with no tag still gets a holder built on it, though that holder is not
        // stored back as the tag.
        if (holder == null) {
            holder = new ExpenseViewHolder(convertView);
        }

        Expense expense = (Expense) getChild(groupPosition, childPosition);

        holder.setData(expense);
        // Total rows are set to bold and all other rows are reset to normal, because a recycled
        // view may still carry bold from a total row it showed before.
        if (expense.isTotal()) {
            holder.tvExpenseName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tvExpenseName.setTypeface(null, Typeface.NORMAL);
        }
        return new ContentViewWrapper(convertView, bool);
    }

    @Override
    public boolean c(int groupPosition, int childPosition) {
        Expense expense = (Expense) getChild(groupPosition, childPosition);
        // Returns false only for total rows and true for every ordinary expense.
        return !expense.isTotal();
    }

    @Override
    public ContentViewWrapper b(View convertView, int groupPosition) {
        boolean hidden = false;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_expense_category_group_item, null);
            ExpenseCategoryViewHolder holder = new ExpenseCategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            hidden = true;
        }

        ExpenseCategoryViewHolder holder = (ExpenseCategoryViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ExpenseCategoryViewHolder(convertView);
        }
        holder.setData((ExpenseCategory) categories.get(groupPosition));
        // The stored expanded state is applied again on every bind, because the view may be
        // recycled from a group that was in the other state.
        if(this.expandedGroups.containsKey(groupPosition)) {
            holder.setExpanded();
        } else {
            holder.setCollapsed();
        }
        return new ContentViewWrapper(convertView, hidden);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ExpenseCategory expenseCategory = (ExpenseCategory) categories.get(groupPosition);
        // Example: for group 0 whose categoryId is 5, this returns the element at childPosition
        // from the list stored under key 5; with no list under 5 the result is null.
        List categoryExpenses = (List) childrenByCategoryId.get(expenseCategory.categoryId);
        if(categoryExpenses != null) {
            return categoryExpenses.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports false, so ids carry no identity across
        // data changes.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpenseCategory expenseCategory = (ExpenseCategory) categories.get(groupPosition);
        List categoryExpenses = (List) childrenByCategoryId.get(expenseCategory.categoryId);
        if(categoryExpenses != null) {
            return categoryExpenses.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        this.expandedGroups.remove(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if(!this.expandedGroups.containsKey(groupPosition)) {
            this.expandedGroups.put(groupPosition, groupPosition);
        }
    }
}
