/*
 * Maps document line rows into CloudDocumentLines objects, either filling an existing object from
 * the line table columns or building a new one from a joined query that also carries tovar, group
 * and selection data. Both paths end by reading the row version, cloud id and stock difference
 * from the line and cloud line tables. mapFromCursor also takes the current document from the
 * application's document component, so that component must hold a CloudDocument when it is called.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.BackupTable;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.utils.DbUtils;

public class CloudDocLineMapper<DL extends CloudDocumentLines> extends DocLineMapper<DL> {

    /**
     * The target must be a CloudDocumentLines; the line's own id is not read, so only the content
     * fields, the row version and the cloud sync fields are overwritten.
     */
    public final void fillFromCursor(@NonNull DocumentLines lines, Cursor cursor) {
        CloudDocumentLines cloudDocumentLines = (CloudDocumentLines) lines;
        cloudDocumentLines.docId = DbUtils.getIntColumn(cursor, DocLineTable.getDocIdColumn());
        cloudDocumentLines.quantity = DbUtils.getDoubleColumn(cursor, DocLineTable.getQuantityColumn());
        cloudDocumentLines.tovarId = DbUtils.getIntColumn(cursor, DocLineTable.getTovarIdColumn());
        cloudDocumentLines.price = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceColumn());
        cloudDocumentLines.priceIn = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceInColumn());
        cloudDocumentLines.priceOut = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceOutColumn());
        cloudDocumentLines.rowVersion = DbUtils.getLongColumn(cursor, DocLineTable.getModifiedTimeColumn());
        cloudDocumentLines.cloudId = DbUtils.getStringColumn(cursor, CloudDocLineTable.getCloudIdColumn());
        cloudDocumentLines.stockDiff = DbUtils.getDoubleColumn(cursor, CloudDocLineTable.getStockDiff());
    }

    /**
     * Builds a new line from a joined row: line columns first, then tovar columns (name, path,
     * barcode, image, description) stored in the line's display fields, then group columns;
     * selectMode decides whether the selection quantity is read.
     */
    public final CloudDocumentLines mapFromCursor(Cursor cursor, int selectMode) {
        CloudDocumentLines lines = new CloudDocumentLines();
        lines.docLineId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        lines.docId = DbUtils.getIntColumn(cursor, DocLineTable.getDocIdColumn());
        lines.tovarId = DbUtils.getIntColumn(cursor, DocLineTable.getTovarIdColumn());
        lines.quantity = DbUtils.getDoubleColumn(cursor, DocLineTable.getQuantityColumn());
        lines.price = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceColumn());
        lines.priceOut = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceOutColumn());
        lines.priceIn = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceInColumn());
        // priceAlt holds the line sum column rather than a unit price.
        lines.priceAlt = DbUtils.getDoubleColumn(cursor, DocLineTable.getSumColumn());
        DbUtils.getDoubleColumn(cursor, DocLineTable.getSumInColumn());
        // The selection quantity column is only read in mode 0; -99.0 marks it as absent
        lines.amount = selectMode == 0 ? DbUtils.getDoubleColumn(cursor, BackupTable.getQuantitySelectColumn()) : -99.0;
        lines.docNumber = DbUtils.getStringColumn(cursor, TovarTable.getNameColumn());
        lines.description = DbUtils.getStringColumn(cursor, TovarTable.getPathColumn());
        lines.label = DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn());
        lines.photoName = DbUtils.getStringColumn(cursor, TovarTable.getImageColumn());
        lines.comment = DbUtils.getStringColumn(cursor, TovarTable.getDescriptionColumn());
        // A fresh CloudTovar is attached to every line; its fields are not filled from this row.
        lines.tovar = new CloudTovar();
        StockApp.getInstance().getDirectoriesComponent().getTovar();
        // The document is the one currently held by the document component, not one read from the
        // cursor, and the cast requires it to be a CloudDocument.
        lines.document = (CloudDocument) StockApp.getInstance().getDocumentComponent().getDocument();
        lines.groupName = DbUtils.getStringColumn(cursor, GroupTable.getNameSelectColumn());
        lines.groupPath = DbUtils.getStringColumn(cursor, TovarTable.getGroupPathColumn());

        // rowVersion comes from the modified time column, the same source fillFromCursor uses, so
        // both paths produce comparable versions.
        lines.rowVersion = DbUtils.getLongColumn(cursor, DocLineTable.getModifiedTimeColumn());
        lines.cloudId = DbUtils.getStringColumn(cursor, CloudDocLineTable.getCloudIdColumn());
        lines.stockDiff = DbUtils.getDoubleColumn(cursor, CloudDocLineTable.getStockDiff());

        return lines;
    }
}
