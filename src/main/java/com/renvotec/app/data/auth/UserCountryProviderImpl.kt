package com.renvotec.app.data.auth

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

class UserCountryProviderImpl(private val context: Context) : UserCountryProvider {
    /**
     * @return the network's ISO country code, or "unknown" when it is not available
     */
    override fun getCountryCode(): String {
        // runCatching absorbs failures; a null service or a null ISO code both fall through to
        // "unknown".
        return runCatching {
            ContextCompat.getSystemService(context, TelephonyManager::class.java)?.networkCountryIso?.takeIf { it.isNotEmpty() }
        }.getOrNull() ?: "unknown"
    }
}
