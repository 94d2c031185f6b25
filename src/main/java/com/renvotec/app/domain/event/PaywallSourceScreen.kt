package com.renvotec.app.domain.event

/**
 * The screen a paywall was opened from, sent with the paywall analytics events.
 */
enum class PaywallSourceScreen {
    ADD_USER,
    BACKUP,
    CONTRAS,
    DOCUMENTS_CUSTOM_COL,
    FIRST_INSTALL,
    GOODS_CUSTOM_COL,
    PRICES,
    PRINT_FORM,
    STORES,
    WIZARD,
}
