/*
 * Banner button kinds: one that runs an action, or a close button.
 */
package com.renvotec.app.data.banner.model

sealed interface BannerButton {
    data class FullBanner(val action: Action) : BannerButton
    data object Close : BannerButton
}
