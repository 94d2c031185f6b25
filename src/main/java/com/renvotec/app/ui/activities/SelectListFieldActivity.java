/*
 * Screen for ticking values of a custom list column. The presenter restores its state from the
 * launching intent and loads the values, and the search box and voice search narrow them through
 * presenter.search. Taps add or remove ids in presenter.selectedIds directly, and the cloud menu
 * item asks the presenter to reload the columns. On Up, a set that differs from
 * presenter.columnSet first shows a confirm dialog; otherwise the ids go back at once as
 * SELECTED_OBJECT_ID with RESULT_OK. Listeners are static classes that hold the activity weakly
 * and do nothing once it is gone.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.mvp.presenters.SelectListFieldsPresenter;
import com.renvotec.app.mvp.views.SelectListFieldsView;
import com.renvotec.app.ui.adapters.SelectListFieldsAdapter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import moxy.presenter.InjectPresenter;

public class SelectListFieldActivity extends BaseActivity implements SelectListFieldsView, SelectListFieldsAdapter.ClickListener {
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
     * These strings are resolved once in initViews and reused by the close dialog, the cloud menu
     * item and the voice prompt.
     */
    public String titleText;
    public String menuTitle;
    public String confirmText;
    public String messageText;
    @InjectPresenter
    SelectListFieldsPresenter presenter;
    /**
     * Created with this activity as its click listener, so taps arrive in onFieldClick.
     */
    public final SelectListFieldsAdapter adapter = new SelectListFieldsAdapter(this);
    /**
     * Registered during construction with a SelectListFieldSearchListener as callback, so voice
     * results reach processFindSearchResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                                          new SelectListFieldSearchListener(this));

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        searchView = findViewById(R.id.searchView);
        emptyView = findViewById(R.id.empty_view);

        titleText = getString(R.string.select_list_fields_activity_title);
        menuTitle = getString(R.string.menuItem_Get_Data_From_Cloud_Title);
        confirmText = getString(R.string.msgSaveDiscardItem);
        messageText = getString(R.string.save_selected_field_list_text);
    }

    @Override
    public final void initContent() {
        layoutId = R.layout.activity_select_list_fields;
        super.initContent();

        // Runs before setTitle below, which asks the presenter for the title.
        presenter.restoreFromIntent(getIntent());

        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(presenter.getTitle());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        // Three separate listener objects, each holding its own weak reference; each one only
        // forwards to the activity.
        searchView.setOnClearSearchActionListener(new SelectListFieldSearchListener(this));
        searchView.setOnQueryChangeListener(new SelectListFieldSearchListener(this));
        searchView.setOnMenuItemClickListener(new SelectListFieldSearchListener(this));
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
    public final void getDataFinished(List columnValues) {
        // Fills the adapter's own list in place, so the adapter keeps its values object and the
        // entries of columnValues are copied rather than the list being shared.
        ArrayList items = adapter.values;
        items.clear();
        items.addAll(columnValues);
        adapter.notifyDataSetChanged();
        // 776 is the key onPause saves under; the two must match for the position to come back.
        GuiUtils.restoreScrollState(this, recyclerView, 776);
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

    /**
     * Returns the ticked ids and closes; used on confirm and when Up finds nothing changed.
     */
    @Override
    public final void saveClose() {
        setResult(presenter.selectedIds);
    }

    @Override
    public final void requestClose() {
        // Only the positive answer is wired, and it calls saveClose.
        DialogUtils.showNoticeDialog(this, titleText, confirmText, (dialog, which) -> saveClose());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 22 with order 1 places it after items of order 0 in the same group.
        MenuItem getDataFromCloud = menu.add(DEFAULT_FLAG, 22, DEFAULT_FLAG + 1, menuTitle);
        getDataFromCloud.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getDataFromCloud.setIcon(R.drawable.ic_cloud_upload_white);
        // The listener returns false, so the click is not consumed and onOptionsItemSelected still
        // sees item 22.
        getDataFromCloud.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // changed is true whenever columnSet and selectedIds are not equal. The close goes
            // through getViewState, so Moxy delivers requestClose or saveClose to this view.
            boolean changed = !presenter.columnSet.equals(presenter.selectedIds);
            SelectListFieldsView viewState = presenter.getViewState();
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
    public final void onPause() {
        super.onPause();

        if (recyclerView != null) {
            // Saved under key 776, which getDataFinished reads back.
            GuiUtils.saveScrollState(this, recyclerView, 776);
        }
    }

    @Override
    public final void onFieldClick(TovarCustomListColumnValue tovarCustomListColumnValue) {
        HashSet selectedIds = presenter.selectedIds;
        // The branch goes by hidden as it stands when the click arrives: true adds the id, false
        // removes it. Adding an id already present, or removing one that is absent, leaves the set
        // unchanged.
        if (tovarCustomListColumnValue.hidden) {
            selectedIds.add(tovarCustomListColumnValue.id);
        } else {
            selectedIds.remove(tovarCustomListColumnValue.id);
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
     * One listener type serves four roles: clear, query change, the menu item of the search view,
     * and the activity result.
     */
    public static class SelectListFieldSearchListener implements FloatingSearchView.OnClearSearchActionListener,
            FloatingSearchView.OnQueryChangeListener, FloatingSearchView.OnMenuItemClickListener,
            ActivityResultCallback<ActivityResult> {
        private final WeakReference<SelectListFieldActivity> activityReference;

        public SelectListFieldSearchListener(SelectListFieldActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onActionMenuItemSelected(MenuItem item) {
            SelectListFieldActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            // Passes the activity's own launcher, so the speech result returns through this same
            // listener type.
            activity.initFindMenuAction(item, activity.resultLauncher);
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            SelectListFieldActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            activity.processFindSearchResult(result);
        }

        @Override
        public void onSearchTextChanged(String oldQuery, String newQuery) {
            SelectListFieldActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            // Every text change runs a new search with the whole current query.
            activity.presenter.search(newQuery);
        }

        @Override
        public void onClearSearchClicked() {
            SelectListFieldActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            activity.presenter.search("");
        }
    }

    /**
     * Holds the activity weakly, like the search listener.
     */
    public static class ToolbarMenuClickListener implements MenuItem.OnMenuItemClickListener {
        private final WeakReference<SelectListFieldActivity> activityReference;

        public ToolbarMenuClickListener(SelectListFieldActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            SelectListFieldActivity activity = activityReference.get();
            if (activity == null) {
                return false;
            }
            // Returns false, so the click is not consumed.
            activity.presenter.loadColumns();
            return false;
        }
    }
}
