/*
 * A product image row that, when changed locally, also queues a sync transaction for the cloud.
 * save, updatePath and delete follow one path: hand off to the parent for non-local objects;
 * otherwise make sure cloudId is set, open a transaction, run the parent operation, queue a
 * TovarImageWrapper on success and pass the outcome to commitTransaction. saveBitmap uploads the
 * image under a name built from cloudId. updateFromFirebase goes the other way, copying the remote
 * path and mapping the remote product id to a local tovarId. toContentValues adds cloudId so it is
 * stored with the row.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarImageTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarImageWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.renvotec.app.data.models.firebase.FirebaseObject;

import javax.inject.Inject;

public class CloudTovarImage extends TovarImage implements CloudDbObject<com.renvotec.app.data.models.firebase.TovarImage> {

    /**
     * Filled by the app component in the no-argument constructor; the int constructor leaves it
     * null, yet save, updatePath and delete call it on local objects after a successful write.
     */
    @Inject
    public TransactionManager transactionManager;
    public String cloudId;
    public CloudLogWriter logWriter;

    public CloudTovarImage() {
        logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarImage(this);
    }

    // Creates an instance without injecting dependencies or a log writer.
    public CloudTovarImage(int ignored) {
    }

    /**
     * Gives cloudId a value only when it is empty: first the value stored for this id in the
     * database, otherwise a new one from CloudDbHelper.getCloudId(). A cloudId that is already set
     * returns at once and leaves the had-empty-id flag untouched.
     */
    public final void ensureCloudId() {
        if (!TextUtils.isEmpty(cloudId)) {
            return;
        }

        // An edited object is expected to carry a cloud id already, so reaching this point reports
        // a non-fatal error, but the method still goes on to fill the id.
        if (isEdited()) {
            NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
        }

        String cloudIdFromDb = DbUtils.getStringValue(CloudTovarImageTable.getCloudIdSql(id), CloudTovarImageTable.getCloudIdColumn());
        cloudId = TextUtils.isEmpty(cloudIdFromDb) ? CloudDbHelper.getCloudId() : cloudIdFromDb;
        setHadEmptyId(true);
    }

    @Override
    public final void deleteFile() {
        new ImageManager().deleteImageByUrl(getFilePath());
    }

    @Override
    public final boolean fileExists() {
        return !TextUtils.isEmpty(getFilePath());
    }

    @Override
    public final String getFullPath() {
        return getFilePath();
    }

    @Override
    public final boolean save() {
        if (!isLocalObject()) {
            return super.save();
        }
        ensureCloudId();

        boolean result = false;
        // Read before super.save runs, so the transaction type is chosen from the state the object
        // had before saving.
        DbState dbState = getDbState();

        beginTransaction();

        try {
            result = super.save();
            if (result) {
                transactionManager.saveTransaction(new TovarImageWrapper(this, TransactionType.fromState(dbState)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            // Unlike updatePath and delete, save rethrows after logging; the finally block still
            // passes false to commitTransaction.
            throw e;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final boolean updatePath(int tovarImageId, String filePath) {
        if (!isLocalObject()) {
            // For non-local objects a non-positive id skips the update and reports success; for
            // example, tovarImageId 0 returns true with nothing written.
            return tovarImageId > 0 ? super.updatePath(tovarImageId, filePath) : true;
        }

        // Called with tovarImageId before ensureCloudId, which looks up the stored cloud id by the
        // id field.
        getData(tovarImageId);
        ensureCloudId();

        boolean result = false;

        beginTransaction();

        try {
            result = super.updatePath(tovarImageId, filePath);
            if (result) {
                transactionManager.saveTransaction(new TovarImageWrapper(this, TransactionType.ttUpdateImage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            result = false;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final boolean delete() {
        if (!isLocalObject()) {
            return super.delete();
        }

        ensureCloudId();

        boolean result = false;

        beginTransaction();

        try {
            result = super.delete();
            if (result) {
                transactionManager.saveTransaction(new TovarImageWrapper(this, TransactionType.ttDelete));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWriter.logSaveError(e, StringUtils.exceptionToString(e));
            result = false;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final void prepareInsert(int id) {
        super.prepareInsert(id);
        // Each newly prepared insert gets a fresh cloud id, replacing any earlier one.
        cloudId = CloudDbHelper.getCloudId();
    }

    @Override
    public final void copyFrom(TovarImage tovarImage) {
        super.copyFrom(tovarImage);
        // The cast means copyFrom must be given a CloudTovarImage; any other TovarImage raises
        // ClassCastException.
        cloudId = ((CloudTovarImage) tovarImage).cloudId;
    }

    @Override
    public final void saveBitmap(int newId) {
        if (bitmap != null) {
            // The upload name is cloudId plus "_1", so cloudId "abc" gives "abc_1"; cloudId
            // therefore has to be set before this runs.
            String url = new ImageManager().uploadBitmap(bitmap, cloudId + "_1");
            if (TextUtils.isEmpty(url)) {
                // A failed upload leaves filePath null and adds an error message to Tovar.messages.
                url = null;
                Tovar.messages.add(ResUtils.getString(R.string.error_cloud_file_upload_failed));
            }
            this.filePath = url;
        }
    }

    @Override
    public final String toString() {
        return "id: " + id + " tovarId: " + tovarId + " filePath: " + getFilePath();
    }

    @Override
    public final void updateFromFirebase(FirebaseObject object) {
        com.renvotec.app.data.models.firebase.TovarImage cloudTovarImage = (com.renvotec.app.data.models.firebase.TovarImage) object;
        if (id > 0) getData(id);
        this.filePath = cloudTovarImage.getFilePath();

        // tovar
        String tovarCloudId = cloudTovarImage.getCloudTovarId();
        CloudTovar cloudTovar = new CloudTovar();
        // The remote product cloud id becomes a local tovarId through a lookup in CloudTovarTable;
        // the local variable id hides the field, so this object's own id is unchanged.
        int id = DbUtils.getIntValue(CloudTovarTable.getIdSql(tovarCloudId), BaseTable.getIdColumn());
        this.tovarId = id;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put(CloudTovarImageTable.getCloudIdColumn(), cloudId);
        return cv;
    }
}
