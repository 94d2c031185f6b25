/*
 * Builds, once at class load, a fixed registry of typed setting objects: each public static final
 * field pairs a string key with a typed preference, either built by a chain that starts from the
 * same key string or taken ready-made from AppPrefs. Some starting values are computed at load
 * time from resources, the device locale and the default currency, so ResUtils, LocaleHelper and
 * StockApp must be usable before this class is first touched. The static block then reads the
 * stored image count and builds one extra gallery setting per product image after the first,
 * collected in gallerySettings. Nothing here reassigns a field after the static block finishes.
 */
package com.renvotec.app.data.models;

import android.graphics.Color;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.models.firebase.settings.BooleanSetting;
import com.renvotec.app.data.models.firebase.settings.IntegerSetting;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.models.firebase.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.StockCurrency;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.ArrayList;

/**
 * Every field is final and assigned only in the static block, so the first access to any field
 * runs the whole block once, as Java class initialisation does; an exception thrown there leaves
 * the class unusable for the rest of the process.
 */
public class SettingProvider {


    /**
     * String-typed settings hold numeric content too, such as sizes, decimals, intervals, row
     * counts and coefficients, as text, so code reading them must convert the value itself.
     */
    public static final StringSetting imageSize;
    public static final StringSetting decimalQuantity;
    public static final StringSetting decimalPrice;
    public static final StringSetting checkInterval;
    /**
     * For every field whose name ends in ExcelColumn, the static block passes a column letter or
     * "-" after the key.
     */
    public static final StringSetting skipExcelRowsCount;
    /**
     * Of the product import columns, only tovar, barcode and quantity get letters (A, B and C);
     * every other product column from group through tag gets "-".
     */
    public static final StringSetting tovarExcelColumn;
    public static final StringSetting barcodeExcelColumn;
    public static final StringSetting quantityExcelColumn;
    public static final StringSetting groupExcelColumn;
    public static final StringSetting groupPathExcelColumn;
    public static final StringSetting descriptionExcelColumn;
    public static final StringSetting measureExcelColumn;
    public static final StringSetting imageExcelColumn;
    public static final StringSetting imagePathExcelColumn;
    public static final StringSetting priceInExcelColumn;
    public static final StringSetting priceOutExcelColumn;
    public static final StringSetting oldQuantityExcelColumn;
    public static final StringSetting minQuantityExcelColumn;
    public static final StringSetting storeExcelColumn;
    public static final StringSetting tagExcelColumn;
    public static final StringSetting excelImageSize;
    public static final StringSetting priceOut;
    public static final StringSetting priceKoeff;
    public static final StringSetting cloudPrintFont;
    public static final StringSetting currency;
    public static final StringSetting externalFileType;
    public static final StringSetting csvDelimiter;
    /**
     * The contractor import columns get consecutive letters A through H in the order they are
     * declared here, so adding one in the middle means shifting the letters that follow.
     */
    public static final StringSetting contrasNameExcelColumn;
    public static final StringSetting contrasAddressExcelColumn;
    public static final StringSetting contrasEmailExcelColumn;
    public static final StringSetting contrasPhoneExcelColumn;
    public static final StringSetting contrasTaxIdExcelColumn;
    public static final StringSetting contrasBankDetailsExcelColumn;
    public static final StringSetting contrasNotesExcelColumn;
    public static final StringSetting contrasDiscountExcelColumn;
    /**
     * Each organisation field is built with null passed after its key, unlike the other string
     * settings, which all get a non-null value.
     */
    public static final StringSetting orgName;
    public static final StringSetting orgInn;
    public static final StringSetting orgAddress;
    public static final StringSetting orgBank;
    public static final StringSetting orgLogoPath;
    public static final StringSetting orgEmail;
    public static final StringSetting orgPhone;
    public static final StringSetting language;
    public static final StringSetting defaultDocumentState;
    public static final StringSetting currencyValue;
    public static final StringSetting currencyFormat;
    public static final StringSetting defaultMeasure;
    public static final StringSetting barcodeAlgorithm;
    /**
     * Boolean settings; most build their own preference here, while useDescriptionColumn,
     * showDocumentModifiedDate, useFingerprint and useAuthorization reuse one from AppPrefs.
     */
    public static final BooleanSetting showCrop;
    public static final BooleanSetting showDocHeader;
    public static final BooleanSetting showDocSummary;
    public static final BooleanSetting useBarcodeColumn;
    public static final BooleanSetting useDescriptionColumn;
    public static final BooleanSetting useMinQuantityColumn;
    public static final BooleanSetting uniqueBarcode;
    public static final BooleanSetting uniqueGroupName;
    public static final BooleanSetting useNegativeQuantity;
    public static final BooleanSetting textInBarcode;
    public static final BooleanSetting checkMinQuantity;
    public static final BooleanSetting usePrices;
    public static final BooleanSetting showMinQuantityColumn;
    public static final BooleanSetting useCloseDocumentDate;
    public static final BooleanSetting showCurrencyInWindows;
    public static final BooleanSetting showCurrencyInPrintForms;
    public static final BooleanSetting showDocumentModifiedDate;
    public static final BooleanSetting useFingerprint;
    public static final BooleanSetting useMeasureColumn;
    public static final BooleanSetting useImageColumn;
    public static final BooleanSetting useTagsColumn;
    public static final BooleanSetting removeWatermark;
    public static final BooleanSetting canUseCustomColumns;
    /**
     * The four document colour settings and minQuantityColor hold colours as ints produced by
     * Color.parseColor from hex strings.
     */
    public static final IntegerSetting innerDocColors;
    public static final IntegerSetting outerDocColors;
    public static final IntegerSetting inventDocColors;
    public static final IntegerSetting moveDocColors;
    public static final IntegerSetting minQuantityColor;
    public static final IntegerSetting tovarListType;
    /**
     * The close-document year, month and day are stored as three separate integers, each built
     * with 0 after its key.
     */
    public static final IntegerSetting closeDocumentYear;
    public static final IntegerSetting closeDocumentMonth;
    public static final IntegerSetting closeDocumentDay;
    /**
     * A plain Setting rather than a typed one; the static block passes null for all three
     * arguments after its key, so no preference is attached to it here.
     */
    public static final Setting closeDocumentDate;
    public static final IntegerSetting tovarImagesCount;
    /**
     * Per-type document numbers, each built with 1 after its key.
     */
    public static final IntegerSetting innerDocumentNumber;
    public static final IntegerSetting outerDocumentNumber;
    public static final IntegerSetting inventDocumentNumber;
    public static final IntegerSetting moveDocumentNumber;
    public static final IntegerSetting appTheme;
    public static final StringSetting password;
    public static final BooleanSetting useAuthorization;
    public static final IntegerSetting checkPasswordInterval;

    public static final BooleanSetting useStandardImageSelector;

    public static final BooleanSetting writeTransactionsToFile;
    public static final BooleanSetting writeSubsLogs;
    /**
     * Two separate Setting objects with an empty key, built with identical arguments; no
     * preference is attached to either.
     */
    public static final Setting blankSettingA;
    public static final Setting blankSettingB;

    /**
     * Raw ArrayList type; the static block fills it only with StringSetting objects, so readers
     * must cast each element.
     */
    public static final ArrayList gallerySettings;

    static {
        // The preference holds a String, so the integer resource ImageStandartSize is turned into
        // text with String.valueOf before being passed in.
        StringPreference imageSizePref = StringPreference.c("preferences_cloud_image_size")
                .b(String.valueOf(ResUtils.getInteger(R.integer.ImageStandartSize))).a();
        imageSize = new StringSetting("preferences_image_size", imageSizePref);

        // Taken from AppPrefs instead of built here, so its key and starting value are fixed in
        // AppPrefs; the same holds for every setting below that calls an AppPrefs getter.
        StringPreference decimalQuantityPref = AppPrefs.getDecimalQuantity();
        decimalQuantity = new StringSetting("preferences_decimal_quantity", decimalQuantityPref);

        StringPreference decimalPricePref = AppPrefs.getDecimalPrice();
        decimalPrice = new StringSetting("preferences_decimal_price", decimalPricePref);

        // Built in separate steps through a named Builder rather than one chain; the text passed
        // is "0", produced by String.valueOf(0).
        StringPreference.Builder checkIntervalBuilder = StringPreference.c("preference_check_interval");
        checkIntervalBuilder.b(String.valueOf(0));
        ResUtils.getString(R.string.ContrAddReport30Minutes);
        StringPreference checkIntervalPref = checkIntervalBuilder.a();
        checkInterval = new StringSetting("preference_check_interval", checkIntervalPref);

        // The row count is passed as the text "1", not as a number.
        StringPreference skipExcelRowsCountPref = StringPreference.c("preferences_skip_excel_rows_count").b("1").a();
        skipExcelRowsCount = new StringSetting("preferences_skip_excel_rows_count", skipExcelRowsCountPref);

        // The key string appears twice per setting, once in the chain and once in the constructor;
        // both copies must be changed together.
        StringPreference tovarExcelColumnPref = StringPreference.c("preferences_tovar_excel_column").b("A").a();
        tovarExcelColumn = new StringSetting("preferences_tovar_excel_column", tovarExcelColumnPref);

        StringPreference barcodeExcelColumnPref = StringPreference.c("preferences_barcode_excel_column").b("B").a();
        barcodeExcelColumn = new StringSetting("preferences_barcode_excel_column", barcodeExcelColumnPref);

        StringPreference quantityExcelColumnPref = StringPreference.c("preferences_quantity_excel_column").b("C").a();
        quantityExcelColumn = new StringSetting("preferences_quantity_excel_column", quantityExcelColumnPref);

        // Each optional product column from here through tagExcelColumn receives the same "-"
        // value.
        StringPreference groupExcelColumnPref = StringPreference.c("preferences_group_excel_column").b("-").a();
        groupExcelColumn = new StringSetting("preferences_group_excel_column", groupExcelColumnPref);

        StringPreference groupPathExcelColumnPref = StringPreference.c("preferences_group_path_excel_column").b("-").a();
        groupPathExcelColumn = new StringSetting("preferences_group_path_excel_column", groupPathExcelColumnPref);

        StringPreference descriptionExcelColumnPref = StringPreference.c("preferences_description_excel_column").b("-").a();
        descriptionExcelColumn = new StringSetting("preferences_description_excel_column", descriptionExcelColumnPref);

        StringPreference measureExcelColumnPref = StringPreference.c("preferences_measure_excel_column").b("-").a();
        measureExcelColumn = new StringSetting("preferences_measure_excel_column", measureExcelColumnPref);

        StringPreference imageExcelColumnPref = StringPreference.c("preferences_image_excel_column").b("-").a();
        imageExcelColumn = new StringSetting("preferences_image_excel_column", imageExcelColumnPref);

        StringPreference imagePathExcelColumnPref = StringPreference.c("preferences_image_path_excel_column").b("-").a();
        imagePathExcelColumn = new StringSetting("preferences_image_path_excel_column", imagePathExcelColumnPref);

        StringPreference priceInExcelColumnPref = StringPreference.c("preferences_price_in_excel_column").b("-").a();
        priceInExcelColumn = new StringSetting("preferences_price_in_excel_column", priceInExcelColumnPref);

        StringPreference priceOutExcelColumnPref = StringPreference.c("preferences_price_out_excel_column").b("-").a();
        priceOutExcelColumn = new StringSetting("preferences_price_out_excel_column", priceOutExcelColumnPref);

        StringPreference oldQuantityExcelColumnPref = StringPreference.c("preferences_old_quantity_excel_column").b("-").a();
        oldQuantityExcelColumn = new StringSetting("preferences_old_quantity_excel_column", oldQuantityExcelColumnPref);

        StringPreference minQuantityExcelColumnPref = StringPreference.c("preferences_min_quantity_excel_column").b("-").a();
        minQuantityExcelColumn = new StringSetting("preferences_min_quantity_excel_column", minQuantityExcelColumnPref);

        StringPreference storeExcelColumnPref = StringPreference.c("preferences_store_excel_column").b("-").a();
        storeExcelColumn = new StringSetting("preferences_store_excel_column", storeExcelColumnPref);

        StringPreference tagExcelColumnPref = StringPreference.c("preferences_tag_excel_column").b("-").a();
        tagExcelColumn = new StringSetting("preferences_tag_excel_column", tagExcelColumnPref);

        // The image size defaults to the size its settings dialog starts from.
        StringPreference excelImageSizePref = StringPreference.c("preferences_excel_image_size")
                .b(String.valueOf(ResUtils.getInteger(R.integer.quantity_excel_img_size))).a();
        excelImageSize = new StringSetting("preferences_excel_image_size", excelImageSizePref);

        // As with checkInterval, the value is the text "0" from String.valueOf(0).
        StringPreference priceOutPref = StringPreference.c("preferences_price_out")
                .b(String.valueOf(0)).a();
        priceOut = new StringSetting("preferences_price_out", priceOutPref);

        // The coefficient is the text "1".
        StringPreference priceKoeffPref = StringPreference.c("preferences_price_koeff").b("1").a();
        priceKoeff = new StringSetting("preferences_price_koeff", priceKoeffPref);

        // The font is given as a path string under assets/fonts.
        StringPreference cloudPrintFontPref = StringPreference.c("preferences_cloud_print_font").b("assets/fonts/dejavu.ttf").a();
        cloudPrintFont = new StringSetting("preferences_cloud_print_font", cloudPrintFontPref);

        // currency and currencyFormat both take the code from LocaleHelper.getDefaultCurrency(), so their
        // defaults agree at first load.
        StringPreference currencyPref = StringPreference.c("preferences_currency")
                .b(LocaleHelper.INSTANCE.getDefaultCurrency().getCurrencyCode()).a();
        currency = new StringSetting("preferences_currency", currencyPref);

        // externalFileType, like decimalQuantity and decimalPrice, reuses an AppPrefs preference.
        StringPreference externalFileTypePref = AppPrefs.getExternalFileType();
        externalFileType = new StringSetting("preferences_external_file_type", externalFileTypePref);

        // The CSV field separator value is a semicolon.
        StringPreference csvDelimiterPref = StringPreference.c("preferences_csv_delimiter")
                .b(";").a();
        csvDelimiter = new StringSetting("preferences_csv_delimiter", csvDelimiterPref);

        // Contractor column keys start with "preference_" (singular) while the product column keys
        // start with "preferences_"; each key must stay exactly as written to reach its stored
        // entry.
        StringPreference contrasNameExcelColumnPref = StringPreference.c("preference_contras_name_excel_column").b("A").a();
        contrasNameExcelColumn = new StringSetting("preference_contras_name_excel_column", contrasNameExcelColumnPref);

        StringPreference contrasAddressExcelColumnPref = StringPreference.c("preference_contras_address_excel_column").b("B").a();
        contrasAddressExcelColumn = new StringSetting("preference_contras_address_excel_column", contrasAddressExcelColumnPref);

        StringPreference contrasEmailExcelColumnPref = StringPreference.c("preference_contras_email_excel_column").b("C").a();
        contrasEmailExcelColumn = new StringSetting("preference_contras_email_excel_column", contrasEmailExcelColumnPref);

        StringPreference contrasPhoneExcelColumnPref = StringPreference.c("preference_contras_phone_excel_column").b("D").a();
        contrasPhoneExcelColumn = new StringSetting("preference_contras_phone_excel_column", contrasPhoneExcelColumnPref);

        StringPreference contrasTaxIdExcelColumnPref = StringPreference.c("preference_contras_taxid_excel_column").b("E").a();
        contrasTaxIdExcelColumn = new StringSetting("preference_contras_taxid_excel_column", contrasTaxIdExcelColumnPref);

        StringPreference contrasBankDetailsExcelColumnPref = StringPreference.c("preference_contras_bank_details_excel_column").b("F").a();
        contrasBankDetailsExcelColumn = new StringSetting("preference_contras_bank_details_excel_column", contrasBankDetailsExcelColumnPref);

        StringPreference contrasNotesExcelColumnPref = StringPreference.c("preference_contras_notes_excel_column").b("G").a();
        contrasNotesExcelColumn = new StringSetting("preference_contras_notes_excel_column", contrasNotesExcelColumnPref);

        StringPreference contrasDiscountExcelColumnPref = StringPreference.c("preference_contras_discount_excel_column").b("H").a();
        contrasDiscountExcelColumn = new StringSetting("preference_contras_discount_excel_column", contrasDiscountExcelColumnPref);

        // The null is passed in the same position where the other string settings pass their text
        // value.
        StringPreference orgNamePref = StringPreference.c("preference_org_name").b(null).a();
        orgName = new StringSetting("preference_org_name", orgNamePref);

        StringPreference orgInnPref = StringPreference.c("preference_org_inn").b(null).a();
        orgInn = new StringSetting("preference_org_inn", orgInnPref);

        StringPreference orgAddressPref = StringPreference.c("preference_org_address").b(null).a();
        orgAddress = new StringSetting("preference_org_address", orgAddressPref);

        StringPreference orgBankPref = StringPreference.c("preference_org_bank").b(null).a();
        orgBank = new StringSetting("preference_org_bank", orgBankPref);

        StringPreference orgLogoPathPref = StringPreference.c("preference_org_logo_path").b(null).a();
        orgLogoPath = new StringSetting("preference_org_logo_path", orgLogoPathPref);

        StringPreference orgEmailPref = StringPreference.c("preference_org_email").b(null).a();
        orgEmail = new StringSetting("preference_org_email", orgEmailPref);

        StringPreference orgPhonePref = StringPreference.c("preference_org_phone").b(null).a();
        orgPhone = new StringSetting("preference_org_phone", orgPhonePref);

        StringPreference languagePref = AppPrefs.getLanguage();
        // Uses the three-argument constructor with true in the middle, as do
        // showDocumentModifiedDate, useFingerprint, appTheme, password, useAuthorization,
        // checkPasswordInterval, useStandardImageSelector, writeTransactionsToFile and
        // writeSubsLogs; every other typed setting here uses the two-argument form.
        language = new StringSetting("preferences_language", true, languagePref);

        // The value passed is the literal "dsPaid".
        StringPreference defaultDocumentStatePref = StringPreference.c("preferences_default_document_state").b("dsPaid").a();
        defaultDocumentState = new StringSetting("preferences_default_document_state", defaultDocumentStatePref);

        // Computed from StockApp.getCurrentLocale() at class load; a later locale change does not alter this
        // default.
        StringPreference currencyValuePref = StringPreference.c("preferences_currency_value")
                .b(new StockCurrency(StockApp.getCurrentLocale()).getCurrencyCodeOrSystem()).a();
        currencyValue = new StringSetting("preferences_currency_value", currencyValuePref);

        // Read into a local so the same code can be compared twice below without a second lookup.
        String currencyCode = LocaleHelper.INSTANCE.getDefaultCurrency().getCurrencyCode();
        // The value is chosen by currency code: "EUR" or "RUB" selects CurrencyFormat.cfAfterValue
        // and any other code selects cfBeforeValue; for example "USD" yields cfBeforeValue. The
        // enum constant's name() is what gets stored, so renaming either constant changes the
        // stored text.
        StringPreference currencyFormatPref = StringPreference.c("preferences_currency_format")
                .b((currencyCode.equals("EUR") || currencyCode.equals("RUB")
                        ? CurrencyFormat.cfAfterValue : CurrencyFormat.cfBeforeValue).name()
                ).a();
        currencyFormat = new StringSetting("preferences_currency_format", currencyFormatPref);

        StringPreference defaultMeasurePref = StringPreference.c("preferences_default_measure").b("").a();
        defaultMeasure = new StringSetting("preferences_default_measure", defaultMeasurePref);

        // The barcode algorithm key starts with "preference_" while its neighbours start with
        // "preferences_"; keep it as written.
        StringPreference barcodeAlgorithmPref = AppPrefs.getBarcodeAlgorithm();
        barcodeAlgorithm = new StringSetting("preference_barcode_algorithm", barcodeAlgorithmPref);

        // The value after each boolean key is given directly; true here and for showDocSummary,
        // useBarcodeColumn, uniqueBarcode, uniqueGroupName, showCurrencyInWindows,
        // showCurrencyInPrintForms, useImageColumn, useTagsColumn and writeSubsLogs, false for the
        // other self-built booleans.
        BooleanPreference showCropPref = BooleanPreference.c("preferences_show_crop").b(true).a();
        showCrop = new BooleanSetting("preferences_show_crop", showCropPref);

        BooleanPreference showDocHeaderPref = BooleanPreference.c("preferences_show_doc_header").b(false).a();
        showDocHeader = new BooleanSetting("preferences_show_doc_header", showDocHeaderPref);

        BooleanPreference showDocSummaryPref = BooleanPreference.c("preferences_show_doc_summary").b(true).a();
        showDocSummary = new BooleanSetting("preferences_show_doc_summary", showDocSummaryPref);

        BooleanPreference useBarcodeColumnPref = BooleanPreference.c("preferences_use_barcode_column").b(true).a();
        useBarcodeColumn = new BooleanSetting("preferences_use_barcode_column", useBarcodeColumnPref);

        // Reused from AppPrefs; its key and value live there, not in this block.
        BooleanPreference useDescriptionColumnPref = AppPrefs.getUseDescriptionColumn();
        useDescriptionColumn = new BooleanSetting("preferences_use_description_column", useDescriptionColumnPref);

        BooleanPreference useMinQuantityColumnPref = BooleanPreference.c("preferences_use_min_quantity_column")
                .b(false).a();
        useMinQuantityColumn = new BooleanSetting("preferences_use_min_quantity_column", useMinQuantityColumnPref);

        BooleanPreference uniqueBarcodePref = BooleanPreference.c("preferences_unique_barcode").b(true).a();
        uniqueBarcode = new BooleanSetting("preferences_unique_barcode", uniqueBarcodePref);

        BooleanPreference uniqueGroupNamePref = BooleanPreference.c("preferences_unique_group_name").b(true).a();
        uniqueGroupName = new BooleanSetting("preferences_unique_group_name", uniqueGroupNamePref);

        BooleanPreference useNegativeQuantityPref = BooleanPreference.c("preferences_use_negative_quantity").b(false).a();
        useNegativeQuantity = new BooleanSetting("preferences_use_negative_quantity", useNegativeQuantityPref);

        BooleanPreference textInBarcodePref = BooleanPreference.c("preferences_text_in_barcode").b(false).a();
        textInBarcode = new BooleanSetting("preferences_text_in_barcode", textInBarcodePref);

        BooleanPreference checkMinQuantityPref = BooleanPreference.c("preferences_check_min_quantity").b(false).a();
        checkMinQuantity = new BooleanSetting("preferences_check_min_quantity", checkMinQuantityPref);

        BooleanPreference usePricesPref = BooleanPreference.c("preferences_use_prices").b(false).a();
        usePrices = new BooleanSetting("preferences_use_prices", usePricesPref);

        BooleanPreference showMinQuantityColumnPref = BooleanPreference.c("preferences_show_min_quantity_column").b(false).a();
        showMinQuantityColumn = new BooleanSetting("preferences_show_min_quantity_column", showMinQuantityColumnPref);

        BooleanPreference useCloseDocumentDatePref = BooleanPreference.c("preferences_use_close_document_date").b(false).a();
        useCloseDocumentDate = new BooleanSetting("preferences_use_close_document_date", useCloseDocumentDatePref);

        BooleanPreference showCurrencyInWindowsPref = BooleanPreference.c("preferences_show_currency_in_windows").b(true).a();
        showCurrencyInWindows = new BooleanSetting("preferences_show_currency_in_windows", showCurrencyInWindowsPref);

        BooleanPreference showCurrencyInPrintFormsPref = BooleanPreference.c("preferences_show_currency_in_print_forms").b(true).a();
        showCurrencyInPrintForms = new BooleanSetting("preferences_show_currency_in_print_forms", showCurrencyInPrintFormsPref);

        // Both this preference and useFingerprint's come from AppPrefs and are wrapped with the
        // three-argument constructor.
        BooleanPreference showDocumentModifiedDatePref = AppPrefs.getShowDocumentModifiedDate();
        showDocumentModifiedDate = new BooleanSetting("preferences_show_document_modified_date", true, showDocumentModifiedDatePref);

        BooleanPreference useFingerprintPref = AppPrefs.getUseFingerprint();
        useFingerprint = new BooleanSetting("preferences_use_fingerprint", true, useFingerprintPref);

        BooleanPreference useMeasureColumnPref = BooleanPreference.c("preferences_use_measure_column").b(false).a();
        useMeasureColumn = new BooleanSetting("preferences_use_measure_column", useMeasureColumnPref);

        BooleanPreference useImageColumnPref = BooleanPreference.c("preferences_use_image_column")
                .b(true).a();
        useImageColumn = new BooleanSetting("preferences_use_image_column", useImageColumnPref);

        BooleanPreference useTagsColumnPref = BooleanPreference.c("preferences_use_tags_column").b(true).a();
        useTagsColumn = new BooleanSetting("preferences_use_tags_column", useTagsColumnPref);

        BooleanPreference removeWatermarkPref = BooleanPreference.c("preferences_remove_watermark").b(false).a();
        removeWatermark = new BooleanSetting("preferences_remove_watermark", removeWatermarkPref);

        // Unlike most keys here it has no "preferences_" prefix; the same string goes to both the
        // chain and the setting.
        BooleanPreference canUseCustomColumnsPref = BooleanPreference.c("can_use_custom_columns").b(false).a();
        canUseCustomColumns = new BooleanSetting("can_use_custom_columns", canUseCustomColumnsPref);

        // Color.parseColor converts the hex string to an int colour; an unparseable string would
        // throw and abort the whole static block. These chains carry an extra call before the
        // value call, unlike the plain integer preferences further down.
        IntegerPreference innerDocColorsPref = IntegerPreference.c("preferences_inner_doc_colors")
                .c().b(Color.parseColor("#ed145d")).a();
        innerDocColors = new IntegerSetting("preferences_inner_doc_colors", innerDocColorsPref);

        IntegerPreference outerDocColorsPref = IntegerPreference.c("preferences_outer_doc_colors")
                .c().b(Color.parseColor("#03bad3")).a();
        outerDocColors = new IntegerSetting("preferences_outer_doc_colors", outerDocColorsPref);

        IntegerPreference inventDocColorsPref = IntegerPreference.c("preferences_invent_doc_colors")
                .c().b(Color.parseColor("#cdec21")).a();
        inventDocColors = new IntegerSetting("preferences_invent_doc_colors", inventDocColorsPref);

        // The minQuantityColor chain below is passed the same hex string as innerDocColors.
        IntegerPreference moveDocColorsPref = IntegerPreference.c("preferences_move_doc_colors")
                .c().b(Color.parseColor("#7267de")).a();
        moveDocColors = new IntegerSetting("preferences_move_doc_colors", moveDocColorsPref);

        IntegerPreference minQuantityColorPref = IntegerPreference.c("preferences_min_quantity_color")
                .c().b(Color.parseColor("#ed145d")).a();
        minQuantityColor = new IntegerSetting("preferences_min_quantity_color", minQuantityColorPref);

        // The list type starts from 0 after its key.
        IntegerPreference tovarListTypePref = IntegerPreference.c("preferences_tovar_list_type").b(0).a();
        tovarListType = new IntegerSetting("preferences_tovar_list_type", tovarListTypePref);

        // All three date parts are built with 0 after their keys.
        IntegerPreference closeDocumentYearPref = IntegerPreference.c("preferences_close_document_year").b(0).a();
        closeDocumentYear = new IntegerSetting("preferences_close_document_year", closeDocumentYearPref);

        IntegerPreference closeDocumentMonthPref = IntegerPreference.c("preferences_close_document_month").b(0).a();
        closeDocumentMonth = new IntegerSetting("preferences_close_document_month", closeDocumentMonthPref);

        IntegerPreference closeDocumentDayPref = IntegerPreference.c("preferences_close_document_day").b(0).a();
        closeDocumentDay = new IntegerSetting("preferences_close_document_day", closeDocumentDayPref);

        // Built with the four-argument Setting constructor; the blank settings below use a
        // five-argument one.
        closeDocumentDate = new Setting("preferences_close_document_date", null, null, null);

        // The key "tovar_images_count" and the 9 after it appear again in the gallery count below;
        // changing one here without the other makes the two disagree.
        IntegerPreference tovarImagesCountPref = IntegerPreference.c("tovar_images_count").b(9).a();
        tovarImagesCount = new IntegerSetting("tovar_images_count", tovarImagesCountPref);

        // Each document counter chain is passed 1, so all four types start at the same number.
        IntegerPreference innerDocumentNumberPref = IntegerPreference.c("preferences_inner_document_number").b(1).a();
        innerDocumentNumber = new IntegerSetting("preferences_inner_document_number", innerDocumentNumberPref);

        IntegerPreference outerDocumentNumberPref = IntegerPreference.c("preferences_outer_document_number").b(1).a();
        outerDocumentNumber = new IntegerSetting("preferences_outer_document_number", outerDocumentNumberPref);

        IntegerPreference inventDocumentNumberPref = IntegerPreference.c("preferences_invent_document_number").b(1).a();
        inventDocumentNumber = new IntegerSetting("preferences_invent_document_number", inventDocumentNumberPref);

        IntegerPreference moveDocumentNumberPref = IntegerPreference.c("preferences_move_document_number").b(1).a();
        moveDocumentNumber = new IntegerSetting("preferences_move_document_number", moveDocumentNumberPref);

        // appTheme, password, useAuthorization and checkPasswordInterval all reuse AppPrefs
        // preferences and use the three-argument constructor.
        IntegerPreference appThemePref = AppPrefs.getAppTheme();
        appTheme = new IntegerSetting("preferences_app_theme", true, appThemePref);

        StringPreference passwordPref = AppPrefs.getPassword();
        password = new StringSetting("preferences_password", true, passwordPref);

        BooleanPreference useAuthorizationPref = AppPrefs.getUseAuthorization();
        useAuthorization = new BooleanSetting("preferences_use_authorization", true, useAuthorizationPref);

        // checkPasswordInterval's key starts with "preference_" while the three above start with
        // "preferences_".
        IntegerPreference checkPasswordIntervalPref = AppPrefs.getCheckPasswordInterval();
        checkPasswordInterval = new IntegerSetting("preference_check_password_interval", true, checkPasswordIntervalPref);

        // Built here rather than taken from AppPrefs, yet it uses the three-argument constructor
        // like the AppPrefs-backed ones.
        BooleanPreference useStandardImageSelectorPref = BooleanPreference.c("preferences_use_standard_image_selector").b(false).a();
        useStandardImageSelector = new BooleanSetting("preferences_use_standard_image_selector", true, useStandardImageSelectorPref);

        // writeTransactionsToFile gets false and writeSubsLogs below gets true, both through the
        // three-argument constructor.
        BooleanPreference writeTransactionsToFilePref = BooleanPreference.c("preferences_write_transactions_to_file").b(false).a();
        writeTransactionsToFile = new BooleanSetting("preferences_write_transactions_to_file", true, writeTransactionsToFilePref);

        BooleanPreference writeSubsLogsPref = BooleanPreference.c("preferences_write_subs_logs").b(true).a();
        writeSubsLogs = new BooleanSetting("preferences_write_subs_logs", true, writeSubsLogsPref);
        
        // Both blank settings get an empty key and true as the third argument, with null for the
        // rest.
        blankSettingA = new Setting("", null, true, null, null);
        blankSettingB = new Setting("", null, true, null, null);

        // The local list is typed as Setting, while the field it ends up in is a raw ArrayList.
        ArrayList<Setting> settings = new ArrayList<>();
        ArrayList<StringPreference> galleryPreferences = new ArrayList<>();
        // the first image is not a gallery image, so one preference less than the image count
        int galleryCount = IntegerPreference.c("tovar_images_count").b(9).a().d() - 1;
        // First pass builds one preference per gallery slot; with a count of 8 the keys run from
        // gallery_image_pref_0 to gallery_image_pref_7, each passed "-".
        for (int i = 0; i < galleryCount; i++) {
            StringPreference pref = StringPreference.c("gallery_image_pref_" + i).b("-").a();
            galleryPreferences.add(pref);
        }
        // Second pass walks the same list by index, so each setting's key suffix matches the key
        // of the preference it wraps.
        for (int i = 0; i < galleryPreferences.size(); i++) {
            StringPreference pref = galleryPreferences.get(i);
            StringSetting setting = new StringSetting("gallery_image_pref_" + i, pref);
            // Titles are numbered from 2 because index 0 is the second image: with a count of 8
            // the titles end in 2 through 9, each being the imageN string, a space, then the
            // number.
            setting.setTitle(ResUtils.getString(R.string.imageN).concat(" ").concat(String.valueOf(2 + i)));
            settings.add(setting);
        }
        // Assigned last, after both loops, so the list is fully built before the final field takes
        // it.
        gallerySettings = settings;
    }
}
