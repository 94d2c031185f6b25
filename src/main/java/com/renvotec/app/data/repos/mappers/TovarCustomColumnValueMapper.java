/*
 * Declares an empty mapper class over TovarCustomColumnValue and its subtypes, with no members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;

public class TovarCustomColumnValueMapper<V extends TovarCustomColumnValue> {}
