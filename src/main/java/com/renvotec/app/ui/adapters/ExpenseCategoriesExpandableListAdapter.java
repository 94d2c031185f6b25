/*
 * Expandable list adapter that shows expense categories as groups and each category's expenses as
 * their children, on top of a swipe-menu expandable list base. A child is found by taking the
 * category at a group position, reading its categoryId, and looking that id up in a map of expense
 * lists. Rows are built in a and b with a view holder kept in the view tag. Expanded groups are
 * recorded by position so that b can draw each group as expanded or collapsed. setData swaps both
 * collections and refreshes the list.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ExpenseCategoriesExpandableListAdapter extends BaseSwipeMenuExpandableListAdapter {

    /**
     * Maps a categoryId to that category's expenses; a category with no entry shows no children.
     */
    private HashMap<Integer, List<Expense>> expenseList;
    private List<ExpenseCategory> expenseCategoryList;
    private LayoutInflater layoutInflater;
    /**
     * Used as a set of expanded group positions, where key and value are both the position.
     */
    private HashMap<Integer, Integer> expandedCategories = new HashMap<>();
    /**
     * Compared against child positions in c.
     */
    private final int addButtonIndex = 0;

    public ExpenseCategoriesExpandableListAdapter(BaseActivity baseActivity, ExpenseCategoriesData expenseCategoriesData) {
        this.expenseCategoryList = expenseCategoriesData.categories;
        this.expenseList = expenseCategoriesData.expensesByCategory;
        layoutInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int categoryPosition, int expensePosition) {
        // Example: if the category at position 2 has categoryId 7 and the map holds three expenses
        // for 7, expensePosition 1 returns the second one. With no entry for 7 the result is null,
        // and an out-of-range categoryPosition throws from List.get.
        List<Expense> expenses = expenseList.get(expenseCategoryList.get(categoryPosition).categoryId);
        if (expenses != null) {
            return expenses.get(expensePosition);
        }
        return null;
    }

    @Override
    public long getChildId(int categoryPosition, int expensePosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return expensePosition;
    }

    @Override
    public int getChildrenCount(int categoryPosition) {
        // Same lookup as getChild, so a category without a map entry reports 0 children instead of
        // failing.
        List<Expense> expenses = expenseList.get(expenseCategoryList.get(categoryPosition).categoryId);
        if (expenses != null) {
            return expenses.size();
        }
        return 0;
    }

    public Expense getExpense(int groupPosition, int expensePosition) {
        // getChild returns an Expense or null, so the cast passes and null is returned as is.
        return (Expense) getChild(groupPosition, expensePosition);
    }

    public ExpenseCategory getExpenseCategory(int categoryPosition) {
        return (ExpenseCategory) getGroup(categoryPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expenseCategoryList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return expenseCategoryList.size();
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
    public ContentViewWrapper a(View convertView, int groupPosition, int childPosition) {
        ExpenseViewHolder expenseViewHolder;
        boolean reUsable = true;
        // A null convertView leaves nothing to recycle, so the row is inflated, its holder is
        // stored in the tag for later reuse, and the wrapper is marked not reusable.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_expense_list_item, null);

            expenseViewHolder = new ExpenseViewHolder(convertView);
            convertView.setTag(expenseViewHolder);

            reUsable = false;
        } else {
            expenseViewHolder = (ExpenseViewHolder) convertView.getTag();

            // A recycled view without a holder tag still gets a new holder built around it.
            if (expenseViewHolder == null) {
                expenseViewHolder = new ExpenseViewHolder(convertView);
            }
        }

        expenseViewHolder.setData(getExpense(groupPosition, childPosition));

        // reUsable is true when a recycled view was passed in and false when one was just
        // inflated.
        return new ContentViewWrapper(convertView, reUsable);
    }


    @Override
    public ContentViewWrapper b(View convertView, int groupPosition) {
        ExpenseCategoryViewHolder expenseCategoryViewHolder;
        boolean reUsable = true;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_expense_category_group_item, null);

            expenseCategoryViewHolder = new ExpenseCategoryViewHolder(convertView);
            convertView.setTag(expenseCategoryViewHolder);

            reUsable = false;
        } else {
            expenseCategoryViewHolder = (ExpenseCategoryViewHolder) convertView.getTag();
            if (expenseCategoryViewHolder == null) {
                expenseCategoryViewHolder = new ExpenseCategoryViewHolder(convertView);
            }
        }

        // Data is bound on every call because a recycled row may have shown another category.
        expenseCategoryViewHolder.setData(expenseCategoryList.get(groupPosition));

        // The arrow state comes from expandedCategories.
        if (expandedCategories.containsKey(groupPosition)) {
            expenseCategoryViewHolder.setExpanded();
        } else {
            expenseCategoryViewHolder.setCollapsed();
        }

        return new ContentViewWrapper(convertView, reUsable);
    }

    public boolean isGroupSwipable(int groupPosition) {
        // Returns false for every group position.
        return false;
    }

    @Override
    public boolean c(int groupPosition, int childPosition) {
        // Returns false only for child position 0 in any group; the group position is ignored.
        return childPosition != addButtonIndex;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Removing a position that was never expanded leaves the map unchanged.
        expandedCategories.remove(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Repeated expand calls leave a single entry for the position.
        if (!expandedCategories.containsKey(groupPosition)) {
            expandedCategories.put(groupPosition, groupPosition);
        }
    }

    public void setData(ExpenseCategoriesData expenseCategoriesData) {
        expenseCategoryList = expenseCategoriesData.categories;
        expenseList = expenseCategoriesData.expensesByCategory;
        // Both references are replaced before the notify, so the refresh reads a category list and
        // map that belong together.
        notifyDataSetChanged();
    }
}
