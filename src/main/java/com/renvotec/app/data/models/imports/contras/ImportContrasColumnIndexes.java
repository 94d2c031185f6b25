/*
 * Holds the column bound and counterparty type used during import.
 */
package com.renvotec.app.data.models.imports.contras;

import com.renvotec.app.data.models.exports.impl.ContrasColumnIndexes;

public class ImportContrasColumnIndexes {
    public int columnIndex;
    public int contragentType;

    /**
     * True only when the bound exceeds the discount index and this type has a discount column.
     */
    public final boolean hasValidColumn() {
        return columnIndex > ContrasColumnIndexes.getDiscountColumnIndex()
                && ContrasColumnIndexes.hasDiscountColumn(contragentType);
    }
}
