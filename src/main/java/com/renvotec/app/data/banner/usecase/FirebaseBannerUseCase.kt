/*
 * Loads one type of banner from remote config, localizes it, publishes it through bannerState and
 * remembers dismissals in the repository preferences. fetchBanner decodes the JSON under type.key,
 * picks the item for the device language with English as fallback, and builds a SimpleBanner.
 * dismissBanner stores the shown banner's id so that later fetches of that id return null.
 */
package com.renvotec.app.data.banner.usecase

import androidx.core.content.edit
import com.renvotec.app.data.banner.model.Banner
import com.renvotec.app.data.banner.model.BannerType
import com.renvotec.app.data.banner.model.SimpleBanner
import com.renvotec.app.data.banner.model.firebase.FirebaseBannerContainer
import com.renvotec.app.data.banner.repository.FirebaseBannerRepository
import com.renvotec.app.data.common.URL
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

internal class FirebaseBannerUseCase(
    private val type: BannerType,
    private val repository: FirebaseBannerRepository,
) : BannerUseCase {

    override val bannerState = MutableStateFlow<Banner?>(null)

    override fun dismissBanner() {
        // Only one id is kept, so dismissing overwrites any earlier id; the state is cleared even
        // when no banner is shown.
        bannerState.value?.id?.let { id ->
            repository.preferences.edit {
                putString("CLOSED_BANNER_ID", id.id)
            }
        }

        bannerState.value = null
    }

    override suspend fun fetchBanner(): Banner? {
        val currentBanner = bannerState.value
        // Skips the remote read when the banner already held in state is the dismissed one.
        if (currentBanner != null && repository.preferences.getString("CLOSED_BANNER_ID", null) == currentBanner.id.id) {
            return null
        }


        val banner = with(repository.fetcher) {
            val bannerJson = remoteConfig.getString(type.key)
            runCatching {
                json.decodeFromString<FirebaseBannerContainer>(string = bannerJson)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
            ?.run {
                // associateBy keeps the last item for a repeated language, and keys are compared
                // as stored, so only lowercase codes match.
                val bannerItems = items.associateBy { item -> item.language }
                val item = with(repository.localeProvider) {
                   // For a device locale of fr-FR the key is fr; with no fr item the English item
                   // is used, and with neither the result is null.
                   bannerItems[get().language.lowercase(Locale.ROOT)]
                       ?: bannerItems[getEnglishLocale().language.lowercase(Locale.ROOT)]
                } ?: return@run null

                // Any exception during construction is printed and gives null; item-level imageUrl
                // and buttons take precedence over the container values.
                runCatching {
                    SimpleBanner(
                        id = Banner.Id(id),
                        title = item.title,
                        titleColor = titleColor?.let(FirebaseBannerRepository::mapThemeColor),
                        body = item.body,
                        bodyColor = bodyColor?.let(FirebaseBannerRepository::mapThemeColor),
                        imageUrl = (item.imageUrl ?: imageUrl)?.let(::URL),
                        backgroundColor = backgroundColor?.let(FirebaseBannerRepository::mapThemeColor),
                        closeButtonColor = closeButtonColor?.let(FirebaseBannerRepository::mapThemeColor),
                        buttons = (item.buttons ?: buttons ?: emptyList())
                            .mapNotNull(FirebaseBannerRepository::mapButton)
                            .toSet(),
                    )
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
            }

        // A banner that was already closed leaves the current state untouched
        if (banner != null && repository.preferences.getString("CLOSED_BANNER_ID", null) == banner.id.id) {
            return null
        }

        // A failed decode or a missing localized item stores null here, which clears any banner
        // shown before.
        bannerState.value = banner

        return banner
    }
}
