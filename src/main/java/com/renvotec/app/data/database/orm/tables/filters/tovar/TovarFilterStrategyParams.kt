package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategyParams
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn
import com.renvotec.app.data.models.filters.TovarFilter

class TovarFilterStrategyParams(
    val operator: String,
    val type: Int,
    val tovarFilter: TovarFilter,
    val tableName: String,
    val tovarIdColumn: String?,
    val tovarCustomColumns: List<TovarCustomColumn>
): FilterStrategyParams {

    /**
     * Copied once at construction, so later changes to tovarFilter.valueFilter are not seen here.
     * Strategies read tovarFilter.valueFilter directly.
     */
    val filterValue: String = tovarFilter.valueFilter

}
