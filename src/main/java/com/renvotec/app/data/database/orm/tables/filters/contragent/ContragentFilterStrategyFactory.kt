/*
 * Builds the contragent filter strategy, and every params value gets the same value-matching
 * strategy.
 */
package com.renvotec.app.data.database.orm.tables.filters.contragent

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy

import kotlin.jvm.JvmStatic

object ContragentFilterStrategyFactory {

    @JvmStatic
    fun createStrategy(params: ContragentFilterStrategyParams): FilterStrategy<*> =
        ContragentValueFilterStrategy(params)
}
