/*
 * Group picker that builds a tree of product groups, one database query per parent, recursing
 * depth first. The chosen group id lives in the preference keyed preferences_selected_group_id,
 * which is read into selectedObjectId before each load and updated on each selection. A menu
 * toggle decides whether hidden groups are queried. The CURRENT_GROUP_ID extra names a group that
 * cannot be chosen.
 */
package com.renvotec.app.ui.activities.treeview;

import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.GroupTreeNode;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.viewholders.IconTreeItemHolder;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;

import javax.inject.Inject;

public class SelectGroupActivity extends TreeViewActivity {

    /**
     * Group named by the CURRENT_GROUP_ID extra; -1 means none and turns off the same-group check.
     */
    @State
    int currentGroupId = -1;
    /**
     * Passed to the group query and flipped by the menu item with id -3.
     */
    @State
    boolean showHidden = false;
    public String title;
    @Inject
    public TovarGroup tovarGroup;

    @Override
    public final void setNodeSelected(TreeNode node, boolean selected) {
        super.setNodeSelected(node, selected);
        if (node != null && selected) {
            // Only selections reach the preference, so deselecting the previous node leaves it
            // unchanged. The -99 given to b equals the no-selection value that isSelectionValid
            // checks.
            IntegerPreference.c("preferences_selected_group_id").b(-99).a()
                    .e(((IconTreeItemHolder.IconTreeItem) node.getValue()).getId());
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        title = getString(R.string.title_activity_select_group);
    }

    @Override
    public final void showSelectionError() {
        // Uses the same test that isSelectionValid rejects first, so a same-group choice gets its
        // own message.
        if (currentGroupId != -1 && selectedObjectId == currentGroupId) {
            GuiUtils.showToastResource(R.string.error_can_not_move_in_same_group, Toast.LENGTH_LONG);
        } else {
            GuiUtils.showToastOrDefault(getString(R.string.group_not_selected));
        }
    }

    @Override
    public final void loadItems() {
        IntegerPreference.Builder builderInt = IntegerPreference.c("preferences_selected_group_id");
        builderInt.b(-99);
        // Read before super.loadItems so the rebuilt tree marks the stored group as selected.
        selectedObjectId = builderInt.a().d();
        super.loadItems();
    }

    @Override
    public final String getRootNodeTitle() {
        return getString(R.string.all_group_select);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == -3) {
            showHidden = !showHidden;
            invalidateOptionsMenu();
            // Rebuilds the tree with the new flag, while invalidateOptionsMenu lets
            // onCreateOptionsMenu pick the other icon.
            loadItems();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void addChildNodes(TreeNode parent, int parentId) {
        ArrayList<TovarGroup> childGroups = new ArrayList<>();
        try {
            Cursor cursor = tovarGroup.dbHelper.execQuery(GroupTable.getGroupForGroupList(parentId, showHidden), null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        TovarGroup group = new CloudTovarGroup();
                        group.name = DbUtils.getStringColumn(cursor, GroupTable.getNameColumn());
                        group.groupId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                        group.parentId = DbUtils.getIntColumn(cursor, GroupTable.getParentIdColumn());
                        // A missing hidden column or a value that cannot be read both count as not
                        // hidden; only the value 1 counts as hidden.
                        int columnIndex = cursor.getColumnIndex(GroupTable.getHiddenColumn());
                        boolean hidden;
                        if (columnIndex >= 0) {
                            try {
                                hidden = cursor.getInt(columnIndex) == 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                                hidden = false;
                            }
                        } else {
                            hidden = false;
                        }
                        group.selected = hidden;
                        group.color = DbUtils.getIntColumn(cursor, GroupTable.getColorColumn());
                        childGroups.add(group);
                    } while (cursor.moveToNext());
                }
            } finally {
                DbUtils.closeCursor(cursor);
            }
        } catch (Exception e) {
            // A failed query or read is only logged, so any groups read before the failure are
            // still added below.
            e.printStackTrace();
        }
        boolean parentSelected = false;
        // The parent's hidden flag is inherited, and each GroupTreeNode.selected below also
        // holds the flag inherited from its ancestors.
        if (parent instanceof GroupTreeNode) {
            parentSelected = ((GroupTreeNode) parent).selected;
        }
        for (TovarGroup group : childGroups) {
            // Skipping the excluded group also drops its whole subtree, because recursion only
            // goes into nodes that were added.
            if (group.groupId == excludeObjectId) {
                continue;
            }
            // Example: a group whose own hidden value is 0, under a hidden parent, gets true here
            // and passes true down to its descendants.
            IconTreeItemHolder.IconTreeItem iconTreeItem = new IconTreeItemHolder.IconTreeItem(group.groupId, group.name, true, group.selected || parentSelected, group.color);
            GroupTreeNode childTreeNode = new GroupTreeNode(iconTreeItem);
            childTreeNode.selected = false;
            childTreeNode.selected = group.selected || parentSelected;
            childTreeNode.setSelectable(true);
            // A node whose id matches the stored one is both highlighted and kept as selectedNode
            // for expandParents.
            childTreeNode.setSelected(selectedObjectId == group.groupId);
            if (selectedObjectId == group.groupId) {
                selectedNode = childTreeNode;
            }
            childTreeNode.setClickListener(new SelectionClickListener(this, 0));
            nodesById.put(group.groupId, childTreeNode);

            parent.addChild(childTreeNode);
            addChildNodes(childTreeNode, group.groupId);
        }

        // Runs at every level of recursion; while nothing matches, selectedNode may be null and
        // expandParents returns at once.
        expandParents(selectedNode);
    }

    @Override
    public final void initContent() {
        // Injection comes before super.initContent, which calls loadItems, because addChildNodes
        // queries through tovarGroup.
        StockApp.getInstance().getDirectoriesComponent().injectSelectGroupActivity(this);

        super.initContent();

        setTitle(title);
        currentGroupId = getIntent().getIntExtra("CURRENT_GROUP_ID", -1);
    }

    @Override
    public final boolean isSelectionValid() {
        if (currentGroupId != -1 && selectedObjectId == currentGroupId) {
            //в текущую группу переместить нельзя
            return false;
        }
        return super.isSelectionValid();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Id -3 is the id that onOptionsItemSelected treats as the hidden-groups toggle.
        MenuItem menuItem = menu.add(0, -3, 0, "");
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The visible icon shows when hidden groups are on, or when the selected store preference
        // reads -3, the root id used by SelectStoreActivity.
        menuItem.setIcon(AppPrefs.getSelectedStore().d() == -3 || showHidden ? R.drawable.ic_visibility_black_24dp : R.drawable.ic_visibility_off_black_24dp);
        return super.onCreateOptionsMenu(menu);
    }
}
