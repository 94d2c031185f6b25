/*
 * Exports a document summary for the cloud variant and hides money figures from users without
 * permission. buildInfoValues turns one document into an 11-slot row. The slots hold type, number,
 * a combined store and partner text, description, date, the raw partner name and the signed total,
 * then the inherited total fills run, and the owner goes last into slot 9. getHeaderValues
 * relabels slot 9 to match. Each overridden fill runs the parent's version only when both
 * permission checks pass, and every override is final so subclasses cannot drop the checks.
 */
package com.renvotec.app.data.models.exports.impl;

import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

public class CloudDocumentInfoWriteObject extends DocumentInfoWriteObject {

    /**
     * True for the owner or for a user allowed to view incoming prices.
     */
    public static boolean isInfoAvailable(){
        return CloudStockApp.getPermissionManager().isOwner() ||
               CloudStockApp.getPermissionManager().permissions.canViewInPrice();
    }
    /**
     * True for the owner or for a user allowed to view outgoing prices. The fill overrides below
     * require both this check and isInfoAvailable.
     */
    public static boolean isInfoExportAvailable(){
        return CloudStockApp.getPermissionManager().isOwner() ||
                CloudStockApp.getPermissionManager().permissions.canViewOutPrice();
    }

    /**
     * The parent array must have at least 10 slots or the write to index 9 throws. The client-info
     * label replaces whatever the parent placed there.
     */
    @Override
    public final FileWriteValue[] getHeaderValues() {
        FileWriteValue[] values = super.getHeaderValues();
        values[9] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.menu_client_info)).build();
        return values;
    }

    @Override
    public final void fillPrimaryInfo() {
        // When either check fails, the parent's fill is skipped entirely and nothing is written.
        if(isInfoAvailable() && isInfoExportAvailable()) super.fillPrimaryInfo();
    }

    @Override
    public final void fillPaymentState() {
        if(isInfoAvailable() && isInfoExportAvailable()) super.fillPaymentState();
    }
    @Override
    public final void fillSummaryTotal(FileWriteValue[] values, Document.DocSummary docSummary) {
        if(isInfoAvailable() && isInfoExportAvailable()) super.fillSummaryTotal(values, docSummary);
    }
    @Override
    public final void fillDocumentTotal(FileWriteValue[] values, Document document) {
        if(isInfoAvailable() && isInfoExportAvailable()) super.fillDocumentTotal(values, document);
    }

    public final FileWriteValue[] buildInfoValues(Document document, Document.DocSummary docSummary) {
        CloudDocument cloudDocument = (CloudDocument) document;

        // sign of the document sum relative to the selected store
        boolean isOuterDoc = document.isOuterDoc();
        // Outer documents get "-" and inner documents get "+". Other documents get "" unless they
        // are move documents and the selected store's d() is not -3. In that case they get "+"
        // when d() differs from document.storeId and keep "-" when it matches. For example, a move
        // document with d() = 5 and storeId = 5 gives "-".
        String sign = "-";
        if (!isOuterDoc) {
            if (!document.isInnerDoc()) {
                if (!document.isMoveDoc() || AppPrefs.getSelectedStore().d() == -3) {
                    sign = "";
                } else if (AppPrefs.getSelectedStore().d() != document.storeId) {
                    sign = "+";
                }
            } else {
                sign = "+";
            }
        }

        FileWriteValue[] values = new FileWriteValue[11];
        values[0] = FileWriteValue.newBuilder().setText(document.docType.toString()).build();
        values[1] = FileWriteValue.newBuilder().setText(document.number).build();

        String contrasName = document.contrasName;
        String storeName = document.storeName;
        String storeToName = document.destStoreName;
        boolean hasContras = !TextUtils.isEmpty(contrasName);
        boolean hasStore = !TextUtils.isEmpty(storeName);
        boolean hasStoreTo = !TextUtils.isEmpty(storeToName);
        // If the store is present it is put in front of the partner name. A destination store is
        // then put in front of that. For example, store "A", partner "B" and destination "C" give
        // "C | A | B", and with no destination the text is "A | B".
        if (hasStore) {
            contrasName = storeName + (hasContras ? " | " + contrasName : "");
        }
        String partnersText = hasStoreTo
                ? storeToName + (hasContras ? " | " + contrasName : "")
                : contrasName;
        values[2] = FileWriteValue.newBuilder().setText(partnersText).build();

        values[3] = FileWriteValue.newBuilder().setText(document.description).build();
        values[4] = FileWriteValue.newBuilder()
                .setText(ConvertUtils.formatDate(document.docDate))
                .setWrapText(true)
                .build();
        // Slot 5 takes the unmodified document.contrasName, not the combined text built above.
        values[5] = FileWriteValue.newBuilder().setText(document.contrasName).build();
        values[6] = FileWriteValue.newBuilder().setText(document.description).build();
        // The sign goes in front of the formatted total. An empty sign leaves the amount as
        // formatAmount returns it.
        values[7] = FileWriteValue.newBuilder()
                .setText(sign + ConvertUtils.formatAmount(document.totalSum, false))
                .setNumeric(true)
                .build();

        // The parent fills write into this same array. This method never sets indexes 8 and 10
        // itself, so they stay null unless those fills set them.
        fillDocumentTotal(values, document);
        fillSummaryTotal(values, docSummary);

        // Written after the fills, so the owner value replaces anything they placed at index 9.
        values[9] = FileWriteValue.newBuilder().setText(cloudDocument.owner).build();
        return values;
    }
}
