/*
 * Decoded purchase-check result whose default values let missing fields decode, and which trims
 * its access list to the allowed user count.
 */
package com.renvotec.app.data.managers.billing.domain.model

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint
data class FirebaseFunctionCheckPurchases(
    val maxUsers: Int = 0,
    val accessUsers: List<String> = emptyList(),
    val entitlements: List<String> = emptyList(),
) {
    fun getFilteredAccessedUsersList(ownerEmail: String): List<String> {
        val filteredList =  accessUsers.filter { it.isNotBlank() && it != ownerEmail }
        // Zero yields empty; a negative limit means uncapped; otherwise it takes the first
        // maxUsers entries, e.g. 2 with [a,b,c] gives [a,b].
        return if (maxUsers == 0){
            emptyList()
        } else if (maxUsers <=0 || maxUsers>=filteredList.size){
            filteredList
        } else {
            (0 until maxUsers)
                .takeIf { !it.isEmpty() }
                ?.let { filteredList.subList(it.first, it.last + 1).toList() }
                ?: emptyList()
        }
    }
}
