/*
 * Supplies a set of product IDs; the factory in this package creates one per restriction type.
 */
package com.renvotec.app.data.managers

interface RestrictionProductIdProvider {
    val productIds: Set<String>
}
