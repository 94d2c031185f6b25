package com.renvotec.app.data.managers.billing.domain.storage

/**
 * Keeps purchased product lists; the implementation decides the key a list goes under.
 */
interface PurchasedProductsStorage {
    fun put(list: ArrayList<Any>)

    fun get(key: Any): MutableList<Any>?
}
