/*
 * Fixed set of setting category constants.
 */
package com.renvotec.app.data.models.settings;

public enum SettingCategory {
    COMMON, APPEARANCE, GOODS, MIN_QUANTITY, PRICE, FILE
}
