/*
 * Maps a stock document between its local database row and its cloud form. Remote data comes in
 * through the Firebase constructor followed by updateFromFirebase, which resolves the store,
 * destination store and contragent into cloud model objects and local ids. For local objects, save
 * and delete first ensure a cloud id and then run the base operation inside
 * beginTransaction/commitTransaction. On success they queue a DocumentWrapper with the
 * TransactionManager, and loadStore, loadDestStore and loadContragent fill the related objects
 * that the wrapper carries. Objects that are not local skip all of this and defer to Document.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.DocumentWrapper;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;
import com.renvotec.app.data.models.firebase.FirebaseObject;

import java.util.Calendar;

import javax.inject.Inject;

public class CloudDocument extends Document implements CloudDbObject<com.renvotec.app.data.models.firebase.Document> {

    /**
     * Receives a DocumentWrapper after each successful local save or delete.
     */
    @Inject
    public TransactionManager transactionManager;
    /**
     * Handed to ModelProvider when the Firebase constructor builds the initial lines.
     */
    @Inject
    public PriceManager priceManager2;

    /**
     * Records any exception thrown during a local save or delete before it is rethrown.
     */
    public final CloudLogWriter logWriter = new CloudLogWriter();
    /**
     * Cloud key of this document: startNewDocument clears it, startInsert or ensureCloudId fills
     * it, and buildContentValues writes it to the row.
     */
    public String cloudId;

    /**
     * Full access from this manager makes isOwnedByCurrentUser true whatever the owner is.
     */
    @Inject
    public PermissionManager permissionManager;
    /**
     * Email of the owning user. A local insert fills it from the signed-in user when it is empty,
     * and hasAnyData and isOwnedByCurrentUser compare against it.
     */
    public String owner;

    /**
     * Source store in cloud form, set by updateFromFirebase or loadStore.
     */
    public CloudStore store;
    /**
     * Destination store in cloud form; updateFromFirebase also assigns it to the inherited
     * destStore.
     */
    public CloudStore destStore2;
    public CloudContragent contragent2;


    /**
     * Injection runs inside the constructor, so the injected managers can be used as soon as the
     * object exists.
     */
    public CloudDocument() {
        super();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocument(this);
    }


    @Override
    public String getIdAsString() {
        return cloudId;
    }

    /**
     * Makes sure a cloudId exists before a local write. It reuses the id already stored for docId
     * when the row has one, otherwise it generates a new one, and in both cases it calls
     * setHadEmptyId(true). An empty id on an object already marked as edited is reported as a
     * non-fatal EmptyCloudIdException, but the write still goes ahead.
     */
    public void ensureCloudId() {
        if (TextUtils.isEmpty(cloudId)) {
            if (this.isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String existingCloudId = DbUtils.getStringValue(CloudDocumentTable.getCloudIdSql(docId), CloudDocumentTable.getCloudIdColumn());
            cloudId = TextUtils.isEmpty(existingCloudId) ? CloudDbHelper.getCloudId() : existingCloudId;
            setHadEmptyId(true);
        }
    }

    @Override
    public boolean checkRequiredFields() {
        // Only local objects go through the base validation; data that arrived from the cloud is
        // accepted as it is.
        if (isLocalObject()) {
            Log.d("is_valid", "check valid " + getClass().getSimpleName());
            return super.checkRequiredFields();
        } else {
            Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
            return true;
        }
    }

    /**
     * The constructor only ties a remote document to its local row: docId is looked up by the
     * remote cloudId, and all other fields are left for updateFromFirebase.
     */
    public CloudDocument(com.renvotec.app.data.models.firebase.Document document) {
        super();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocument(this);
        // Starts the lines from a single line built for an empty CloudTovar.
        lines = ModelProvider.createDocumentLinesForTovar(new CloudTovar(), priceManager2);
        cloudId = document.getCloudId();
        int intValue = DbUtils.getIntValue(CloudDocumentTable.getIdSql(cloudId), BaseTable.getIdColumn());
        this.docId = intValue;
    }

    @Override
    public void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.Document document = (com.renvotec.app.data.models.firebase.Document) object;
        // Reloading the stored row first keeps the values of any fields the remote object does not
        // overwrite.
        if (docId > 0) {
            getData(docId);
        }

        this.docType = Document.toDocType(document.getDocType());

        // Version 3 dates are converted through toUtcLocalDate; every other version uses the raw
        // long as epoch milliseconds.
        if (document.getVersion() == 3){
            addDate = ConvertUtils.toUtcLocalDate(document.getAddDate());
        } else {
            Calendar addDateCalendar = Calendar.getInstance();
            addDateCalendar.setTimeInMillis(document.getAddDate());
            addDate = addDateCalendar.getTime();
        }

        if (document.getVersion() == 3){
            docDate = ConvertUtils.toUtcLocalDate((document.getDocDate()));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(document.getDocDate());
            docDate = calendar.getTime();
        }
        number = document.getDocNum();
        description = document.getDescription();
        discount = document.getDiscount();
        owner = document.getOwner();
        paymentState = document.getDocumentState();
        // The remote modified time is kept as received, and putModifiedTime later writes it
        // unchanged.
        addTimeMillis = document.getModifiedTime();
        // These defaults remain when the remote object has no store, destination or contragent:
        // storeId -2 and destStoreId/contrasId -1.
        storeId = -2;
        destStoreId = -1;
        contrasId = -1;
        checkLinesOnDelete = document.isManualDeleted();
        stockState = DocumentStockState.fromCode(document.getDocumentStockState());


        // Called before the nested store, destination and contragent are read below.
        document.checkConstraintsCloudIds();
        if (document.getStore() != null) {
            store = new CloudStore(document.getStore());
            // When isSystemStoreId accepts the cloud id, the number is parsed from the cloud id
            // text itself; otherwise the local CloudStore id is used. For example, a cloudId of
            // "-2", as loadStore writes it, gives storeId -2 if it is accepted.
            storeId = CloudStore.isSystemStoreId(store.cloudId)
                    ? ConvertUtils.parseIntSafe(store.cloudId)
                    : store.id;
        }

        if (document.getDestStore() != null) {
            destStore2 = new CloudStore(document.getDestStore());
            // Assigned to the inherited field as well, so code in Document sees the same store.
            destStore = destStore2;
            destStoreId = CloudStore.isSystemStoreId(destStore2.cloudId)
                    ? ConvertUtils.parseIntSafe(destStore2.cloudId)
                    : destStore2.id;
        }

        if (document.getContragent() != null) {
            contragent2 = new CloudContragent(document.getContragent());
            contragent = contragent2;
            contrasId = contragent2.id;
        }
    }

    /**
     * Rebuilds destStore2 from destStoreId. A positive id that loads nothing (the id stays 0)
     * becomes -2, and that -2 is also written back into destStoreId. Zero and any other negative
     * become -2 for a move document and -1 otherwise, for example destStoreId 0 on a move document
     * gives -2.
     */
    public void loadDestStore() {
        destStore2 = new CloudStore();
        // Reserved negative ids are kept as they are
        if (destStoreId == -3 || destStoreId == -2 || destStoreId == -1) {
            destStore2.id = destStoreId;
            destStore2.cloudId = String.valueOf(destStoreId);
            return;
        }
        if (destStoreId > 0) {
            destStore2.getData(destStoreId);
            if (destStore2.id == 0) {
                destStoreId = -2;
                destStore2.id = -2;
                destStore2.cloudId = String.valueOf(-2);
            }
        } else {
            destStore2.id = isMoveDoc() ? -2 : -1;
            destStore2.cloudId = String.valueOf(destStore2.id);
        }
    }

    /**
     * Rebuilds store from storeId. Unlike the destination store, -1 is not kept here.
     */
    public void loadStore() {
        store = new CloudStore();
        // Reserved negative ids are kept as they are, anything else falls back to -2
        if (storeId == -3 || storeId == -2) {
            store.id = storeId;
            store.cloudId = String.valueOf(storeId);
            return;
        }
        // A positive id whose row does not load is replaced by -2 in storeId as well as in store,
        // so the document and the store object hold the same id.
        if (storeId > 0) {
            store.getData(storeId);
            if (store.id == 0) {
                storeId = -2;
                store.id = -2;
                store.cloudId = String.valueOf(-2);
            }
        } else {
            store.id = -2;
            store.cloudId = String.valueOf(-2);
        }
    }

    /**
     * A non-positive contrasId leaves contragent2 as it was, which may be null.
     */
    public void loadContragent() {
        if (contrasId > 0) {
            contragent2 = new CloudContragent();
            contragent2.getData(contrasId);
        }
    }

    /**
     * Non-local objects are deleted by the base class with no cloud id and no queued record.
     */
    @Override
    public boolean delete() {
        boolean result;
        if (!isLocalObject()) {
            return super.delete();
        }
        // The cloud id and the related objects are read before super.delete() runs, while the rows
        // can still be read, because the queued wrapper carries them.
        ensureCloudId();
        loadStore();
        loadDestStore();
        loadContragent();
        beginTransaction();
        result = false;
        try {
            result = super.delete();
            if (result) {
                // A delete record is queued only when the base delete reports success.
                DocumentWrapper transaction = new DocumentWrapper(this, TransactionType.ttDelete);
                transactionManager.saveTransaction(transaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            throw e;
        } finally {
            // Receives the outcome, so a failed or thrown delete commits with false.
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public void startInsert(int newDocId) {
        super.startInsert(newDocId);
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public ContentValues buildContentValues() {
        // Adds the cloudId and owner columns to the base row values.
        ContentValues values = super.buildContentValues();
        values.put(CloudDocumentTable.getCloudIdColumn(), cloudId);
        values.put(CloudDocumentTable.getOwner(), owner);
        return values;
    }

    /**
     * Writes the held addTimeMillis unchanged, so a time received from the cloud is stored as
     * received.
     */
    @Override
    public void putModifiedTime(ContentValues values) {
        values.put(DocumentTable.getModifiedTimeColumn(), addTimeMillis);
    }

    @Override
    public void startNewDocument() {
        super.startNewDocument();
        // Cleared so that the next insert or ensureCloudId assigns the id.
        cloudId = "";
    }

    @Override
    public boolean save() {
        DbState saveDbState;
        // Non-local objects are saved by the base class alone, with no owner fill and no queued
        // record.
        if (!isLocalObject()) {
            return super.save();
        }
        ensureCloudId();
        // The state is captured before super.save() runs, and TransactionType.fromState maps it to
        // the queued transaction type.
        saveDbState = getDbState();
        // Only an insert with no owner takes the signed-in user's email; an owner that is already
        // set is kept.
        if (saveDbState == DbState.dsInsert && TextUtils.isEmpty(owner)) {
            owner = CloudAuthManager.getUserEmail();
        }
        beginTransaction();
        boolean result = false;
        try {
            result = super.save();
            // Unlike delete, the related objects are loaded after a successful save, inside the
            // transaction, just before the record is queued.
            if (result) {
                loadStore();
                loadDestStore();
                loadContragent();
                TransactionType transactionType = TransactionType.fromState(saveDbState);
                Log.d("document_transactions", "execute save transaction " + transactionType.name());
                transactionManager.saveTransaction(new DocumentWrapper(this, transactionType));
            }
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
    public boolean hasAnyData() {
        // A document owned by another user counts as having data, whatever its fields hold. An
        // empty owner, or the current user's own email, falls through to the base check.
        Log.d("document_values_changed", "doc owner = " + owner + " user = " + CloudAuthManager.getUserEmail());
        if (!TextUtils.isEmpty(owner) && !StringUtils.isEqual(owner, CloudAuthManager.getUserEmail())) {
            Log.d("document_values_changed", "document changed");
            return true;
        }
        return super.hasAnyData();
    }

    /**
     * True with full access, with no owner, or when owner exactly equals the current email;
     * String.equals is case-sensitive.
     */
    public boolean isOwnedByCurrentUser() {
        return permissionManager.hasFullAccess() || TextUtils.isEmpty(owner) || owner.equals(CloudAuthManager.getUserEmail());
    }

    @Override
    public String toString() {
        // Builds a one-line summary of the ids, dates, names, state and discount.
        return "documentId: " + docId +
                " cloudId: " + cloudId +
                " documentDate: " + addDate +
                " documentType: " + docType.name() +
                " documentEditDate: " + docDate +
                " documentNumber: " + number +
                " documentDescription: " + description +
                " contrasId: " + contrasId +
                " storeId: " + storeId +
                " destStoreId: " + destStoreId +
                " contrasName: " + contrasName +
                " storeName: " + storeName +
                " destStoreName: " + destStoreName +
                " documentState: " + paymentState.name() +
                " discount: " + discount;
    }
}
