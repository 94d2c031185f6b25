/*
 * Screen listing tags, on which the user selects tags and adds, edits or deletes them. initContent
 * has the presenter read its data from the launching intent. The presenter then reports through
 * this view: getDataFinished fills the adapter, showProgress and closeProgress toggle the spinner,
 * and requestClose or saveClose end the screen. A tag click changes the selection through the
 * presenter, and a long click opens a delete or edit menu. The floating menu and toolbar item 22
 * open the tag editor. Scroll position is saved under key 775 on pause and restored after each
 * data load.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.presenters.TovarTagsPresenter;
import com.renvotec.app.mvp.views.TovarTagsView;
import com.renvotec.app.ui.adapters.TovarTagsAdapter;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class TovarTagsActivity extends BaseActivity implements TovarTagsView, TovarTagsAdapter.ClickListener {
    public static final int REQUEST_CODE_NONE = 0;

    @InjectPresenter
    TovarTagsPresenter presenter;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public RecyclerTouchListener touchListener;
    public FloatingActionMenu fabMenu;
    public ProgressBar progressBar;
    public FloatingSearchView searchView;
    public ViewGroup listContainer;
    /**
     * Built at construction with this activity as its click listener; getDataFinished refills its
     * tags list.
     */
    public final TovarTagsAdapter adapter = new TovarTagsAdapter(this);

    public String editTitle;
    public String deleteTitle;
    public String deleteTagMessage;
    public String deleteErrorMessage;
    public String addTagTitle;
    public String emptyTagsMessage;

    /**
     * Registered at construction; editor results go to TovarTagsListener.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new TovarTagsListener(this));

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        fabMenu = findViewById(R.id.add_button);
        progressBar = findViewById(R.id.progressBar);
        searchView = findViewById(R.id.floating_search_view);
        listContainer = findViewById(R.id.includedListEmpty);

        // These cached strings are read by the options menu and the tag dialogs, so they must be
        // set before those run.
        editTitle = getString(R.string.str_edit);
        deleteTitle = getString(R.string.str_delete);
        deleteTagMessage = getString(R.string.delete_tag_message);
        deleteErrorMessage = getString(R.string.delete_tag_unable_message);
        addTagTitle = getString(R.string.str_add_tag);
        emptyTagsMessage = getString(R.string.str_empty_tags);

    }


    @Override
    public final void initContent() {
        // Set before super.initContent so the base class sees this layout id.
        this.layoutId = R.layout.activity_tovar_tags;
        super.initContent();
        presenter.readTovarId(getIntent());

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.str_tags));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(adapter);

        this.touchListener = new RecyclerTouchListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(touchListener);
        // Passes the row_swipe_left and txt_title view ids to the touch listener.
        this.touchListener.g(R.id.row_swipe_left, R.id.txt_title);
        // Each role gets its own TovarTagsListener instance: swipe options here, then the search
        // view's clear, query and menu callbacks.
        this.touchListener.h(new TovarTagsListener(this));

        searchView.setOnClearSearchActionListener(new TovarTagsListener(this));
        searchView.setOnQueryChangeListener(new TovarTagsListener(this));
        searchView.setOnMenuItemClickListener(new TovarTagsListener(this));

        // Code 12 reaches the default branch of ActivityActionClickListener, which opens
        // TagItemActivity with tag id -1.
        fabMenu.setOnMenuButtonClickListener(new ActivityActionClickListener(this, 12));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Group 0, item id 22, order 1; ToolbarMenuClickListener variant 2 handles the click.
        MenuItem addMenuItem = menu.add(0, 22, 1, addTagTitle);
        addMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addMenuItem.setIcon(R.drawable.ic_fab_add);
        addMenuItem.setOnMenuItemClickListener(new ToolbarMenuClickListener(this, 2));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            // Key 775 must match the key restoreScrollState uses in getDataFinished.
            GuiUtils.saveScrollState(this, recyclerView, 775);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before adding keeps the touch listener registered once, whether or not onPause
        // removed it.
        this.recyclerView.removeOnItemTouchListener(this.touchListener);
        this.recyclerView.addOnItemTouchListener(this.touchListener);
    }

    @Override
    public final void onTagClick(Tag tag) {
        presenter.setTagSelected(tag);
    }

    @Override
    public final void onTagLongClick(Tag tag) {
        showTagOptions(tag);
    }

    @Override
    public final void setEmptyLayout(boolean hasData) {
        // Skips the change if the views are not yet found.
        if (listContainer == null || recyclerView == null) {
            return;
        }

        // hasData true shows the list and hides the empty view; false does the reverse.
        listContainer.setVisibility(hasData ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
    }

    @Override
    public final void requestClose() {
        DialogUtils.showNoticeDialog(this, deleteTagMessage, emptyTagsMessage, new CloudRequisitesClickListener(this, 6));
    }

    public final void showTagOptions(Tag tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TovarTagsActivity.this, R.style.AppTheme_AlertDialogStyle);
        // Item 0 is delete and item 1 is edit; TagDialogClickListener variant 1 receives the
        // index.
        builder.setItems(new String[]{deleteTitle, editTitle}, new TagDialogClickListener(this, tag, 1));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void confirmDeleteTag(Tag tag) {
        // A tag named "Red" gives deleteTitle followed by " Red?". A null tag name throws
        // NullPointerException from concat.
        String title = deleteTitle.concat(" ").concat(tag.name.concat("?"));
        // TagDialogClickListener variant 0 handles the confirmation for this tag.
        DialogUtils.showNoticeDialog(this, deleteTagMessage, title, new TagDialogClickListener(this, tag, 0));
    }

    /**
     * Called once the tags are saved, and on leaving without changes.
     */
    @Override
    public final void saveClose() {
        // RESULT_OK tells the launching screen the tags step ended.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void getDataFinished(List tags) {
        ArrayList adapterTags = adapter.tags;
        // The adapter's own list is cleared and refilled in place; scroll is restored only after
        // the rows exist.
        adapterTags.clear();
        adapterTags.addAll(tags);
        adapter.notifyDataSetChanged();
        GuiUtils.restoreScrollState(this, recyclerView, 775);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Ask before closing only when the tags were changed
            boolean changed = presenter.isSelectionChanged();
            TovarTagsView viewState = presenter.getViewState();
            if (changed) {
                viewState.requestClose();
            } else {
                viewState.saveClose();
            }
            // Returns false for home without passing it to super.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
