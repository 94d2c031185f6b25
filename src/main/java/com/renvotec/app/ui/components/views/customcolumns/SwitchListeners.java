package com.renvotec.app.ui.components.views.customcolumns;

import android.widget.CompoundButton;

import com.renvotec.app.data.prefs.TovarCustomColumnPreference;

/**
 * Switch listeners of the custom column views.
 */
final class SwitchListeners {

    /**
     * Stores the switch state in the target's preference; mode 4: the visibility of a goods
     * custom column.
     */
    static final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        final Object target;
        final int mode;

        SwitchCheckListener(Object target, int mode) {
            this.target = target;
            this.mode = mode;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TovarCustomColumnPreference) target).getVisiblePreference().setValue(isChecked);
        }
    }
}
