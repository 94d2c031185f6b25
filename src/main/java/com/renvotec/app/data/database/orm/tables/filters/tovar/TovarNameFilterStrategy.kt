/*
 * Matches the filter value against the table's lowercased name column through SqlClauseHelper.
 * getFilterExpression returns the bare expression that TovarAllFilterStrategy embeds, and
 * toSqlClause puts params.operator in front of it for standalone use.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.database.orm.tables.TovarTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.helpers.SqlClauseHelper

class TovarNameFilterStrategy(
    filterParams: TovarFilterStrategyParams
) : FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    fun getFilterExpression(): String {
        return " ${SqlClauseHelper.buildFilterClause(
            "${params.tableName}.${TovarTable.getNameLowerColumn()}",
            params
        )} "
    }

    override fun toSqlClause(): String {
        return params.operator + getFilterExpression()
    }
}
