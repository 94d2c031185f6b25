/*
 * Routes a click on one of MenuFragment's buttons to the fragment method chosen by the kind given
 * at construction. Kinds 0 to 3 open the four document types, 4 starts recovery, and any other
 * value starts the permission-gated file pick.
 */
package com.renvotec.app.ui.fragments;

import android.view.View;

public final class MenuButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final MenuFragment menuFragment;

    public MenuButtonClickListener(MenuFragment menuFragment, int i) {
        this.kind = i;
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.menuFragment.openDocType0();
                return;
            case 1:
                this.menuFragment.openDocType1();
                return;
            case 2:
                this.menuFragment.openDocType2();
                return;
            case 3:
                this.menuFragment.openDocType3();
                return;
            case 4:
                this.menuFragment.startRecover();
                return;
            // Any kind other than 0 to 4, negative values included, lands here.
            default:
                this.menuFragment.pickFileWithPermission();
                return;
        }
    }
}
