/*
 * Billing check manager whose initialization does nothing, so no billing check is ever set up.
 */
package com.renvotec.app.data.managers.billing.stub

import android.app.Application

import com.renvotec.app.data.managers.billing.BillingCheckManager

class StubBillingCheckManager : BillingCheckManager {

    override fun initialize(application: Application) {
        //do nothing
    }

}
