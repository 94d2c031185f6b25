/*
 * Adapts an InMemoryStorage to PurchasedProductsStorage by forwarding put and get to it.
 */
package com.renvotec.app.data.storage

import com.renvotec.app.data.managers.billing.domain.model.ProductType
import com.renvotec.app.data.managers.billing.domain.storage.PurchasedProductsStorage

class InMemoryPurchasedProductsStorage(storage: InMemoryStorage<Any, Any>) : PurchasedProductsStorage {
    val storage: Storage<Any, Any> = storage
    override fun put(list: ArrayList<Any>) {
        storage.put(list)
    }

    /**
     * The key must be a ProductType or the cast throws; since the backing put files lists under
     * SUBSCRIPTION only, any other type returns null.
     */
    override fun get(key: Any): MutableList<Any>? =
        storage.get(key as ProductType) as MutableList<Any>?
}
