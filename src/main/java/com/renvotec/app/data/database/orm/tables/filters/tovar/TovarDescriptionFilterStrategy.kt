/*
 * Builds a filter on the table's description column through SqlClauseHelper, but only when
 * params.type is 1. For any other type both methods return an empty string, so toSqlClause then
 * adds nothing, not even the operator.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.database.orm.tables.TovarTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.helpers.SqlClauseHelper

class TovarDescriptionFilterStrategy(
    filterParams: TovarFilterStrategyParams
) : FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    fun getFilterExpression(): String {
        if (params.type != 1) return ""
        return " ${SqlClauseHelper.buildFilterClause(
            "${params.tableName}.${TovarTable.getDescriptionColumn()}",
            params
        )} "
    }

    override fun toSqlClause(): String {
        if (params.type != 1) return ""
        return params.operator + getFilterExpression()
    }
}
