/*
 * Picks the document filter strategy for the filter's type, so each filter yields one SQL fragment
 * builder. Every returned strategy shares the same params object.
 */
package com.renvotec.app.data.database.orm.tables.filters.document

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.data.models.filters.DocumentFilter

import kotlin.jvm.JvmStatic

object DocumentFilterStrategyFactory {

    @JvmStatic
    fun createStrategy(params: DocumentFilterStrategyParams): FilterStrategy<DocumentFilterStrategyParams> {
        // The when is used as an expression and has no else, so it must cover every FilterType. A
        // new type will not compile until a branch is added here.
        return when (params.documentFilter.filterType) {
            DocumentFilter.FilterType.ftDate -> DocumentDateFilterStrategy(params)
            DocumentFilter.FilterType.ftNumber -> DocumentNumberFilterStrategy(params)
            DocumentFilter.FilterType.ftDescription -> DocumentDescriptionFilterStrategy(params)
            DocumentFilter.FilterType.ftContras -> DocumentContrasFilterStrategy(params)
            DocumentFilter.FilterType.ftState -> DocumentStateFilterStrategy(params)
        }
    }

}
