/*
 * Handler callback that refreshes one of CloudMenuFragment's counters: kind 0 handles the tovar
 * count through setTovarCount, and any other kind handles the document count through setDocCount.
 */
package com.renvotec.app.ui.fragments;

import android.os.Handler;
import android.os.Message;



public final class CountRefreshCallback implements Handler.Callback {
    public final int kind;
    public final CloudMenuFragment menuFragment;

    public CountRefreshCallback(CloudMenuFragment cloudMenuFragment, int i) {
        this.kind = i;
        this.menuFragment = cloudMenuFragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = this.kind;
        CloudMenuFragment cloudMenuFragment = this.menuFragment;
        switch (i) {
            case 0:
                if (cloudMenuFragment.linesChanged && cloudMenuFragment.tovarButton != null) {
                    cloudMenuFragment.setTovarCount();
                }
                // The flag is reset even when the button is null, so a change flagged before the
                // button exists is not redrawn by a later message.
                cloudMenuFragment.linesChanged = false;
                break;
            default:
                if (cloudMenuFragment.documentChanged && cloudMenuFragment.docButton != null) {
                    cloudMenuFragment.setDocCount();
                }
                cloudMenuFragment.documentChanged = false;
                break;
        }
        // Returning true tells Handler the message has been consumed, so the Handler's own
        // handleMessage is skipped.
        return true;
    }
}
