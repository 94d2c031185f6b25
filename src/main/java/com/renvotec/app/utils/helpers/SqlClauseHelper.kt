package com.renvotec.app.utils.helpers

import android.database.DatabaseUtils
import com.renvotec.app.data.database.orm.tables.filters.tovar.TovarFilterStrategyParams

/**
 * Shared SQL clause building helpers.
 */
object SqlClauseHelper {

    /**
     * Builds a SQL filter clause based on the [TovarFilterStrategyParams]
     * configuration: a single LIKE on the whole value, or a multi-word LIKE clause.
     *
     * @param columnName the SQL column to filter on
     * @param params     the strategy/parameters object
     * @return a SQL condition string (e.g. `col LIKE '%val%'` or `(col LIKE '%a%' AND col LIKE '%b%')`)
     */
    fun buildFilterClause(columnName: String, params: TovarFilterStrategyParams): String {
        val filterValue: String = params.filterValue
        // With useLike on, the whole value, spaces included, becomes one pattern. Otherwise each
        // word must match.
        return if (params.tovarFilter.useLike) {
            "$columnName LIKE ${DatabaseUtils.sqlEscapeString("%${filterValue}%")}"
        } else {
            buildLikeClause(columnName, filterValue)
        }
    }

    /**
     * Multi-word LIKE clause: each whitespace-separated word must appear in the
     * column, combined with AND.
     *
     * Example: "red box 3" → "(col LIKE '%red%' AND col LIKE '%box%' AND col LIKE '%3%')"
     */
    fun buildLikeClause(columnName: String, searchQuery: String): String {
        val words = splitSearchWords(searchQuery)
        if (words.isEmpty()) {
            // A whitespace-only query has no words and falls back to one LIKE on the raw text.
            return "$columnName LIKE ${DatabaseUtils.sqlEscapeString("%${searchQuery}%")}"
        }
        val sb = StringBuilder("(")
        for (i in words.indices) {
            // " AND " goes before every word but the first.
            if (i > 0) sb.append(" AND ")
            sb.append(columnName).append(" LIKE ")
                .append(DatabaseUtils.sqlEscapeString("%${words[i]}%"))
        }
        sb.append(")")
        return sb.toString()
    }

    /**
     * Splits a search query into non-empty words by whitespace.
     * Handles trailing spaces, leading spaces, and multiple consecutive spaces.
     */
    @JvmStatic
    fun splitSearchWords(searchQuery: String): ArrayList<String> {
        val words = ArrayList<String>()
        // " a  b " splits to ["", "a", "b", ""]. dropLastWhile removes the trailing empty, and the
        // loop skips the leading one, giving ["a", "b"].
        val parts = searchQuery.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (part in parts) {
            if (part.isNotEmpty()) {
                words.add(part)
            }
        }
        return words
    }
}
