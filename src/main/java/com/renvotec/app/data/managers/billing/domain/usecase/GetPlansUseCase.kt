package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.Plan

/**
 * The plans on sale, each with the store info of its products.
 */
interface GetPlansUseCase {
    suspend operator fun invoke(): Result<Set<Plan>>
}
