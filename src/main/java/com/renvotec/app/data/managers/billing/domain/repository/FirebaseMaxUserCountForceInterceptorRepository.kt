package com.renvotec.app.data.managers.billing.domain.repository

import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.repos.firebase.UsersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A max user count fixed in the owner's document of the users collection, which overrides the
 * one from purchases. It applies to beta users only: the owner gets the stored userCount, a member
 * -99 (may not invite).
 */
class FirebaseMaxUserCountForceInterceptorRepository(private val usersRepository: UsersRepository) {

    /**
     * Null when the owner is not a beta user, so the count comes from purchases.
     */
    suspend fun getForcedMaxUserCount(): Int? = withContext(Dispatchers.IO) {
        val owner = usersRepository.getUserByEmail(CloudAuthManager.getOwnerEmail())
        when {
            !owner.isBetaUser -> null
            ConnectionManager.isOwner() -> owner.userCount
            else -> -99
        }
    }
}
