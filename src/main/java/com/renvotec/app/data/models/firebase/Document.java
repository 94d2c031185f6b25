/*
 * Model of a document for cloud sync, built from a CloudDocument. It holds the header data,
 * payment and stock state, and links to a source store, a destination store and a contragent. Each
 * link is kept three ways: a nested object, a local id and a cloud id. The constructor looks the
 * cloud ids up in the local database, and checkConstraintsCloudIds() then copies them into nested
 * objects whose own cloud id is empty. The no-argument constructor leaves all of this unset.
 */
package com.renvotec.app.data.models.firebase;

import android.text.TextUtils;

import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.database.orm.tables.CloudContragentTable;
import com.renvotec.app.data.database.orm.tables.CloudStoreTable;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;

public class Document extends FirebaseObject {
    /**
     * Stamped into version only by the CloudDocument constructor. There is no setter, so a
     * document made with the no-argument constructor keeps version 0.
     */
    public static final int VERSION = 3;

    private String docNum;
    private long addDate;
    private long docDate;
    private int docType;
    private String description;
    private double discount;
    private String owner;
    private int version = 0;
    /**
     * The defaults dsPaid and manualDeleted = true matter only for the no-argument constructor;
     * the other constructor overwrites both.
     */
    private DocumentState documentState = DocumentState.dsPaid;
    private boolean manualDeleted = true;
    private long modifiedTime;
    /**
     * Holds the stock state's numeric code rather than the enum.
     */
    private int documentStockState = 0;

    private Store store;
    private int storeLocalId;
    private String storeCloudId;

    private Store destStore;
    private int destStoreLocalId;
    private String destStoreCloudId;

    private Contragent contragent;
    private int contrasLocalId;
    private String contrasCloudId;

    public Document() {
        super();
    }

    /**
     * Both dates pass through ConvertUtils.toLocalMillis. modifiedTime takes addTimeMillis, and
     * manualDeleted takes checkLinesOnDelete. Building a document runs up to three database
     * lookups: the contragent always, and each store unless its id is one of the three negative
     * ids. Nested objects are then built only when present.
     */
    public Document(CloudDocument cloudDocument) {
        super();

        cloudId = cloudDocument.cloudId;
        docType = cloudDocument.getTypeCode();
        addDate = ConvertUtils.toLocalMillis(cloudDocument.addDate);
        docDate = ConvertUtils.toLocalMillis(cloudDocument.docDate);
        docNum = cloudDocument.number;
        description = cloudDocument.description;
        discount = cloudDocument.discount;
        owner = cloudDocument.owner;
        version = VERSION;
        documentState = cloudDocument.paymentState;
        modifiedTime = cloudDocument.addTimeMillis;
        manualDeleted = cloudDocument.checkLinesOnDelete;
        localId = cloudDocument.docId;
        storeLocalId = cloudDocument.storeId;
        destStoreLocalId = cloudDocument.destStoreId;
        contrasLocalId = cloudDocument.contrasId;
        documentStockState = cloudDocument.stockState.code;

        // system stores (-3, -2, -1) keep their local id as cloud id
        if (storeLocalId == -3 ||
                storeLocalId == -2 ||
                storeLocalId == -1) {
            storeCloudId = String.valueOf(storeLocalId);
        } else {
            // Any other store id is resolved by a cloud-id SQL query on the store table. For
            // example, storeLocalId 5 yields whatever the lookup returns for row 5, while -2 skips
            // the query and yields "-2".
            storeCloudId = DbUtils.getStringValue(CloudStoreTable.getCloudIdSql(storeLocalId),
                    CloudStoreTable.getCloudIdColumn());
        }

        // The destination store follows the same rule as the source store.
        if (destStoreLocalId == -3 ||
                destStoreLocalId == -2 ||
                destStoreLocalId == -1) {
            destStoreCloudId = String.valueOf(destStoreLocalId);
        } else {
            destStoreCloudId = DbUtils.getStringValue(CloudStoreTable.getCloudIdSql(destStoreLocalId),
                    CloudStoreTable.getCloudIdColumn());
        }
        // The contragent has no special ids, so it is always looked up, even for 0 or negative
        // values.
        contrasCloudId = DbUtils.getStringValue(CloudContragentTable.getCloudIdSql(contrasLocalId),
                CloudContragentTable.getCloudIdColumn());

        setHadEmptyId(cloudDocument.isHadEmptyId());

        // The nested fields read are destStore2 and contragent2. Each nested field stays null when
        // the source lacks it, and checkConstraintsCloudIds() then skips it.
        if (cloudDocument.store != null) {
            setStore(new Store(cloudDocument.store));
        }
        if (cloudDocument.destStore2 != null) {
            setDestStore(new Store(cloudDocument.destStore2));
        }
        if (cloudDocument.contragent2 != null) {
            setContragent(new Contragent(cloudDocument.contragent2));
        }
    }

    /**
     * For each non-null nested object whose own cloud id is empty, copies in the id that the
     * constructor or a setter resolved for this document. Ids that are already set are never
     * overwritten. Stores whose resolved id CloudStore.isSystemStoreId accepts are skipped, so
     * such a store object keeps its empty id. For example, a nested store with an empty cloudId
     * and storeCloudId "abc" gets "abc" when "abc" is not a system id. The contragent has no
     * system check.
     */
    public void checkConstraintsCloudIds() {
        if (store != null) {
            String storeCloudId = getStore().getCloudId();
            String storeCloudIdLocal = getStoreCloudId();
            boolean isSystem = CloudStore.isSystemStoreId(storeCloudIdLocal);
            if (TextUtils.isEmpty(storeCloudId) && !TextUtils.isEmpty(storeCloudIdLocal) && !isSystem) {
                getStore().setCloudId(storeCloudIdLocal);
            }
        }
        if (destStore != null) {
            String destStoreCloudId = getDestStore().getCloudId();
            String destStoreCloudIdLocal = getDestStoreCloudId();
            boolean isSystem = CloudStore.isSystemStoreId(destStoreCloudIdLocal);
            if (TextUtils.isEmpty(destStoreCloudId) && !TextUtils.isEmpty(destStoreCloudIdLocal) && !isSystem) {
                getDestStore().setCloudId(destStoreCloudIdLocal);
            }
        }
        if (contragent != null) {
            String contragentCloudId = getContragent().getCloudId();
            String contragentCloudIdLocal = getContrasCloudId();
            if (TextUtils.isEmpty(contragentCloudId) && !TextUtils.isEmpty(contragentCloudIdLocal)) {
                getContragent().setCloudId(contragentCloudIdLocal);
            }
        }
    }

    public String getDocNum() {
        return docNum;
    }

    public long getAddDate() {
        return addDate;
    }

    public long getDocDate() {
        return docDate;
    }

    public int getDocType() {
        return docType;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscount() {
        return discount;
    }

    public String getOwner() {
        return owner;
    }

    public int getVersion() {
        return version;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public DocumentState getDocumentState() {
        return documentState;
    }

    public boolean isManualDeleted() {
        return manualDeleted;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getStoreCloudId() {
        return storeCloudId;
    }

    public int getStoreLocalId() {
        return storeLocalId;
    }

    public Store getDestStore() {
        return destStore;
    }

    public void setDestStore(Store destStore) {
        this.destStore = destStore;
    }

    public String getDestStoreCloudId() {
        return destStoreCloudId;
    }

    public int getDestStoreLocalId() {
        return destStoreLocalId;
    }

    public Contragent getContragent() {
        return contragent;
    }

    public void setContragent(Contragent contragent) {
        this.contragent = contragent;
    }

    public String getContrasCloudId() {
        return contrasCloudId;
    }

    public int getContrasLocalId() {
        return contrasLocalId;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setDocDate(long docDate) {
        this.docDate = docDate;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setDocumentState(DocumentState documentState) {
        this.documentState = documentState;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setManualDeleted(boolean manualDeleted) {
        this.manualDeleted = manualDeleted;
    }

    public void setStoreCloudId(String storeCloudId) {
        this.storeCloudId = storeCloudId;
    }

    public void setStoreLocalId(int storeLocalId) {
        this.storeLocalId = storeLocalId;
    }

    public void setDestStoreCloudId(String destStoreCloudId) {
        this.destStoreCloudId = destStoreCloudId;
    }

    public void setDestStoreLocalId(int destStoreLocalId) {
        this.destStoreLocalId = destStoreLocalId;
    }

    public void setContrasCloudId(String contrasCloudId) {
        this.contrasCloudId = contrasCloudId;
    }

    public void setContrasLocalId(int contrasLocalId) {
        this.contrasLocalId = contrasLocalId;
    }

    public int getDocumentStockState() {
        return documentStockState;
    }

    public void setDocumentStockState(int documentStockState) {
        this.documentStockState = documentStockState;
    }
}
