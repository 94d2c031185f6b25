/*
 * Lists cloud backup files and offers to restore the one the user taps. initContent sets the
 * layout id before calling the parent, then wires the toolbar, a linear list with dividers and a
 * touch listener whose row tap opens a confirm dialog. The presenter drives the screen through
 * showProgress, closeProgress and getDataFinished; the last creates the adapter once and reuses it
 * afterwards. Scroll position is saved under id 378 in onPause and restored after each load. The
 * touch listener is detached in onPause and attached again in onResume.
 */
package com.renvotec.app.ui.activities;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.mvp.presenters.CloudBackupListPresenter;
import com.renvotec.app.mvp.views.CloudBackupListView;
import com.renvotec.app.ui.adapters.CloudBackupAdapter;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.List;

import moxy.presenter.InjectPresenter;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class CloudBackupListActivity extends BaseActivity implements CloudBackupListView {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @InjectPresenter
    CloudBackupListPresenter cloudBackupListPresenter;

    public LinearLayoutManager layoutManager;
    public RecyclerTouchListener touchListener;
    public CloudBackupAdapter adapter;

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.my_awesome_toolbar);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public final void initContent() {
        // Assigned before super.initContent runs, so the value is in place for whatever the parent
        // does with it.
        layoutId = R.layout.activity_backup_list;
        super.initContent();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the up arrow is then left off.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        touchListener = new RecyclerTouchListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(touchListener);

        // The divider takes its orientation from the layout manager, so it follows the list
        // direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        touchListener.g(R.id.swiperight, R.id.swipeleft);
        touchListener.h(new ActivityEventHandler(this, 1));
        touchListener.J = true;

        touchListener.H = new RecyclerTouchListener.OnRowClickListener() {
            private final CloudBackupListActivity activity = CloudBackupListActivity.this;

            @Override
            public final void a(int position) {
                // item stays null when position is past the end of the list, for example position
                // 3 with three items. The dialog still opens and its listener gets null.
                BackupFile item = null;

                CloudBackupAdapter adapter = activity.adapter;

                if (adapter.items.size() > position) {
                    item = (BackupFile) adapter.items.get(position);
                }

                DialogUtils.showNoticeDialog(activity, null, activity.getString(R.string.restore_backup_file), new
                        CloudBackupDialogClickListener(activity, item, 1));
            }

            @Override
            public final void b(int position, int option) {

            }
        };
    }

    @Override
    public final void showProgress() {
        // closeProgress reverses exactly this pair of visibility changes.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void getDataFinished(List items) {
        // The first load builds the adapter with the list and an inflater from this activity.
        // Later loads swap in the new list and call notifyDataSetChanged so the same adapter
        // redraws. The list reference is stored, not copied.
        if (adapter == null) {
            adapter = new CloudBackupAdapter();
            adapter.items = items;
            adapter.inflater = LayoutInflater.from(this);
        } else {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }

        // The adapter is set on every load; the state saved under id 378 in onPause is then
        // applied to the list.
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        GuiUtils.restoreScrollState(this, recyclerView, 378);

        // The tip is only scheduled when there is at least one backup and the preference chain on
        // that key yields true. It runs 500 ms later through the list's message queue.
        if (items.size() > 0 && BooleanPreference.c("preferences_show_backups_swipe").b(true).a().d()) {
            recyclerView.postDelayed(new ShowTipsRunnable(this, 0), 500);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check covers a pause that happens before initViews has bound the list.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            GuiUtils.saveScrollState(this, recyclerView, 378);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // initContent has already attached the listener once, so it is removed before being added
        // again. That keeps a single copy registered on the first resume and on every later one.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

}
