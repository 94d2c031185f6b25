/*
 * Declares a mapper from PurchasedState to a list of CleanPurchaseItem that holds a Context and
 * nothing else.
 */
package com.renvotec.app.mappers

import android.content.Context
import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedState
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class PurchasedProductsInfoMapper(
    private val context: Context
): Mapper<PurchasedState, List<CleanPurchaseItem>>
