/*
 * Base for filters that turn their parameters into SQL clause fragments.
 */
package com.renvotec.app.data.database.orm.tables.filters

abstract class FilterStrategy<T : FilterStrategyParams>(@JvmField protected val params: T) {
    abstract fun toSqlClause(): String
}
