/*
 * Builds the WHERE fragment for filtering products by custom columns, and toSqlClause picks one of
 * three paths: selected list values, a date range on a date-typed column, or a text match handed
 * to TovarFilterSqlHelper. Each private helper returns an empty string when it cannot build a
 * condition, and toSqlClause replaces that empty string with params.operator plus 1=0. The
 * subqueries against TovarCustomColumnValueTable look up the stored value for one column and the
 * product id column.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import android.text.TextUtils

import com.renvotec.app.data.beans.CustomColumnType
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue
import com.renvotec.app.data.models.filters.TovarCustomColumnFilter
import com.renvotec.app.data.models.filters.TovarFilter
import com.renvotec.app.utils.helpers.TovarFilterSqlHelper

class TovarCustomColumnFilterStrategy(filterParams: TovarFilterStrategyParams) :
    FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    private fun customColumnWhereClause(column: TovarCustomColumn, value: String): String {
        return " ( SELECT ${TovarCustomColumnValueTable.getFullValueColumn()}" +
                TovarCustomColumnValueTable.getTovarCustomColumnQueryWhereClause(column.columnId, value) +
                " ) "
    }

    /**
     * Returns the first date-typed column whose name equals name. A null or empty name, or a match
     * that is not date-typed, yields null, and a null column makes the date path end in 1=0.
     */
    private fun findColumnByName(name: String?, columns: List<TovarCustomColumn>): TovarCustomColumn? {
        if (TextUtils.isEmpty(name)) return null

        columns.forEach {
            if (it.isDateType && it.columnName == name) {
                return it
            }
        }

        return null
    }

    private fun getDateConditionClause(filter: TovarFilter): String {
        val filterRange = filter.customColumnFilter.dateFilterRange
        val dateFrom = filter.customColumnFilter.startDate
        val dateTo = filter.customColumnFilter.endDate

        // The bounds come from the .time values of the filter's dates. BETWEEN with a start of 100
        // and an end of 200 gives "BETWEEN 100 AND 200", and NONE gives an empty string, so the
        // caller emits 1=0.
        return when (filterRange) {
            TovarCustomColumnFilter.DateFilterRange.BEFORE ->
                "< ${dateTo.time}"
            TovarCustomColumnFilter.DateFilterRange.AFTER ->
                "> ${dateFrom.time}"
            TovarCustomColumnFilter.DateFilterRange.BETWEEN ->
                "BETWEEN ${dateFrom.time} AND ${dateTo.time}"
            TovarCustomColumnFilter.DateFilterRange.NONE -> ""
        }
    }

    private fun getDateFilterClause(filter: TovarFilter, tovarIdColumn: String?,
                                    column: TovarCustomColumn?, operator: String): String {
        // A date clause is built only when params.type is 1; for any other type the empty result
        // makes toSqlClause fall back to 1=0.
        if (params.type != 1) return ""

        if (tovarIdColumn.isNullOrEmpty() || column == null) return ""

        val condition = getDateConditionClause(filter)
        if (TextUtils.isEmpty(condition)) return ""

        val casts = customColumnWhereClause(column, tovarIdColumn)
        if (TextUtils.isEmpty(casts)) return ""

        val stringC1 = wrapWithIntegerCast(casts)
        val stringC2 = wrapWithIntegerCast(casts)

        // The stored value has to be non-null and non-empty before the integer comparison is made,
        // because in SQLite an empty string casts to 0, and 0 would pass a BEFORE condition.
        return "\n $operator$stringC1 IS NOT NULL AND $casts != '' AND $stringC2 $condition "
    }

    private fun getListFieldFilterSql(tovarIdColumn: String?, list: List<TovarCustomListColumnValue>): String {
        if (TextUtils.isEmpty(tovarIdColumn) || list.isEmpty()) return ""
        val sql = StringBuilder()
        // Each selected list value adds one clause, joined to the others by OR, so a product
        // matches if it has any one of them; the group opens with AND, not with params.operator.
        sql.append(" AND (\n")
        var first = true
        for (field in list) {
            if (!first) {
                sql.append(" OR ")
            } else {
                first = false
            }

            sql.append(
                TovarCustomColumnValueTable.getListFieldQueryWhereClause(
                    field.id,
                    tovarIdColumn
                )
            )
        }
        sql.append(")")

        return sql.toString()
    }

    private fun wrapWithIntegerCast(value: String): String {
        return " CAST(( SELECT $value) AS INTEGER) "
    }

    override fun toSqlClause(): String {
        val tovarFilter = params.tovarFilter
        val operator = params.operator
        val tovarIdColumn = params.tovarIdColumn
        val columns = params.tovarCustomColumns

        // " 1=0 " yields no rows when no usable condition could be built
        if (tovarFilter.customColumnFilter.columnValues.isNotEmpty()) {
            val clause =
                getListFieldFilterSql(tovarIdColumn, tovarFilter.customColumnFilter.columnValues)
            if (TextUtils.isEmpty(clause)) return "$operator 1=0 "
            return clause
        }

        if (tovarFilter.customColumnFilter.isDateFiltered) {
            val column = findColumnByName(tovarFilter.customColumnFilter.column, columns)
            val clause = getDateFilterClause(tovarFilter, tovarIdColumn, column, operator)
            if (TextUtils.isEmpty(clause)) return "$operator 1=0 "
            return clause
        }

        return operator + " 1=0 " + TovarFilterSqlHelper.buildCustomColumnsCondition(
            tovarFilter.valueFilter,
            CustomColumnType.ctNone,
            tovarFilter.customColumnFilter.column,
            columns,
            tovarIdColumn,
            tovarFilter.isCustomColumnFiltered
        )
    }
}
