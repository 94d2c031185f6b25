/*
 * Base activity for picking one node from a tree. Subclasses supply the root item and fill in
 * children through addChildNodes. This class reads the shared intent extras, wires up the search
 * view and toolbar, builds the tree off the main thread and confirms the choice through rx
 * callbacks. selectedObjectId holds the chosen id, with -99 meaning none, and nodesById maps ids
 * to nodes so the selection can be restored. initContent uses the views found in initViews and
 * ends by calling loadItems.
 */
package com.renvotec.app.ui.activities.treeview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renvotec.app.R;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.viewholders.IconTreeItemHolder;
import com.renvotec.app.utils.ColorUtils;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@SuppressLint({"SupportAnnotationUsage", "RestrictedApi"})
public class TreeViewActivity extends BaseActivity {
    public static final int REQUEST_NONE = -1;

    @State
    String selectedItemsIds = null;
    // -99 is the no-selection value checked by isSelectionValid.
    @State
    int selectedObjectId = -99;
    // Id from EXCLUDE_ID_EXTRA that subclasses leave out of the tree; -1 by default.
    @State
    int excludeObjectId = -1;
    @State
    boolean selectByTap = false;
    @State
    boolean addNoRootNode = true;
    // Search text, which subclasses may pass to their queries, as the store picker does.
    @State
    String filter = "";
    @State
    boolean oneTapSelection = false;
    public RelativeLayout contentLayout;
    public FloatingSearchView searchView;
    public Toolbar toolbar;
    public RelativeLayout treeContainer;
    public AndroidTreeView treeView;
    public TreeNode selectedNode = null;

    @State
    String treeState;
    @State
    String selectedObjectName;

    // Filled as nodes are built and keyed by object id; a later node with the same id replaces the
    // earlier entry.
    public final HashMap<Integer, TreeNode> nodesById = new HashMap<>();

    // Walks up from node, expanding each ancestor so the node becomes visible; a null node, as
    // when nothing matched, is ignored.
    public static void expandParents(TreeNode node) {
        if (null == node) {
            return;
        }
        TreeNode parent = node.getParent();
        if (null != parent) {
            parent.setExpanded(true);
            expandParents(parent);
        }
    }

    public void setNodeSelected(TreeNode node, boolean selected) {
        if (null != node) {
            node.setSelected(selected);
            // A node that has not been drawn yet has no view holder, so only its selected flag
            // changes.
            if (null != node.getViewHolder()) {
                TextView treeItemTitle = node.getViewHolder().getView().findViewById(R.id.tree_name_text_view);
                treeItemTitle.setTypeface(null, node.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
                RelativeLayout treeItemLayout = node.getViewHolder().getView().findViewById(R.id.tree_item_layout);
                treeItemLayout.setBackgroundResource(ColorUtils.resolveThemeResourceId(node.isSelected() ? R.attr.colorNodeSelected : R.attr.colorLineSearchItem));
            }
            // Set even when deselecting, so callers clear the old node first and select the new
            // one last.
            selectedNode = node;
        }
    }

    @Override
    public void initViews() {
        CoordinatorLayout layoutContainer = findViewById(R.id.layout_container);
        toolbar = findViewById(R.id.toolbar);
        treeContainer = findViewById(R.id.tree_container);
        contentLayout = findViewById(R.id.content_layout);
        searchView = findViewById(R.id.search_view);
    }

    public void showSelectionError(){
    }

    public void addRootItem(TreeNode root) {
        TreeNode allNode = new TreeNode(createRootItem());
        allNode.setSelectable(true);
        // The root is preselected when the stored id equals getRootId, for example -3 in the store
        // picker.
        allNode.setSelected(selectedObjectId == getRootId());
        if (selectedObjectId == getRootId())
            selectedNode = allNode;
        allNode.setClickListener(new TreeViewCallbacks(this, 5));
        nodesById.put(getRootId(), allNode);
        root.addChild(allNode);
    }

    // builds the tree in the background and shows it on the main thread
    public void loadItems() {
        TreeViewCallbacks onSubscribe = new TreeViewCallbacks(this, 4);
        // The kind-4 callback runs on the io scheduler; its result goes to the kind-0 callback on
        // the main thread, and errors go to MultiActionCallback.
        Single single = new SingleCreate<>(onSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        TreeViewCallbacks onSuccess = new TreeViewCallbacks(this, 0);
        MultiActionCallback onError = new MultiActionCallback(1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        rxManager.addDisposable(observer);
    }

    public String getRootNodeTitle() {
        return null;
    }

    public IconTreeItemHolder.IconTreeItem createRootItem() {
        return new IconTreeItemHolder.IconTreeItem(getRootId(), getRootNodeTitle(), true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up navigation cancels with an empty result intent.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return false;
            }
            // -2 is the Done item added in onCreateOptionsMenu.
            case -2: {
                confirmSelection();
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The lookup finds nothing if the tree has not been rebuilt yet, and in that case nothing
        // is marked.
        TreeNode selectedNode = nodesById.get(selectedObjectId);
        if (selectedNode != null) {
            selectedNode.setSelected(true);
        }
    }

    public int getRootId() {
        return -1;
    }

    public void addChildNodes(TreeNode parent, int groupId) {
    }

    public final void confirmSelection() {
        // Confirmation goes through rxManager.subscribeSingle, with the kind-6 callback as the
        // source and the kind-3 callback as the consumer.
        SingleCreate create = new SingleCreate<>(new TreeViewCallbacks(this, 6));
        rxManager.subscribeSingle(create, new TreeViewCallbacks(this, 3));
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_tree_view;
        super.initContent();

        Intent intent = getIntent();
        // These extras are read before the loadItems call at the end of this method, so the first
        // build sees them.
        selectedItemsIds = intent.getStringExtra("SELECTED_ITEMS_IDS");
        excludeObjectId = intent.getIntExtra("EXCLUDE_ID_EXTRA", -1);
        selectByTap = intent.getBooleanExtra("SELECT_BY_TAP_EXTRA", false);
        addNoRootNode = intent.getBooleanExtra("ADD_NO_ROOT_NODE_EXTRA", true);
        oneTapSelection = intent.getBooleanExtra("ONE_TAP_SELECTION", false);

        // Clearing the search and changing the query are handled by TreeViewCallbacks kinds 1 and
        // 2.
        searchView.setOnClearSearchActionListener(new TreeViewCallbacks(this, 1));
        searchView.setOnQueryChangeListener(new TreeViewCallbacks(this, 2));


        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        loadItems();
    }

    public boolean isSelectionValid() {
        // Only the -99 no-selection value fails here; subclasses add their own checks on top.
        return selectedObjectId != -99;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // With oneTapSelection set no Done item is added; the store picker confirms as soon as a
        // node is selected.
        if (!oneTapSelection) {
            MenuItem menuItem = menu.add(Menu.NONE, -2, Menu.NONE, getString(R.string.done));
            menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_done_black_24dp);
            menuItem.setContentDescription(getString(R.string.done));
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // treeView may still be null if the tree was never built, and treeState then keeps its
        // earlier value.
        if (treeView != null) {
            treeState = treeView.getSaveState();
        }
        super.onSaveInstanceState(outState);
    }
}
