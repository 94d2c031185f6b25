package com.renvotec.app.data.managers.billing.domain.provider.impl

import com.renvotec.app.data.managers.billing.domain.model.AccountType

/**
 * Whose purchases count for the open database (see AccountType).
 */
interface AccountTypeProvider {
    fun getAccountType(): AccountType
}
