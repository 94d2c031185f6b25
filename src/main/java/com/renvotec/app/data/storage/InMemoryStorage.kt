/*
 * Map-backed store where put always files the given list under SUBSCRIPTION.
 */
package com.renvotec.app.data.storage

import com.renvotec.app.data.managers.billing.domain.model.ProductType

class InMemoryStorage<K, T> : Storage<K, T> {
    val entries = mutableMapOf<Any, Any>()

    override fun put(list: ArrayList<Any>) {
        // Each put replaces the previous list; before any put, get returns null.
        entries[ProductType.SUBSCRIPTION] = list
    }

    override fun get(key: Any): Any? = entries[key]
}
