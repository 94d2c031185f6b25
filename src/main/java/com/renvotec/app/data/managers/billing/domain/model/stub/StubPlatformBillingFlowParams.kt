/*
 * Provides one stateless PlatformBillingFlowParams instance with no members.
 */
package com.renvotec.app.data.managers.billing.domain.model.stub

import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams

object StubPlatformBillingFlowParams : PlatformBillingFlowParams
