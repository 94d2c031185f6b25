/*
 * Click handler shared by the group and store pickers. Kind 0 casts the host to
 * SelectGroupActivity and any other kind casts it to SelectStoreActivity, so the kind must match
 * the activity it was built with. Both branches copy the tapped item's id and text into the host
 * and move the highlight. They also confirm at once when selectByTap is set.
 */
package com.renvotec.app.ui.activities.treeview;

import com.renvotec.app.ui.viewholders.IconTreeItemHolder;
import com.unnamed.b.atv.model.TreeNode;

public final class SelectionClickListener implements TreeNode.TreeNodeClickListener {
    public final int kind;
    public final TreeViewActivity activity;

    public SelectionClickListener(TreeViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(TreeNode node, Object value) {
        TreeViewActivity host = activity;

        switch (kind) {
            case 0: {
                SelectGroupActivity groupActivity = (SelectGroupActivity) host;
                IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
                groupActivity.selectedObjectId = item.getId();
                groupActivity.selectedObjectName = item.getText();
                // The old node is cleared first because setNodeSelected also reassigns
                // selectedNode; on the first tap selectedNode may be null, which setNodeSelected
                // ignores.
                groupActivity.setNodeSelected(groupActivity.selectedNode, false);
                groupActivity.setNodeSelected(node, true);
                if (groupActivity.selectByTap) {
                    groupActivity.confirmSelection();
                }
                return;
            }
            default: {
                SelectStoreActivity storeActivity = (SelectStoreActivity) host;
                IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
                storeActivity.selectedObjectId = item.getId();
                storeActivity.selectedObjectName = item.getText();
                storeActivity.setNodeSelected(storeActivity.selectedNode, false);
                storeActivity.setNodeSelected(node, true);
                if (storeActivity.selectByTap) {
                    storeActivity.confirmSelection();
                }
                return;
            }
        }
    }
}
