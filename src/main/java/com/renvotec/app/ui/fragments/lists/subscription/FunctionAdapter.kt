package com.renvotec.app.ui.fragments.lists.subscription

import io.reactivex.SingleSource
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to an RxJava mapper that returns a Single.
internal fun <T, R> singleFunction(block: (T) -> SingleSource<R>): Function<T, SingleSource<R>> =
    Function { value -> block(value) }

// Adapts a Kotlin function to an RxJava BiConsumer.
internal fun <T, U> biConsumer(block: (T, U) -> Unit): BiConsumer<T, U> =
    BiConsumer { first, second -> block(first, second) }
