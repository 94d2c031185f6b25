/*
 * Unchecked state exception that carries only an optional message.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

class RevenueCatNetworkErrorException(message: String?) : IllegalStateException(message)
