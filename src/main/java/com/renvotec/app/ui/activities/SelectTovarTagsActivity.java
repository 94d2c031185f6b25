/*
 * Screen for choosing tags, with search, voice search, and long-press or swipe actions that edit
 * or delete a tag. initContent seeds the presenter's tag set from the intent once, and taps then
 * add or remove ids in that set. Long press and the swipe callback lead either to an edit/delete
 * choice or straight to a delete confirmation. Edit starts TagItemActivity for the tag's id. Up
 * compares presenter.selectedTags with tagFilter and asks for confirmation only when they differ,
 * and the cloud item reloads tags through the presenter.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.presenters.SelectTovarTagsPresenter;
import com.renvotec.app.mvp.views.SelectTovarTagsView;
import com.renvotec.app.ui.activities.editors.TagItemActivity;
import com.renvotec.app.ui.adapters.TovarTagsAdapter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import moxy.presenter.InjectPresenter;

/**
 * Lets the user tick tags. The ticked ids live in presenter.tagFilter and go back as
 * SELECTED_OBJECT_ID, the same extra name this activity reads on start.
 */
public class SelectTovarTagsActivity extends BaseActivity implements SelectTovarTagsView, TovarTagsAdapter.ClickListener {
    /**
     * Used as the menu group id and as the base of the item's order value.
     */
    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FloatingSearchView searchView;
    public ViewGroup emptyView;
    /**
     * These strings are resolved once in initViews; deleteText and editText also label the options
     * dialog and the delete question.
     */
    public String titleText;
    public String deleteText;
    public String editText;
    public String confirmText;
    public String messageText;
    public String menuTitle;

    @InjectPresenter
    SelectTovarTagsPresenter presenter;
    /**
     * Created with this activity as its click listener, so taps and long presses arrive in
     * onTagClick and onTagLongClick.
     */
    public final TovarTagsAdapter adapter = new TovarTagsAdapter(this);
    /**
     * Attached in initContent, detached in onPause and reattached in onResume.
     */
    public RecyclerTouchListener touchListener;
    /**
     * Registered during construction with a SelectTovarTagsSearchListener as callback, so voice
     * results reach processFindSearchResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                                          new SelectTovarTagsSearchListener(this));

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        searchView = findViewById(R.id.searchView);
        emptyView = findViewById(R.id.empty_view);

        deleteText = getString(R.string.str_delete);
        editText = getString(R.string.menuItem_Edit_Item_Title);
        titleText = getString(R.string.select_list_fields_activity_title);
        messageText = getString(R.string.save_selected_field_list_text);
        menuTitle = getString(R.string.menuItem_Get_Data_From_Cloud_Title);
        confirmText = getString(R.string.msgSaveDiscardItem);
    }

    @Override
    public final void initContent() {
        // The same layout as SelectListFieldActivity, which is why both screens look up the same
        // view ids.
        layoutId = R.layout.activity_select_list_fields;
        super.initContent();

        // Read on every initContent but used only while the applied flag below is still false.
        ArrayList selectedObjectIds = (ArrayList) getIntent().getSerializableExtra("SELECTED_OBJECT_ID");
        HashSet selectedIds = presenter.tagFilter;
        // The set is filled from the intent's ids only once; running initContent again keeps the
        // user's current selection.
        if (!getIntent().getBooleanExtra("SELECTED_OBJECT_ID_APPLIED", false)) {
            selectedIds.clear();
            selectedIds.addAll(selectedObjectIds);
            getIntent().putExtra("SELECTED_OBJECT_ID_APPLIED", true);
        }

        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The title comes from a fixed string, unlike SelectListFieldActivity, which asks its
        // presenter.
        setTitle(getString(R.string.menuItem_Select_Item_Title));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        touchListener = new RecyclerTouchListener(this, recyclerView);
        // Added here as well as in onResume; onResume removes it before adding, so it is never
        // registered twice.
        recyclerView.addOnItemTouchListener(touchListener);

        touchListener.g(R.id.qr_background, R.id.qr_foreground);
        touchListener.h(new SelectTovarTagsSearchListener(this));

        searchView.setOnClearSearchActionListener(new SelectTovarTagsSearchListener(this));
        searchView.setOnQueryChangeListener(new SelectTovarTagsSearchListener(this));
        searchView.setOnMenuItemClickListener(new SelectTovarTagsSearchListener(this));
    }

    public final void confirmDeleteTag(Tag tag) {
        // The message is deleteText, a space, the tag name and a question mark. For a tag named
        // "Red" it ends in " Red?". Confirming calls presenter.deleteTag.
        DialogUtils.showNoticeDialog(this, titleText, deleteText.concat(" ").concat(tag.name.concat("?")),
                (dialog, which) -> presenter.deleteTag(tag));
    }

    public final void showTagOptions(Tag tag) {
        // Built with the billing_dialog style; the items are edit and delete, in that order.
        AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.billing_dialog);
        adb.setItems(new String[]{editText, deleteText}, (dialog, which) -> {
            // which is 0 for editText, the first item; any other index, here only 1, means delete.
            if (which == 0) {
                // Edit starts TagItemActivity with the tag's id in EXTRA_TAG_ID; no result is
                // awaited.
                CommonUtils.startActivitySafely(this, new Intent(this, TagItemActivity.class).putExtra("EXTRA_TAG_ID", tag.id));
            } else {
                confirmDeleteTag(tag);
            }
        });

        adb.create().show();
    }

    @Override
    public final void onTagLongClick(Tag tag) {
        showTagOptions(tag);
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void setEmptyLayout(boolean visible) {
        // visible refers to the list: true shows the list and hides the empty view, false does the
        // reverse.
        if (emptyView != null && recyclerView != null) {
            emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void getDataFinished(List tags) {
        // Fills the adapter's own list in place, so the adapter keeps its tags object and the
        // caller's entries are copied.
        ArrayList items = adapter.tags;
        items.clear();
        items.addAll(tags);
        adapter.notifyDataSetChanged();
        // 775 is the key onPause saves under; the two must match for the position to come back.
        GuiUtils.restoreScrollState(this, recyclerView, 775);
    }

    @Override
    public final void requestClose() {
        // Only the positive answer is wired, and it calls saveClose.
        DialogUtils.showNoticeDialog(this, titleText, confirmText, (dialog, which) -> saveClose());
    }

    /**
     * Returns the ticked ids and closes; used on confirm and when Up finds nothing changed.
     */
    @Override
    public final void saveClose() {
        setResult(presenter.tagFilter);
    }

    @Override
    public final void setResult(HashSet ids) {
        Intent data = new Intent();
        // The set is copied into an ArrayList so it can travel as a Serializable extra; the order
        // of ids follows the set's iteration order.
        data.putExtra("SELECTED_OBJECT_ID", new ArrayList(ids));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (recyclerView != null) {
            // The touch listener comes off and the scroll position is saved under key 775
            // together, both only when the list view exists.
            recyclerView.removeOnItemTouchListener(touchListener);
            GuiUtils.saveScrollState(this, recyclerView, 775);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first keeps a single registration, even though initContent already added the
        // listener.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 22 with order 1; the listener returns false, so the click also reaches
        // onOptionsItemSelected.
        MenuItem getDataFromCloud = menu.add(DEFAULT_FLAG, 22, DEFAULT_FLAG + 1, menuTitle);
        getDataFromCloud.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getDataFromCloud.setIcon(R.drawable.ic_cloud_upload_white);
        getDataFromCloud.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // changed is true whenever selectedTags and tagFilter are not equal. The close goes
            // through getViewState, so Moxy delivers requestClose or saveClose to this view.
            boolean changed = !presenter.selectedTags.equals(presenter.tagFilter);
            SelectTovarTagsView viewState = presenter.getViewState();
            if (changed) {
                viewState.requestClose();
            } else {
                viewState.saveClose();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onTagClick(Tag tag) {
        HashSet selectedIds = presenter.tagFilter;
        // The branch goes by tag.selected as it stands when the click arrives: true adds the id,
        // false removes it. Repeating an add or a remove leaves the set unchanged.
        if (tag.selected) {
            selectedIds.add(tag.id);
        } else {
            selectedIds.remove(tag.id);
        }
    }

    /**
     * The voice item of the search view starts speech input; the result comes back to
     * processFindSearchResult.
     */
    public final void initFindMenuAction(MenuItem item, ActivityResultLauncher<Intent> launcher) {
        // Any other search-view item is ignored. The language is the device default as a BCP 47
        // tag, for example "en-US".
        if (item.getItemId() == R.id.action_voice_rec) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, messageText);
            CommonUtils.launchSafely(launcher, intent);
        }
    }

    /**
     * The first voice match becomes the search text.
     */
    public final void processFindSearchResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled recognition, or a result without data, changes nothing.
        if (result.getResultCode() != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches != null && !matches.isEmpty()) {
            // Recognizer results come best match first, so only the top one fills the box and runs
            // the search.
            searchView.setSearchText(matches.get(0));
            presenter.search(matches.get(0));
        }
    }

    /**
     * One listener type serves five roles: clear, query change, the menu item of the search view,
     * the activity result and the swipe option callback h.
     */
    public static class SelectTovarTagsSearchListener implements FloatingSearchView.OnClearSearchActionListener,
            FloatingSearchView.OnQueryChangeListener, FloatingSearchView.OnMenuItemClickListener,
            ActivityResultCallback<ActivityResult>, RecyclerTouchListener.OnSwipeOptionsClickListener {
        private final WeakReference<SelectTovarTagsActivity> activityReference;

        public SelectTovarTagsSearchListener(SelectTovarTagsActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onActionMenuItemSelected(MenuItem item) {
            SelectTovarTagsActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            activity.initFindMenuAction(item, activity.resultLauncher);
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            SelectTovarTagsActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            activity.processFindSearchResult(result);
        }

        @Override
        public void onSearchTextChanged(String oldQuery, String newQuery) {
            SelectTovarTagsActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            // Every text change runs a new search with the whole current query.
            activity.presenter.search(newQuery);
        }

        @Override
        public void onClearSearchClicked() {
            SelectTovarTagsActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            activity.presenter.search("");
        }

        @Override
        public void h(int viewID, int position) {
            SelectTovarTagsActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }

            // position indexes adapter.tags directly and must lie within the current list, else
            // get throws IndexOutOfBoundsException.
            Tag tag = activity.adapter.tags.get(position);
            // A click on the qr_background view goes straight to the delete confirmation; any
            // other view id opens the edit/delete options.
            if (viewID == R.id.qr_background) {
                activity.confirmDeleteTag(tag);
            } else {
                activity.showTagOptions(tag);
            }
        }
    }

    /**
     * Holds the activity weakly, like the search listener.
     */
    public static class ToolbarMenuClickListener implements MenuItem.OnMenuItemClickListener {
        private final WeakReference<SelectTovarTagsActivity> activityReference;

        public ToolbarMenuClickListener(SelectTovarTagsActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            SelectTovarTagsActivity activity = activityReference.get();
            if (activity == null) {
                return false;
            }
            // Returns false, so the click is not consumed.
            activity.presenter.loadTags();
            return false;
        }
    }
}
