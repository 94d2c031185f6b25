/*
 * Restriction product id provider that exposes the id set passed to its constructor.
 */
package com.renvotec.app.data.managers.impl

import com.renvotec.app.data.managers.RestrictionProductIdProvider

open class CommonRestrictionProductIdProvider(override val productIds: Set<@JvmSuppressWildcards String>) :
    RestrictionProductIdProvider
