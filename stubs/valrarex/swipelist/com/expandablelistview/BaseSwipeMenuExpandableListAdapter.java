// Stands in for the maker's swipe-menu list library (valrarex.swipelist): an expandable list
// adapter whose child rows get the swipe menu of the SwipeMenuExpandableListView showing them.
package valrarex.swipelist.com.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import valrarex.swipelist.com.swipemenulistview.ContentViewWrapper;

public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {
    SwipeMenuExpandableListView listView;

    /** Builds a child row, reusing convertView when it is not null. */
    public abstract ContentViewWrapper a(View convertView, int groupPosition, int childPosition);

    /** Builds a group row, reusing convertView when it is not null. */
    public abstract ContentViewWrapper b(View convertView, int groupPosition);

    /** Whether the child row has a swipe menu. */
    public boolean c(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return b(convertView, groupPosition).view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SwipeMenuRow row = convertView instanceof SwipeMenuRow ? (SwipeMenuRow) convertView : null;
        ContentViewWrapper wrapper = a(row != null ? row.content : null, groupPosition, childPosition);
        if (row == null || !wrapper.reusable) {
            row = new SwipeMenuRow(parent.getContext());
        }
        row.setContent(wrapper.view);
        row.groupPosition = groupPosition;
        row.childPosition = childPosition;
        row.swipable = c(groupPosition, childPosition);
        if (row.swipable && listView != null) {
            row.buildMenu(listView);
        }
        row.setMenuOpen(false);
        return row;
    }
}
