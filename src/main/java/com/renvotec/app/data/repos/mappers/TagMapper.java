/*
 * Declares an empty mapper class over Tag and its subtypes, with no members.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.Tag;

public class TagMapper<T extends Tag> {
}
