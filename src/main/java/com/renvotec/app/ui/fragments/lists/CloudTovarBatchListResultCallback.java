/*
 * Receives the result of a launched activity for a CloudTovarBatchListFragment and, when a tovar
 * id comes back, selects that tovar in the fragment. onComplete puts the fragment's controls back
 * into their editing state.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.orm.tables.TovarTable;

public final class CloudTovarBatchListResultCallback implements ActivityResultCallback, BaseCallback {
    public final CloudTovarBatchListFragment fragment;

    public CloudTovarBatchListResultCallback(CloudTovarBatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        CloudTovarBatchListFragment cloudTovarBatchListFragment = this.fragment;
        cloudTovarBatchListFragment.getClass();
        Intent data = activityResult.getData();
        // -1 is Activity.RESULT_OK, so cancelled results and results without an Intent are
        // ignored.
        if (activityResult.getResultCode() != -1 || data == null) {
            return;
        }
        // The id is stored under the tovar table name. -1 is the default for a missing extra and
        // means there is nothing to select.
        int intExtra = data.getIntExtra(TovarTable.getTableName(), -1);
        if (intExtra != -1) {
            cloudTovarBatchListFragment.selectTovar(intExtra);
        }
    }

    @Override
    public void onComplete() {
        CloudTovarBatchListFragment cloudTovarBatchListFragment = this.fragment;
        // Hides the fab, shows the action buttons, then gives the search view focus, in that
        // order.
        cloudTovarBatchListFragment.updateFabVisibility(false);
        cloudTovarBatchListFragment.setActionButtonsVisible(true);
        cloudTovarBatchListFragment.floatingSearchView.setSearchFocused(true);
    }
}
