/*
 * Connects the tree-picker screen's RxJava work, search box and node clicks to the
 * TreeViewActivity it holds, reading and writing that activity's fields directly. As a Single
 * source it either builds a TreeNode hierarchy or checks whether the current selection is valid.
 * As a Consumer it either installs the built tree in the activity's container or returns the
 * selection to the caller. The mode switches in subscribe and accept use different numbers, so
 * building the tree (mode 4) and receiving it (mode 0) need two separate instances. Search edits
 * and node taps update the activity's filter and selection fields, then reload the tree or confirm
 * the choice.
 */
package com.renvotec.app.ui.activities.treeview;

import android.app.Activity;
import android.content.Intent;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renvotec.app.R;
import com.renvotec.app.ui.viewholders.IconTreeItemHolder;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

public final class TreeViewCallbacks implements Consumer, FloatingSearchView.OnClearSearchActionListener,
        FloatingSearchView.OnQueryChangeListener, SingleOnSubscribe, TreeNode.TreeNodeClickListener {
    /**
     * Picks the branch in both subscribe and accept; it is fixed at construction, so each instance
     * serves one role.
     */
    public final int mode;
    public final TreeViewActivity activity;

    public TreeViewCallbacks(TreeViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 receives the loaded tree root, any other mode the result of the selection check.
    @Override
    public void accept(Object o) {
        switch (mode) {
            case 0:
                TreeNode root = (TreeNode) o;
                onTreeItemsLoaded(root);
                break;
            default:
                Boolean isValid = (Boolean) o;
                onSelectedItemsChecked(isValid);
                break;
        }
    }

    // Mode 4 builds the tree, any other mode checks the current selection.
    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (mode) {
            case 4:
                // A fresh root is built on every load, so a new filter gives a whole new hierarchy
                // rather than editing the old one.
                TreeNode root = TreeNode.root();

                try {
                    if (activity.addNoRootNode) {
                        activity.addRootItem(root);
                    }

                    activity.addChildNodes(root, -1);
                } catch (Exception e) {
                    // The method returns right after onError so onSuccess is never also called for
                    // the same subscription.
                    e.printStackTrace();
                    // Skipping the emit once disposed avoids RxJava 2 sending the error to its
                    // global handler after the subscriber has gone.
                    if (!emitter.isDisposed()) emitter.onError(e);
                    return;
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(root);
                }
                break;
            default:
                if (!emitter.isDisposed()) {
                    // The validity check runs on the subscribing thread and its Boolean reaches
                    // the default branch of accept in a matching instance.
                    emitter.onSuccess(activity.isSelectionValid());
                }
                break;
        }
    }

    @Override
    public void onClearSearchClicked() {
        // Clearing the query uses an empty filter rather than null, then rebuilds the tree the
        // same way a typed query does.
        activity.filter = "";
        activity.loadItems();
    }

    @Override
    public void onClick(TreeNode treeNode, Object value) {
        onItemClick(treeNode, (IconTreeItemHolder.IconTreeItem) value);
    }

    private void onItemClick(TreeNode node, IconTreeItemHolder.IconTreeItem item) {
        activity.selectedObjectId = item.getId();
        activity.selectedObjectName = item.getText();

        // The previously selected node is cleared before the tapped one is marked, so only one
        // node shows as selected.
        activity.setNodeSelected(activity.selectedNode, false);
        activity.setNodeSelected(node, true);

        // In tap-to-select mode a single tap both selects and confirms, so no separate confirm
        // step is needed.
        if (activity.selectByTap) {
            activity.confirmSelection();
        }
    }

    private void onTreeItemsLoaded(TreeNode root) {
        activity.treeView = new AndroidTreeView(activity, root);
        activity.treeView.setDefaultAnimation(true);
        activity.treeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
        activity.treeView.setDefaultViewHolder(IconTreeItemHolder.class);
        // Old views are removed first, so each reload replaces the previous tree instead of
        // stacking a second one under it.
        activity.treeContainer.removeAllViews();
        activity.treeContainer.addView(activity.treeView.getView());
        String treeState = activity.treeState;
        // A saved expand/collapse state is restored only when one exists; a null or empty state
        // leaves the tree's default layout.
        if (treeState != null && !treeState.isEmpty()) {
            activity.treeView.restoreState(activity.treeState);
        }
    }

    private void onSelectedItemsChecked(Boolean isValid) {
        if (isValid) {
            Intent intent = new Intent();

            // When no name was stored or the id still equals -99, the id and name are taken from
            // the highlighted node's item, if it has one.
            if ((activity.selectedObjectName == null || activity.selectedObjectId == -99)
                    && activity.selectedNode != null && activity.selectedNode.getValue() != null) {
                IconTreeItemHolder.IconTreeItem iconTreeItem = (IconTreeItemHolder.IconTreeItem) activity.selectedNode.getValue();
                activity.selectedObjectName = iconTreeItem.getText();
                activity.selectedObjectId = iconTreeItem.getId();
            }
            intent.putExtra("SELECTED_OBJECT_ID", activity.selectedObjectId);
            intent.putExtra("SELECTED_OBJECT_NAME", activity.selectedObjectName);
            intent.putExtra("SELECTED_ITEMS_IDS", activity.selectedItemsIds);
            // The id, name and item ids go back to the calling activity as extras, and the screen
            // closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showSelectionError();
        }
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        // Each text change rebuilds the whole tree with the new query as the filter.
        activity.filter = newQuery;
        activity.loadItems();
    }
}
