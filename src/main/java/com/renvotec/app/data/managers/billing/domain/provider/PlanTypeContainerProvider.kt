package com.renvotec.app.data.managers.billing.domain.provider

import com.renvotec.app.data.managers.billing.domain.model.PlanType
import com.renvotec.app.data.managers.billing.domain.model.PlanTypeContainer
import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier

/**
 * The plans on sale with their products.
 */
interface PlanTypeContainerProvider {
    fun getPlanTypeContainers(): List<PlanTypeContainer>

    /**
     * The plan each product belongs to, by product id.
     */
    fun getProductIdToPlanTypeMap(): Map<ProductIdentifier, PlanType>
}
