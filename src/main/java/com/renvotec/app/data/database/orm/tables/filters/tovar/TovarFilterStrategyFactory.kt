/*
 * Chooses the strategy for a TovarFilterStrategyParams. A set isValueFiltered flag takes priority
 * over filterType and selects the forced-barcode strategy; otherwise each filterType maps to
 * exactly one strategy.
 */
package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.data.models.filters.TovarFilter

import kotlin.jvm.JvmStatic

object TovarFilterStrategyFactory {

    @JvmStatic
    fun createStrategy(params: TovarFilterStrategyParams): FilterStrategy<TovarFilterStrategyParams> = when {
        params.tovarFilter.isValueFiltered -> TovarForceBarcodeFilterStrategy(params)
        else -> when (params.tovarFilter.filterType) {
            TovarFilter.FilterType.ftName -> TovarNameFilterStrategy(params)
            TovarFilter.FilterType.ftBarcode -> TovarBarcodeFilterStrategy(params)
            TovarFilter.FilterType.ftDescription -> TovarDescriptionFilterStrategy(params)
            TovarFilter.FilterType.ftAll -> TovarAllFilterStrategy(params)
            TovarFilter.FilterType.ftCustomColumn -> TovarCustomColumnFilterStrategy(params)
            TovarFilter.FilterType.ftTags -> TovarTagsFilterStrategy(params)
        }
    }
}
