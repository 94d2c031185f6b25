/*
 * Empty marker implemented by each platform's purchase-launch data, held in ProductFullInfo.
 */
package com.renvotec.app.data.managers.billing.domain.model

interface PlatformBillingFlowParams
