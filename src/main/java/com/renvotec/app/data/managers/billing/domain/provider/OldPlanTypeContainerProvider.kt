package com.renvotec.app.data.managers.billing.domain.provider

import com.renvotec.app.data.managers.billing.domain.model.PlanTypeContainer

/**
 * Plans no longer on sale whose earlier purchases still count.
 */
interface OldPlanTypeContainerProvider {
    fun getPlanTypeContainers(): List<PlanTypeContainer>
}
