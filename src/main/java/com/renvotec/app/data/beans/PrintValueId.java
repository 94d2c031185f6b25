/*
 * Defines the values a print form can show in a document header, a line, or the totals row.
 * `toString` gives each constant a caption built from string resources through `ResUtils`. Static
 * helpers return new lists of the barcode-format and gallery-image constants, and `getImageValues`
 * joins those lists with the single image values. Instance predicates tell whether a constant is a
 * barcode format, an image, or a line value that also has a total. The enum stores nothing beyond
 * its constants, so each helper call builds a new list and each `toString` call builds a new
 * string.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

/**
 * Declaration order fixes `ordinal()` and the order of `values()`, so inserting a constant
 * anywhere shifts the ordinal of every constant after it.
 */
public enum PrintValueId {
    /**
     * `viNone` is the only constant with no case in `toString`, so its caption is the empty
     * string.
     */
    viNone,
    viProvider,
    viProviderName,
    viProviderAddress,
    viProviderInn,
    viProviderEmail,
    viProviderPhone,
    viProviderBank,
    viProviderNote,
    viDiscount,
    viDate,
    viPrintDate,
    viPrintDateTime,
    viDescription,
    viDocNum,
    viDocPayed,
    viDocPending,
    viCustomerDebt,
    viCustomer,
    viCustomerName,
    viCustomerAddress,
    viCustomerInn,
    viCustomerEmail,
    viCustomerPhone,
    viCustomerBank,
    viCustomerNote,
    viRequisite,
    viRequisiteName,
    viRequisiteAddress,
    viRequisiteInn,
    viRequisiteEmail,
    viRequisitePhone,
    viRequisiteBank,
    /**
     * `isImage` counts `viLogo` as an image, but `getImageValues` leaves it out.
     */
    viLogo,
    viStore,
    viSourceStore,
    viDestStore,
    viRowNum,
    viBarcode,
    /**
     * `getImageValues` lists `viBarcodeImage`, yet both `isImage` and `isBarcodeImage` return
     * false for it.
     */
    viBarcodeImage,
    viName,
    viGroupName,
    viGroupPathName,
    viQuantity,
    viPrice,
    viPriceDiscount,
    viPriceDiscountDiff,
    viSumma,
    viSummaDiscount,
    viSummaIn,
    viSummaOut,
    viImage,
    viPriceIn,
    viPriceOut,
    viTovarCustomColumn,
    viMeasure,
    /**
     * Like `viBarcodeImage`, `viQrCode` is in `getImageValues` but is neither an image nor a
     * barcode format for the predicates.
     */
    viQrCode,
    viOldQuantity,
    /**
     * The nine barcode-format constants are listed again, separately, in `getBarcodeImageValues`
     * and `isBarcodeImage`, so adding or removing a format means changing both.
     */
    viBarcodeImageCodabar,
    viBarcodeImageCode128,
    viBarcodeImageCode39,
    viBarcodeImageCode93,
    viBarcodeImageEan13,
    viBarcodeImageEan8,
    viBarcodeImageItf,
    viBarcodeImageUpcA,
    viBarcodeImageUpcE,
    /**
     * `toString` numbers the eight gallery constants one above their suffix, so `viGalleryImage1`
     * is captioned as image 2 and `viGalleryImage8` as image 9.
     */
    viGalleryImage1,
    viGalleryImage2,
    viGalleryImage3,
    viGalleryImage4,
    viGalleryImage5,
    viGalleryImage6,
    viGalleryImage7,
    viGalleryImage8,
    /**
     * The `viSum*` constants are totals-row values; `PrintValueIdArrays` offers them only in the
     * footer lists.
     */
    viSumQuantity,
    viSumSumma,
    viSumSummaIn,
    viSumSummaOut,
    viSumSummaDiscount,
    viSumDiscountDiff,
    viSumOldQuantity,
    viUser;

    /**
     * Each call returns a new raw list of the nine barcode formats in declaration order, so a
     * caller may change it without affecting later calls.
     */
    public static ArrayList getBarcodeImageValues() {
        ArrayList barcodeImages = new ArrayList<>();

        barcodeImages.add(viBarcodeImageCodabar);
        barcodeImages.add(viBarcodeImageCode128);
        barcodeImages.add(viBarcodeImageCode39);
        barcodeImages.add(viBarcodeImageCode93);
        barcodeImages.add(viBarcodeImageEan13);
        barcodeImages.add(viBarcodeImageEan8);
        barcodeImages.add(viBarcodeImageItf);
        barcodeImages.add(viBarcodeImageUpcA);
        barcodeImages.add(viBarcodeImageUpcE);

        return barcodeImages;
    }

    /**
     * Each call returns a new list of the eight gallery constants, from 1 to 8.
     */
    public static ArrayList getGalleryImageValues() {
        ArrayList galleryImages = new ArrayList<>();

        galleryImages.add(viGalleryImage1);
        galleryImages.add(viGalleryImage2);
        galleryImages.add(viGalleryImage3);
        galleryImages.add(viGalleryImage4);
        galleryImages.add(viGalleryImage5);
        galleryImages.add(viGalleryImage6);
        galleryImages.add(viGalleryImage7);
        galleryImages.add(viGalleryImage8);

        return galleryImages;
    }

    /**
     * The list has 20 entries: `viImage`, `viBarcodeImage` and `viQrCode` first, then the 8
     * gallery constants, then the 9 barcode formats.
     */
    public static ArrayList getImageValues() {
        ArrayList imageValues = new ArrayList<>();

        imageValues.add(viImage);
        imageValues.add(viBarcodeImage);
        imageValues.add(viQrCode);
        imageValues.addAll(getGalleryImageValues());
        imageValues.addAll(getBarcodeImageValues());

        return imageValues;
    }

    /**
     * The check is true for exactly the nine constants that `getBarcodeImageValues` returns; the
     * plain `viBarcodeImage` gives false.
     */
    public final boolean isBarcodeImage() {
        return (this == viBarcodeImageCodabar) ||
                (this == viBarcodeImageCode128) ||
                (this == viBarcodeImageCode39) ||
                (this == viBarcodeImageCode93) ||
                (this == viBarcodeImageEan13) ||
                (this == viBarcodeImageEan8) ||
                (this == viBarcodeImageItf) ||
                (this == viBarcodeImageUpcA) ||
                (this == viBarcodeImageUpcE);
    }


    /**
     * The check is true for `viImage`, `viLogo` and the eight gallery constants. Barcode images
     * and `viQrCode` give false, so this set differs from `getImageValues`.
     */
    public final boolean isImage() {
        return (this == viImage) ||
                (this == viLogo) ||
                (this == viGalleryImage1) ||
                (this == viGalleryImage2) ||
                (this == viGalleryImage3) ||
                (this == viGalleryImage4) ||
                (this == viGalleryImage5) ||
                (this == viGalleryImage6) ||
                (this == viGalleryImage7) ||
                (this == viGalleryImage8);
    }

    /**
     * Captions are looked up from resources on every call, so the text follows the current
     * resources and is not a stable key. `name()` still returns the identifier.
     */
    @Override
    public final String toString() {
        switch (this) {
            case viTovarCustomColumn:
                return ResUtils.getString(R.string.tovar_custom_column);
            case viProvider:
                // A party field is captioned as the party caption plus " - " plus the field
                // caption. For example, `viProviderInn` gives the provider caption, " - ", then
                // the INN caption. The bare `viProvider`, `viCustomer` and `viRequisite` use the
                // all-details text as the second part.
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.all_details);
            case viProviderName:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_column_name);
            case viProviderAddress:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_address);
            case viProviderInn:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_inn);
            case viProviderEmail:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_email);
            case viProviderPhone:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_phone);
            case viProviderBank:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites);
            case viProviderNote:
                return ResUtils.getString(R.string.provider_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_note);
            case viSourceStore:
                return ResUtils.getString(R.string.source_store_column_name);
            case viDestStore:
                return ResUtils.getString(R.string.dest_store_column_name);
            case viDate:
                return ResUtils.getString(R.string.doc_date_column_name);
            case viPrintDate:
                return ResUtils.getString(R.string.print_date_column_name);
            case viPrintDateTime:
                return ResUtils.getString(R.string.print_date_time_column_name);
            case viDocNum:
                return ResUtils.getString(R.string.doc_number_column_name);
            case viCustomerDebt:
                return ResUtils.getString(R.string.customer_debt_column_name);
            case viCustomer:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.all_details);
            case viCustomerName:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_column_name);
            case viCustomerAddress:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_address);
            case viCustomerInn:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_inn);
            case viCustomerEmail:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_email);
            case viCustomerPhone:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_phone);
            case viCustomerBank:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites);
            case viCustomerNote:
                return ResUtils.getString(R.string.customer_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_note);
            case viStore:
                return ResUtils.getString(R.string.store_column_name);
            case viQuantity:
                return ResUtils.getString(R.string.quantity_column_name);
            case viOldQuantity:
                return ResUtils.getString(R.string.quantity_old_print_column_name);
            case viGroupName:
                return ResUtils.getString(R.string.group_name_column_name);
            case viGroupPathName:
                return ResUtils.getString(R.string.group_path_name_column_name);
            case viRequisite:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.all_details);
            case viRequisiteName:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.caption_column_name);
            case viRequisiteAddress:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_address);
            case viRequisiteInn:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_inn);
            case viRequisiteEmail:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_email);
            case viRequisitePhone:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_phone);
            case viRequisiteBank:
                return ResUtils.getString(R.string.requisites_column_name) + " - " + ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites);
            case viLogo:
                return ResUtils.getString(R.string.logo);
            case viRowNum:
                return ResUtils.getString(R.string.row_num_column_name);
            case viBarcodeImage:
                return ResUtils.getString(R.string.caption_row_barcode_image);
            case viBarcode:
                return ResUtils.getString(R.string.barcode_column_name);
            case viImage:
                return ResUtils.getString(R.string.image_column_name);
            case viBarcodeImageCodabar:
                return ResUtils.getString(R.string.barcode_image_codabar);
            case viBarcodeImageCode128:
                return ResUtils.getString(R.string.barcode_image_code128);
            case viBarcodeImageCode39:
                return ResUtils.getString(R.string.barcode_image_code39);
            case viBarcodeImageCode93:
                return ResUtils.getString(R.string.barcode_image_code93);
            case viBarcodeImageEan13:
                return ResUtils.getString(R.string.barcode_image_ean13);
            case viBarcodeImageEan8:
                return ResUtils.getString(R.string.barcode_image_ean8);
            case viBarcodeImageItf:
                return ResUtils.getString(R.string.barcode_image_itf);
            case viBarcodeImageUpcA:
                return ResUtils.getString(R.string.barcode_image_upca);
            case viBarcodeImageUpcE:
                return ResUtils.getString(R.string.barcode_image_upce);
            case viGalleryImage1:
                // The number is written as a literal here, one above the gallery suffix, so it
                // must be updated by hand if gallery constants are added or renumbered.
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(2);
            case viGalleryImage2:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(3);
            case viGalleryImage3:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(4);
            case viGalleryImage4:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(5);
            case viGalleryImage5:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(6);
            case viGalleryImage6:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(7);
            case viGalleryImage7:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(8);
            case viGalleryImage8:
                return ResUtils.getString(R.string.image_column_name) + " " + Integer.toString(9);
            case viPrice:
                return ResUtils.getString(R.string.price_column_name);
            case viPriceDiscount:
                return ResUtils.getString(R.string.price_discount_common);
            case viPriceDiscountDiff:
                return ResUtils.getString(R.string.price_discount);
            case viSumma:
                return ResUtils.getString(R.string.summa_column_name);
            case viSummaDiscount:
                return ResUtils.getString(R.string.summa_discount_common);
            case viSummaIn:
                return ResUtils.getString(R.string.Caption_SummaIn);
            case viSummaOut:
                return ResUtils.getString(R.string.Caption_SummaOut);
            case viName:
                return ResUtils.getString(R.string.caption_column_name);
            case viDescription:
                return ResUtils.getString(R.string.column_name_description);
            case viSumQuantity:
                return ResUtils.getString(R.string.Caption_TotalQuantity);
            case viSumSumma:
                return ResUtils.getString(R.string.Caption_TotalSumma);
            case viSumSummaIn:
                return ResUtils.getString(R.string.Caption_TotalSummaIn);
            case viSumSummaOut:
                // `viSumSummaOut` uses the same `Caption_TotalSumma` resource as `viSumSumma`, so
                // the two captions read the same.
                return ResUtils.getString(R.string.Caption_TotalSumma);
            case viSumSummaDiscount:
                return ResUtils.getString(R.string.summa_discount_common_sum);
            case viSumDiscountDiff:
                return ResUtils.getString(R.string.price_discount_common_sum);
            case viDiscount:
                return ResUtils.getString(R.string.discount_column_name);
            case viSumOldQuantity:
                // The caption is the total-quantity caption followed by the old-value suffix in
                // parentheses.
                return ResUtils.getString(R.string.Caption_TotalQuantity) + " (" + ResUtils.getString(R.string.old_value_suffix) + ")";
            case viPriceIn:
                return ResUtils.getString(R.string.price_in_column_name);
            case viPriceOut:
                return ResUtils.getString(R.string.price_out_column_name);
            case viDocPayed:
                return ResUtils.getString(R.string.doc_payed_column_name);
            case viDocPending:
                return ResUtils.getString(R.string.doc_pending_column_name);
            case viQrCode:
                return ResUtils.getString(R.string.qr_code_common);
            case viMeasure:
                return ResUtils.getString(R.string.measure_column_name);
            case viUser:
                return ResUtils.getString(R.string.user_column_name);
        }
        // Of the current constants, only `viNone` reaches this line.
        return "";
    }

    /** True for the body ids that have a value in the totals row. */
    public final boolean isUseTotalColumn() {
        // The seven constants listed are the only true cases; every price id, including `viPrice`,
        // `viPriceIn`, `viPriceOut` and `viPriceDiscount`, gives false.
        return (this == viQuantity) ||
                (this == viPriceDiscountDiff) ||
                (this == viSumma) ||
                (this == viSummaDiscount) ||
                (this == viSummaIn) ||
                (this == viSummaOut) ||
                (this == viOldQuantity);
    }
}
