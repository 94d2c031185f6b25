/*
 * Inline value class giving order-id strings their own type, usually unboxed at runtime.
 */
package com.renvotec.app.data.managers.billing.domain.model

@JvmInline
value class OrderId(val value: String)
