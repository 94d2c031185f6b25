/*
 * Handles clicks in several dialogs, with the action code given at construction choosing the
 * behaviour and which giving the chosen button or list index. Codes 0 and 5 post sticky
 * subscription events for the backup list and backup settings screens. Code 3 stores the export
 * file type, and code 4 applies a language. Codes 6 to 8 only dismiss the dialog. Codes 1, 2 and
 * any unknown code do nothing.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.ShowSubscriptionsEvent;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.ui.activities.editors.TovarActivity;
import com.renvotec.app.ui.fragments.settings.CommonSettingsClickHandler;
import com.renvotec.app.utils.EventsUtils;

import org.greenrobot.eventbus.EventBus;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    private final void ignore(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action){
            case 0: {
                int requestCode = BackupListActivity.REQUEST_CODE_NONE;
                // Sticky, so a subscription screen that registers later still receives the event.
                EventBus.getDefault().postSticky(new ShowSubscriptionsEvent(SubscriptionsSourceScreen.BACKUP_LIST));
                break;
            }
            case 1: {
                int requestCode = BackupListActivity.REQUEST_CODE_NONE;
                break;
            }
            case 2: {
                int requestCode = TovarActivity.REQUEST_CODE_NONE;
                break;
            }
            case 3: {
                // Item 1 selects CSV, any other item Excel
                ExternalFileType csvType = ExternalFileType.ftCsv;
                // For example, which 0 gives ftExcel and which 1 gives ftCsv, which is also
                // logged.
                ExternalFileType selectedType = which != 1 ? ExternalFileType.ftExcel : csvType;
                if (selectedType == csvType) {
                    EventsUtils.logSelectContent("csv_type_select", "Set csv file format", "excel_actions");
                }
                // The enum constant's name, such as "ftCsv", is what the preference stores.
                AppPrefs.getExternalFileType().e(selectedType.name());
                break;
            }
            case 4:
                // which is the index of the chosen language, applied after the dialog closes.
                dialog.dismiss();
                new CommonSettingsClickHandler(null, 0).onSelected(LocaleHelper.locales.get(which));
                break;
            case 5:
                EventBus.getDefault().postSticky(new ShowSubscriptionsEvent(SubscriptionsSourceScreen.BACKUP_SETTINGS));
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
