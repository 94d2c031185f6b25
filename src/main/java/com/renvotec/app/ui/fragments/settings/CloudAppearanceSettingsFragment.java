/*
 * Builds the appearance settings screen as a flat list of Setting rows and fills in the summaries
 * of some rows. onContentViewCreated reads the localized screen title and four theme labels into
 * public fields. onViewReady puts that title on the activity, and processSetting uses the labels
 * to describe the row keyed by tovarListType. updateCloudFlags appends header, standard, colour
 * and switch rows to the inherited settings list, each bound to an AppearanceSettingCommand, then
 * hands the finished list to updateSettingItems and the base class. processSetting matches a row
 * by its firebaseSetting key and ends by asking the adapter to redraw.
 */
package com.renvotec.app.ui.fragments.settings;

import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingBuilder;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

public class CloudAppearanceSettingsFragment extends BaseSettingsFragment  {

    /**
     * Title shown by onViewReady; it stays null until onContentViewCreated assigns it.
     */
    public String screenTitle;
    /**
     * Labels for stored values 0 to 3 of the row handled in processSetting. All four stay null
     * until onContentViewCreated sets them, so a row processed earlier would get a null
     * description.
     */
    public String themeSystemName;
    public String themeLightName;
    public String themeDarkName;
    public String themeCustomName;

    public CloudAppearanceSettingsFragment() {
        // Asks the app's cloud component to inject into this instance as soon as it is built,
        // before any lifecycle callback runs.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudAppearanceSettingsFragment(this);
    }

    @Override
    public final void processSetting(com.renvotec.app.data.models.settings.Setting item) {
        // Rows without a firebaseSetting, such as the headers built in updateCloudFlags, return
        // here without refreshing the adapter.
        if (item == null || item.firebaseSetting == null) return;
        if (item.firebaseSetting.getKey().equals(SettingProvider.tovarListType.getKey())) {
            // The stored int picks a label: a value of 2 gives themeDarkName and 0 gives
            // themeSystemName. Any value outside 0 to 3 leaves the existing description unchanged.
            switch (item.firebaseSetting.getInt()) {
                case 1:
                    item.description = themeLightName;
                    break;
                case 2:
                    item.description = themeDarkName;
                    break;
                case 3:
                    item.description = themeCustomName;
                    break;
                case 0:
                    item.description = themeSystemName;
                    break;
            }
        } else if (item.firebaseSetting.getKey().equals(SettingProvider.appTheme.getKey())) {
            // The theme row's summary comes from ColorUtils rather than from the row's stored
            // value.
            item.description = ColorUtils.getThemeName();
        }
        // Runs for every row that has a firebaseSetting, even when its key matched neither branch.
        notifyAdapterChanged();
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        getString(R.string.preferences_title);
        screenTitle = getString(R.string.settings_appearance);

        themeSystemName = getString(R.string.system_locale);
        themeLightName = getString(R.string.theme_light);
        themeDarkName = getString(R.string.theme_dark);
        themeCustomName = getString(R.string.theme_custom);

        getString(R.string.colors_label);
        getString(R.string.font_size_label);
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Relies on onContentViewCreated having set screenTitle first; otherwise the title passed
        // is null.
        activity.setTitle(screenTitle);
    }

    @Override
    public final void updateCloudFlags() {
        // Rows appear in the order they are added. Headers carry only a title and no
        // firebaseSetting, so processSetting skips them.
        Setting appThemeHeader = SettingBuilder.create(SettingType.HEADER).setting;
        appThemeHeader.title = ResUtils.getString(R.string.theme_header);
        settings.add(appThemeHeader);

        Setting appTheme = SettingBuilder.create(SettingType.STANDARD).setting;
        appTheme.firebaseSetting = SettingProvider.appTheme;
        appTheme.title = ResUtils.getString(R.string.app_theme);
        appTheme.forced = true;
        // The second AppearanceSettingCommand argument is passed through as given. Rows built with
        // the same value get identical command arguments: 1 for the colour rows and 3 for the
        // switches.
        appTheme.command = new AppearanceSettingCommand(this, 0);
        settings.add(appTheme);

        Setting docColorsHeader = SettingBuilder.create(SettingType.HEADER).setting;
        docColorsHeader.title = ResUtils.getString(R.string.doc_colors_header);
        settings.add(docColorsHeader);

        // The four document colour rows follow one pattern: COLOR type, their own key and command
        // argument 1. Only the first three are marked editable.
        Setting innerDocColors = SettingBuilder.create(SettingType.COLOR).setting;
        innerDocColors.firebaseSetting = SettingProvider.innerDocColors;
        innerDocColors.title = ResUtils.getString(R.string.InnerDocuments);
        innerDocColors.editable = true;
        innerDocColors.command = new AppearanceSettingCommand(this, 1);
        settings.add(innerDocColors);

        Setting outerDocColors = SettingBuilder.create(SettingType.COLOR).setting;
        outerDocColors.firebaseSetting = SettingProvider.outerDocColors;
        outerDocColors.title = ResUtils.getString(R.string.OuterDocuments);
        outerDocColors.editable = true;
        outerDocColors.command = new AppearanceSettingCommand(this, 1);
        settings.add(outerDocColors);

        Setting inventDocColors = SettingBuilder.create(SettingType.COLOR).setting;
        inventDocColors.firebaseSetting = SettingProvider.inventDocColors;
        inventDocColors.title = ResUtils.getString(R.string.InventDocuments);
        inventDocColors.editable = true;
        inventDocColors.command = new AppearanceSettingCommand(this, 1);
        settings.add(inventDocColors);

        Setting moveDocColors = SettingBuilder.create(SettingType.COLOR).setting;
        moveDocColors.firebaseSetting = SettingProvider.moveDocColors;
        moveDocColors.title = ResUtils.getString(R.string.MoveDocuments);
        moveDocColors.command = new AppearanceSettingCommand(this, 1);
        settings.add(moveDocColors);

        Setting minQuantityHeader = SettingBuilder.create(SettingType.HEADER).setting;
        minQuantityHeader.title = ResUtils.getString(R.string.min_quantity);
        settings.add(minQuantityHeader);

        Setting minQuantityColor = SettingBuilder.create(SettingType.COLOR).setting;
        minQuantityColor.firebaseSetting = SettingProvider.minQuantityColor;
        minQuantityColor.title = ResUtils.getString(R.string.min_quantity_color);
        minQuantityColor.command = new AppearanceSettingCommand(this, 1);
        settings.add(minQuantityColor);

        Setting tovarListHeader = SettingBuilder.create(SettingType.HEADER).setting;
        tovarListHeader.title = ResUtils.getString(R.string.tovar_list_header);
        settings.add(tovarListHeader);

        // processSetting turns this row's stored int into one of the theme labels.
        Setting tovarListType = SettingBuilder.create(SettingType.STANDARD).setting;
        tovarListType.firebaseSetting = SettingProvider.tovarListType;
        tovarListType.title = ResUtils.getString(R.string.tovar_custom_column);
        tovarListType.command = new AppearanceSettingCommand(this, 2);
        settings.add(tovarListType);

        Setting docViewHeader = SettingBuilder.create(SettingType.HEADER).setting;
        docViewHeader.title = ResUtils.getString(R.string.no_access);
        settings.add(docViewHeader);

        Setting showDocHeader = SettingBuilder.create(SettingType.SWITCH).setting;
        showDocHeader.firebaseSetting = SettingProvider.showDocHeader;
        showDocHeader.description = ResUtils.getString(R.string.show_doc_header_summary);
        showDocHeader.title = ResUtils.getString(R.string.show_doc_header);
        showDocHeader.editable = true;
        showDocHeader.command = new AppearanceSettingCommand(this, 3);
        settings.add(showDocHeader);

        Setting showDocSummary = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        showDocSummary.firebaseSetting = SettingProvider.showDocSummary;
        showDocSummary.title = ResUtils.getString(R.string.show_doc_summary);
        showDocSummary.command = new AppearanceSettingCommand(this, 3);
        settings.add(showDocSummary);

        Setting showModifiedDate = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        showModifiedDate.firebaseSetting = SettingProvider.showDocumentModifiedDate;
        showModifiedDate.title = ResUtils.getString(R.string.show_modified_date);
        showModifiedDate.forced = true;
        showModifiedDate.command = new AppearanceSettingCommand(this, 3);
        settings.add(showModifiedDate);


        // Runs only after every row has been appended, so it sees the complete list; the base
        // updateCloudFlags is called last.
        updateSettingItems();
        super.updateCloudFlags();
    }



}
