package com.renvotec.app.data.managers

/**
 * Answer of a restriction check. UNKNOWN when the answer could not be found out (e.g. purchases
 * not loadable); only ALLOWED opens the feature.
 */
enum class RestrictionState {
    ALLOWED,
    NOT_ALLOWED,
    UNKNOWN,
}
