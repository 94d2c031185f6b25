package com.renvotec.app.domain.event

import android.content.Intent
import android.os.Bundle

/**
 * The screen the subscriptions list was opened from. It travels by name under "subs_source_screen",
 * the key the subscriptions screens read.
 */
enum class SubscriptionsSourceScreen {
    BACKUP_LIST,
    BACKUP_SETTINGS,
    CONTRAS,
    DOCUMENTS,
    EXPENSE,
    GOODS,
    MENU,
    PAYWALL,
    PRINT,
    PROMO_BANNER,
    PURCHASES;

    companion object {
        private const val KEY = "subs_source_screen"

        @JvmStatic
        fun putToIntent(intent: Intent, screen: SubscriptionsSourceScreen?) {
            if (screen != null) {
                intent.putExtra(KEY, screen.name)
            }
        }

        @JvmStatic
        fun putToBundle(bundle: Bundle, screen: SubscriptionsSourceScreen?) {
            if (screen != null) {
                bundle.putString(KEY, screen.name)
            }
        }
    }
}
