/*
 * Maps a restriction type to a restriction state through one suspending call, so an implementation
 * can be written as a lambda.
 */
package com.renvotec.app.data.managers

fun interface GetRestrictionStateUseCase {
    suspend fun getRestrictionState(restrictionType: RestrictionType): RestrictionState
}
