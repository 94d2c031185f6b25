/*
 * Filters products by tag: getTagsFilterSql adds one AND EXISTS subquery against TovarTagTable for
 * each tag, so a product must carry every selected tag to match.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import android.text.TextUtils

import com.renvotec.app.data.database.orm.tables.TovarTagTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.data.models.Tag

class TovarTagsFilterStrategy(
    filterParams: TovarFilterStrategyParams
) : FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        val tagsFilter =
            params.tovarFilter.tagsFilter
        val tagIds = tagsFilter.tags
        val clause = getTagsFilterSql(tagIds, params.tovarIdColumn)
        // An empty tag list, or a null or empty id column, produces an empty string; this returns
        // the operator plus 1=0 instead, so no rows match.
        if (TextUtils.isEmpty(clause)) return params.operator + " 1=0 "
        return clause
    }

    companion object {
        fun getTagsFilterSql(tags: List<Tag>, columnTovarId: String?): String {
            if (TextUtils.isEmpty(columnTovarId)) return ""

            val sql = StringBuilder()
            tags.forEach {
                sql.append("\n AND EXISTS( ")
                sql.append(TovarTagTable.getTovarTagQueryWhereClause(it.id, columnTovarId))
                sql.append(" ) ")
                sql.append("\n")
            }

            return sql.toString()
        }
    }
}
