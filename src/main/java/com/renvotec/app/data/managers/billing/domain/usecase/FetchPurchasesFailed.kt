package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * The purchases could not be loaded.
 */
object FetchPurchasesFailed : IllegalStateException("Fetch purchases failed")
