/*
 * Maps a print value id to the text shown in a document header. getHeaderValue sorts the id into
 * the provider group, the customer group or everything else. It then hands the id to one of three
 * switch lookups that read the document's contragent, the document itself or its summary. Any id a
 * lookup does not list gives an empty string, so callers always get text back and never a
 * missing-case error.
 */
package com.renvotec.app.data.models.print.impl.document.header;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;

public class PdfDocumentHeaderValueProvider {
    public static String getHeaderValue(PrintValueId valueId, Document document, Document.DocSummary docSummary) {
        // Both membership lists are rebuilt as anonymous ArrayList subclasses on every call, and
        // the provider list is tested first. An id in neither list falls through to the document
        // lookup: for example, viDocNum skips both checks and returns document.number.
        if (new ArrayList<PrintValueId>() {{
            add(PrintValueId.viProvider);
            add(PrintValueId.viProviderName);
            add(PrintValueId.viProviderAddress);
            add(PrintValueId.viProviderInn);
            add(PrintValueId.viProviderEmail);
            add(PrintValueId.viProviderPhone);
            add(PrintValueId.viProviderBank);
            add(PrintValueId.viProviderNote);
        }}.contains(valueId)) {
            // Requires document.contragent to be non-null; the lookup reads its fields directly
            // and a null contragent would throw NullPointerException.
            return getProviderHeaderValue(valueId, document.contragent);
        }
        if (new ArrayList<PrintValueId>() {{
            add(PrintValueId.viCustomer);
            add(PrintValueId.viCustomerName);
            add(PrintValueId.viCustomerAddress);
            add(PrintValueId.viCustomerInn);
            add(PrintValueId.viCustomerEmail);
            add(PrintValueId.viCustomerPhone);
            add(PrintValueId.viCustomerBank);
            add(PrintValueId.viCustomerNote);
        }}.contains(valueId)) {
            return getCustomerHeaderValue(valueId, document.contragent);
        }
        return getDocumentHeaderValue(valueId, document, docSummary);
    }

    private static String getProviderHeaderValue(PrintValueId valueId, Contragent contragent) {
        switch (valueId) {
            case viProvider:
                return contragent.getFullDescription();
            case viProviderName:
                return contragent.name;
            case viProviderAddress:
                return contragent.address;
            case viProviderInn:
                return contragent.inn;
            case viProviderPhone:
                return contragent.phone;
            case viProviderEmail:
                return contragent.email;
            case viProviderBank:
                return contragent.bank;
            case viProviderNote:
                return contragent.remark;
        }
        // Only reached for an id outside the eight provider cases, which getHeaderValue never
        // passes here.
        return "";
    }

    private static String getCustomerHeaderValue(PrintValueId valueId, Contragent contragent) {
        switch (valueId) {
            case viCustomer:
                return contragent.getFullDescription();
            case viCustomerName:
                return contragent.name;
            case viCustomerAddress:
                return contragent.address;
            case viCustomerInn:
                return contragent.inn;
            case viCustomerPhone:
                return contragent.phone;
            case viCustomerEmail:
                return contragent.email;
            case viCustomerBank:
                return contragent.bank;
            case viCustomerNote:
                return contragent.remark;
        }
        return "";
    }

    private static String getDocumentHeaderValue(PrintValueId valueId, Document document, Document.DocSummary docSummary) {
        switch (valueId) {
            case viDocPayed:
                // Total paid is run through the currency formatter, so it prints in the same money
                // format as the zero debt below.
                return ConvertUtils.formatCurrency(docSummary.getTotalPaid());
            case viDocPending:
                // Passed through as the summary returns it, without the currency formatting used
                // for viDocPayed.
                return docSummary.getRemainder();
            // A contrasId of -1 skips loading any summary and prints zero formatted as currency.
            // Any other id loads that contras summary and prints its remainder as returned,
            // without extra formatting.
            case viCustomerDebt:
                return document.contrasId == -1 ?
                        ConvertUtils.formatCurrency(0.0) :
                        document.loadContrasSummary(document.contrasId).getRemainder();
            case viDiscount:
                // Discount is printed with two decimal places through formatDouble.
                return ConvertUtils.formatDouble(document.discount, 2, false);
            case viDate:
                return ConvertUtils.formatDate(document.docDate);
            case viDocNum:
                return document.number;
            case viDescription:
                return document.description;
            case viStore:
            // viStore and viSourceStore both print the source store.
            case viSourceStore:
                return document.storeName;
            case viDestStore:
                // For an inner document the destination shows the same storeName as the source;
                // otherwise destStoreName is used.
                return document.isInnerDoc() ?
                        document.storeName :
                        document.destStoreName;
            case viUser:
                // The cast requires the document to be a CloudDocument; any other Document
                // subclass throws ClassCastException for viUser.
                CloudDocument cloudDocument = (CloudDocument) document;
                return cloudDocument.permissionManager.getUserName(cloudDocument.owner);
        }
        // Ids with no case here, such as provider or customer ids that reach this method, print as
        // an empty string.
        return "";
    }
}
