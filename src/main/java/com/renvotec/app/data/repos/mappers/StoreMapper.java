/*
 * Declares an empty mapper class over Store and its subtypes, with no members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.Store;

public class StoreMapper<S extends Store> {
}
