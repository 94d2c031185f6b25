package com.renvotec.app.data.banner.model

/**
 * The screen a banner is shown on; key is the Remote Config entry holding its JSON.
 */
enum class BannerType(val key: String) {
    MAIN("main_screen_banner"),
    SUBSCRIPTIONS("subscriptions_screen_banner"),
}
