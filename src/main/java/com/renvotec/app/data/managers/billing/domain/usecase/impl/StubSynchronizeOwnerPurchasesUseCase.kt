package com.renvotec.app.data.managers.billing.domain.usecase.impl

import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase

/**
 * Nothing to synchronise: the back ends using it keep no owner purchases of their own.
 */
class StubSynchronizeOwnerPurchasesUseCase : SynchronizeOwnerPurchasesUseCase
