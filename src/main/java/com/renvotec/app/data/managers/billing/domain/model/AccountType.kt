package com.renvotec.app.data.managers.billing.domain.model

/**
 * Whose purchases count for the open database: OWNER when it belongs to another user (the
 * signed-in user is a member of it, so the owner's purchases count), PERSONAL when it is the
 * signed-in user's own.
 */
enum class AccountType {
    OWNER,
    PERSONAL,
}
