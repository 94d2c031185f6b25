/*
 * Its message is the cause's localized message, or empty when that message is null.
 */
package com.renvotec.app.data.managers.billing.domain.model.revenuecat

class RestorePurchaseException(cause: Throwable) : IllegalArgumentException(cause.localizedMessage.orEmpty())
