/*
 * Routes a settings-row action to the minimum-quantity fragment according to the command id fixed
 * at construction. Ids 0 to 3 toggle a setting, pick a column, pick an integer, or toggle and
 * reschedule the periodic stock check; any other id opens the cloud integer dialog.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.utils.GuiUtils;

public final class CloudMinQuantityCommand implements Setting.Command {
    public final CloudMinQuantityFragment fragment;
    public final int commandId;

    public CloudMinQuantityCommand(CloudMinQuantityFragment fragment, int commandId) {
        this.commandId = commandId;
        this.fragment = fragment;
    }

    @Override
    public void execute(Setting setting) {
        // The id is set when the command is built, so one instance always performs the same action
        // whichever setting it receives.
        switch (commandId) {
            case 0:
                fragment.toggleBooleanSetting(setting);
                break;

            case 1:
                fragment.showColumnPicker(setting, true);
                break;

            case 2:
                fragment.showIntegerPickerForSetting(setting);
                break;

            case 3:
                fragment.toggleBooleanSetting(setting);
                // The periodic check is rescheduled after the toggle, and checkMinQuantity is read
                // only after the toggle call, so the permission request depends on the state the
                // toggle left behind.
                StockControlManager.schedulePeriodicCheck();

                if (SettingProvider.checkMinQuantity.getBool()) {
                    GuiUtils.requestNotificationPermission();
                }
                break;

            default:
                fragment.showCloudIntDialog(setting);

        }
    }
}
