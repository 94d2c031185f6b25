/*
 * Generic mapper type bound to DocumentLines models, with no members of its own.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.DocumentLines;

public class DocLineMapper<DL extends DocumentLines> {
}
