package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * Brings the database owner's purchases in line with the billing back end. Each back end provides
 * one; nothing calls it directly.
 */
interface SynchronizeOwnerPurchasesUseCase
