/*
 * Unchecked exception with an optional message, which is null by default.
 */
package com.renvotec.app.data.managers.billing.domain.model

class UserIsNotInOwnerAccessListException(message: String? = null) : RuntimeException(message)
