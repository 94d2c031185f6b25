/*
 * Forwards a view click to one of two TovarGroupActivity methods, chosen by the mode given when
 * the listener is made; initContent creates one for each button.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

/**
 * Mode 0 opens the barcode scanner (selectGroup); any other mode opens the colour picker.
 */
public final class TovarGroupClickListener implements View.OnClickListener {

    public final int mode;
    public final TovarGroupActivity activity;

    public TovarGroupClickListener(TovarGroupActivity activity,
                                   int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.selectGroup();
                break;
            // Any mode other than 0 lands here, not just 1.
            default:
                activity.onColorClick();
                break;
        }
    }
}
