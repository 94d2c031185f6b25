/*
 * Pairs a price amount with its currency, both kept as strings.
 */
package com.renvotec.app.data.managers.billing.domain.model

data class BillingPrice(val amount: String, val currency: String)
