/*
 * Feeds the expandable side menu. items holds the top-level rows in display order, and childrenMap
 * maps a top-level item to its sub-items; a group with no entry reports zero children.
 * fillMenuItems rebuilds items with fixed ids, titles and icons and inserts separator rows with id
 * -1. setSelectedItemCode moves the selection flag that getGroupView turns into a visible marker.
 * Rows are inflated fresh on every call, and separators get a shorter height, their own text color
 * and a background.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MenuAdapter extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    /**
     * Looked up with the group's MenuItem object as the key.
     */
    public HashMap<MenuItem, List<MenuItem>> childrenMap;
    public ArrayList<MenuItem> items;
    public MenuItemClickListener clickListener;

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    @Override 
    public final Object getChild(int groupPosition, int childPosition) {
        // A group without an entry in childrenMap yields null here and zero from getChildrenCount.
        List<MenuItem> list = this.childrenMap.get(this.items.get(groupPosition));
        if (list != null) {
            return list.get(childPosition);
        }
        return null;
    }

    @Override 
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, which is consistent with hasStableIds
        // returning false.
        return childPosition;
    }

    @Override 
    public final int getChildrenCount(int i) {
        List<MenuItem> list = this.childrenMap.get(this.items.get(i));
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override 
    public final Object getGroup(int i) {
        return this.items.get(i);
    }

    @Override 
    public final int getGroupCount() {
        return this.items.size();
    }

    @Override 
    public final long getGroupId(int i) {
        // Group ids are positions too, so they change whenever items is rebuilt or reordered.
        return i;
    }

    @Override 
    public final boolean hasStableIds() {
        return false;
    }

    @Override 
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clears items first, so repeated calls do not duplicate rows. The result is 17 entries:
     * stocks (id 11), separator, 0, 3, 12, 4, separator, 1, 2, 10, separator, 5, 6, 19, 8, 9, 13.
     * Nothing is notified here, so a caller that runs this after the adapter is attached has to
     * refresh the list.
     */
    public final void fillMenuItems() {
        ArrayList<MenuItem> arrayList = this.items;
        arrayList.clear();
        MenuItem menuItem = new MenuItem();
        menuItem.id = 11;
        menuItem.title = ResUtils.getString(R.string.menu_stocks);
        menuItem.iconResId = R.drawable.ic_stocks;
        // Stocks starts as the selected row until setSelectedItemCode picks another id.
        menuItem.isSelected = true;
        arrayList.add(menuItem);
        MenuItem menuItem2 = new MenuItem();
        menuItem2.id = -1;
        // Separators carry id -1 and get no title or icon; getGroupView gives them the small row
        // layout.
        menuItem2.isSeparator = true;
        arrayList.add(menuItem2);
        MenuItem menuItem3 = new MenuItem();
        menuItem3.id = 0;
        menuItem3.title = ResUtils.getString(R.string.menu_goods);
        menuItem3.iconResId = R.drawable.ic_goods;
        arrayList.add(menuItem3);
        MenuItem menuItem4 = new MenuItem();
        menuItem4.id = 3;
        menuItem4.title = ResUtils.getString(R.string.menu_scanner);
        menuItem4.iconResId = R.drawable.ic_bar_code;
        arrayList.add(menuItem4);
        // These helpers append to this.items, the same list as arrayList, so the order of calls is
        // the order of the rows.
        addItemWithCode12();
        addItemWithCode4();
        MenuItem menuItem5 = new MenuItem();
        menuItem5.id = -1;
        menuItem5.isSeparator = true;
        arrayList.add(menuItem5);
        addItemWithCode1();
        addItemWithCode2();
        addItemWithCode10();
        MenuItem menuItem6 = new MenuItem();
        menuItem6.id = -1;
        menuItem6.isSeparator = true;
        arrayList.add(menuItem6);
        MenuItem menuItem7 = new MenuItem();
        menuItem7.id = 5;
        menuItem7.title = ResUtils.getString(R.string.menu_dept_checks);
        menuItem7.iconResId = R.drawable.ic_receipt;
        arrayList.add(menuItem7);
        MenuItem menuItem8 = new MenuItem();
        menuItem8.id = 6;
        menuItem8.title = ResUtils.getString(R.string.menu_basket);
        menuItem8.iconResId = R.drawable.ic_bask;
        arrayList.add(menuItem8);
        addItemWithCode19();
        MenuItem menuItem9 = new MenuItem();
        menuItem9.id = 8;
        menuItem9.title = ResUtils.getString(R.string.drawer_help);
        menuItem9.iconResId = R.drawable.ic_printing;
        arrayList.add(menuItem9);
        MenuItem menuItem10 = new MenuItem();
        menuItem10.id = 9;
        menuItem10.title = ResUtils.getString(R.string.menu_backup);
        menuItem10.iconResId = R.drawable.ic_backup;
        arrayList.add(menuItem10);
        MenuItem menuItem11 = new MenuItem();
        menuItem11.id = 13;
        menuItem11.title = ResUtils.getString(R.string.menu_settings);
        menuItem11.iconResId = R.drawable.ic_settings;
        arrayList.add(menuItem11);
    }

    @Override 
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // For a group with no children getChild returns null, so this is only reached for children
        // that exist.
        MenuItem menuItem = (MenuItem) getChild(groupPosition, childPosition);
        // A new row is inflated on every call; the recycled view argument is not used.
        View inflate = this.inflater.inflate(R.layout.menu_row_child, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.left_menu_row_child_text)).setText(menuItem.title);
        return inflate;
    }

    @Override 
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        MenuItem menuItem = (MenuItem) getGroup(groupPosition);
        View inflate = this.inflater.inflate(R.layout.menu_row_parent, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivGroupImage);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.ivSelectedImage);
        // The selection marker stays hidden unless the item
        // is selected.
        imageView2.setVisibility(View.GONE);
        TextView textView = (TextView) inflate.findViewById(R.id.left_menu_row_parent_text);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.main_left_menu_layout);
        textView.setText(menuItem.title);
        // The listener gets the item and its selection marker view, with code 4.
        inflate.setOnClickListener(new ItemActionClickListener(this, menuItem, imageView2, 4));
        AbsListView.LayoutParams layoutParams;
        // Only normal rows set an icon and may show the selection marker, so a separator never
        // shows the marker even when its flag is set.
        if (!menuItem.isSeparator) {
            // Normal rows get the full row height and their icon. Separators
            // get the small height, their own text color and a background.
            layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize(R.dimen.menu_row_height));
            imageView.setImageResource(menuItem.iconResId);
            if (menuItem.isSelected) {
                imageView2.setVisibility(View.VISIBLE);
            }
        } else {
            layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize(R.dimen.menu_row_height_small));
            // The separator's text view gets the same small height as its row.
            textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.getDimensionPixelSize(R.dimen.menu_row_height_small)));
            textView.setTextColor(ColorUtils.getThemeColor(R.attr.menuSmallItemTextColor));
            relativeLayout.setBackgroundResource(R.drawable.menu_row);
        }
        // The chosen height is applied to the row's RelativeLayout for both kinds of row.
        relativeLayout.setLayoutParams(layoutParams);
        return inflate;
    }

    public void addItemWithCode1() {
        MenuItem menuItem = new MenuItem();
        menuItem.id = 1;
        menuItem.title = ResUtils.getString(R.string.menu_suppliers);
        menuItem.iconResId = R.drawable.ic_suppliers;
        this.items.add(menuItem);
    }

    public void addItemWithCode12() {
        MenuItem menuItem = new MenuItem();
        menuItem.id = 12;
        menuItem.title = ResUtils.getString(R.string.menu_customers_group);
        menuItem.iconResId = R.drawable.ic_group;
        this.items.add(menuItem);
    }

    public void addItemWithCode19() {
        MenuItem menuItem = new MenuItem();
        menuItem.id = 19;
        menuItem.title = ResUtils.getString(R.string.menu_goods_on_remainder);
        menuItem.iconResId = R.drawable.ic_goods_on_remainder;
        this.items.add(menuItem);
    }

    public void addItemWithCode2() {
        MenuItem menuItem = new MenuItem();
        menuItem.id = 2;
        menuItem.title = ResUtils.getString(R.string.menu_customers);
        menuItem.iconResId = R.drawable.ic_customers;
        this.items.add(menuItem);
    }

    public void addItemWithCode4() {
        MenuItem menuItem = new MenuItem();
        menuItem.id = 4;
        menuItem.title = ResUtils.getString(R.string.menu_gp_changing);
        menuItem.iconResId = R.drawable.ic_gp_changing;
        this.items.add(menuItem);
    }

    public void addItemWithCode10() {
        MenuItem menuItem = new MenuItem();
        menuItem.id = 10;
        menuItem.title = ResUtils.getString(R.string.menu_orders);
        menuItem.iconResId = R.drawable.ic_orders;
        this.items.add(menuItem);
    }

    /**
     * Clears isSelected on every item and sets it on each item whose id matches. For example,
     * setSelectedItemCode(5) unselects stocks and selects the dept checks row. Because all
     * separators share id -1, passing -1 flags every separator. The list is notified only when a
     * match is found, so an id with no match clears all flags without a redraw.
     */
    public final void setSelectedItemCode(int i) {
        Iterator<MenuItem> it = this.items.iterator();
        while (it.hasNext()) {
            MenuItem next = it.next();
            next.isSelected = false;
            if (next.id == i) {
                next.isSelected = true;
                notifyDataSetChanged();
            }
        }
    }
}
