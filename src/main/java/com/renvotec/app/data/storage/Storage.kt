/*
 * Contract for a store that accepts a list and looks values up by key.
 */
package com.renvotec.app.data.storage

interface Storage<K, T> {
    fun put(list: ArrayList<Any>)
    fun get(key: Any): Any?
}
