/*
 * Pairs a plan type with its products; the set drops equal duplicates.
 */
package com.renvotec.app.data.managers.billing.domain.model

data class PlanTypeContainer (val planType: PlanType, val products: Set<Product>)
