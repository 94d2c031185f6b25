/*
 * Builds a substring LIKE test on the table's barcode column, followed by any barcode-type
 * custom-column condition. getFilterExpression returns the bare expression that
 * TovarAllFilterStrategy and TovarForceBarcodeFilterStrategy reuse, and toSqlClause puts
 * params.operator in front of it.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import android.database.DatabaseUtils

import com.renvotec.app.data.beans.CustomColumnType
import com.renvotec.app.data.database.orm.tables.TovarTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.utils.helpers.TovarFilterSqlHelper

class TovarBarcodeFilterStrategy(
    filterParams: TovarFilterStrategyParams
) : FilterStrategy<TovarFilterStrategyParams>(filterParams) {

    fun getFilterExpression(): String {
        // sqlEscapeString wraps the value in single quotes and doubles any quotes inside it, and
        // the surrounding % signs make this a substring match: a value of 12 becomes LIKE '%12%'.
        val barcodeFilter = " (${params.tableName}.${TovarTable.getBarcodeColumn()}" +
                " LIKE ${DatabaseUtils.sqlEscapeString("%${params.tovarFilter.valueFilter}%")}) "
        val customColumnCondition = TovarFilterSqlHelper.buildCustomColumnsCondition(
            params.tovarFilter.valueFilter,
            CustomColumnType.ctBarcode,
            null,
            params.tovarCustomColumns,
            params.tovarIdColumn,
            false
        )

        return barcodeFilter + customColumnCondition
    }

    override fun toSqlClause(): String {
        return params.operator + getFilterExpression()
    }
}
