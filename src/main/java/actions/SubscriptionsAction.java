package actions;

import android.widget.CompoundButton;

import com.valrarex.scanbarcode.TouchableRadioButton;

/**
 * Checked-state listener of a TouchableRadioButton. Mode 0 reports a change only when the user
 * pressed the button, and clears the pressed flag so a later change from code is not reported.
 */
public final class SubscriptionsAction implements CompoundButton.OnCheckedChangeListener {
    public final TouchableRadioButton button;
    public final int mode;

    public SubscriptionsAction(TouchableRadioButton button, int mode) {
        this.button = button;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (button.pressed) {
            button.pressed = false;
            if (button.changeListener != null) {
                button.changeListener.onChanged();
            }
        }
    }
}
