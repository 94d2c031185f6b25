/*
 * Serves two unrelated clicks, chosen by which constructor was used. Action 0 handles a
 * TovarGridAdapter cell, and action 1 opens the cloud store picker for a tovar from a
 * KeyboardHandlerView. The generic fields hold different things for each: target is the adapter or
 * keyboard view, payload is the Tovar or the ActivityResultLauncher, view is the CheckBox or
 * CalcEditQuantityView, and position is the grid position or the tovar id.
 */
package com.renvotec.app.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;

import com.renvotec.app.R;
import com.renvotec.app.data.models.ProgressTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

/**
 * Action 0 handles a click on a grid item, action 1 opens the store picker for a tovar.
 */
public final class StoreSelectClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final Object payload;
    public final View view;
    public final int action;

    /**
     * Fixes action to 0 whatever the caller passes, so the grid path is always used.
     */
    public StoreSelectClickListener(TovarGridAdapter tovarGridAdapter, Tovar tovar, CheckBox checkBox, int i) {
        this.action = 0;
        this.target = tovarGridAdapter;
        this.payload = tovar;
        this.view = checkBox;
        this.position = i;
    }

    /**
     * Fixes action to 1. The tovar id is stored in position and sent later as the TOVAR_ID extra.
     */
    public StoreSelectClickListener(KeyboardHandlerView keyboardHandlerView, int tovarId, ActivityResultLauncher launcher, CalcEditQuantityView quantityView) {
        this.action = 1;
        this.target = keyboardHandlerView;
        this.position = tovarId;
        this.payload = launcher;
        this.view = quantityView;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                TovarGridAdapter tovarGridAdapter = (TovarGridAdapter) this.target;
                // For example, with selectMode true, readOnly false and a tovar with mode 1, the
                // cell's checkbox is clicked instead of opening the item. With readOnly true and
                // mode 0, the click is dropped.
                boolean groupSelectable = tovarGridAdapter.selectMode && !tovarGridAdapter.readOnly && ((Tovar) this.payload).mode == 1;
                boolean disableSearch = tovarGridAdapter.readOnly && ((Tovar) this.payload).mode == 0;

                if (groupSelectable) {
                    ((CheckBox) this.view).performClick();
                } else if (tovarGridAdapter.gridClickListener != null && !disableSearch && !(tovarGridAdapter.getItem(this.position) instanceof ProgressTovar)) {
                    tovarGridAdapter.gridClickListener.onItemClick(this.position);
                }
                break;
            default:
                KeyboardHandlerView keyboardHandlerView = (KeyboardHandlerView) this.target;
                Intent intent = new Intent(keyboardHandlerView.getContext(), CloudSelectStoreActivity.class);
                // The picker is asked to hide the root node, check permissions and leave out the
                // store currently held in AppPrefs, so the user can only choose a different store.
                intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
                intent.putExtra("CHECK_PERMISSIONS_EXTRA", true);
                intent.putExtra("SELECT_STORE_TITLE_EXTRA", ResUtils.getString(R.string.select_store));
                intent.putExtra("EXCLUDE_ID_EXTRA", AppPrefs.getSelectedStore().getValue());
                intent.putExtra("TOVAR_ID", this.position);
                // After the picker is launched, the quantity field gives up focus.
                CommonUtils.launchSafely((ActivityResultLauncher) this.payload, intent);
                ((CalcEditQuantityView) this.view).clearFocus();
        }
    }
}
