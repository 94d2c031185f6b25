/*
 * Lists the cloud stores in a RecyclerView and handles taps on them. The stores presenter loads
 * the list and calls onStoresLoaded, which fills or refreshes the adapter and restores the scroll
 * position that onPause saved under the same id. Selecting a store the user may not access shows a
 * purchase notice. The settings action opens CloudDbActivity for permitted stores and shows a
 * toast otherwise. showProgress and closeProgress swap the list with the spinner, and restartApp
 * schedules a list refresh one second later.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.mvp.presenters.CloudDBListPresenter;
import com.renvotec.app.mvp.presenters.CloudStoresPresenter;
import com.renvotec.app.mvp.views.CloudDBListView;
import com.renvotec.app.mvp.views.CloudStoresView;
import com.renvotec.app.ui.activities.editors.CloudDbActivity;
import com.renvotec.app.ui.adapters.CloudDbAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class CloudDBListFragment extends BaseFragment implements CloudDBListView, CloudStoresView, CloudDbAdapter.DbSelectListener {
    /**
     * Key under which the list's scroll state is saved in onPause and restored in onStoresLoaded.
     */
    private static final int SCROLL_POSITION_ID = 271;

    @InjectPresenter
    CloudDBListPresenter cloudDBListPresenter;

    @InjectPresenter
    CloudStoresPresenter cloudStoresPresenter;

    public RecyclerView recyclerView;
    public FloatingActionMenu floatingActionMenu;
    public ProgressBar progressBar;

    public LinearLayoutManager layoutManager;
    public CloudDbAdapter adapter;

    /**
     * Purchase notice texts, resolved in onContentViewCreated and shown by onDbSelected.
     */
    public String dialogTitle;
    public String dialogMessage;

    @Override
    public void onContentViewCreated(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        floatingActionMenu = view.findViewById(R.id.fab_menu);
        progressBar = view.findViewById(R.id.progressBar);

        getString(2131951792);
        dialogTitle = getString(R.string.title_purchase);
        getString(2131951782);
        dialogMessage = getString(R.string.msg_info_purchase_cloud_records);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_stores, parent, false);
    }

    @Override
    public void initListView() {
        // The adapter starts with no items. onStoresLoaded later sets its items, so the
        // new-adapter branch there runs only if this method has not run.
        adapter = new CloudDbAdapter(activity, null, this);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        GuiUtils.attachScrollVisibility(floatingActionMenu, recyclerView);
        // Touching outside the open floating menu closes it.
        floatingActionMenu.setClosedOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.title_activity_cloud_stores_list));
        setHasOptionsMenu(true);
    }

    @Override
    public void onDbSelected(StoresView storesView) {
        Permission permission = storesView.permission;
        // Only a store without allowed access reacts here, by showing the purchase notice whose
        // listener gets the permission and code 0. A permitted store does nothing in this method.
        if (!ConnectionManager.isAccessAllowed(permission)) {
            DialogUtils.showNoticeDialog(activity, dialogTitle, dialogMessage,
                    new SettingDialogClickListener(this, permission, 0));
        }
    }

    @Override
    public void onDbSettingsClick(StoresView storesView) {
        // Stores without access get a toast and never reach CloudDbActivity.
        if (!ConnectionManager.isAccessAllowed(storesView.permission)) {
            AdminConnectionManager.ensureAppInitialized();
            GuiUtils.showToastResource(R.string.msg_no_store_access, Toast.LENGTH_LONG);
            return;
        }

        // The activity receives the store's id, its display string and the permission's storage id
        // as extras.
        Intent intent = new Intent(activity, CloudDbActivity.class);
        intent.putExtra("STORE_ID_EXTRA", storesView.getId());
        intent.putExtra("STORE_NAME_EXTRA", storesView.toString());
        intent.putExtra("PERMISSION_ID_EXTRA", storesView.permission.getStorageId());
        startActivitySafely(intent);
    }

    @Override
    public void onStoresLoaded(List list) {
        if (adapter == null) {
            adapter = new CloudDbAdapter(activity, list, this);
        } else {
            // The passed list itself becomes the adapter's items, not a copy, and every row is
            // redrawn.
            adapter.items = list;
            adapter.notifyDataSetChanged();
        }

        // The scroll restore comes after the adapter is attached, so the saved position applies to
        // the new rows.
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        GuiUtils.restoreScrollState(activity, recyclerView, SCROLL_POSITION_ID);
    }

    @Override
    public void showProgress() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // recyclerView is only assigned in onContentViewCreated, so the save is skipped if a pause
        // comes before that.
        if (recyclerView != null) {
            GuiUtils.saveScrollState(activity, recyclerView, SCROLL_POSITION_ID);
        }
    }

    @Override
    public void loadStores() {
        cloudStoresPresenter.loadStores();
    }

    @Override
    public void restartApp() {
        // Handler() binds to the calling thread's Looper, and ListRefreshRunnable runs on it after
        // 1000 ms.
        new Handler().postDelayed(new ListRefreshRunnable(this), 1000);
    }
}
