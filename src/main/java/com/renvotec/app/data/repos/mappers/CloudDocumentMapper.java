/*
 * Maps document rows into CloudDocument objects. fillFromCursor updates an existing document and
 * reloads its attached contragent and destination store by id when those objects are present.
 * mapFromCursor builds a new document from a list query that adds joined names, totals and payment
 * counts. Dates are parsed from ISO text, payment state from its enum name and stock state from an
 * integer code, so stored values must match those formats. Both paths finish with the cloud id and
 * owner columns.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;

public class CloudDocumentMapper<D extends CloudDocument> extends DocumentMapper<D> {

    /**
     * Does not read the document id; contrasId is assigned and captured in one expression, so the
     * same value both sets the field and drives the contragent reload below.
     */
    public final void fillFromCursor(@NonNull Document document, Cursor cursor) {
        CloudDocument cloudDocument = (CloudDocument) document;
        cloudDocument.storeId = DbUtils.getIntColumn(cursor, DocumentTable.getStoreColumn());
        cloudDocument.destStoreId = DbUtils.getIntColumn(cursor, DocumentTable.getDestStoreColumn());
        cloudDocument.number = DbUtils.getStringColumn(cursor, DocumentTable.getDocNumColumn());
        cloudDocument.description = DbUtils.getStringColumn(cursor, DocumentTable.getDescriptionColumn());
        cloudDocument.docType = Document.toDocType(DbUtils.getIntColumn(cursor, DocumentTable.getTypeColumn()));
        cloudDocument.addDate = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, DocumentTable.getAddDateColumn()));
        cloudDocument.docDate = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, DocumentTable.getDocDateColumn()));
        int contragentId = cloudDocument.contrasId = DbUtils.getIntColumn(cursor, DocumentTable.getDocContrasColumn());
        Contragent contragent = cloudDocument.contragent;
        // The attached contragent is refreshed only when present; when it is null only contrasId
        // is kept.
        if (contragent != null) {
            contragent.getData(contragentId);
        }
        Store destStore = cloudDocument.destStore;
        // The destination store follows the same rule: it is reloaded by destStoreId only when an
        // object is attached.
        if (destStore != null) {
            destStore.getData(cloudDocument.destStoreId);
        }
        cloudDocument.discount = DbUtils.getDoubleColumn(cursor, DocumentTable.getDiscountColumn());
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null, so the state column must hold an exact DocumentState
        // constant name.
        cloudDocument.paymentState = DocumentState.valueOf(DbUtils.getStringColumn(cursor, DocumentTable.getDocumentStateColumn()));
        cloudDocument.addTimeMillis = DbUtils.getLongColumn(cursor, DocumentTable.getModifiedTimeColumn());
        cloudDocument.stockState = DocumentStockState.fromCode(DbUtils.getIntColumn(cursor, DocumentTable.getDocStockStateColumn()));
        cloudDocument.cloudId = DbUtils.getStringColumn(cursor, CloudDocumentTable.getCloudIdColumn());
        cloudDocument.owner = DbUtils.getStringColumn(cursor, CloudDocumentTable.getOwner());
    }

    /**
     * The builder produces the instance and the id is set on it after build; the object returned
     * by build must be a CloudDocument, since it is cast before the cloud fields are written.
     */
    public final Document mapFromCursor(Cursor cursor) {
        Document.Builder builder = Document.newBuilder();
        int id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        Document document = builder.build();
        document.docId = id;
        document.docType = Document.toDocType(DbUtils.getIntColumn(cursor, DocumentTable.getTypeColumn()));
        document.addDate = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, DocumentTable.getAddDateColumn()));
        document.docDate = ConvertUtils.parseIsoDate(DbUtils.getStringColumn(cursor, DocumentTable.getDocDateColumn()));
        document.number = DbUtils.getStringColumn(cursor, DocumentTable.getDocNumColumn());
        document.contrasId = DbUtils.getIntColumn(cursor, DocumentTable.getDocContrasColumn());
        document.storeId = DbUtils.getIntColumn(cursor, DocumentTable.getStoreColumn());
        document.destStoreId = DbUtils.getIntColumn(cursor, DocumentTable.getDestStoreColumn());
        document.description = DbUtils.getStringColumn(cursor, DocumentTable.getDescriptionColumn());
        document.contrasName = DbUtils.getStringColumn(cursor, DocumentTable.getContrasNameColumn());
        document.storeName = DbUtils.getStringColumn(cursor, DocumentTable.getStoreNameColumn());
        document.destStoreName = DbUtils.getStringColumn(cursor, DocumentTable.getDestStoreNameColumn());
        // quantity and totalSum are read under line table column names, so the list query must
        // supply those columns alongside the document columns.
        document.quantity = DbUtils.getDoubleColumn(cursor, DocLineTable.getQuantityColumn());
        document.totalSum = DbUtils.getDoubleColumn(cursor, DocLineTable.getSumColumn());
        document.paymentState = DocumentState.valueOf(DbUtils.getStringColumn(cursor, DocumentTable.getDocumentStateColumn()));
        document.addTimeMillis = DbUtils.getLongColumn(cursor, DocumentTable.getModifiedTimeColumn());
        document.paidSum = DbUtils.getDoubleColumn(cursor, DocumentTable.getSummaPaidColumn());
        document.paymentCount = DbUtils.getIntColumn(cursor, DocumentTable.getPaidCountColumn());
        document.stockState = DocumentStockState.fromCode(DbUtils.getIntColumn(cursor, DocumentTable.getDocStockStateColumn()));
        document.summaPerTovar = DbUtils.getDoubleColumn(cursor, DocumentTable.getSummaPerTovarColumn());
        CloudDocument cloudDocument = (CloudDocument) document;
        cloudDocument.cloudId = DbUtils.getStringColumn(cursor, CloudDocumentTable.getCloudIdColumn());
        cloudDocument.owner = DbUtils.getStringColumn(cursor, CloudDocumentTable.getOwner());

        return cloudDocument;
    }
}
