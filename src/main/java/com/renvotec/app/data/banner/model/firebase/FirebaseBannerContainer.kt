package com.renvotec.app.data.banner.model.firebase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Контейнер баннеров.
 *
 * Содержит:
 * - Опциональные цвета контейнера (заголовок, текст, фон, кнопка закрытия)
 * - Опциональный URL картинки контейнера
 * - Опциональный список кнопок
 * - Список баннеров (массив items)
 * - Отсутствующие ключи получают значения по умолчанию.
 */
@Serializable
data class FirebaseBannerContainer(
    val id: String = "",
    @SerialName("title_color")
    val titleColor: FirebaseThemeColor? = null,
    @SerialName("body_color")
    val bodyColor: FirebaseThemeColor? = null,
    @SerialName("background_color")
    val backgroundColor: FirebaseThemeColor? = null,
    @SerialName("close_button_color")
    val closeButtonColor: FirebaseThemeColor? = null,
    @SerialName("image_url")
    val imageUrl: String? = null,
    val buttons: List<FirebaseBannerButton>? = null,
    val items: List<FirebaseBanner> = emptyList()
)
