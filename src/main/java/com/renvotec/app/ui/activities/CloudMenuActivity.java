/*
 * Cloud variant of the main menu screen. onCreate starts the startup manager, onResume rebuilds
 * the options menu and onPause closes any progress dialog. Main-thread EventBus handlers react to
 * a finished import, cleared tables, a log-out and a change of selected store. Each sticky handler
 * calls removeSticky on its event before doing its work. initContent fills the navigation header
 * with the signed-in email and a connect button. Two dialog methods show the no-store-access and
 * expired-subscription prompts.
 */
package com.renvotec.app.ui.activities;

import io.reactivex.Single;
import android.view.View;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.events.CLearAllTablesEvent;
import com.renvotec.app.events.ContragentUpdateEvent;
import com.renvotec.app.events.DocumentLinesUpdateEvent;
import com.renvotec.app.events.DocumentUpdateEvent;
import com.renvotec.app.events.ExpenseUpdateEvent;
import com.renvotec.app.events.GetPermissionsEvent;
import com.renvotec.app.events.ImportDatabaseEvent;
import com.renvotec.app.events.LogOutEvent;
import com.renvotec.app.events.MeasureUpdateEvent;
import com.renvotec.app.events.StoreUpdateEvent;
import com.renvotec.app.events.TovarGroupUpdateEvent;
import com.renvotec.app.events.TovarUpdateEvent;
import com.renvotec.app.events.UpdateSelectedStoreEvent;
import com.renvotec.app.mvp.presenters.CloudMenuPresenter;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudMenuActivity extends MenuActivity {
    public static final int REQUEST_CODE_NONE = -1;
    public static final int screenId = 0;

    @InjectPresenter
    CloudMenuPresenter cloudMenuPresenter;

    @Override
    public final void onResume() {
        super.onResume();

        // invalidateOptionsMenu makes Android rebuild the options menu, so it reflects anything
        // that changed while the screen was paused.
        invalidateOptionsMenu();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs after super.onPause, so no progress dialog stays open once the screen leaves the
        // foreground.
        closeProgressDialog();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This comes after super.onCreate, so the activity is set up before the startup manager
        // starts.
        CloudStockApp.getCloudInstance().getAppComponent().getStartupManager().start();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImportDatabaseEvent(ImportDatabaseEvent event) {
        event.removeSticky();
        GuiUtils.showToastResource(R.string.import_finished, Toast.LENGTH_LONG);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCLearAllTablesEvent(CLearAllTablesEvent event) {
        event.removeSticky();
        // One table-clearing event fans out into eight update events, one per data type. Any
        // screen listening for one of those types refreshes.
        EventBus.getDefault().post(new DocumentUpdateEvent());
        EventBus.getDefault().post(new DocumentLinesUpdateEvent());
        EventBus.getDefault().post(new ContragentUpdateEvent());
        EventBus.getDefault().post(new ExpenseUpdateEvent());
        EventBus.getDefault().post(new StoreUpdateEvent());
        EventBus.getDefault().post(new TovarGroupUpdateEvent());
        EventBus.getDefault().post(new TovarUpdateEvent());
        EventBus.getDefault().post(new MeasureUpdateEvent());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSelectedStoreEvent(UpdateSelectedStoreEvent event) {
        updateSelectedStore();
    }

    @Override
    public final void handleAppVersionAndFirstRun() {
        Log.d("check_beta", "create main activity");

        super.handleAppVersionAndFirstRun();
    }

    public final void refreshPermissions() {
        // The store is refreshed first, then the drawer items are rebuilt and redrawn, and only
        // then is GetPermissionsEvent posted to other listeners.
        updateSelectedStore();
        Log.d("get_permissions", "update selected store");

        exploreMenuAdapter.fillMenuItems();
        exploreMenuAdapter.notifyDataSetChanged();

        EventBus.getDefault().post(new GetPermissionsEvent());
    }

    @Override
    public final void clearRedundantImages() {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        event.removeSticky();

        // Single.just emits TRUE at once; the log-out handling is whatever CloudMenuCallback does
        // with that value, subscribed through rxManager.
        Single single = Single.just(Boolean.TRUE);
        CloudMenuCallback callback = new CloudMenuCallback(this);
        rxManager.subscribeSingle(single, callback);
    }

    @Override
    public final void initContent() {
        super.initContent();

        View headerView = navigationView.getHeaderView(0);
        TextView txtEmail = headerView.findViewById(R.id.txtLoginEmail);

        // The email falls back to "" when nobody is signed in or when getUserEmail returns null,
        // so setText never gets null.
        String userEmail = "";

        if (FirebaseAuthManager.isUserSignedIn()) {
            userEmail = CloudAuthManager.getUserEmail();
            if (userEmail == null) userEmail = "";
        }

        txtEmail.setText(userEmail);

        ImageButton btnConnect = headerView.findViewById(R.id.cloudConnect);
        btnConnect.setOnClickListener(new ActivityActionClickListener(this, 5));
    }

    @Override
    public final void showNoStoreAccessDialog() {
        // The email fills the format argument of the string; a null email is printed as "null" by
        // String.format.
        DialogUtils.showInfoCallbackDialog(this, String.format(ResUtils.getString(R.string.no_cloud_store_access), CloudAuthManager.getUserEmail()),
                new CloudMenuCallback(this));
    }

    @Override
    public final void showPurchaseDialog() {
        // With no connection, nothing is shown and the preference keeps its value. It is only set
        // to false after the dialog has actually been shown.
        if (ConnectionManager.isConnected()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.cloud_expired),
                    false, new CloudRequisitesClickListener(this, 2),
                    null);

            CloudAppPrefs.getShowPurchaseDialogNew().setValue(false);
        }
    }
}
