/*
 * Carries the connecting operator, the filter, a table name and a contragent type for contragent
 * filter strategies.
 */
package com.renvotec.app.data.database.orm.tables.filters.contragent

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategyParams
import com.renvotec.app.data.models.filters.BaseFilter

class ContragentFilterStrategyParams(
    val operator: String,
    val filter: BaseFilter,
    val tableName: String,
    val contragentType: Int
) : FilterStrategyParams
