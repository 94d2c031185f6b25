package com.renvotec.app.data.managers.billing.domain.provider.impl

import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.managers.billing.domain.model.AccountType

/**
 * Reads the open connection on every call, so a database switch is seen at once.
 */
class AccountTypeProviderImpl : AccountTypeProvider {
    override fun getAccountType(): AccountType =
        if (ConnectionManager.isOwner()) AccountType.PERSONAL else AccountType.OWNER
}
