/*
 * Declares an empty mapper class over TovarImage and its subtypes, with no members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.TovarImage;

public class TovarImageMapper<I extends TovarImage> {
}
