/*
 * Declares a class with no fields, methods or nested types.
 */
package com.renvotec.app.data.prefs;

public class TooltipPrefs {
}
