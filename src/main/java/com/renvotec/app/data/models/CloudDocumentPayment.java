/*
 * Maps a payment against a document between its local row and its cloud form. For local objects,
 * save and delete ensure a cloud id and run the base operation inside a transaction. On success
 * they load the parent CloudDocument and queue a DocPaymentWrapper. updateFromFirebase copies the
 * remote sum, date, comment and type, and takes the local document id from the nested remote
 * document. prepareNew resets the object for a new insert.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.beans.PaymentType;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudDocumentPaymentsTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.DocPaymentWrapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;
import com.renvotec.app.data.models.firebase.FirebaseObject;

import java.util.Date;

import javax.inject.Inject;

public class CloudDocumentPayment extends DocumentPayment implements CloudDbObject<com.renvotec.app.data.models.firebase.DocumentPayment> {

    @Inject
    public TransactionManager transactionManager;
    public String cloudId;
    public CloudLogWriter logWriter;
    /**
     * Parent document, filled by loadDocument or updateFromFirebase.
     */
    public CloudDocument document;

    public CloudDocumentPayment() {
        super();
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocumentPayment(this);
    }

    /**
     * Only the implicit super() runs here; logWriter and transactionManager stay null.
     */
    public CloudDocumentPayment(int i) {}

    @Override
    public void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.DocumentPayment firebaseObject = (com.renvotec.app.data.models.firebase.DocumentPayment) object;
        // The existing row is reloaded first, so that only the fields set below are replaced.
        if (paymentId > 0) {
            getData(paymentId);
        }
        sum = firebaseObject.getSumma();
        // The payment date always goes through toUtcLocalDate, with no version check.
        payDate = ConvertUtils.toUtcLocalDate(firebaseObject.getPayDocDate());
        comment = firebaseObject.getComment();
        payType = firebaseObject.getPaymentType();
        // Stays -1 unless the remote payment names a document.
        documentId = -1;

        if (firebaseObject.getDocument() != null) {
            // Only the constructor runs, so the parent carries its cloud id and matching local
            // docId but no remote fields.
            document = new CloudDocument(firebaseObject.getDocument());
            document.setLocalObject(isLocalObject());
            documentId = document.docId;
        }
    }

    @Override
    public boolean delete() {
        if (!isLocalObject()) {
            // For non-local objects, true is returned whatever the base delete reports.
            super.delete();
            return true;
        }
        ensureCloudId();
        beginTransaction();
        boolean result = false;

        try {
            result = super.delete();
            // This early return still runs finally, which commits with false.
            if (!result) {
                return false;
            }
            // Loads the parent document, not the deleted payment row, so it can still be read
            // after the delete.
            loadDocument();
            DocPaymentWrapper transaction = new DocPaymentWrapper(this, TransactionType.ttDelete);
            transactionManager.saveTransaction(transaction);
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            throw e;
        } finally {
            // A false result, including one left by a thrown exception, is passed to the commit.
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Adds the cloudId column to the base row values.
        contentValues.put(CloudDocumentPaymentsTable.getCloudIdColumn(), cloudId);
        return contentValues;
    }

    /**
     * Resets the payment for an insert: no document (-1), sum 0, today's date, an empty comment,
     * ptNone and a freshly generated cloud id.
     */
    public void prepareNew(){
        dbState = DbState.dsInsert;
        documentId = -1;
        sum = 0;
        payDate = new Date();
        comment = "";
        payType = PaymentType.ptNone;
        cloudId = CloudDbHelper.getCloudId();
    }

    /**
     * Builds the parent from documentId, attaching a fresh CloudContragent and then resolving the
     * contragent, destination and store. A non-positive documentId keeps the previous document.
     */
    public void loadDocument() {
        if (documentId > 0) {
            CloudContragent contragent = new CloudContragent();
            CloudDocument document = new CloudDocument();
            document.contragent = contragent;
            document.getData(documentId);
            document.loadContragent();
            document.loadDestStore();
            document.loadStore();
            this.document = document;
            this.document.setLocalObject(isLocalObject());
        }
    }

    @Override
    public boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }
        ensureCloudId();
        // The state is captured before the base save and mapped by TransactionType.fromState to
        // the queued type.
        DbState saveDbState = getDbState();
        beginTransaction();
        boolean result = false;
        try {
            result = super.save();
            if (result) {
                loadDocument();
                TransactionType transactionType = TransactionType.fromState(saveDbState);
                DocPaymentWrapper transaction = new DocPaymentWrapper(this, transactionType);
                transactionManager.saveTransaction(transaction);
            }
        }catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            throw e;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    /**
     * Works like the document version, but the stored cloud id is looked up by paymentId.
     */
    public void ensureCloudId() {
        if (TextUtils.isEmpty(cloudId)) {
            if (this.isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String existingCloudId = DbUtils.getStringValue(CloudDocumentPaymentsTable.getCloudIdSql(paymentId), CloudDocumentPaymentsTable.getCloudIdColumn());
            cloudId = TextUtils.isEmpty(existingCloudId) ? CloudDbHelper.getCloudId() : existingCloudId;
            setHadEmptyId(true);
        }
    }

    @Override
    public String toString() {
        // A null payType is printed as ptNone, and the date is printed in ISO form.
        return "storeId: " + paymentId +
                " cloudId: " + cloudId +
                " docId: " + documentId +
                " comment: " + comment +
                " payment type: " + (payType==null ? "ptNone" : payType.name()) +
                " date: " + ConvertUtils.formatIsoDate(payDate) +
                " summa: " + sum;
    }
}
