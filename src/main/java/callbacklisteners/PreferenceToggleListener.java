/*
 * Writes each checkbox change straight to one boolean preference picked by type, keeping no state
 * beyond that number. Types 1 to 5, 7 to 11 and 15 go through shared accessors, while 0, 6, 12 to
 * 14 and the default build a BooleanPreference by key with an explicit default on every event.
 * Only type 0 stores the negation of isChecked, and buttonView is never read.
 */
package callbacklisteners;

import android.widget.CompoundButton;

import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.prefs.AppPrefs;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

/**
 * Writes one boolean preference per type, from a checkbox.
 */
public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set once at construction; the WhatsApp chooser passes 0, and negative values or those above
     * 15 fall to the remark column.
     */
    public final int type;

    public PreferenceToggleListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.type) {
            // The box is inverted here. Checked stores false under the same key the WhatsApp
            // chooser tests before showing its dialog.
            case 0: {
                // Unchecking writes true, so the next type-1 chooser subscription shows the dialog
                // again; checking writes false, and it emits the stored choice without asking.
                BooleanPreference.Builder builder = BooleanPreference.builder("show_whatsapp_options_dialog");
                // This true matches the default the chooser passes when it reads the same key, so
                // an unset flag shows the dialog.
                builder.setDefaultValue(true);
                builder.build().setValue(!isChecked);
                break;
            }
            case 1:
                AppPrefs.getShowBarcodeColumn().setValue(isChecked);
                break;
            case 2:
                AppPrefs.getShowDescriptionColumn().setValue(isChecked);
                break;
            case 3:
                // Unlike its neighbours, this writes through a static SettingProvider field
                // instead of an AppPrefs getter.
                SettingProvider.showMinQuantityColumn.setValue(isChecked);
                break;
            case 4:
                AppPrefs.getShowMeasureColumn().setValue(isChecked);
                break;
            case 5:
                AppPrefs.getShowTovarImage().setValue(isChecked);
                break;
            case 6: {
                BooleanPreference.Builder builder = BooleanPreference.builder("preferences_tovar_list_show_tags");
                builder.setDefaultValue(true);
                builder.build().setValue(isChecked);
                break;
            }
            case 7:
                // Types 7 to 11 are the share field flags; the picture layout for sharing is a
                // separate int that CheckedPreferenceListener stores.
                AppPrefs.getTovarShareName().setValue(isChecked);
                break;
            case 8:
                AppPrefs.getTovarShareBarcode().setValue(isChecked);
                break;
            case 9:
                AppPrefs.getTovarShareDescription().setValue(isChecked);
                break;
            case 10:
                AppPrefs.getTovarShareQuantity().setValue(isChecked);
                break;
            case 11:
                AppPrefs.getTovarSharePrice().setValue(isChecked);
                break;
            // Cases 12 to 14 and the default share default false, unlike case 6 which defaults to
            // true.
            case 12: {
                BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_contras_address_column");
                builder.setDefaultValue(false);
                builder.build().setValue(isChecked);
                break;
            }
            case 13: {
                BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_contras_email_column");
                builder.setDefaultValue(false);
                builder.build().setValue(isChecked);
                break;
            }
            case 14: {
                BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_contras_phone_column");
                builder.setDefaultValue(false);
                builder.build().setValue(isChecked);
                break;
            }
            case 15:
                AppPrefs.getShowContrasPendingColumn().setValue(isChecked);
                break;
            // Type 16 and every value above 15 land here, on the remark column.
            default: {
                // Negative types also end here, since the switch has no other catch-all.
                BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_contras_remark_column");
                builder.setDefaultValue(false);
                builder.build().setValue(isChecked);
                break;
            }
        }
    }
}
