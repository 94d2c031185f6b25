/*
 * Produces params.operator, then the barcode LIKE expression, then a TovarFilterSqlHelper
 * custom-column condition for the same filter value.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.beans.CustomColumnType
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.helpers.TovarFilterSqlHelper

class TovarForceBarcodeFilterStrategy(
    filterParams: TovarFilterStrategyParams
) : FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        // Clears the flag on the shared TovarFilter, so a later TovarFilterStrategyFactory call
        // with the same filter chooses by filterType instead of forcing the barcode strategy
        // again.
        params.tovarFilter.isValueFiltered = false
        val barcodeExpr = TovarBarcodeFilterStrategy(params).getFilterExpression()
        val customColumnCondition = TovarFilterSqlHelper.buildCustomColumnsCondition(
            params.tovarFilter.valueFilter,
            CustomColumnType.ctNone,
            null,
            params.tovarCustomColumns,
            params.tovarIdColumn,
            false
        )
        return params.operator + barcodeExpr + customColumnCondition
    }
}
