/*
 * Three plain-text sections for subscription support: user, device and transactions.
 */
package com.renvotec.app.data.managers.billing.domain.model

data class SubscriptionSupportInfo(
    val userInfo: String,
    val deviceInfo: String,
    val transactions: String,
)
