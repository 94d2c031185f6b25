/*
 * Combines the name, barcode and, when params.type is 1, description expressions into one
 * parenthesized OR group that follows params.operator. The custom-column condition from
 * TovarFilterSqlHelper is appended inside the same parentheses, so it stays grouped with the other
 * alternatives rather than coming after the closing bracket.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.beans.CustomColumnType
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.helpers.TovarFilterSqlHelper

class TovarAllFilterStrategy(filterParams: TovarFilterStrategyParams) :
    FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        val nameFilter = TovarNameFilterStrategy(params).getFilterExpression()
        val barcodeFilter = TovarBarcodeFilterStrategy(params).getFilterExpression()
        val descriptionFilter = TovarDescriptionFilterStrategy(params).getFilterExpression()
        val operator = params.operator
        // For any other type the description term is left out entirely, so no dangling "or" is
        // produced.
        val descPart =
            if (params.type == 1) " or $descriptionFilter"
            else ""
        val customColumnCondition = TovarFilterSqlHelper.buildCustomColumnsCondition(
            params.tovarFilter.valueFilter,
            CustomColumnType.ctNone,
            null,
            params.tovarCustomColumns,
            params.tovarIdColumn,
            params.tovarFilter.isCustomColumnFiltered
        )

        return "$operator ($nameFilter or $barcodeFilter$descPart$customColumnCondition) "
    }
}
