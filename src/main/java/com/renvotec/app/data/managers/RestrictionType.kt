package com.renvotec.app.data.managers

/**
 * Paid features. ALL covers the features of the whole paid version (e.g. automatic backup,
 * printing without watermark).
 */
enum class RestrictionType {
    PRICE,
    CUSTOM_COLUMNS,
    CONTRAS,
    STORES,
    ALL,
}
