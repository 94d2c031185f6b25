/*
 * Limits documents to a date range. It emits a between clause on the document date column, with
 * both bounds formatted by ConvertUtils.formatIsoDate and quoted.
 */
package com.renvotec.app.data.database.orm.tables.filters.document

import com.renvotec.app.data.database.orm.tables.DocumentTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.ConvertUtils

class DocumentDateFilterStrategy(filterParams: DocumentFilterStrategyParams) :
    FilterStrategy<DocumentFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        val documentFilter = params.documentFilter
        val startDate = documentFilter.startDate
        val endDate = documentFilter.endDate

        // Both bounds are needed, and if either is null no condition is added. The between test
        // includes both ends, so one date on each side matches a single day.
        return if (startDate != null && endDate != null) {
            buildString {
                append(params.operator)
                append("(")
                append(DocumentTable.docDateColumn)
                append(" between '")
                append(ConvertUtils.formatIsoDate(startDate))
                append("' and '")
                append(ConvertUtils.formatIsoDate(endDate))
                append("')")
            }
        } else {
            ""
        }
    }
}
