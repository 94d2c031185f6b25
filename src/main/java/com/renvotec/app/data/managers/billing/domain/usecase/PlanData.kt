package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.banner.model.Banner
import com.renvotec.app.data.managers.billing.domain.model.Plan

/**
 * What the subscriptions screen shows: the plans on sale, an optional banner and the last error.
 */
data class PlanData(
    val isLoading: Boolean,
    val banner: Banner?,
    val plans: Set<Plan>,
    val error: Throwable?,
)
