/*
 * Turns a contragent value filter into an SQL fragment. The fragment lowercases the search text
 * and joins four LIKE clauses, built by SqlClauseHelper, with or. The caller's operator goes in
 * front so the fragment can be appended to a larger where clause.
 */
package com.renvotec.app.data.database.orm.tables.filters.contragent

import com.renvotec.app.data.database.orm.tables.ContragentTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.helpers.SqlClauseHelper

import java.util.Locale

class ContragentValueFilterStrategy(params: ContragentFilterStrategyParams) :
    FilterStrategy<ContragentFilterStrategyParams>(params) {

    override fun toSqlClause(): String {
        // With no value filter the result is an empty string, so the caller adds no condition.
        if (!params.filter.hasValueFilter()) return ""
        val filterValue = params.filter.valueFilter.lowercase(Locale.getDefault())

        // Example: operator "and" gives "and ( <like> or <like> or <like> or <like> ) ". The
        // parentheses keep the ors grouped under the operator.
        return buildString {
            append(params.operator)
            append(" ( ")
            append(SqlClauseHelper.buildLikeClause(ContragentTable.getNameLowerColumn(), filterValue))
            append(" or ")
            append(SqlClauseHelper.buildLikeClause(ContragentTable.getEmailColumn(), filterValue))
            append(" or ")
            append(SqlClauseHelper.buildLikeClause(ContragentTable.getPhoneColumn(), filterValue))
            append(" or ")
            append(SqlClauseHelper.buildLikeClause(ContragentTable.getInnColumn(), filterValue))
            append(" ) ")
        }
    }
}
