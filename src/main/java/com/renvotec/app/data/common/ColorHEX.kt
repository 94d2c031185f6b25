/*
 * Wraps a color string and checks it on construction. It must be '#' followed by exactly six or
 * eight hex digits, or check throws IllegalStateException.
 */
package com.renvotec.app.data.common

import kotlin.jvm.JvmInline

@JvmInline
value class ColorHEX(val hex: String) {
    init {
        validate(hex)
    }

    companion object {
        /**
         * For example, '#00ff00' and '#8000FF00' pass, while '#0f0' and '00ff00' fail.
         */
        private val hexPattern = "^#(([0-9a-fA-F]{8})|([0-9a-fA-F]{6}))$".toRegex()

        private fun validate(hex: String) {
            check(hex.matches(hexPattern)) {
                "Incorrect hex value pattern: $hex"
            }
        }
    }

    override fun toString(): String {
        return "ColorHEX(hex=${hex})"
    }
}
