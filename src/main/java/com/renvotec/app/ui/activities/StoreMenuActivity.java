/*
 * Base activity that shows the current store in the navigation drawer header and reloads the store
 * list whenever it is shown. loadStores runs a StoreQuery through rxManager, and
 * StoreMenuResultListener receives the result. A click on the header goes to
 * StoreMenuClickListener variant 0. openStoreSelection starts CloudSelectStoreActivity through a
 * launcher whose result also goes to a StoreMenuResultListener.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.navigation.NavigationView;
import com.renvotec.app.R;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.utils.CommonUtils;

import io.reactivex.internal.operators.single.SingleCreate;
import app.data.tasks.StoreQuery;

public class StoreMenuActivity extends BaseActivity {
    public static final int REQUEST_CODE_NONE = 0;

    public NavigationView navigationView;
    public RelativeLayout storeLayout;
    public TextView storeNameView;
    public StoreRepository storeRepository;

    /**
     * Registered in a field initialiser, as registerForActivityResult must run before the activity
     * is started. The cast requires the runtime instance to be a MenuActivity.
     */
    public final ActivityResultLauncher<Intent> storeSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new StoreMenuResultListener((MenuActivity) this));

    @Override
    public void initViews() {
        navigationView = findViewById(R.id.nav_view);
    }

    public void updateSelectedStore() {
        loadStores();
    }

    /**
     * Empty hook for subclasses; openStoreSelection calls it before launching the picker.
     */
    public void onStoreChanged() {
    }

    public final void openStoreSelection() {
        onStoreChanged();

        Intent intent = new Intent(this, CloudSelectStoreActivity.class);
        intent.putExtra("SELECT_CURRENT_STORE", true);
        // Passes the saved store id so the picker can mark the current store.
        intent.putExtra("CURRENT_STORE_ID", AppPrefs.getSelectedStore().d());
        intent.putExtra("SELECT_STORE_TITLE_EXTRA", getString(R.string.title_activity_select_store));
        intent.putExtra("CHECK_PERMISSIONS_EXTRA", true);
        intent.putExtra("ONE_TAP_SELECTION", true);

        CommonUtils.launchSafely(storeSelectLauncher, intent);
    }

    public final void loadStores() {
        // A new query is built on each call; mode 0 is passed unchanged to StoreQuery.
        StoreQuery query = new StoreQuery(this.storeRepository, 0);
        SingleCreate create = new SingleCreate<>(query);
        rxManager.subscribeSingle(create, new StoreMenuResultListener(this));
    }

    /**
     * Writes only the preference; the header is not reloaded here.
     */
    public void saveCurrentStore(int storeId) {
        AppPrefs.getSelectedStore().e(storeId);
    }

    @Override
    public void initContent() {
        super.initContent();
        // Relies on initViews having set navigationView; header index 0 is the first header view.
        View headerView = navigationView.getHeaderView(0);
        storeLayout = headerView.findViewById(R.id.storeMenu);
        storeNameView = headerView.findViewById(R.id.menuTitle2);
        storeLayout.setOnClickListener(new StoreMenuClickListener(this, 0));
        setTitle(R.string.menu_edit_store);
        loadStores();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after initContent on first start as well, so the list loads twice then and again on
        // every return to the screen.
        loadStores();
    }

}
