/*
 * Filters documents by description, matching the filter value anywhere in the description column.
 */
package com.renvotec.app.data.database.orm.tables.filters.document

import com.renvotec.app.data.database.orm.tables.DocumentTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy

class DocumentDescriptionFilterStrategy(filterParams: DocumentFilterStrategyParams) :
    FilterStrategy<DocumentFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        if (params.documentFilter.hasValueFilter()) {
            // Single quotes are doubled, so a value ab'c becomes like '%ab''c%'.
            return params.operator + "(" + DocumentTable.descriptionColumn + " like '%" +
                params.filterValue.replace("'", "''") + "%')"
        }
        return ""
    }
}
