package callbacks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.R;
import com.renvotec.app.utils.ColorUtils;

/**
 * Checked-state listener of a styled switch. Mode 7 recolours the switch text on every toggle: the
 * primary text colour when checked, the on-primary colour when not.
 */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchCompat switchItem;
    public final int mode;

    public SwitchToggleListener(SwitchCompat switchItem, int mode) {
        this.switchItem = switchItem;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switchItem.setTextColor(ColorUtils.getThemeColor(isChecked ? R.attr.textPrimaryColor : R.attr.textOnPrimaryColor));
    }
}
