/*
 * Lists backup files and lets the user act on one, depending on the operation passed in the
 * BACKUP_OPERATION extra. Operation 2 asks for confirmation before acting on the chosen file.
 * Operation 3 opens a file dialog, unless a backup is already running. While the static
 * BackupManager flag says a backup is in progress, a progress bar replaces the list. A sticky
 * BackupCompleteEvent, received between onStart and onStop, hides the progress and reports the
 * result. The scroll position is saved under key 378 in onPause and restored each time new items
 * arrive.
 */
package com.renvotec.app.ui.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.backup.BackupManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.events.BackupCompleteEvent;
import com.renvotec.app.mvp.presenters.BackupListPresenter;
import com.renvotec.app.mvp.views.BackupListView;
import com.renvotec.app.ui.adapters.BackupListAdapter;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.SafDialog;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackupListActivity extends BaseActivity implements BackupListView,
        BackupListAdapter.BackupClickListener {
    public static final int REQUEST_CODE_NONE = -1;
    public static final int screenId = 0;

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public RecyclerTouchListener touchListener;

    /**
     * Holds the BACKUP_OPERATION extra. Values 2 and 3 select the actions in onBackupSelected and
     * onBackupCompleteEvent. The default of -1, or any other value, makes taps and completion
     * events do nothing.
     */
    @State
    int operationType;
    public BackupListAdapter backupAdapter;

    @InjectPresenter
    BackupListPresenter backupListPresenter;
    public final BackupManager backupManager = new BackupManager();

    public LinearLayoutManager layoutManager;
    public LogManager logManager;

    public BackupListActivity() {
        // The registration happens in the constructor, before the activity starts, and its results
        // go to BackupListCallback.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupListCallback(BackupListActivity.this));
    }

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public final void initContent() {
        layoutId = R.layout.activity_local_backup_list;
        super.initContent();

        // The visible state follows the static backupInProgress flag, so a backup started from
        // another screen still shows progress here.
        if (BackupManager.backupInProgress) {
            showProgress();
        } else {
            closeProgress();
        }

        operationType = getIntent().getIntExtra("BACKUP_OPERATION", -1);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.backups_title);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        touchListener = new RecyclerTouchListener(BackupListActivity.this, recyclerView);

        recyclerView.addOnItemTouchListener(touchListener);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecorator);
        touchListener.g(R.id.txt_delete);
        touchListener.h(new BackupListCallback(BackupListActivity.this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            GuiUtils.saveScrollState(
                    BackupListActivity.this, recyclerView, 378);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is removed before it is added because initContent has already added it
        // once, and onResume runs again after each onPause. Without the removal, the same listener
        // could be attached twice.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Because the handler is sticky, a BackupCompleteEvent posted while the activity was
        // stopped is delivered as soon as the activity registers here.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void getDataFinished(ArrayList items) {
        // The first call creates the adapter with this activity as its click listener. Later calls
        // replace the items and notify the adapter instead.
        if (backupAdapter == null) {
            BackupListAdapter adapter = new BackupListAdapter();
            adapter.items = items;
            adapter.inflater = LayoutInflater.from(BackupListActivity.this);
            adapter.clickListener = this;
            backupAdapter = adapter;
        } else {
            backupAdapter.items = items;
            backupAdapter.notifyDataSetChanged();
        }
        GuiUtils.setAdapterKeepPosition(recyclerView, backupAdapter);
        // The scroll position is restored after the adapter has its items, so the offset stored
        // under key 378 can be applied to them.
        GuiUtils.restoreScrollState(BackupListActivity.this, recyclerView, 378);
        if (BackupManager.backupInProgress) {
            showProgress();
        } else {
            closeProgress();
        }

    }

    @Override
    public final void onBackupSelected(BackupFile backupFile) {
        // Any operationType other than 2 or 3 makes a tap do nothing.
        switch (operationType) {
            case 2:
                DialogUtils.showNoticeDialog(BackupListActivity.this, null,
                        getString(R.string.clear_data_summary),
                        new BackupDialogClickListener(BackupListActivity.this, backupFile, 1));
                break;
            case 3:
                // Starting another file operation is refused with a toast while a backup is
                // running.
                if (BackupManager.backupInProgress) {
                    GuiUtils.showToastResource(R.string.backup_in_progress, Toast.LENGTH_LONG);
                } else {
                    SafDialog dialog = SafDialog.a(BackupListActivity.this, storageHelper).this$0;
                    dialog.d = 2;
                    dialog.b = new ActivityCallback(BackupListActivity.this, backupFile, 4);
                    dialog.show();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBackupCompleteEvent(BackupCompleteEvent event) {
        // The sticky event is removed only when this screen handles it, so it is not delivered
        // again on the next onStart.
        if (operationType == 2 || operationType == 3) {
            event.removeSticky();
            closeProgress();
            String errorMessage = event.path;
            // An empty path means success. For example, resultCode 3 with no message shows the
            // backup-deleted toast, and any other code shows restore completed.
            if (TextUtils.isEmpty(errorMessage)) {
                GuiUtils.showToastResource(event.resultCode == 3 ? R.string.backup_deleted : R.string.restore_completed, Toast.LENGTH_LONG);
            } else {
                // The account-changed case is detected by comparing against the localized string
                // itself, and it opens a confirmation dialog instead of a toast.
                if (errorMessage.equals(ResUtils.getString(R.string.backup_account_changed))) {
                    DialogUtils.showConfirmDialog(this, getString(R.string.backup_account_changed), false,
                            new DialogClickListener(0), new DialogClickListener(1));
                } else {
                    GuiUtils.showToastOrDefault(errorMessage);
                }
            }
        }
    }
}
