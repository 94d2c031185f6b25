/*
 * Holds eight switches for the goods and document screens. Each one is a FeatureFlag that wraps a
 * boolean preference built from a fixed key and a default value.
 */
package com.renvotec.app.data.prefs;

import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

/**
 * Switchable parts of the goods editor. Each flag keeps its on/off state in a preference of its
 * own, read through state.getValue().
 */
public final class FeatureFlags {

    public static final class FeatureFlag {
        public final BooleanPreference state;

        public FeatureFlag(String key, boolean defaultValue) {
            // The key and the default go straight into the preference, so two flags built with the
            // same key would name the same stored entry.
            state = BooleanPreference.c(key).b(defaultValue).a();
        }
    }

    /**
     * Every flag here is created with a default of true.
     */
    public final FeatureFlag calculateTovarSaleInDocs = new FeatureFlag("feature_calculate_tovar_sale_in_docs", true);
    public final FeatureFlag showBarcodeInTovar = new FeatureFlag("feature_show_barcode_in_tovar", true);
    public final FeatureFlag discountInMainDoc = new FeatureFlag("feature_discount_in_main_doc", true);
    public final FeatureFlag discountInVitrinaDoc = new FeatureFlag("feature_discount_in_vitrina_doc", true);
    public final FeatureFlag taxInMainDoc = new FeatureFlag("feature_tax_in_main_doc", true);
    public final FeatureFlag showCustomColumnsInTovar = new FeatureFlag("feature_show_custom_columns_in_tovar", true);
    public final FeatureFlag showMinusTovarButton = new FeatureFlag("feature_show_minus_tovar_button", true);
    public final FeatureFlag exportFileForTovar = new FeatureFlag("feature_export_file_for_tovar", true);
}
