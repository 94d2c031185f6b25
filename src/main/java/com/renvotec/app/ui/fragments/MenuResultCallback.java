/*
 * Routes activity results to MenuFragment by kind. Kind 0 rebuilds the buttons, kind 1 handles the
 * chosen store, and any other kind handles the chosen destination store, each through the
 * fragment's static handlers.
 */
package com.renvotec.app.ui.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class MenuResultCallback implements ActivityResultCallback {
    public final int kind;
    public final MenuFragment menuFragment;

    public MenuResultCallback(MenuFragment menuFragment, int i) {
        this.kind = i;
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                // The result is cast but not used, so the buttons are rebuilt whatever the result
                // code.
                ActivityResult activityResult = (ActivityResult) obj;
                this.menuFragment.rebuildButtons();
                return;
            case 1:
                MenuFragment.onSelectStoreResult(this.menuFragment, (ActivityResult) obj);
                return;
            default:
                MenuFragment.onSelectDestStoreResult(this.menuFragment, (ActivityResult) obj);
                return;
        }
    }
}
