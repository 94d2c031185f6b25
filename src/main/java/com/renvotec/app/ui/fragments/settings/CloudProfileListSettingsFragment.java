/*
 * Shows cloud profiles in a RecyclerView with an empty-state layout, a progress bar and a floating
 * action menu, and serves as the view for CloudProfileListPresenter. The presenter loads profiles
 * and calls back through showProgress, closeProgress, setEmptyLayout and onProfilesLoaded, which
 * switch visibility and feed the adapter. An UpdateDataEvent arriving on the EventBus between
 * onStart and onStop triggers a reload. A tap on a profile, from the adapter or the row touch
 * listener, opens a one-option dialog, and a long press opens the profile editor with the
 * profile's id.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.events.UpdateDataEvent;
import com.renvotec.app.mvp.presenters.CloudProfileListPresenter;
import com.renvotec.app.mvp.views.CloudProfileListView;
import com.renvotec.app.ui.activities.editors.CloudProfileActivity;
import com.renvotec.app.ui.adapters.CloudProfileAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudProfileListSettingsFragment extends BaseFragment implements CloudProfileListView, CloudProfileAdapter.ProfileClickListener {
    /**
     * Filled by Moxy through the generated presenters binder, not by this class.
     */
    @InjectPresenter
    CloudProfileListPresenter cloudProfileListPresenter;

    public LinearLayoutManager layoutManager;
    public FloatingActionMenu actionMenu;
    public RecyclerTouchListener touchListener;
    public CloudProfileAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    public String deleteMessage;
    public String optionsTitle;
    public String emptyMessage;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_base_items_list, container, false);
    }

    @Override
    public final void onContentViewCreated(View view) {
        // Views and strings are looked up once here; the other callbacks use these fields and
        // expect this method to have run first.
        recyclerView = view.findViewById(R.id.rvMain);
        actionMenu = view.findViewById(R.id.fab_menu);
        progressBar = view.findViewById(R.id.progressBar);
        emptyLayout = view.findViewById(R.id.llEmpty);
        optionsTitle = getString(R.string.title_item_options);
        emptyMessage = getString(R.string.empty_profile_list);
        deleteMessage = getString(R.string.delete_profile_message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.title_profile));
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before adding keeps the same listener from being registered twice across resume
        // cycles.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (recyclerView != null) {
            // The scroll position is saved under key 373 and restored with the same key in
            // onProfilesLoaded, so the two numbers must stay equal.
            recyclerView.removeOnItemTouchListener(touchListener);
            GuiUtils.saveScrollState(activity, recyclerView, 373);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().unregister(this);
    }

    //  events
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDataEvent(UpdateDataEvent data) {
        // The event is sticky, so it is also delivered on registration in onStart. It is removed
        // here and then triggers a reload.
        data.removeSticky();
        cloudProfileListPresenter.loadProfiles();
    }

    @Override
    public final void initListView() {
        // Drops the listener from any earlier call before a new one replaces it.
        recyclerView.removeOnItemTouchListener(touchListener);
        // The adapter starts with no data; onProfilesLoaded supplies the list later.
        adapter = new CloudProfileAdapter(activity, null, this);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);


        touchListener = new RecyclerTouchListener(activity, recyclerView);

        recyclerView.addOnItemTouchListener(touchListener);

        touchListener.g(R.id.clMain)
                .h((view, position) -> {
                    // The position indexes adapter.profiles directly, so it has to match that
                    // list's order.
                    Profile item = (Profile) adapter.profiles.get(position);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);

                    builder.setItems(new String[]{optionsTitle}, new CloudProfileClickListener(this, item, 1));
                    builder.create().show();
                });

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        GuiUtils.attachScrollVisibility(actionMenu, recyclerView);

        actionMenu.setOnMenuButtonClickListener(new SettingsClickListener(this, 2));
        actionMenu.setClosedOnTouchOutside(true);
    }

    @Override
    public final void setEmptyLayout(boolean showData) {
        if (emptyLayout != null && recyclerView != null) {
            // With showData true the list shows and the empty layout hides; false does the
            // reverse. If either view is null, nothing changes.
            if (!showData) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void showProgress() {
        // While loading, the list, empty layout and menu are all hidden, so only the progress bar
        // shows.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        // The empty state comes from the presenter's profile count, passed through its view state:
        // zero profiles shows the empty layout.
        cloudProfileListPresenter.getViewState().setEmptyLayout(cloudProfileListPresenter.profiles.size() > 0);
        recyclerView.setVisibility(View.VISIBLE);
        actionMenu.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onProfilesLoaded(List profiles) {
        // The emptiness check reads the presenter's list, not the profiles argument.
        cloudProfileListPresenter.getViewState().setEmptyLayout(cloudProfileListPresenter.profiles.size() > 0);
        // The first load builds the adapter; later loads replace its list and notify it, so the
        // same adapter instance is kept.
        if (adapter == null) {
            adapter = new CloudProfileAdapter(activity, profiles, this);
        } else {
            adapter.profiles = profiles;
            adapter.notifyDataSetChanged();
        }
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);

        // After the adapter is attached, the scroll position saved in onPause is restored.
        GuiUtils.restoreScrollState(activity, recyclerView, 373);

        // A list too short to scroll gets the menu made visible here directly.
        if (!GuiUtils.canScrollVertically(recyclerView)) {
            actionMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onProfileClick(Profile profile) {
        // The dialog is shown only while the activity is alive, so a click arriving after it has
        // gone does nothing.
        if (isActivityAlive()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setItems(new String[]{optionsTitle}, new CloudProfileClickListener(this, profile, 1));
            builder.create().show();
        }
    }

    @Override
    public final void onProfileLongClick(Profile profile) {
        String profileId = profile.getId();
        Intent intent = new Intent(activity, CloudProfileActivity.class);
        // The editor receives only the profile id, under PROFILE_ID_EXTRA, and is launched through
        // startActivitySafely.
        intent.putExtra("PROFILE_ID_EXTRA", profileId);
        CommonUtils.startActivitySafely(activity, intent);
    }
}
