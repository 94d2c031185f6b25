/*
 * Model of one document line for cloud sync, built from CloudDocumentLines: prices, quantity,
 * stock difference, a row version, links to its document and tovar, and its custom-column values.
 * As in Document, each link is kept as a nested object, a local id and a cloud id looked up at
 * construction. checkConstraintsCloudIds() then fills nested objects that lack a cloud id.
 */
package com.renvotec.app.data.models.firebase;

import android.text.TextUtils;

import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.models.CloudDocLineColumn;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentLines extends FirebaseObject {

    private double price;
    private double priceIn;
    private double priceOut;
    /**
     * Filled from the source's quantity field.
     */
    private double decimalQuantity;
    private double stockDiff;
    /**
     * Filled from rowVersion, not from a timestamp field.
     */
    private long modifiedTime;

    private Document document;
    private int documentLocalId;
    private String documentCloudId;

    private Tovar tovar;
    private int tovarLocalId;
    private String tovarCloudId;

    /**
     * Starts as an empty list so the constructor can append to it. setDocLineColumns replaces it
     * outright.
     */
    private List<DocLineColumn> docLineColumns = new ArrayList<>();

    public DocumentLines() {
        super();
    }

    /**
     * Always runs two database lookups, for the tovar and the document cloud ids, with no
     * special-id exceptions. A nested Document adds up to three lookups of its own. customColumns2
     * is iterated without a null check, so a null list throws NullPointerException. Each entry
     * becomes a DocLineColumn, which in turn builds a CustomColumn.
     */
    public DocumentLines(CloudDocumentLines cloudDocumentLines) {
        super();
        cloudId = cloudDocumentLines.cloudId;
        price = cloudDocumentLines.price;
        priceIn = cloudDocumentLines.priceIn;
        priceOut = cloudDocumentLines.priceOut;
        decimalQuantity = cloudDocumentLines.quantity;
        stockDiff = cloudDocumentLines.stockDiff;
        modifiedTime = cloudDocumentLines.rowVersion;
        localId = cloudDocumentLines.docLineId;
        documentLocalId = cloudDocumentLines.docId;
        tovarLocalId = cloudDocumentLines.tovarId;

        tovarCloudId = DbUtils.getStringValue(CloudTovarTable.getCloudIdSql(tovarLocalId),
                CloudTovarTable.getCloudIdColumn());
        documentCloudId = DbUtils.getStringValue(CloudDocumentTable.getCloudIdSql(documentLocalId),
                CloudDocumentTable.getCloudIdColumn());

        setHadEmptyId(cloudDocumentLines.isHadEmptyId());

        if (cloudDocumentLines.document != null) {
            setDocument(new Document(cloudDocumentLines.document));
        }
        if (cloudDocumentLines.tovar2 != null) {
            setTovar(new Tovar(cloudDocumentLines.tovar2));
        }

        for (CloudDocLineColumn docLineColumn : cloudDocumentLines.customColumns2) {
            DocLineColumn firebaseColumn = new DocLineColumn(docLineColumn);
            docLineColumns.add(firebaseColumn);
        }
    }

    /**
     * Copies the resolved document and tovar cloud ids into nested objects only where their own id
     * is empty; existing ids are kept. Unlike Document, there is no system-id exclusion. The
     * nested Document's own checkConstraintsCloudIds() is not called here, so its stores and
     * contragent are left as they are.
     */
    public void checkConstraintsCloudIds() {
        if (document != null) {
            String documentCloudId = getDocument().getCloudId();
            String documentCloudIdLocal = getDocumentCloudId();
            if (TextUtils.isEmpty(documentCloudId) && !TextUtils.isEmpty(documentCloudIdLocal)) {
                getDocument().setCloudId(documentCloudIdLocal);
            }
        }
        if (tovar != null) {
            String tovarCloudId = getTovar().getCloudId();
            String tovarCloudIdLocal = getTovarCloudId();
            if (TextUtils.isEmpty(tovarCloudId) && !TextUtils.isEmpty(tovarCloudIdLocal)) {
                getTovar().setCloudId(tovarCloudIdLocal);
            }
        }
    }

    public double getPrice() {
        return price;
    }

    public double getPriceIn() {
        return priceIn;
    }

    public double getPriceOut() {
        return priceOut;
    }

    public double getDecimalQuantity() {
        return decimalQuantity;
    }

    public double getStockDiff() {
        return stockDiff;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public Document getDocument() {
        return document;
    }

    public int getDocumentLocalId() {
        return documentLocalId;
    }

    public String getDocumentCloudId() {
        return documentCloudId;
    }

    public Tovar getTovar() {
        return tovar;
    }

    public int getTovarLocalId() {
        return tovarLocalId;
    }

    public String getTovarCloudId() {
        return tovarCloudId;
    }

    /**
     * Returns the live list, so changes made by callers affect this line.
     */
    public List<DocLineColumn> getDocLineColumns() {
        return docLineColumns;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceIn(double priceIn) {
        this.priceIn = priceIn;
    }

    public void setPriceOut(double priceOut) {
        this.priceOut = priceOut;
    }

    public void setDecimalQuantity(double decimalQuantity) {
        this.decimalQuantity = decimalQuantity;
    }

    public void setStockDiff(double stockDiff) {
        this.stockDiff = stockDiff;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setDocumentLocalId(int documentId) {
        this.documentLocalId = documentId;
    }

    public void setDocumentCloudId(String documentId) {
        this.documentCloudId = documentId;
    }

    public void setTovar(Tovar tovar) {
        this.tovar = tovar;
    }

    public void setTovarLocalId(int tovarId) {
        this.tovarLocalId = tovarId;
    }

    public void setTovarCloudId(String tovarId) {
        this.tovarCloudId = tovarId;
    }

    public void setDocLineColumns(List<DocLineColumn> docLineColumns) {
        this.docLineColumns = docLineColumns;
    }
}
