package com.renvotec.app.data.database.orm.tables.filters.tovar

import com.renvotec.app.data.database.orm.tables.filters.FilterStrategy
import com.renvotec.app.data.models.filters.TovarFilter

import kotlin.jvm.JvmStatic

object TovarFilterStrategyFactory {

    @JvmStatic
    fun createStrategy(params: TovarFilterStrategyParams): FilterStrategy<TovarFilterStrategyParams> = when {
        params.tovarFilter.isValueFiltered -> TovarForceBarcodeFilterStrategy(params)
        else -> when (params.tovarFilter.filterType) {
            TovarFilter.FilterType.TOVAR_FILTER_NAME -> TovarNameFilterStrategy(params)
            TovarFilter.FilterType.TOVAR_FILTER_BARCODE -> TovarBarcodeFilterStrategy(params)
            TovarFilter.FilterType.TOVAR_FILTER_DESCRIPTION -> TovarDescriptionFilterStrategy(params)
            TovarFilter.FilterType.TOVAR_FILTER_ALL -> TovarAllFilterStrategy(params)
            TovarFilter.FilterType.TOVAR_FILTER_CUSTOM_COLUMNS -> TovarCustomColumnFilterStrategy(params)
            TovarFilter.FilterType.TOVAR_FILTER_TAGS -> TovarTagsFilterStrategy(params)
        }
    }
}
