package com.renvotec.app.data.managers.billing.domain.model

/**
 * Products is a Set, so equal entries collapse into one.
 */
data class Plan(
    val planType: PlanType,
    val products: Set<ProductFullInfo>
)
