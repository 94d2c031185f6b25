/*
 * Lists what a banner can trigger: navigating to subscriptions or to a URL, or closing the banner.
 */
package com.renvotec.app.data.banner.model

import com.renvotec.app.data.common.URL

sealed interface Action {
    sealed class Navigation : Action {
        data object ToSubscriptions : Navigation()
        data class ToUrl(val url: URL) : Navigation()
    }

    data object CloseBanner : Action
}
