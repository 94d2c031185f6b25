/*
 * Holds a document payment in the shape stored in the cloud database, built empty for filling or
 * copied from a local CloudDocumentPayment. The copy turns the payment date into millis with
 * ConvertUtils.toLocalMillis. When the payment carries its document, the copy also converts it
 * into a nested Document.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.beans.PaymentType;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.utils.ConvertUtils;

/**
 * Cloud form of a payment against a document, with the document when it is loaded.
 */
public class DocumentPayment extends FirebaseObject {
    private double summa;
    private long payDocDate;
    private String comment;
    /**
     * ptNone is what an empty-built payment reports until a type is set.
     */
    private PaymentType paymentType = PaymentType.ptNone;
    private Document document;

    public DocumentPayment() {
        super();
    }

    public DocumentPayment(CloudDocumentPayment payment) {
        super();
        cloudId = payment.cloudId;
        localId = payment.paymentId;
        summa = payment.sum;
        payDocDate = ConvertUtils.toLocalMillis(payment.payDate);
        comment = payment.comment;
        // The type is copied as is, replacing the ptNone default with the source's value.
        paymentType = payment.payType;
        setHadEmptyId(payment.isHadEmptyId());
        // Without a loaded document the field stays null, and getDocument returns null.
        if (payment.document != null) {
            document = new Document(payment.document);
        }
    }

    public double getSumma() {
        return summa;
    }

    public long getPayDocDate() {
        return payDocDate;
    }

    public String getComment() {
        return comment;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public Document getDocument() {
        return document;
    }

    public void setSumma(double summa) {
        this.summa = summa;
    }

    public void setPayDocDate(long payDocDate) {
        this.payDocDate = payDocDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
