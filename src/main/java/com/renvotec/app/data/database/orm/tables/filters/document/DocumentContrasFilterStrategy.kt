/*
 * Filters documents by contragent name, matching the filter value anywhere in the name.
 */
package com.renvotec.app.data.database.orm.tables.filters.document

import com.renvotec.app.data.database.orm.tables.ContragentTable
import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy

class DocumentContrasFilterStrategy(filterParams: DocumentFilterStrategyParams) :
    FilterStrategy<DocumentFilterStrategyParams>(filterParams) {

    override fun toSqlClause(): String {
        if (params.documentFilter.hasValueFilter()) {
            // Single quotes are doubled, so a value ab'c becomes like '%ab''c%'.
            return params.operator + "(" + ContragentTable.getNameColumn() + " like '%" +
                params.filterValue.replace("'", "''") + "%')"
        }
        return ""
    }
}
