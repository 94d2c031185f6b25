/*
 * Declares an empty mapper class over TovarCustomColumn and its subtypes, with no members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

public class TovarCustomColumnMapper<C extends TovarCustomColumn> {}
