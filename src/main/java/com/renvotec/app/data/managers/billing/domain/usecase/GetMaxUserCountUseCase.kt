package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * How many users the owner may share the database with; -99 means the current user may not invite.
 */
interface GetMaxUserCountUseCase {
    suspend fun getMaxUserCount(): Result<Int>
}
