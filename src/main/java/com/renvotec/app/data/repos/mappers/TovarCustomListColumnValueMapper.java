/*
 * Declares an empty mapper class over TovarCustomListColumnValue and its subtypes, with no
 * members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

public class TovarCustomListColumnValueMapper<V extends TovarCustomListColumnValue> {
}
