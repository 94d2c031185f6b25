/*
 * Declares an empty mapper class over TovarTag and its subtypes, with no members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.TovarTag;

public class TovarTagMapper<T extends TovarTag> {
}
