/*
 * Shows the barcode library's preference screen in the app's own locale and theme.
 */
package com.renvotec.app.ui.activities;

import android.content.Context;
import android.os.Bundle;

import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.XaltosContextWrapper;
import com.valrarex.scanbarcode.PreferenceActivity;

/**
 * The scanner settings screen in the app's theme and language.
 */
public class ScanPreferenceActivity extends PreferenceActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with the current locale makes this screen's resources resolve
        // in the app language.
        super.attachBaseContext(XaltosContextWrapper.INSTANCE.wrapWithLocale(newBase, LocaleHelper.INSTANCE.getCurrentLocale().getLocale()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views the superclass creates use it.
        setTheme(ColorUtils.getThemeStyle());
        super.onCreate(savedInstanceState);
    }
}
