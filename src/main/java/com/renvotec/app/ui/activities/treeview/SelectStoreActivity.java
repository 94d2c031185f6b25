/*
 * Store picker that builds a tree of stores from StoreRepository, recursing depth first under an
 * optional all-stores root with id -3. Intent extras read in initContent decide several things:
 * whether the root is added, whether permissions filter the list, whether the caller's current
 * store is preselected, and whether labels show a product's position. Selections are written to
 * the selected-store preferences unless the current store is being preselected.
 */
package com.renvotec.app.ui.activities.treeview;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.viewholders.IconTreeItemHolder;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;

import javax.inject.Inject;

public class SelectStoreActivity extends TreeViewActivity {

    @Inject
    public StoreRepository storeRepository;
    public String title;
    @State
    boolean addRootNode = true;
    @State
    boolean checkPermissions;
    /**
     * When true, loadItems preselects currentStoreId and selections are not written back to
     * preferences.
     */
    @State
    boolean selectCurrentStore = false;
    @State
    int currentStoreId = -1;
    /**
     * Product id from TOVAR_ID; any value other than -1 goes to the store query and adds the
     * store's position to each label.
     */
    @State
    int tovarId = -1;

    @Override
    public final void setNodeSelected(TreeNode node, boolean selected) {
        super.setNodeSelected(node, selected);
        if (node != null && selected && !selectCurrentStore) {
            AppPrefs.getSelectedStoreId().e(((IconTreeItemHolder.IconTreeItem) node.getValue()).getId());

            StringPreference.Builder builderStr = StringPreference.c("preferences_selected_store_name");
            builderStr.b(null);
            builderStr.a().e(((IconTreeItemHolder.IconTreeItem) node.getValue()).getText());
        }
        // With oneTapSelection on, every selection confirms at once, including one made through
        // the click listener.
        if (oneTapSelection && selected) {
            confirmSelection();
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        title = getString(R.string.title_activity_select_store);
    }

    @Override
    public final void showSelectionError() {
        // Example: currentStoreId 5, selectCurrentStore false and selectedObjectId 5 give the
        // same-store message; any other case gives store_not_selected.
        int messageId = currentStoreId != -1 && !selectCurrentStore && currentStoreId == selectedObjectId
                ? R.string.store_can_not_move_in_same_store : R.string.store_not_selected;
        GuiUtils.showToastOrDefault((getString(messageId)));
    }

    @Override
    public void addRootItem(TreeNode root) {
        if (addRootNode) {
            super.addRootItem(root);
        }
    }

    @Override
    public final void loadItems() {
        // The id and name are read before super.loadItems builds the tree, so the matching node
        // comes up selected.
        selectedObjectId = selectCurrentStore ? currentStoreId : AppPrefs.getSelectedStoreId().d();
        StringPreference.Builder builderStr = StringPreference.c("preferences_selected_store_name");
        builderStr.b(null);
        selectedObjectName = builderStr.a().d();
        super.loadItems();
    }

    @Override
    public final String getRootNodeTitle() {
        return getString(R.string.all_store_select);
    }

    @Override
    public final IconTreeItemHolder.IconTreeItem createRootItem() {
        // Uses -3, the same value getRootId returns, so the root's id, its nodesById key and the
        // selection test all agree.
        return new IconTreeItemHolder.IconTreeItem(-3, getString(R.string.all_store_select), false);
    }

    @Override
    public final int getRootId() {
        return -3;
    }

    @Override
    public final void addChildNodes(TreeNode parent, int parentId) {
        // One query per parent; the excluded id, the product id and the current search filter
        // reach every level.
        Cursor storeListCursor = storeRepository.store.getList(parentId, excludeObjectId, tovarId, false, filter);
        ArrayList<Store> storeList = new ArrayList<>(storeRepository.readStores(storeListCursor, false, checkPermissions));

        for (Store store : storeList) {
            // Example: a store named Main at position 12, with a product id set, gets the label
            // Main - 12.
            IconTreeItemHolder.IconTreeItem iconTreeItem = new IconTreeItemHolder.IconTreeItem(store.id, store.name + (tovarId != -1 ? " - " + store.position : ""), false);
            TreeNode childTreeNode = new TreeNode(iconTreeItem);
            childTreeNode.setSelectable(true);
            childTreeNode.setSelected(selectedObjectId == store.id);
            if (selectedObjectId == store.id) {
                selectedNode = childTreeNode;
            }
            childTreeNode.setClickListener(new SelectionClickListener(this, 1));
            nodesById.put(store.id, childTreeNode);
            parent.addChild(childTreeNode);
            addChildNodes(childTreeNode, store.id);
        }
        expandParents(selectedNode);
    }

    @Override
    public final void initContent() {
        StockApp.getInstance().getDirectoriesComponent().injectSelectStoreActivity(this);
        // The extras are read before super.initContent, which calls loadItems, so the first load
        // already uses them.
        addRootNode = getIntent().getBooleanExtra("ADD_ROOT_NODE_EXTRA", true);
        selectCurrentStore = getIntent().getBooleanExtra("SELECT_CURRENT_STORE", false);
        checkPermissions = getIntent().getBooleanExtra("CHECK_PERMISSIONS_EXTRA", false);
        currentStoreId = getIntent().getIntExtra("CURRENT_STORE_ID", -1);
        tovarId = getIntent().getIntExtra("TOVAR_ID", -1);
        super.initContent();
        String storeSelectTitle = getIntent().getStringExtra("SELECT_STORE_TITLE_EXTRA");
        // A missing or empty SELECT_STORE_TITLE_EXTRA falls back to the title set in initViews.
        setTitle(TextUtils.isEmpty(storeSelectTitle) ? title : storeSelectTitle);

        contentLayout.setVisibility(View.VISIBLE);
        searchView.setSearchText(filter);
        searchView.setSearchHint(getString(R.string.store_name_hint));
    }

    @Override
    public final boolean isSelectionValid() {
        // When selectCurrentStore is true the current store is the expected answer, so this check
        // is skipped.
        if (currentStoreId != -1 && !selectCurrentStore && currentStoreId == selectedObjectId){
            //в текущий склад переместить/принять нельзя
            return false;
        }

        boolean hasStores;
        // A separate query with the current filter; when there is no root node and the result is
        // empty, confirmation fails even though an id is set.
        Cursor storeListCursor = storeRepository.store.getList(-1, excludeObjectId, -1, true, filter);
        ArrayList<Store> storeList = new ArrayList<>(storeRepository.readStores(storeListCursor, false, checkPermissions));
        hasStores = addRootNode || storeList.size() > 0;

        return super.isSelectionValid() && hasStores;
    }
}
