/*
 * Writes the user's radio-button choice into a stored integer preference as soon as the selection
 * changes. Type 0 serves the options dialog in WhatsappPackageChooser, where the same stored value
 * preselects a button and decides which package is emitted. Any other type stores the
 * picture-sharing price choice.
 */
package callbacklisteners;

import android.widget.RadioGroup;

import com.renvotec.app.R;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.whatsapp.WhatsappPrefs;

public final class CheckedPreferenceListener implements RadioGroup.OnCheckedChangeListener {
    public final int type;

    public CheckedPreferenceListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.type) {
            case 0:
                // Ids not listed leave the preference unchanged. A stored 1 here is what
                // WhatsappPackageChooser maps to the w4b package.
                switch (checkedId) {
                    case R.id.whatsappBusinessRb:
                        WhatsappPrefs.getWhatsappOptionsPref().setValue(1);
                        break;
                    case R.id.whatsappRb:
                        WhatsappPrefs.getWhatsappOptionsPref().setValue(0);
                        break;
                }
                break;
            default:
                switch (checkedId) {
                    case R.id.sharePriceSaleRb:
                        AppPrefs.getTovarSharePictureValue().setValue(1);
                        break;
                    case R.id.sharePricePriceRb:
                        AppPrefs.getTovarSharePictureValue().setValue(0);
                        break;

                    case R.id.shareWOPriceRb:
                        AppPrefs.getTovarSharePictureValue().setValue(2);
                        break;
                }
                break;
        }
    }
}
