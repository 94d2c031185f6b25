/*
 * Builds the minimum-quantity settings screen. updateCloudFlags fills the inherited settings list
 * with six rows, each tied to a SettingProvider entry and to a CloudMinQuantityCommand whose
 * integer argument selects its action, then calls updateSettingItems and the base method.
 * processSetting later turns the stored values of the check-interval and Excel-column rows into
 * their visible descriptions and refreshes the adapter. The screen title is read in
 * onContentViewCreated and applied in onViewReady, so those two must run in that order.
 */
package com.renvotec.app.ui.fragments.settings;

import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingBuilder;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.utils.ResUtils;

public class CloudMinQuantityFragment extends BaseSettingsFragment {
    public String title6;

    public CloudMinQuantityFragment() {
        // Injection goes through the cloud app component at construction time, before any
        // lifecycle callback runs.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudMinQuantityFragment(this);
    }

    public ExcelColumnDialogPicker excelColumnPicker;
    @Override
    public final ExcelColumnDialogPicker getColumnPicker() {
        // Returns the picker field as it is; nothing in this class assigns it.
        return excelColumnPicker;
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        title6 = getString(R.string.title_fragment_minimal_quantity);
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        activity.setTitle(title6);
    }

    @Override
    public final void updateCloudFlags() {
        // Rows appear in the order they are added here. The integer given to each command (0 to 4)
        // selects its action, and both switches use 0.
        Setting item = SettingBuilder.create(SettingType.SWITCH).setting;
        item.firebaseSetting = SettingProvider.useMinQuantityColumn;
        item.title = getString(R.string.title_use_min_quantity_column);
        item.description = getString(R.string.description_use_min_quantity);
        item.command = new CloudMinQuantityCommand(this, 0);
        item.editable = true;
        settings.add(item);

        item = SettingBuilder.create(SettingType.SWITCH).setting;
        item.firebaseSetting = SettingProvider.showMinQuantityColumn;
        item.title = getString(R.string.title_show_from_min_quantity);
        item.description = getString(R.string.description_use_min_quantity);
        item.command = new CloudMinQuantityCommand(this, 0);
        item.editable = true;
        settings.add(item);

        // This row's description is not set here; processSetting fills it from the stored column
        // value.
        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.minQuantityExcelColumn;
        item.title = ResUtils.getString(R.string.min_quantity_excel_column);
        item.editable = true;
        item.command = new CloudMinQuantityCommand(this, 1);
        settings.add(item);

        item = SettingBuilder.create(SettingType.COLOR).setting;
        item.firebaseSetting = SettingProvider.minQuantityColor;
        item.title = ResUtils.getString(R.string.min_quantity_color);
        item.editable = true;
        item.command = new CloudMinQuantityCommand(this, 2);
        settings.add(item);

        item = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        item.firebaseSetting = SettingProvider.checkMinQuantity;
        item.title = getString(R.string.title_minquantity_checkbox);
        item.command = new CloudMinQuantityCommand(this, 3);
        item.editable = true;
        settings.add(item);

        // Its description comes from processSetting, which copies the stored interval string as it
        // is.
        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.checkInterval;
        item.title = ResUtils.getString(R.string.title_minquantity_checkbox_interval);
        item.command = new CloudMinQuantityCommand(this, 4);
        settings.add(item);

        // updateSettingItems runs only after all rows are in the list, and before the base
        // updateCloudFlags.
        updateSettingItems();

        super.updateCloudFlags();
    }

    @Override
    public final void processSetting(Setting setting) {
        if (setting != null && setting.firebaseSetting != null) {
            // Rows are matched by comparing keys with the SettingProvider entries. Any other row
            // keeps its description.
            if (setting.firebaseSetting.getKey().equals(SettingProvider.checkInterval.getKey())) {
                setting.description = setting.firebaseSetting.getStr();
            } else if (setting.firebaseSetting.getKey().equals(SettingProvider.minQuantityExcelColumn.getKey())) {
                String desc = setting.firebaseSetting.getStr();
                // A stored "-" means no column is chosen, so the description falls back to the
                // not-set text.
                if (desc.equals("-"))
                    desc = ResUtils.getString(R.string.value_not_set);
                setting.description = desc;
            }
            // Runs for every non-null row with a firebase setting, whether or not a description
            // changed.
            notifyAdapterChanged();
        }
    }
}
