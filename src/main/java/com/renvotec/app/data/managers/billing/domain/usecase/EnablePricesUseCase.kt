package com.renvotec.app.data.managers.billing.domain.usecase

import com.renvotec.app.data.managers.billing.domain.model.ProductIdentifier

/**
 * Turns prices on after a purchase of a product that unlocks them.
 */
interface EnablePricesUseCase {
    suspend fun execute(productIdentifier: ProductIdentifier)
}
