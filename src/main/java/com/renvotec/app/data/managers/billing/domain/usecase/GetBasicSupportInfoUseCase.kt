package com.renvotec.app.data.managers.billing.domain.usecase

/**
 * User and device details for a support message.
 */
interface GetBasicSupportInfoUseCase {
    operator fun invoke(): BasicSupportInfo
}

/**
 * toString gives the text put into a support e-mail.
 */
data class BasicSupportInfo(val userInfo: String, val deviceInfo: String) {
    override fun toString(): String = "$userInfo\n$deviceInfo"
}
