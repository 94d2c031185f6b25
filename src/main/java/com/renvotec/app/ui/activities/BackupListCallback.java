/*
 * Serves BackupListActivity for two events. Any result from an activity launched for it closes the
 * list, whatever the result holds. A swipe-option click on the delete option asks for
 * confirmation, and BackupDialogClickListener variant 0 handles the answer for that file.
 */
package com.renvotec.app.ui.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.ui.adapters.BackupListAdapter;
import com.renvotec.app.utils.DialogUtils;

public final class BackupListCallback implements ActivityResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener {
    public final BackupListActivity activity;

    public BackupListCallback(BackupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // The result content is not read; every outcome finishes the activity.
        activity.finish();
    }

    @Override
    public void h(int viewId, final int position) {
        BackupListAdapter adapter = activity.backupAdapter;
        // The file is null when the adapter has no items and is passed on as null.
        BackupFile file = adapter.items.size() > 0 ? adapter.items.get(position) : null;
        // Swipe options other than delete are ignored.
        if (viewId != R.id.txt_delete) {
            return;
        }
        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.delete_backup_file_message),
                false, new BackupDialogClickListener(activity, file, 0), null);
    }
}
