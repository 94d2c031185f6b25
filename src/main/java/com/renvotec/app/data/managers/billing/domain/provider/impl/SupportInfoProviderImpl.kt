/*
 * Builds the texts for support reports. The user line comes from the auth state's current value,
 * and the device and app lines come from CommonUtils. Each line is read fresh on every call.
 */
package com.renvotec.app.data.managers.billing.domain.provider.impl

import com.renvotec.app.data.auth.AuthState
import com.renvotec.app.data.auth.AuthorizationStateObserver
import com.renvotec.app.data.managers.billing.domain.provider.SupportInfoProvider
import com.renvotec.app.utils.CommonUtils

/**
 * The user part comes from the current auth state, so it is empty text while signed out.
 */
class SupportInfoProviderImpl(
    private val authorizationStateObserver: AuthorizationStateObserver,
) : SupportInfoProvider {

    /**
     * The when must cover every AuthState case. An authorized user gives "User: <email>; id:
     * <uid>", and a null email prints as "null".
     */
    override fun getUserInfo(): String =
        when (val authState = authorizationStateObserver.getAuthState().value) {
            is AuthState.Authorized -> "User: ${authState.firebaseUser.email}; id: ${authState.firebaseUser.uid}"
            AuthState.NotAuthorized -> ""
        }

    override fun getDeviceInfo(): String = CommonUtils.getDeviceInfo()

    override fun getAppInfo(): String = CommonUtils.getAppNameWithVersion()
}
