/*
 * Wraps a possibly null string as a URL, with no validation at all.
 */
package com.renvotec.app.data.common

import kotlin.jvm.JvmInline

@JvmInline
value class URL(val value: String?) {
    override fun toString(): String {
        return "URL(value=$value)"
    }
}
