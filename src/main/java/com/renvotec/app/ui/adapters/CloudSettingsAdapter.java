/*
 * Drives a two-level settings menu in which each title in groupTitles heads a section and each
 * child is a MenuItem with a title and icon. Group 0 shows firstGroupItems and every other group
 * shows secondGroupItems, a choice made identically in getChildView, getChildrenCount and
 * getChild. Tapping a child row sends its MenuItem to menuItemClickListener. Expanding or
 * collapsing group 0 or 1 is saved in CloudAppPrefs so the open state can be restored; the
 * inflater and all lists must be set before the list is shown.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.ui.viewholders.CloudSettingGroupViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;

public class CloudSettingsAdapter extends BaseExpandableListAdapter {
    public LayoutInflater layoutInflater;
    /**
     * Group count comes from this list, while the child lists only tell group 0 from the rest, so
     * a third title would show the second group's items again.
     */
    public ArrayList groupTitles;
    public ArrayList firstGroupItems;
    public ArrayList secondGroupItems;
    public SettingsAdapter.MenuItemClickListener menuItemClickListener;

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.settings_item, null);
        }
        // Any group other than 0 falls through to the second list.
        final ArrayList items = groupPosition == 0 ? firstGroupItems : secondGroupItems;
        MenuItem menuItem = (MenuItem) items.get(childPosition);

        // The same holder type serves group headers and child rows, reading its text and image
        // views from whichever layout it is given.
        CloudSettingGroupViewHolder holder = new CloudSettingGroupViewHolder(convertView);
        holder.tvSettingItem.setText(menuItem.title);
        holder.ivSettingsItem.setImageResource(menuItem.iconResId);
        // The click handler is replaced on each bind so a recycled row sends the MenuItem it now
        // shows.
        convertView.setOnClickListener(v -> menuItemClickListener.onMenuItemClick(menuItem));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Must make the same group choice as getChildView and getChild, or counts and rows will
        // not match.
        return groupPosition == 0 ? firstGroupItems.size() : secondGroupItems.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.type_item, null);
        }
        // Titles are cast to String, so a non-String entry throws here.
        String groupTitle = (String) groupTitles.get(groupPosition);

        CloudSettingGroupViewHolder holder = new CloudSettingGroupViewHolder(view);
        holder.tvSettingItem.setText(groupTitle);

        int iconRes = isExpanded ? R.drawable.arrow_tv_up : R.drawable.arrow_tv_down;
        holder.ivSettingsItem.setImageResource(iconRes);
        // The header background comes from the theme attribute colorRowFooter, resolved on every
        // bind.
        view.setBackgroundColor(ColorUtils.getThemeColor(R.attr.colorRowFooter));

        return view;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        final ArrayList items = groupPosition == 0 ? firstGroupItems : secondGroupItems;
        return items.get(childPosition);

    }

    @Override
    public final void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        if (groupPosition == 0) {
            CloudAppPrefs.getExpandedLocalSettings().setValue(false);
        }
        if (groupPosition == 1) {
            CloudAppPrefs.getExpandedOnlineSettings().setValue(false);
        }
    }
    @Override
    public final void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        if (groupPosition == 0) {
            CloudAppPrefs.getExpandedLocalSettings().setValue(true);
        }
        if (groupPosition == 1) {
            CloudAppPrefs.getExpandedOnlineSettings().setValue(true);
        }
    }
}
