/*
 * Builds the column and quantity settings screen as an ordered list of Setting rows, each wired to
 * a CloudColumnSettingCommand, and fills in summaries for rows that show a current value. The
 * constructor injects dependencies and takes the measure repository from the directories
 * component. An activity-result launcher is registered as the instance is created, and its results
 * also go to a command. updateCloudFlags reads the measure-column preference once to decide
 * whether two extra measure rows are added, then passes the list to updateSettingItems and the
 * base class. processSetting matches rows by firebaseSetting key, sets descriptions from stored
 * values or the preferences manager, and asks the adapter to redraw.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.BarcodeAlgorithm;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingBuilder;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.utils.ResUtils;

public class CloudColumnSettingsFragment extends BaseSettingsFragment {

    public final MeasureRepository measureRepository;
    public CloudColumnSettingsFragment() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudColumnSettingsFragment(this);
        // Fetched after the injection call. Being final, it is assigned once per instance.
        measureRepository = CloudStockApp.getCloudInstance().getDirectoriesComponent().getMeasureRepository();
    }

    /**
     * Screen title, null until onContentViewCreated sets it; onViewReady hands it to the activity.
     */
    public String title3;
    /**
     * Registered from a field initializer, which runs during construction. AndroidX requires
     * registerForActivityResult to be called before the fragment is created, and this placement
     * satisfies that. Results from any launch go to a CloudColumnSettingCommand built with
     * argument 9.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CloudColumnSettingCommand(this, 9));

    @Override
    public final void processSetting(com.renvotec.app.data.models.settings.Setting item) {
        // Headers carry no firebaseSetting and return here without an adapter refresh.
        if (item == null || item.firebaseSetting == null) return;
        String key = item.firebaseSetting.getKey();
        // The decimal quantity and check interval rows show their stored value as a string.
        if (key.equals(SettingProvider.decimalQuantity.getKey())) {
            item.description = item.firebaseSetting.getStr();
        } else if (key.equals(SettingProvider.checkInterval.getKey())) {
            item.description = item.firebaseSetting.getStr();
        } else if (key.equals(SettingProvider.defaultMeasure.getKey())) {
            // The default measure is read from the preferences manager, not from the row's own
            // setting. TextUtils.isEmpty treats null and the empty string alike, so either shows
            // the value_not_set text.
            String measure = StockApp.getPrefsManager().defaultMeasure.getListener.getValue();
            if (TextUtils.isEmpty(measure)) {
                measure = getString(R.string.value_not_set);
            }
            item.description = measure;
        } else if (key.equals(SettingProvider.barcodeAlgorithm.getKey())) {
            // The stored string must exactly match the name of a BarcodeAlgorithm constant.
            // Enum.valueOf throws IllegalArgumentException for any other name and
            // NullPointerException for null. The description is the constant's toString().
            String measure = BarcodeAlgorithm.valueOf(StockApp.getPrefsManager().barcodeAlgorithm.getListener.getValue()).toString();
            item.description = measure;
        }
        // Called for every row with a firebaseSetting, whether or not its key matched a branch.
        notifyAdapterChanged();
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        title3 = getString(R.string.settings_columns);
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        activity.setTitle(title3);
    }

    @Override
    public final void updateCloudFlags() {
        // Rows are appended to the inherited settings list in display order; each header has only
        // a title.
        Setting columnsHeader = SettingBuilder.create(SettingType.HEADER).setting;
        columnsHeader.title = ResUtils.getString(R.string.columns_header);
        settings.add(columnsHeader);

        // The plain column switches use command argument 0, and only some of them are marked
        // editable.
        Setting useTagsColumn = SettingBuilder.create(SettingType.SWITCH).setting;
        useTagsColumn.firebaseSetting = SettingProvider.useTagsColumn;
        useTagsColumn.title = getString(R.string.caption_tags);
        useTagsColumn.description = getString(R.string.use_column_summary);
        useTagsColumn.editable = true;
        useTagsColumn.command = new CloudColumnSettingCommand(this, 0);
        settings.add(useTagsColumn);

        Setting useBarcodeColumn = SettingBuilder.create(SettingType.SWITCH).setting;
        useBarcodeColumn.firebaseSetting = SettingProvider.useBarcodeColumn;
        useBarcodeColumn.title = getString(R.string.use_barcode_column);
        useBarcodeColumn.description = getString(R.string.use_column_summary);
        useBarcodeColumn.editable = true;
        useBarcodeColumn.command = new CloudColumnSettingCommand(this, 0);
        settings.add(useBarcodeColumn);
        Setting useDescriptionColumn = SettingBuilder.create(SettingType.SWITCH).setting;
        useDescriptionColumn.firebaseSetting = SettingProvider.useDescriptionColumn;
        useDescriptionColumn.title = getString(R.string.use_description_column);
        useDescriptionColumn.description = getString(R.string.use_column_summary);
        useDescriptionColumn.editable = true;
        useDescriptionColumn.command = new CloudColumnSettingCommand(this, 0);
        settings.add(useDescriptionColumn);
        Setting useImageColumn = SettingBuilder.create(SettingType.SWITCH).setting;
        useImageColumn.firebaseSetting = SettingProvider.useImageColumn;
        useImageColumn.title = getString(R.string.image_column_name);
        useImageColumn.description = getString(R.string.use_column_summary);
        useImageColumn.editable = true;
        useImageColumn.command = new CloudColumnSettingCommand(this, 0);
        settings.add(useImageColumn);

        Setting useMinQuantityColumn = SettingBuilder.create(SettingType.SWITCH).setting;
        useMinQuantityColumn.firebaseSetting = SettingProvider.useMinQuantityColumn;
        useMinQuantityColumn.title = getString(R.string.title_use_min_quantity_column);
        useMinQuantityColumn.description = getString(R.string.use_column_summary);
        useMinQuantityColumn.command = new CloudColumnSettingCommand(this, 0);
        settings.add(useMinQuantityColumn);

        Setting useMeasureColumn = SettingBuilder.create(SettingType.SWITCH).setting;
        useMeasureColumn.firebaseSetting = SettingProvider.useMeasureColumn;
        useMeasureColumn.title = getString(R.string.measure);
        useMeasureColumn.description = getString(R.string.use_column_summary);
        // Unlike the other column switches, this one gets argument 6.
        useMeasureColumn.command = new CloudColumnSettingCommand(this, 6);
        settings.add(useMeasureColumn);

        // extra measure options are offered only while measures are in use
        if (StockApp.getPrefsManager().useMeasureColumn.getListener.getBooleanValue()) {
            // The preference is read only while the list is built. Flipping the measure switch
            // therefore adds or removes these two rows only when updateCloudFlags runs again.
            Setting moreMeasures = SettingBuilder.create(SettingType.STANDARD).setting;
            // Reuses the useMeasureColumn key, so this row and the switch above carry the same
            // key. processSetting has no branch for that key and leaves this row's description as
            // built.
            moreMeasures.firebaseSetting = SettingProvider.useMeasureColumn;
            moreMeasures.title = ResUtils.getString(R.string.more_measures);
            moreMeasures.expandable = true;
            moreMeasures.command = new CloudColumnSettingCommand(this, 7);
            settings.add(moreMeasures);

            Setting defaultMeasure = SettingBuilder.create(SettingType.STANDARD).setting;
            // processSetting fills this row's summary with the stored default measure, or with the
            // value_not_set text when none is stored.
            defaultMeasure.firebaseSetting = SettingProvider.defaultMeasure;
            defaultMeasure.title = ResUtils.getString(R.string.default_measure);
            defaultMeasure.command = new CloudColumnSettingCommand(this, 8);
            settings.add(defaultMeasure);
        }

        Setting uniqueHeader = SettingBuilder.create(SettingType.HEADER).setting;
        uniqueHeader.title = ResUtils.getString(R.string.unique_header);
        settings.add(uniqueHeader);

        Setting uniqueBarcode = SettingBuilder.create(SettingType.SWITCH).setting;
        uniqueBarcode.firebaseSetting = SettingProvider.uniqueBarcode;
        uniqueBarcode.title = getString(R.string.unique_barcode);
        uniqueBarcode.description = getString(R.string.unique_barcode_summary);
        uniqueBarcode.editable = true;
        uniqueBarcode.command = new CloudColumnSettingCommand(this, 0);
        settings.add(uniqueBarcode);

        Setting uniqueGroupName = SettingBuilder.create(SettingType.SWITCH).setting;
        uniqueGroupName.firebaseSetting = SettingProvider.uniqueGroupName;
        uniqueGroupName.title = getString(R.string.unique_group_name);
        uniqueGroupName.description = getString(R.string.unique_group_name_summary);
        uniqueGroupName.command = new CloudColumnSettingCommand(this, 0);
        settings.add(uniqueGroupName);

        Setting quantityHeader = SettingBuilder.create(SettingType.HEADER).setting;
        quantityHeader.title = ResUtils.getString(R.string.caption_quantity);
        settings.add(quantityHeader);

        // Its summary is the stored value as a string, filled in later by processSetting.
        Setting decimalQuantity = SettingBuilder.create(SettingType.STANDARD).setting;
        decimalQuantity.firebaseSetting = SettingProvider.decimalQuantity;
        decimalQuantity.title = getString(R.string.decimal_quantity);
        decimalQuantity.editable = true;
        decimalQuantity.command = new CloudColumnSettingCommand(this, 2);
        settings.add(decimalQuantity);

        Setting useNegativeQuantity = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        useNegativeQuantity.firebaseSetting = SettingProvider.useNegativeQuantity;
        useNegativeQuantity.title = getString(R.string.allow_negative_quantity);
        useNegativeQuantity.command = new CloudColumnSettingCommand(this, 0);
        settings.add(useNegativeQuantity);

        Setting barcodeHeader = SettingBuilder.create(SettingType.HEADER).setting;
        barcodeHeader.title = ResUtils.getString(R.string.barcode_header);
        settings.add(barcodeHeader);

        Setting textInBarcode = SettingBuilder.create(SettingType.SWITCH).setting;
        textInBarcode.firebaseSetting = SettingProvider.textInBarcode;
        textInBarcode.title = getString(R.string.text_in_barcode);
        textInBarcode.description = getString(R.string.text_in_barcode_summary);
        textInBarcode.command = new CloudColumnSettingCommand(this, 0);
        settings.add(textInBarcode);

        // Its summary becomes the chosen BarcodeAlgorithm's toString() once processSetting runs.
        Setting barcodeAlgorithm = SettingBuilder.create(SettingType.STANDARD).setting;
        barcodeAlgorithm.firebaseSetting = SettingProvider.barcodeAlgorithm;
        barcodeAlgorithm.title = getString(R.string.barcode_algorithm);
        barcodeAlgorithm.command = new CloudColumnSettingCommand(this, 3);
        settings.add(barcodeAlgorithm);

        Setting minQuantityHeader = SettingBuilder.create(SettingType.HEADER).setting;
        minQuantityHeader.title = ResUtils.getString(R.string.title_use_min_quantity_column);
        settings.add(minQuantityHeader);

        Setting checkMinQuantity = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        checkMinQuantity.firebaseSetting = SettingProvider.checkMinQuantity;
        checkMinQuantity.title = getString(R.string.check_min_quantity);
        checkMinQuantity.command = new CloudColumnSettingCommand(this, 4);
        checkMinQuantity.editable = true;
        settings.add(checkMinQuantity);

        // Shows its stored interval as a string after processSetting. The row is added whether or
        // not checkMinQuantity is on.
        Setting checkInterval = SettingBuilder.create(SettingType.STANDARD).setting;
        checkInterval.firebaseSetting = SettingProvider.checkInterval;
        checkInterval.title = ResUtils.getString(R.string.check_interval);
        checkInterval.command = new CloudColumnSettingCommand(this, 5);
        settings.add(checkInterval);
        // Called once every row, including the optional measure rows, has been appended; the base
        // updateCloudFlags runs last.
        updateSettingItems();
        super.updateCloudFlags();
    }


}
