/*
 * Maps a document line between its local row and its cloud form. For local objects,
 * saveInTransaction and revertStock ensure a cloud id and run the base operation inside a
 * transaction. On success they queue a DocLinesWrapper, loading the CloudTovar with its group and
 * the parent CloudDocument with its store, destination and contragent. updateFromFirebase builds
 * the parent CloudDocument and CloudTovar from the nested remote objects and takes their local
 * ids. Objects that are not local defer to DocumentLines with no cloud bookkeeping.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.DocLinesWrapper;
import com.renvotec.app.data.repos.firebase.ImageRepository;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;
import com.renvotec.app.data.models.firebase.FirebaseObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class CloudDocumentLines extends DocumentLines implements CloudDbObject<com.renvotec.app.data.models.firebase.DocumentLines> {
    /**
     * Only the no-argument constructor injects this field and creates logWriter and
     * customColumns2; the other constructors leave all three null.
     */
    @Inject
    public TransactionManager transactionManager;
    public String cloudId;
    public CloudLogWriter logWriter;
    /**
     * Product in cloud form, loaded with its group for the queued wrapper.
     */
    public CloudTovar tovar2;
    public ArrayList<CloudDocLineColumn> customColumns2;
    public CloudDocument document;
    /**
     * Stock difference taken from the remote line and written to its own column by
     * buildContentValues.
     */
    public double stockDiff;

    public CloudDocumentLines() {
        super();
        customColumns2 = new ArrayList<>();
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocumentLines(this);
    }

    /**
     * Only the implicit super() runs here; nothing is injected and no list or log writer is
     * created.
     */
    public CloudDocumentLines(int i) {}

    public CloudDocumentLines(int i, int j) {
        super(0);
    }

    public CloudDocumentLines(Tovar tovar, PriceManager manager) {
        super(tovar, manager);
    }

    /**
     * Works like the document version, but the stored cloud id is looked up by docLineId.
     */
    public void ensureCloudId() {
        if (TextUtils.isEmpty(cloudId)) {
            if (this.isEdited()) {
                NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
            }
            String existingCloudId = DbUtils.getStringValue(CloudDocLineTable.getCloudIdSql(docLineId), CloudDocLineTable.getCloudIdColumn());
            cloudId = TextUtils.isEmpty(existingCloudId) ? CloudDbHelper.getCloudId() : existingCloudId;
            setHadEmptyId(true);
        }
    }

    @Override
    public boolean validateAndSave(Document document, ArrayList<TovarImage> linesList, boolean lineAdded, boolean statusChanged) {
        // Local lines are validated by the base class; remote lines are accepted without checks.
        if (isLocalObject()) {
            Log.d("is_valid", "check valid " + getClass().getSimpleName());
            return super.validateAndSave(document, linesList, lineAdded, statusChanged);
        } else {
            Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
            return true;
        }
    }

    @Override
    public boolean saveInTransaction(Document document, ArrayList<TovarImage> linesList, boolean lineAdded, boolean statusChanged, boolean validate) {
        if (!isLocalObject()) {
            return super.saveInTransaction(document, linesList, lineAdded, statusChanged, validate);
        }

        ensureCloudId();

        // The state is captured before the base save and mapped by TransactionType.fromState to
        // the queued type.
        DbState saveDbState = getDbState();
        beginTransaction();
        boolean result = false;
        Log.d("save_doc_line", "save online doc line");
        try {
            result = super.saveInTransaction(document, linesList, lineAdded, statusChanged, validate);
            if (result) {
                // A non-positive tovarId leaves tovar2 as it was.
                if (tovarId > 0) {
                    tovar2 = new CloudTovar();
                    tovar2.getData(tovarId);
                    CloudTovar.loadGroup(tovar2);
                    tovar2.setLocalObject(isLocalObject());
                }
                // The parent document and the custom columns are gathered after the base save
                // succeeds and before the wrapper is queued, all inside the transaction.
                loadDocument();
                copyCustomColumns();
                TransactionType transactionType = TransactionType.fromState(saveDbState);
                transactionManager.saveTransaction(new DocLinesWrapper(this, transactionType));
            }
        }catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            throw e;
        } finally {
            // A false result, including one left by a thrown exception, is passed to the commit.
            commitTransaction(result);
        }
        return result;
    }

    /**
     * Rebuilds customColumns2 from customColumns, so each call holds one copy of every column.
     */
    public void copyCustomColumns() {
        // For example, two custom columns give exactly two entries, however many saves call this.
        customColumns2 = new ArrayList<>();
        for (DocLineColumn customColumn : customColumns) {
            CloudCustomColumn customColumn2 = new CloudCustomColumn();
            // Each value gets its column definition loaded by columnId, and the value itself is
            // copied across.
            customColumn2.getData(customColumn.columnId);

            CloudDocLineColumn cloudCustomColumn = new CloudDocLineColumn();
            cloudCustomColumn.value = customColumn.value;
            cloudCustomColumn.customColumn = customColumn2;
            customColumns2.add(cloudCustomColumn);
        }
    }

    /**
     * Builds the parent from docId. A fresh CloudContragent is attached before getData runs, then
     * the contragent, destination and store are resolved. When docId is not positive, the previous
     * document is kept.
     */
    public void loadDocument() {
        if (docId > 0) {
            CloudContragent contragent = new CloudContragent();
            CloudDocument document = new CloudDocument();
            document.contragent = contragent;
            document.getData(docId);
            document.loadContragent();
            document.loadDestStore();
            document.loadStore();
            this.document = document;
            this.document.setLocalObject(isLocalObject());
        }
    }

    @Override
    public void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.DocumentLines firebaseObject = (com.renvotec.app.data.models.firebase.DocumentLines) object;
        // The existing row is reloaded first, so that only the fields set below are replaced.
        if (docLineId > 0) {
            getData(docLineId);
        }
        price = firebaseObject.getPrice();
        priceIn = firebaseObject.getPriceIn();
        priceOut = firebaseObject.getPriceOut();
        quantity = firebaseObject.getDecimalQuantity();
        stockDiff = firebaseObject.getStockDiff();
        rowVersion = firebaseObject.getModifiedTime();
        // Both ids stay -1 unless a nested document or product below supplies them.
        docId = -1;
        tovarId = -1;

        firebaseObject.checkConstraintsCloudIds();
        if (firebaseObject.getDocument() != null) {
            // The constructor resolves the local docId by cloud id, then updateFromFirebase fills
            // the parent's fields, so docId below is that local id.
            document = new CloudDocument(firebaseObject.getDocument());
            document.updateFromFirebase(firebaseObject.getDocument());
            document.setLocalObject(isLocalObject());
            docId = document.docId;
        }

        if (firebaseObject.getTovar() != null) {
            tovar2 = new CloudTovar(firebaseObject.getTovar());
            tovar2.setLocalObject(isLocalObject());
            tovar = tovar2;
            tovarId = tovar2.tovarId;
        }
    }

    @Override
    public void setDefaults(){
        super.setDefaults();
        // Every new line gets a freshly generated cloud id.
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public void setModifiedTime(ContentValues values) {
        // rowVersion holds the remote modified time and is written unchanged.
        values.put(DocLineTable.getModifiedTimeColumn(), rowVersion);
    }

    @Override
    public void initForDocument(Document document) {
        super.initForDocument(document);
        // Cleared so that setDefaults or ensureCloudId assigns the id later.
        cloudId = "";
    }

    /**
     * Non-local lines revert through the base class alone.
     */
    @Override
    public boolean revertStock(Document document) {
        if (!isLocalObject()){
            return super.revertStock(document);
        }

        ensureCloudId();

        // Unlike saveInTransaction, the product and parent are loaded before the transaction and
        // before the base call.
        if (tovarId > 0) {
            tovar2 = new CloudTovar();
            tovar2.getData(tovarId);
            CloudTovar.loadGroup(tovar2);
            tovar2.setLocalObject(isLocalObject());
        }
        loadDocument();
        beginTransaction();
        boolean result = false;
        try {
            result = super.revertStock(document);
            if (result){
                // A successful revert is queued as a delete of this line.
                DocLinesWrapper transaction = new DocLinesWrapper(this, TransactionType.ttDelete);
                transactionManager.saveTransaction(transaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            throw e;
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public ContentValues buildContentValues(boolean isNew) {
        ContentValues values = super.buildContentValues(isNew);
        // Adds the cloudId and stockDiff columns to the base row values.
        values.put(CloudDocLineTable.getCloudIdColumn(), cloudId);
        values.put(CloudDocLineTable.getStockDiff(), stockDiff);
        return values;
    }

    @Override
    public String getPhotoPath(){
        // Returns null when there is no photo name. Otherwise it returns what
        // ImageRepository.downloadImage gives for the photo name and the tovarId as text.
        if (TextUtils.isEmpty(photoName)){
            return null;
        }
        ImageManager imageManager = new ImageManager();
        return ImageRepository.downloadImage(photoName, String.valueOf(tovarId));
    }
}
