/*
 * Acts as a Handler callback that refreshes a list only when its fragment has flagged new data.
 * Kind 0 checks a CloudDocumentFragment, kind 1 a CloudTovarGridFragment, and any other kind a
 * CloudTovarListFragment. Each path returns true, marking the message as handled.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvotec.app.ui.fragments.BaseFragment;

public final class RefreshDataCallback implements Handler.Callback {
    public final BaseFragment fragment;
    public final int kind;

    public RefreshDataCallback(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                CloudDocumentFragment cloudDocumentFragment = (CloudDocumentFragment) this.fragment;
                // The flag is cleared whether or not a refresh ran. Several messages after one
                // change therefore give one refresh, and later messages do nothing until the flag
                // is set again.
                if (cloudDocumentFragment.needsReload) {
                    Log.d("refresh_data", "has documents new data");
                    cloudDocumentFragment.refreshList();
                }
                cloudDocumentFragment.needsReload = false;
                return true;
            case 1:
                CloudTovarGridFragment cloudTovarGridFragment = (CloudTovarGridFragment) this.fragment;
                if (cloudTovarGridFragment.tovarsChanged) {
                    Log.d("refresh_data", "has tovars new data");
                    // The refresh runs before the flag is cleared, so the same check-refresh-clear
                    // order holds for the tovar grid.
                    cloudTovarGridFragment.refreshCurrentList(true, false);
                }
                cloudTovarGridFragment.tovarsChanged = false;
                return true;
            default:
                CloudTovarListFragment cloudTovarListFragment = (CloudTovarListFragment) this.fragment;
                if (cloudTovarListFragment.needsReload) {
                    Log.d("refresh_data", "has tovars new data");
                    cloudTovarListFragment.refreshCurrentList(true, false);
                }
                cloudTovarListFragment.needsReload = false;
                return true;
        }
    }
}
