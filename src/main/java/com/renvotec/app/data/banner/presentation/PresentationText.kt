/*
 * Pairs banner text with an optional ARGB color; null leaves the view's color unchanged.
 */
package com.renvotec.app.data.banner.presentation

import androidx.annotation.ColorInt

data class PresentationText(
    val text: String,
    @param:ColorInt val color: Int?,
)
