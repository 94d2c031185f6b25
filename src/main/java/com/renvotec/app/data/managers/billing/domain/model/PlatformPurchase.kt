/*
 * Empty marker that each platform's purchase record type implements.
 */
package com.renvotec.app.data.managers.billing.domain.model

interface PlatformPurchase
