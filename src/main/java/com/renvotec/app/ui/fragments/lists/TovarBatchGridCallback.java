/*
 * Serves a TovarBatchGridFragment as both a completion callback and an activity-result callback.
 * onComplete calls updateFabVisibility(false), shows the action buttons and gives focus to the
 * search view. onActivityResult turns a returned product id into a call to selectTovar.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.orm.tables.TovarTable;

public final class TovarBatchGridCallback implements BaseCallback, ActivityResultCallback {

    public final TovarBatchGridFragment fragment;

    public TovarBatchGridCallback(TovarBatchGridFragment fragment) {this.fragment = fragment;}

    @Override
    public void onComplete() {
        this.fragment.updateFabVisibility(false);
        this.fragment.setActionButtonsVisible(true);
        this.fragment.floatingSearchView.setSearchFocused(true);
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult activityResult = (ActivityResult) object;
        TovarBatchGridFragment batchGridFragment = this.fragment;
        Intent data = activityResult.getData();
        if (activityResult.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // The id travels under the key TovarTable.getTableName(). -1 is the default when the extra
        // is absent, so a result without it, or one carrying id -1, selects nothing.
        int tovarId = data.getIntExtra(TovarTable.getTableName(), -1);

        if (tovarId != -1) {
            batchGridFragment.selectTovar(tovarId);
        }
    }
}
