/*
 * Holds this device's preferences and wraps each shared SettingProvider setting as a
 * StringSetting, BooleanSetting or IntegerSetting whose writes go through saveSharedSetting.
 * initSettings must run before applySettings or clearExcelColumns, because both look settings up
 * in sharedSettings, which only initSettings fills. Shared values that arrive in a
 * SettingsChangeEvent are copied onto the matching non-local settings, and an UpdateSettingsEvent
 * follows. The Excel column methods all build their lists from the same wrapper fields, so the
 * export list, the column letters and the reset cover the same set.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.beans.GalleryImageExcelExportColumn;
import com.renvotec.app.data.beans.StockExcelExportColumn;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.firebase.PrintFontFile;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.models.settings.BooleanSetting;
import com.renvotec.app.data.models.settings.IntegerSetting;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.SettingsChangeEvent;
import com.renvotec.app.events.UpdateSettingsEvent;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's preferences: the local ones of this device and the settings that SettingProvider
 * shares with everyone working in the same database. Shared settings arriving from elsewhere are
 * applied here.
 */
public class PrefsManager {
    /**
     * Assigned from outside this class; setPrintFont writes through it, so it has to be set before
     * that call.
     */
    public StringSetting printFontSetting;
    public BooleanSetting showTovarGroupSetting;

    /** Prices in goods and documents, switched on by the price purchase. */
    public final BooleanPreference pricesEnabled = BooleanPreference.c("preferences_use_prices").b(false).a();

    /** The shared settings of SettingProvider by key. */
    public final HashMap<String, Setting> sharedSettings = new HashMap<>();

    /**
     * valueOf throws IllegalArgumentException when the stored text names no ExternalFileType
     * constant.
     */
    public static ExternalFileType getExternalFileType() {
        return ExternalFileType.valueOf(AppPrefs.getExternalFileType().d());
    }

    /**
     * Reflects over SettingProvider's public fields whose type is a Setting and reads them as
     * static fields through get(null). A null setting, or one whose key is null or empty, is
     * skipped, and a later field with the same key replaces the earlier entry.
     */
    public void initSettings() {
        for (Field field : SettingProvider.class.getFields()) {
            if (Setting.class.isAssignableFrom(field.getType())) {
                try {
                    Setting setting = (Setting) field.get(null);
                    if (setting != null && setting.getKey() != null && !setting.getKey().isEmpty()) {
                        sharedSettings.put(setting.getKey(), setting);
                    }
                } catch (IllegalAccessException e) {
                    // The exception is only logged, so that setting stays out of the map and later
                    // lookups by its key find nothing.
                    e.printStackTrace();
                }
            }
        }
    }

    /** Loads the shared settings of the database; without a cloud there is nothing to load. */
    public Single<Boolean> loadPrefs() {
        // Succeeds at once with true, so anything chained after it continues straight away.
        return Single.just(Boolean.TRUE);
    }

    /** Decimal places of quantities. */
    public final int getQuantityDigits() {
        // The shared setting keeps the digit count as text, so it is parsed on every read.
        return ConvertUtils.parseIntSafe(SettingProvider.decimalQuantity.getStr());
    }

    public final void setQuantityDigits(int digits) {
        // Stored as its decimal string, e.g. 3 becomes "3", which getQuantityDigits parses back.
        saveSharedSetting(SettingProvider.decimalQuantity, String.valueOf(digits));
    }

    /** Decimal places of prices and sums. */
    public final int getPriceDigits() {
        return ConvertUtils.parseIntSafe(SettingProvider.decimalPrice.getStr());
    }

    /** Stops following the shared settings. */
    public void release() {
    }

    /** Takes over shared settings loaded or changed elsewhere, then tells the settings screens. */
    public final void applySettings(List<Setting> settings) {
        // Null entries are skipped. A key with no registered setting, a setting marked local, or
        // an unchanged value leaves this device's value as it is, so local settings never follow
        // other devices.
        for (Setting loaded : settings) {
            if (loaded == null) {
                continue;
            }
            Setting setting = sharedSettings.get(loaded.getKey());
            if (setting != null && !setting.isLocal() && setting.isModified(loaded.getValue())) {
                setting.setValue(loaded.getValue());
            }
        }
        // Posted even when nothing changed, so listeners refresh after every batch.
        EventBus.getDefault().post(new UpdateSettingsEvent());
    }

    /**
     * Runs on the main thread whatever thread posted the event, and only while this object is
     * registered with the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChangeEvent(SettingsChangeEvent event) {
        applySettings(event.settings);
    }

    /** Sets a shared setting on this device. */
    public void saveSharedSetting(Setting setting, Object value) {
        // Every shared write ends here, including those made through the wrappers that
        // sharedString, sharedBoolean and sharedInteger build.
        setting.setValue(value);
    }

    public final void enablePrices() {
        // Changes only the shared usePrices setting. The device preference pricesEnabled, which
        // getStockExcelColumns checks, is separate and stays as it is.
        saveSharedSetting(SettingProvider.usePrices, Boolean.TRUE);
    }

    public final void disablePrices() {
        saveSharedSetting(SettingProvider.usePrices, Boolean.FALSE);
    }

    /** Keeps the downloaded print font for this device and shares its address with the others. */
    public final void setPrintFont(String fontPath, String fontUrl) {
        // The local file path goes to this device's setting and the URL goes to the shared
        // cloudPrintFont, so each device keeps its own copy of the downloaded file.
        printFontSetting.setValue(fontPath);
        saveSharedSetting(SettingProvider.cloudPrintFont, fontUrl);
    }

    /** A shared setting as the screens use it: read from the setting, written through saveSharedSetting. */
    public final StringSetting sharedString(Setting setting) {
        // One provider object is passed as both the second and the third constructor argument. The
        // lambda sends writes back through saveSharedSetting, so overriding that method changes
        // every wrapper.
        SettingValueProvider provider = new SettingValueProvider(setting, 3);
        return new StringSetting(value -> saveSharedSetting(setting, value), provider, provider);
    }

    public final BooleanSetting sharedBoolean(Setting setting) {
        // Built like sharedString, except that SettingValueProvider gets a different second
        // argument.
        SettingValueProvider provider = new SettingValueProvider(setting, 0);
        return new BooleanSetting(value -> saveSharedSetting(setting, value), provider, provider);
    }

    public final IntegerSetting sharedInteger(Setting setting) {
        SettingValueProvider provider = new SettingValueProvider(setting, 0);
        return new IntegerSetting(value -> saveSharedSetting(setting, value), provider, provider);
    }

    /**
     * These wrappers are created while the object is constructed, in declaration order. Each one
     * holds its SettingProvider setting directly, so none of them depends on initSettings.
     */
    public final StringSetting imageSize = sharedString(SettingProvider.imageSize);
    public final StringSetting decimalQuantity = sharedString(SettingProvider.decimalQuantity);
    public final StringSetting decimalPrice = sharedString(SettingProvider.decimalPrice);
    public final StringSetting checkInterval = sharedString(SettingProvider.checkInterval);
    public final StringSetting skipExcelRowsCount = sharedString(SettingProvider.skipExcelRowsCount);
    public final StringSetting tovarExcelColumn = sharedString(SettingProvider.tovarExcelColumn);
    public final StringSetting barcodeExcelColumn = sharedString(SettingProvider.barcodeExcelColumn);
    public final StringSetting quantityExcelColumn = sharedString(SettingProvider.quantityExcelColumn);
    public final StringSetting groupExcelColumn = sharedString(SettingProvider.groupExcelColumn);
    public final StringSetting groupPathExcelColumn = sharedString(SettingProvider.groupPathExcelColumn);
    public final StringSetting descriptionExcelColumn = sharedString(SettingProvider.descriptionExcelColumn);
    public final StringSetting measureExcelColumn = sharedString(SettingProvider.measureExcelColumn);
    public final StringSetting imageExcelColumn = sharedString(SettingProvider.imageExcelColumn);
    public final StringSetting imagePathExcelColumn = sharedString(SettingProvider.imagePathExcelColumn);
    public final StringSetting priceInExcelColumn = sharedString(SettingProvider.priceInExcelColumn);
    public final StringSetting priceOutExcelColumn = sharedString(SettingProvider.priceOutExcelColumn);
    public final StringSetting oldQuantityExcelColumn = sharedString(SettingProvider.oldQuantityExcelColumn);
    public final StringSetting minQuantityExcelColumn = sharedString(SettingProvider.minQuantityExcelColumn);
    public final StringSetting storeExcelColumn = sharedString(SettingProvider.storeExcelColumn);
    public final StringSetting tagExcelColumn = sharedString(SettingProvider.tagExcelColumn);
    public final StringSetting excelImageSize = sharedString(SettingProvider.excelImageSize);
    public final StringSetting priceOut = sharedString(SettingProvider.priceOut);
    public final StringSetting priceKoeff = sharedString(SettingProvider.priceKoeff);
    public final StringSetting currency = sharedString(SettingProvider.currency);
    public final StringSetting externalFileType = sharedString(SettingProvider.externalFileType);
    public final StringSetting csvDelimiter = sharedString(SettingProvider.csvDelimiter);
    public final StringSetting contrasNameExcelColumn = sharedString(SettingProvider.contrasNameExcelColumn);
    public final StringSetting contrasAddressExcelColumn = sharedString(SettingProvider.contrasAddressExcelColumn);
    public final StringSetting contrasEmailExcelColumn = sharedString(SettingProvider.contrasEmailExcelColumn);
    public final StringSetting contrasPhoneExcelColumn = sharedString(SettingProvider.contrasPhoneExcelColumn);
    public final StringSetting contrasTaxIdExcelColumn = sharedString(SettingProvider.contrasTaxIdExcelColumn);
    public final StringSetting contrasBankDetailsExcelColumn = sharedString(SettingProvider.contrasBankDetailsExcelColumn);
    public final StringSetting contrasNotesExcelColumn = sharedString(SettingProvider.contrasNotesExcelColumn);
    public final StringSetting contrasDiscountExcelColumn = sharedString(SettingProvider.contrasDiscountExcelColumn);
    public final StringSetting orgName = sharedString(SettingProvider.orgName);
    public final StringSetting orgInn = sharedString(SettingProvider.orgInn);
    public final StringSetting orgAddress = sharedString(SettingProvider.orgAddress);
    public final StringSetting orgBank = sharedString(SettingProvider.orgBank);
    public final StringSetting orgLogoPath = sharedString(SettingProvider.orgLogoPath);
    public final StringSetting orgEmail = sharedString(SettingProvider.orgEmail);
    public final StringSetting orgPhone = sharedString(SettingProvider.orgPhone);
    public final StringSetting defaultDocumentState = sharedString(SettingProvider.defaultDocumentState);
    public final StringSetting currencyValue = sharedString(SettingProvider.currencyValue);
    public final StringSetting currencyFormat = sharedString(SettingProvider.currencyFormat);
    public final StringSetting defaultMeasure = sharedString(SettingProvider.defaultMeasure);
    public final StringSetting barcodeAlgorithm = sharedString(SettingProvider.barcodeAlgorithm);

    public final BooleanSetting showCrop = sharedBoolean(SettingProvider.showCrop);
    public final BooleanSetting useBarcodeColumn = sharedBoolean(SettingProvider.useBarcodeColumn);
    public final BooleanSetting useDescriptionColumn = sharedBoolean(SettingProvider.useDescriptionColumn);
    public final BooleanSetting useMinQuantityColumn = sharedBoolean(SettingProvider.useMinQuantityColumn);
    public final BooleanSetting uniqueBarcode = sharedBoolean(SettingProvider.uniqueBarcode);
    public final BooleanSetting uniqueGroupName = sharedBoolean(SettingProvider.uniqueGroupName);
    public final BooleanSetting useNegativeQuantity = sharedBoolean(SettingProvider.useNegativeQuantity);
    public final BooleanSetting textInBarcode = sharedBoolean(SettingProvider.textInBarcode);
    public final BooleanSetting checkMinQuantity = sharedBoolean(SettingProvider.checkMinQuantity);
    public final BooleanSetting showMinQuantityColumn = sharedBoolean(SettingProvider.showMinQuantityColumn);
    public final BooleanSetting useCloseDocumentDate = sharedBoolean(SettingProvider.useCloseDocumentDate);
    public final BooleanSetting showCurrencyInWindows = sharedBoolean(SettingProvider.showCurrencyInWindows);
    public final BooleanSetting useMeasureColumn = sharedBoolean(SettingProvider.useMeasureColumn);
    public final BooleanSetting useImageColumn = sharedBoolean(SettingProvider.useImageColumn);
    public final BooleanSetting useTagsColumn = sharedBoolean(SettingProvider.useTagsColumn);
    public final BooleanSetting removeWatermark = sharedBoolean(SettingProvider.removeWatermark);

    public final IntegerSetting innerDocColors = sharedInteger(SettingProvider.innerDocColors);
    public final IntegerSetting outerDocColors = sharedInteger(SettingProvider.outerDocColors);
    public final IntegerSetting minQuantityColor = sharedInteger(SettingProvider.minQuantityColor);
    public final IntegerSetting tovarListType = sharedInteger(SettingProvider.tovarListType);
    public final IntegerSetting closeDocumentYear = sharedInteger(SettingProvider.closeDocumentYear);
    public final IntegerSetting closeDocumentMonth = sharedInteger(SettingProvider.closeDocumentMonth);
    public final IntegerSetting closeDocumentDay = sharedInteger(SettingProvider.closeDocumentDay);
    public final IntegerSetting tovarImagesCount = sharedInteger(SettingProvider.tovarImagesCount);
    public final IntegerSetting innerDocumentNumber = sharedInteger(SettingProvider.innerDocumentNumber);
    public final IntegerSetting outerDocumentNumber = sharedInteger(SettingProvider.outerDocumentNumber);
    public final IntegerSetting inventDocumentNumber = sharedInteger(SettingProvider.inventDocumentNumber);
    public final IntegerSetting moveDocumentNumber = sharedInteger(SettingProvider.moveDocumentNumber);

    /** The gallery image columns of the goods export, one per extra image. */
    public final ArrayList<StringSetting> extraExcelColumns = new ArrayList<>();

    {
        // An instance initializer that runs after the field initializers above it. Each gallery
        // setting gets a wrapper in the same position as in gallerySettings, and
        // getGalleryExcelColumns relies on that when it pairs index i with that gallery setting's
        // title.
        for (Object gallerySetting : SettingProvider.gallerySettings) {
            extraExcelColumns.add(sharedString((Setting) gallerySetting));
        }
    }

    /** The goods' Excel column settings, each with the header it is shown under. */
    private ArrayList<ExcelExportColumn> allStockExcelColumns() {
        // Returns a new list on every call, so callers may add to it. The columns appear in the
        // order added here, which every column method keeps.
        ArrayList<ExcelExportColumn> columns = new ArrayList<>();
        // The name column is the only one created with enabled set to false.
        addStockColumn(columns, tovarExcelColumn, R.string.caption_tov_name, false);
        addStockColumn(columns, barcodeExcelColumn, R.string.caption_barcode, true);
        addStockColumn(columns, quantityExcelColumn, R.string.caption_quantity, true);
        addStockColumn(columns, groupExcelColumn, R.string.group, true);
        addStockColumn(columns, groupPathExcelColumn, R.string.group_path, true);
        addStockColumn(columns, descriptionExcelColumn, R.string.caption_description, true);
        addStockColumn(columns, measureExcelColumn, R.string.measure, true);
        addStockColumn(columns, imageExcelColumn, R.string.image_column_name, true);
        addStockColumn(columns, imagePathExcelColumn, R.string.caption_image_path, true);
        addStockColumn(columns, priceInExcelColumn, R.string.price_in, true);
        addStockColumn(columns, priceOutExcelColumn, R.string.price_out, true);
        addStockColumn(columns, oldQuantityExcelColumn, R.string.caption_old_quantity_column, true);
        addStockColumn(columns, minQuantityExcelColumn, R.string.min_quantity, true);
        addStockColumn(columns, storeExcelColumn, R.string.caption_store, true);
        addStockColumn(columns, tagExcelColumn, R.string.caption_tags, true);
        return columns;
    }

    private static void addStockColumn(ArrayList<ExcelExportColumn> columns, StringSetting setting, int headerId, boolean enabled) {
        ExcelExportColumn column = new StockExcelExportColumn();
        column.setting = setting;
        // The header is read from resources each time the list is built.
        column.header = ResUtils.getString(headerId);
        column.enabled = enabled;
        columns.add(column);
    }

    /**
     * The goods' Excel columns offered for export: image columns only for Excel files, price
     * columns only while prices are on.
     */
    public final ArrayList<ExcelExportColumn> getStockExcelColumns() {
        ArrayList<ExcelExportColumn> columns = new ArrayList<>();
        for (ExcelExportColumn column : allStockExcelColumns()) {
            // Compares references, which works because each column holds the very wrapper object
            // of its field. With any file type other than ftExcel and prices off, the 15 columns
            // shrink to 11: both image columns and both price columns drop out.
            if ((column.setting == imageExcelColumn || column.setting == imagePathExcelColumn)
                    && getExternalFileType() != ExternalFileType.ftExcel) {
                continue;
            }
            if ((column.setting == priceInExcelColumn || column.setting == priceOutExcelColumn) && !pricesEnabled.d()) {
                continue;
            }
            columns.add(column);
        }
        return columns;
    }

    /** The gallery image columns, headed by their gallery settings' titles. */
    public final ArrayList<ExcelExportColumn> getGalleryExcelColumns() {
        ArrayList<ExcelExportColumn> columns = new ArrayList<>();
        // The indexes line up because extraExcelColumns was filled from gallerySettings in the
        // same order. Every gallery column is enabled.
        for (int i = 0; i < extraExcelColumns.size(); i++) {
            ExcelExportColumn column = new GalleryImageExcelExportColumn();
            column.setting = extraExcelColumns.get(i);
            column.header = ((Setting) SettingProvider.gallerySettings.get(i)).getTitle();
            column.enabled = true;
            columns.add(column);
        }
        return columns;
    }

    /** Every goods Excel column setting, whether offered for export or not. */
    public final ArrayList<StringSetting> getUsedExcelColumns() {
        ArrayList<StringSetting> settings = new ArrayList<>();
        for (ExcelExportColumn column : allStockExcelColumns()) {
            // Unlike getStockExcelColumns, this filters nothing out: all 15 goods settings are
            // returned.
            settings.add(column.setting);
        }
        return settings;
    }

    /** The Excel columns (letters) the goods and gallery settings hold; unused ones ("-") left out. */
    public final List<String> getExcelColumnNames() {
        List<String> names = new ArrayList<>();
        ArrayList<StringSetting> settings = getUsedExcelColumns();
        // The gallery settings follow the goods ones, so their letters come last.
        settings.addAll(extraExcelColumns);
        for (StringSetting setting : settings) {
            String value = setting.getListener.getValue();
            // Only null values and "-" are skipped, and duplicates are kept. If the name column
            // holds "A", the barcode column holds "-" and the store column also holds "A", the
            // result is "A", "A".
            if (value != null && !value.equals("-")) {
                names.add(value);
            }
        }
        return names;
    }

    /** The header of the goods or gallery column whose setting has this key; empty if none. */
    public final String getExcelPrefColumnName(String key) {
        // Goods columns are searched before gallery ones, and the first key match wins. A key that
        // matches nothing gives the empty string.
        ArrayList<ExcelExportColumn> columns = allStockExcelColumns();
        columns.addAll(getGalleryExcelColumns());
        for (ExcelExportColumn column : columns) {
            if (column.setting.getKey().equals(key)) {
                return column.header;
            }
        }
        return "";
    }

    /** Puts the goods and gallery Excel columns back to their defaults (the file type changed). */
    public final void clearExcelColumns() {
        // Each key is looked up in sharedSettings first and then among the gallery settings, and a
        // key found in neither is left unchanged. Before initSettings has run, only gallery
        // settings can be found.
        ArrayList<StringSetting> settings = getUsedExcelColumns();
        settings.addAll(extraExcelColumns);
        for (StringSetting setting : settings) {
            Setting shared = sharedSettings.get(setting.getKey());
            if (shared == null) {
                shared = findGallerySetting(setting.getKey());
            }
            if (shared != null) {
                saveSharedSetting(shared, shared.getDefaultValue());
            }
        }
    }

    /**
     * A linear search that returns the first gallery setting with this key, or null.
     */
    private static Setting findGallerySetting(String key) {
        for (Object gallerySetting : SettingProvider.gallerySettings) {
            if (((Setting) gallerySetting).getKey().equals(key)) {
                return (Setting) gallerySetting;
            }
        }
        return null;
    }

    /** The date up to which documents are closed for editing; today while none is set. */
    public final Date getCloseDate() {
        // A year of 0 or below means no close date is set, so the current moment is returned.
        // Otherwise only year, month and day are replaced, so the result keeps the current time of
        // day.
        Calendar calendar = Calendar.getInstance();
        if (closeDocumentYear.getListener.getIntValue() > 0) {
            // The month is passed as stored, and it is zero-based because setCloseDate saves
            // Calendar.MONTH directly: a stored 0 means January.
            calendar.set(closeDocumentYear.getListener.getIntValue(), closeDocumentMonth.getListener.getIntValue(),
                    closeDocumentDay.getListener.getIntValue());
        }
        return calendar.getTime();
    }

    public final void setCloseDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Three separate writes, each going through saveSharedSetting. The stored values are
        // exactly what getCloseDate feeds back into Calendar.set.
        closeDocumentYear.setValue(calendar.get(Calendar.YEAR));
        closeDocumentMonth.setValue(calendar.get(Calendar.MONTH));
        closeDocumentDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** True when the font file has been downloaded already. */
    public final boolean fontExists(PrintFontFile fontFile) {
        // Checks only that a file exists at the font's file name, not its size or contents.
        return new File(fontFile.getFileName()).exists();
    }

    /** Document settings. */
    public final DocumentPrefs documentPrefs = new DocumentPrefs();

    /** What the signed-in user may see. */
    public final AccessPrefs accessPrefs = new AccessPrefs();

    /**
     * Static and holding its own preference, so it needs nothing from the enclosing PrefsManager.
     */
    public static class DocumentPrefs {
        /** Documents count as paid by their recorded payments rather than by their state. */
        public final BooleanPreference usePayments = BooleanPreference.c("preferences_use_payments").b(false).a();
    }

    /**
     * Each check asks CloudStockApp's PermissionManager at the moment it is called, so the answer
     * follows whatever permission is loaded then.
     */
    public static class AccessPrefs {
        /** Money figures (debts, paid sums) are for the owner and admins only. */
        public boolean isPropertyAdmin() {
            return CloudStockApp.getPermissionManager().hasFullAccess();
        }

        /** Goods and their columns may be changed. */
        public boolean canEditTovar() {
            return CloudStockApp.getPermissionManager().permissions.canEditTovar();
        }
    }

    /** How many goods the goods list loads at once; kept on this device. */
    public final StringSetting getTovarFilterLimitPref() {
        // Each call builds a new wrapper over the same stored key, so separate calls read and
        // write the same value.
        return localString("preferences_tovar_filter_limit");
    }

    /** How many documents the documents list loads at once; kept on this device. */
    public final StringSetting getDocumentsLimitPref() {
        return localString("preferences_documents_limit");
    }

    /**
     * Builds a device-only StringSetting. One adapter serves as all three constructor arguments,
     * so reads and writes go to the device preference, never to a shared setting or
     * saveSharedSetting.
     */
    private static StringSetting localString(String key) {
        StringSettingAdapter adapter = new StringSettingAdapter(
                com.valrarex.prefswrapper.typedprefs.StringPreference.c(key).b("").a());
        return new StringSetting(adapter, adapter, adapter);
    }

    /** The fourth switch of the wizard's first page; kept on this device. */
    public final BooleanPreference showRateDocCount = BooleanPreference.c("preferences_show_rate_doc_count_enabled").b(false).a();

    /** The number typed on the wizard's first page (0 to 2000), kept as text. */
    public final com.valrarex.prefswrapper.typedprefs.StringPreference valueSetting =
            com.valrarex.prefswrapper.typedprefs.StringPreference.c("preferences_value_setting").b("").a();

    /** The wizard's view choice: 0 for the first tab, 1 to 3 for the code type picked on the second. */
    public final com.valrarex.prefswrapper.typedprefs.IntegerPreference scanType =
            com.valrarex.prefswrapper.typedprefs.IntegerPreference.c("preferences_wizard_scan_type").b(0).a();
}
