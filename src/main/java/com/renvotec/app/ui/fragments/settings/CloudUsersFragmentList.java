/*
 * Shows the cloud users as a list of Permission items. It uses a RecyclerView with a swipe touch
 * listener, a floating action menu, an empty view and a progress bar. Moxy injects the presenters,
 * and the list presenter drives the view through showProgress, onPermissionsLoaded, closeProgress
 * and setEmptyLayout. Opening a user starts CloudUserActivity. A new user, marked by the id "-2",
 * goes through the result launcher so the result comes back to CloudUserActionListener. While the
 * fragment is started, a sticky UpdateDataEvent triggers a reload. Scroll position is saved in
 * onPause and restored after each load under the same key, 371.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.events.UpdateDataEvent;
import com.renvotec.app.mvp.presenters.CloudEmailPresenter;
import com.renvotec.app.mvp.presenters.CloudUserListPresenter;
import com.renvotec.app.mvp.presenters.CoroutineCloudUserListPresenter;
import com.renvotec.app.mvp.views.CloudUserListView;
import com.renvotec.app.ui.activities.editors.CloudUserActivity;
import com.renvotec.app.ui.adapters.CloudUserAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudUsersFragmentList extends BaseFragment implements CloudUserListView, CloudUserAdapter.UserClickListener {

    /**
     * These fields are filled by the generated presenter binder, so they must stay non-private and
     * keep these names.
     */
    @InjectPresenter
    CoroutineCloudUserListPresenter coroutineCloudUserListPresenter;
    @InjectPresenter
    CloudUserListPresenter cloudUserListPresenter;
    @InjectPresenter
    CloudEmailPresenter emailPresenter;

    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public CloudUserAdapter adapter;
    public LinearLayoutManager layoutManager;
    public FloatingActionMenu fabMenu;
    public RecyclerTouchListener touchListener;

    /**
     * These texts are read from resources once in onContentViewCreated so the dialogs don't look
     * them up again.
     */
    public String shareItemText;
    public String editItemText;
    public String removeItemText;
    public String deleteTitle;
    public String deleteMessage;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    public final ActivityResultLauncher activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CloudUserActionListener(this));

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cloudusers_list, container, false);
    }

    @Override
    public final void onContentViewCreated(View view) {
        // The other view methods dereference these views without null checks, except
        // setEmptyLayout and onPause, so they assume this has already run.
        recyclerView = view.findViewById(R.id.recycler_view);

        fabMenu = view.findViewById(R.id.fab_menu);
        progressBar = view.findViewById(R.id.pbLoading);
        emptyView = view.findViewById(R.id.empty_view);

        editItemText = getString(R.string.menu_edit);
        removeItemText = getString(R.string.menu_delete);
        shareItemText = getString(R.string.share_access_by_file_settings);
        deleteTitle = getString(R.string.title_confirm_delete);
        deleteMessage = getString(R.string.message_delete_confirmation);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewTitle(getString(R.string.users));
    }

    @Override
    public final void initListView() {
        // Drops the previous swipe listener before a new one replaces it, so repeated calls don't
        // stack listeners on the RecyclerView.
        recyclerView.removeOnItemTouchListener(touchListener);

        // Starts with an empty list. The adapter is attached and filled later in
        // onPermissionsLoaded.
        adapter = new CloudUserAdapter(activity, new ArrayList<>(), this);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        touchListener = new RecyclerTouchListener(activity, recyclerView);
        recyclerView.addOnItemTouchListener(touchListener);
        touchListener.g(R.id.swipe_indicator);
        touchListener.h(new CloudUserActionListener(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        GuiUtils.attachScrollVisibility(fabMenu, recyclerView);

        fabMenu.setOnMenuButtonClickListener(new SettingsClickListener(this, 0));

        fabMenu.setClosedOnTouchOutside(true);
    }

    @Override
    public final void onUserClick(Permission permission) {
        openUser(permission.getStorageId());
    }


    @Override
    public final void onUserLongClick(final Permission permission) {
        // Skips the dialog if the activity is already gone, since building it needs a live
        // activity context.
        if (!isActivityAlive())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppAlertDialog);
        // Offers a single edit item. The choice is handled by CloudUserClickListener for this
        // permission.
        String[] items = new String[]{editItemText};

        builder.setItems(items, new CloudUserClickListener(this, permission, 1));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public final void openUser(final String permissionId) {
        Intent intent = new Intent(activity, CloudUserActivity.class);
        intent.putExtra("PERMISSION_ID_EXTRA", permissionId);
        // -2 marks a user that is not created yet
        if (permissionId.equals(String.valueOf(-2))) {
            CommonUtils.launchSafely(activityLauncher, intent);
        } else {
            CommonUtils.startActivitySafely(activity, intent);
        }
    }

    @Override
    public final void setEmptyLayout(boolean hasAdapter) {
        // Returns without change if the views are not created yet.
        if (emptyView == null || recyclerView == null) {
            return;
        }
        // hasAdapter true means there are users to show, so the list is shown and the empty view
        // hidden.
        if (!hasAdapter) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showSubscribeDialog() {
        DialogUtils.showOkDialog(activity, getString(R.string.msg_no_permission), new SettingsDialogClickListener(this, 3));
    }

    @Override
    public final void onPermissionsLoaded(List<Permission> permissions) {
        // Emptiness is judged from the presenter's users list rather than the permissions
        // argument. It goes through getViewState so Moxy can record the call.
        cloudUserListPresenter.getViewState().setEmptyLayout(cloudUserListPresenter.users.size() > 0);
        // The first load creates the adapter. Later loads swap the users list in place and notify,
        // which keeps the same adapter instance.
        if (adapter == null) {
            adapter = new CloudUserAdapter(activity, permissions, this);
        } else {
            adapter.users = permissions;
            adapter.notifyDataSetChanged();
        }
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        // Restores the scroll position that onPause saved under key 371.
        GuiUtils.restoreScrollState(activity, recyclerView, 371);

        // A list too short to scroll never fires the scroll-based hiding and showing, so the menu
        // is forced visible here.
        if (!GuiUtils.canScrollVertically(recyclerView)) {
            fabMenu.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public final void showProgress() {
        // Hides list, menu and empty view while loading. closeProgress brings them back and
        // re-applies the empty-state rule.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        fabMenu.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        cloudUserListPresenter.getViewState().setEmptyLayout(cloudUserListPresenter.users.size() > 0);
        recyclerView.setVisibility(View.VISIBLE);
        fabMenu.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before adding keeps exactly one registration after a pause-resume cycle, since
        // onPause also removes it.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The view may not exist yet, so the listener removal and the scroll save under key 371
        // only run when it does.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            GuiUtils.saveScrollState(activity, recyclerView, 371);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        // Removes the sticky event so it isn't delivered again on the next register in onStart.
        // Then it reloads users.
        event.removeSticky();
        cloudUserListPresenter.loadUsers();
    }

}
