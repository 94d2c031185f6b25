/*
 * Filters documents by state. Documents that have payment rows get a state computed from totals,
 * and other documents use their stored state. The CASE expression is evaluated per document row
 * and compared to the name of the requested state.
 */
package com.renvotec.app.data.database.orm.tables.filters.document

import com.renvotec.app.data.database.orm.tables.DocLineTable
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable
import com.renvotec.app.data.database.orm.tables.DocumentTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy

class DocumentStateFilterStrategy(filterParams: DocumentFilterStrategyParams) :
    FilterStrategy<DocumentFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        // With no requested state there is no condition.
        val documentState = params.documentFilter.documentState ?: return ""
        // The enum constant's name is the text compared against the CASE result.
        val stateValue = documentState.name

        // Documents with payments are paid or unpaid by comparing payment and line totals;
        // others use their stored state.
        val caseWhen = buildString {
            // Each subquery is matched to the outer row through DocumentTable.fullIdColumn, so the
            // outer query must include the document table. IFNULL turns an empty count or sum into
            // 0. Example: payments summing 100 against lines of quantity 2 at price 50 give 100 >=
            // 100, which yields 'dsPaid'. Payments of 80 yield 'dsUnpaid'.
            append("\n            CASE \n                WHEN IFNULL((SELECT COUNT(*) FROM ")
            append(DocumentPaymentsTable.getTableName())
            append(" \n                    WHERE ")
            append(DocumentPaymentsTable.getDocIdColumn())
            append(" = ")
            append(DocumentTable.fullIdColumn)
            append("), 0) > 0 THEN")
            append("\n                    CASE\n                        WHEN IFNULL((SELECT SUM(")
            append(DocumentPaymentsTable.getSumColumn())
            append(") FROM ")
            append(DocumentPaymentsTable.getTableName())
            append(" \n                            WHERE ")
            append(DocumentPaymentsTable.getDocIdColumn())
            append(" = ")
            append(DocumentTable.fullIdColumn)
            append("), 0) >=\n                             IFNULL((SELECT SUM(")
            append(DocLineTable.getQuantityColumn())
            append(" * ")
            append(DocLineTable.getPriceColumn())
            append(") FROM ")
            append(DocLineTable.getTableName())
            append(" \n                                WHERE ")
            append(DocLineTable.getDocIdColumn())
            append(" = ")
            append(DocumentTable.fullIdColumn)
            append("), 0) THEN 'dsPaid'")
            append("\n                        ELSE 'dsUnpaid'\n                    END\n                ELSE ")
            append(DocumentTable.documentStateColumn)
            append("\n            END\n        ")
        }
        // The result has the form operator + " (CASE ... END = 'name')", placing the requested
        // state's name inside quotes.
        return params.operator + " (" + caseWhen + " = '" + stateValue + "')"
    }
}
