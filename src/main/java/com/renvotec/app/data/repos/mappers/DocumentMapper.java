/*
 * Generic mapper type bound to Document models, with no members of its own.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.Document;

public class DocumentMapper<D extends Document> {
}
