package com.renvotec.app.mappers

import com.renvotec.app.data.managers.billing.domain.model.PlanType

fun PlanType.toPlanTitleRes(): Int {
    // string resource ids, chosen by the plan type's position in the enum
    return when (ordinal) {
        // Ordinals 0/5, 1/6 and 2/7 share a title. Any ordinal above 7 throws.
        0, 5 -> 2131952128

        1, 6 -> 2131952132

        2, 7 -> 2131952134

        3 -> 2131952126

        4 -> 2131952130

        else -> throw NoWhenBranchMatchedException()
    }
}
