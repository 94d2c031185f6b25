/*
 * Static lookups of strings, string arrays, colours, dimensions, integers and booleans, each
 * fetched on every call from the resources of StockApp.getInstance().
 */
package com.renvotec.app.utils;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.renvotec.app.StockApp;

/**
 * App-wide access to resources through the application instance, for code that holds no Context.
 */
public class ResUtils {

    private static Resources getResources() {
        return StockApp.getInstance().getResources();
    }

    public static String getString(int resId) {
        return StockApp.getInstance().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * Resolves against the application theme.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(StockApp.getInstance(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        // Converts to whole pixels for the current density, for example 8dp at density 2 gives 16.
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return getResources().getBoolean(resId);
    }
}
