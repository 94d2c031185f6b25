package com.renvotec.app.utils;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The app theme chosen in the settings, colours resolved from it, and the colours of PDF tables.
 */
public class ColorUtils {
    // PDF table colours: header background, borders, header text, highlighted text, print form
    // cell borders
    public static final Color COLUMN_COLOR = new Color(0xE0, 0xE0, 0xE0);
    public static final Color COLUMN_BORDER_COLOR = new Color(0xA0, 0xA0, 0xA0);
    public static final Color COLUMN_TEXT_COLOR = Color.BLACK;
    public static final Color SELECTED_COLOR = new Color(0xC6, 0x28, 0x28);
    public static final Color DEFAULT_COLOR = Color.BLACK;

    /**
     * The theme preference holds a style id, or any other value for following the system.
     */
    public static boolean isSystemThemeSelected() {
        int theme = AppPrefs.getAppTheme().d();
        return theme != R.style.Theme_RenvoTec && theme != R.style.Theme_RenvoTec_Light;
    }

    public static boolean isSystemNightMode() {
        int uiMode = StockApp.getInstance().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The style the activities apply: the stored one, or the one matching the system mode.
     */
    public static int getThemeStyle() {
        if (isSystemThemeSelected()) {
            return isSystemNightMode() ? R.style.Theme_RenvoTec : R.style.Theme_RenvoTec_Light;
        }
        return AppPrefs.getAppTheme().d();
    }

    public static boolean isDarkThemeActive() {
        return getThemeStyle() == R.style.Theme_RenvoTec;
    }

    public static boolean isLightTheme() {
        return !isDarkThemeActive();
    }

    /**
     * The stored theme values in the order of the theme names array: system, light, dark.
     */
    public static ArrayList<Integer> getThemes() {
        ArrayList<Integer> themes = new ArrayList<>();
        themes.add(-1);
        themes.add(R.style.Theme_RenvoTec_Light);
        themes.add(R.style.Theme_RenvoTec);
        return themes;
    }

    public static String getThemeName() {
        int index = isSystemThemeSelected() ? 0 : getThemes().indexOf(AppPrefs.getAppTheme().d());
        return ResUtils.getStringArray(R.array.theme_list)[index];
    }

    private static TypedValue resolveAttribute(int attr) {
        TypedValue value = new TypedValue();
        new ContextThemeWrapper(StockApp.getInstance(), getThemeStyle()).getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    /**
     * The colour a theme attribute points to in the current theme.
     */
    public static int getThemeColor(int attr) {
        TypedValue value = resolveAttribute(attr);
        return value.resourceId != 0 ? ContextCompat.getColor(StockApp.getInstance(), value.resourceId) : value.data;
    }

    /**
     * The resource id (colour or drawable) a theme attribute points to in the current theme.
     */
    public static int resolveThemeResourceId(int attr) {
        return resolveAttribute(attr).resourceId;
    }

    /** PDF report fonts: white header text and dark gray highlights. */
    public static final Color whiteColor = Color.WHITE;
    public static final Color darkGrayColor = Color.DARK_GRAY;
}
