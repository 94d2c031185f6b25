package com.renvotec.app.data.managers.billing.domain.provider.impl

import com.renvotec.app.data.managers.billing.domain.model.PlanTypeContainer
import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider

/**
 * Plans withdrawn from sale. This build lists none, so only current products are recognised.
 */
class DeprecatedPlanTypeContainerProvider : OldPlanTypeContainerProvider {
    override fun getPlanTypeContainers(): List<PlanTypeContainer> = emptyList()
}
