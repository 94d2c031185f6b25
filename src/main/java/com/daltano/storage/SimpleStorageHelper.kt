// Part of the maker's storage library (com.daltano.storage), written from its callers: gives an
// activity its SimpleStorage and keeps that storage's state across recreation.
package com.daltano.storage

import android.app.Activity
import android.os.Bundle

class SimpleStorageHelper(activity: Activity) {
    @JvmField
    val a = SimpleStorage(ActivityWrapper(activity))

    val storage: SimpleStorage
        get() = a

    fun onSaveInstanceState(outState: Bundle) {
        a.onSaveInstanceState(outState)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        a.onRestoreInstanceState(savedInstanceState)
    }
}
