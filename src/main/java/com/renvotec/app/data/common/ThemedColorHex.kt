/*
 * Pairs one validated color for the light theme with one for the dark theme.
 */
package com.renvotec.app.data.common

data class ThemedColorHex(val lightTheme: ColorHEX, val darkTheme: ColorHEX) {
    override fun toString(): String {
        return "ThemedColorHex(lightTheme=$lightTheme, darkTheme=$darkTheme)"
    }
}
