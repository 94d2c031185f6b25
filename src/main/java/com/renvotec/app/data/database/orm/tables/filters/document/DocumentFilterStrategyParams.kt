/*
 * Holds the connecting operator and document filter for document strategies, and takes the
 * filter's value at construction.
 */
package com.renvotec.app.data.database.orm.tables.filters.document

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategyParams
import com.renvotec.app.data.models.filters.DocumentFilter

class DocumentFilterStrategyParams(
    val operator: String,
    val documentFilter: DocumentFilter,
) : FilterStrategyParams {
    val filterValue: String = documentFilter.valueFilter
}
