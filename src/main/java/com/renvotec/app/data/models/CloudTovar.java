/*
 * Extends the local product model so that each local change is also recorded as a sync transaction
 * keyed by a string cloudId. For local objects, the save, group move, min-quantity, image and
 * delete paths call ensureCloudId() (delete does so for each loaded product), open a database
 * transaction and run the parent's write. On success they hand a TovarWrapper with the matching
 * TransactionType to the injected TransactionManager, and they commit with the write's result in
 * finally. For non-local objects these methods mostly defer to the parent, and
 * updateFromFirebase() copies remote fields onto the model. Photos are handled by name or URL
 * through ImageManager rather than as local files.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarWrapper;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.firebase.ImageRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class CloudTovar extends Tovar implements CloudDbObject<com.renvotec.app.data.models.firebase.Tovar> {

  /**
   * Receives save failures from every transactional method below, before the exception is
   * swallowed or rethrown.
   */
  public final CloudLogWriter logWriter = new CloudLogWriter();

  @Inject
  public TransactionManager transactionManager;

  /**
   * Shared with the cloud copy of this product; getContentValues() writes it to the cloud id
   * column and ensureCloudId() fills it when empty.
   */
  public String cloudId;
  public String selectedIds;
  public String moveGroupId;
  /**
   * Holds either a store's cloud id or the literal strings "-2" or "-3", which both saveChanges()
   * and loadMinQuantityStore() pass through unchanged.
   */
  public String minQuantityStoreId;

  public CloudTovarGroup tovarGroup;

  {
    // An instance initializer runs before either constructor body, so transactionManager is
    // injected for every instance, including those created inside deleteByIds().
    CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovar(this);
  }

  public CloudTovar() {
    super();
  }

  public CloudTovar(com.renvotec.app.data.models.firebase.Tovar tovar) {
    super();
    cloudId = tovar.getCloudId();
    // Only the local row id is resolved from the cloud id here; field values are copied by
    // updateFromFirebase().
    this.tovarId = DbUtils.getIntValue(CloudTovarTable.getIdSql(cloudId), BaseTable.getIdColumn());
  }

  @Override
  public String getPhotoFilePath() {
    // Returns the stored photo name itself rather than a path on the device.
    return getPhotoName();
  }

  @Override
  public String getImagePath() {
    String imgName = getPhotoName();
    if (TextUtils.isEmpty(imgName)) {
      return null;
    }
    ImageManager imageManager = new ImageManager();
    // Downloads using the numeric tovarId as the key, whereas saveImageFile() passes cloudId.
    return imageManager.imageRepository.downloadImage(imgName, String.valueOf(tovarId));
  }

  @Override
  public boolean hasPhotoFile() {
    return !TextUtils.isEmpty(getPhotoName());
  }

  @Override
  public ContentValues getContentValues() {
    ContentValues cv = super.getContentValues();
    // The parent's values gain the cloud id column, so every row written from this object stores
    // it.
    cv.put(CloudTovarTable.getCloudIdColumn(), cloudId);
    return cv;
  }

  @Override
  public boolean validate() {
    // Non-local objects skip validation. For local ones the parent's return value is not used, so
    // true comes back unless super.validate() throws.
    if (!isLocalObject()) {
      Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
      return true;
    }
    Log.d("is_valid", "check valid " + getClass().getSimpleName());
    super.validate();
    return true;
  }

  @Override
  public boolean updateGroup(int moveGroupId, String ids) {
    // Non-local moves write rows without recording any transaction.
    if (!isLocalObject()) {
      return super.updateGroup(moveGroupId, ids);
    }
    // The cloudId is filled before the transaction starts so that the TovarWrapper built from this
    // object carries it.
    ensureCloudId();
    beginTransaction();
    boolean result = false;
    try {
      result = super.updateGroup(moveGroupId, ids);
      if (!result) {
        // Returning here still runs finally, which commits with result false.
        return false;
      }
      // selectedIds and moveGroupId are only set while the move transaction is saved
      selectedIds = getConcatIds(CloudTovarTable.getCloudIdsSql(ids), CloudTovarTable.getCloudIdColumn());
      // The name field is overwritten with the moved products' names for the transaction record.
      name = getNamesList(ids);
      // A target of -1 is kept as the string "-1"; any other local group id is replaced by that
      // group's cloud id.
      if (moveGroupId == -1) {
        this.moveGroupId = String.valueOf(-1);
      } else {
        this.moveGroupId = DbUtils.getStringValue(CloudGroupTable.getCloudIdSql(moveGroupId), CloudGroupTable.getCloudIdColumn());
      }

      transactionManager.saveTransaction(new TovarWrapper(this, TransactionType.ttMove));
      // Cleared right after saving so that later transactions built from this object carry no move
      // data.
      this.moveGroupId = null;
      this.selectedIds = null;

      return true;
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
      logWriter.logSaveError(e, StringUtils.exceptionToString(e));
    } finally {
      commitTransaction(result);
    }
    return result;
  }

  @Override
  public void updateFromFirebase(FirebaseObject obj) {
    com.renvotec.app.data.models.firebase.Tovar firebaseTovar = (com.renvotec.app.data.models.firebase.Tovar) obj;
    // The stored row is loaded first so that fields not overwritten below keep their local values.
    if (tovarId > 0) {
      getData(tovarId);
    }
    this.barcode = firebaseTovar.getBarcode();
    this.name = firebaseTovar.getName();
    this.photoPath = firebaseTovar.getImagePath();
    this.description = firebaseTovar.getDescription();
    this.minQuantity = firebaseTovar.getMinQuantity();
    this.priceIn = firebaseTovar.getPriceIn();
    this.priceOut = firebaseTovar.getPriceOut();
    this.selectedIds = firebaseTovar.getSelectedIds();
    this.moveGroupId = firebaseTovar.getMoveGroupId();
    this.minQuantityStoreId = firebaseTovar.getMinQuantityStoreId();
    this.measure = firebaseTovar.getMeasure();
    // When the remote product has no group, groupId becomes -1 instead of keeping the loaded local
    // value.
    this.groupId = -1;
    if (firebaseTovar.getTovarGroup() != null) {
      this.tovarGroup = new CloudTovarGroup(firebaseTovar.getTovarGroup());
      this.groupId = tovarGroup.groupId;
    }
  }

  /**
   * Does nothing when cloudId is set. Otherwise it takes the cloud id stored for tovarId, or
   * generates a new one if that is empty, and marks the object with setHadEmptyId(true). An object
   * that is already edited and reaches this point is reported as a non-fatal error.
   */
  public void ensureCloudId() {
    if (TextUtils.isEmpty(cloudId)) {
      if (isEdited()) {
        NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
      }
      String cloudId = DbUtils.getStringValue(CloudTovarTable.getCloudIdSql(tovarId), CloudTovarTable.getCloudIdColumn());
      if (TextUtils.isEmpty(cloudId)) {
        cloudId = CloudDbHelper.getCloudId();
      }
      this.cloudId = cloudId;
      setHadEmptyId(true);
    }
  }

  @Override
  public void prepareNew(int groupId) {
    super.prepareNew(groupId);
    // A freshly generated cloud id is assigned after the parent's setup, so a new product has its
    // own.
    cloudId = CloudDbHelper.getCloudId();
  }

  @Override
  public void copyForNew(Tovar copyTovar) {
    super.copyForNew(copyTovar);
    // Likewise, a copied product gets a new cloud id instead of anything taken from copyTovar.
    cloudId = CloudDbHelper.getCloudId();
  }

  @Override
  public boolean saveChanges(boolean checkByName) {
    // Non-local saves force checkByName to true, mark the object as edited, and apply minQuantity
    // to the store named by minQuantityStoreId.
    if (!isLocalObject()) {
      boolean result = super.saveChanges(true);
      if (result) {
        setDbState(DbState.dsEdit);
        int storeId;
        // An empty id maps to -1 and skips the update. "-2" and "-3" are parsed as numbers, and
        // any other value is looked up as a store cloud id. For example, "-3" gives storeId -3,
        // and super.updateMinQuantity(-3, tovarId, minQuantity) runs.
        if (TextUtils.isEmpty(minQuantityStoreId)) {
          storeId = -1;
        } else if (minQuantityStoreId.equals(String.valueOf(-2)) || minQuantityStoreId.equals(String.valueOf(-3))) {
          storeId = ConvertUtils.parseIntSafe(minQuantityStoreId);
        } else {
          CloudStore store = new CloudStore();
          store.cloudId = minQuantityStoreId;
          storeId = store.findIdByCloudId(minQuantityStoreId);
        }
        if (storeId != -1) {
          result = super.updateMinQuantity(storeId, tovarId, minQuantity);
        }
      }
      return result;
    }
    ensureCloudId();
    // The state is read before super.saveChanges so that the transaction type reflects whether
    // this was an insert or an edit.
    DbState prevState = getDbState();
    beginTransaction();
    boolean result = false;
    try {
      result = super.saveChanges(false);
      if (result) {
        // The group is loaded so that the queued wrapper includes it.
        loadGroup(this);
        TovarWrapper wrapper = new TovarWrapper(this, TransactionType.fromState(prevState));
        // The wrapper is queued here and written by savePendingWrappers() only after
        // saveCustomColumnValues() has run.
        transactionManager.pendingWrappers.add(wrapper);
        saveCustomColumnValues();
        transactionManager.savePendingWrappers();
      }
    } catch (Exception e) {
      e.printStackTrace();
      logWriter.logSaveError(e, StringUtils.exceptionToString(e));
      // Failures are logged and rethrown here, whereas updateGroup, updateMinQuantity and
      // updateImage return false.
      throw e;
    } finally {
      commitTransaction(result);
    }
    return result;
  }

  /**
   * Rejects a product whose cloud id matches another row, throwing ModelException with that row's
   * group name, before the parent's own duplicate check runs.
   */
  @Override
  public void checkDuplicate() {
    Cursor cursor = null;
    try {
      String query;
      String[] args;
      // Edits pass this tovarId so the query can leave out the row itself; inserts pass null; any
      // other state skips the cloud id check.
      switch (dbState) {
        case dsEdit:
          query = CloudTovarTable.getCloudIdDuplicateWithGroupQuery(tovarId);
          args = CloudTovarTable.getCloudIdDuplicateQueryArgs(cloudId, tovarId);
          cursor = dbHelper.execQuery(query, args);
          if (cursor.moveToFirst()) {
            String groupName = DbUtils.getStringColumn(cursor, GroupTable.getNameColumn());
            throw new ModelException(duplicateMessage(groupName));
          }
          break;
        case dsInsert:
          query = CloudTovarTable.getCloudIdDuplicateWithGroupQuery(null);
          args = CloudTovarTable.getCloudIdDuplicateQueryArgs(cloudId, null);
          cursor = dbHelper.execQuery(query, args);
          if (cursor.moveToFirst()) {
            String groupName = DbUtils.getStringColumn(cursor, GroupTable.getNameColumn());
            throw new ModelException(duplicateMessage(groupName));
          }
          break;
        default:
          break;
      }
    } finally {
      DbUtils.closeCursor(cursor);
    }

    super.checkDuplicate();
  }

  /**
   * Re-uploads an existing named photo under this product's cloudId. It downloads the photo to a
   * temporary file, uploads it, stores the returned URL in photoPath and deletes the temporary
   * file. Nothing changes when the name is empty or the download returns an empty path.
   */
  @Override
  public void saveImageFile() {
    if (!TextUtils.isEmpty(getPhotoName())) {
      ImageManager imageManager = new ImageManager();
      String id = cloudId;
      String imgName = getPhotoName();
      ImageRepository imageRepository = imageManager.imageRepository;
      String tempImagePath = imageRepository.downloadImage(imgName, id);
      if (!TextUtils.isEmpty(tempImagePath)) {
        String photoUrl = imageRepository.uploadImage(tempImagePath, id);
        photoPath = photoUrl;
        FileUtils.deleteFile(tempImagePath);
      }
    }
  }

  /**
   * Uploads the in-memory bitmap under cloudId plus "_1". If the URL is empty, photoPath is
   * cleared and a user message is added instead of failing.
   */
  @Override
  public void savePhoto() {
    if (!hasBitmap()) {
      return;
    }
    ImageManager imageManager = new ImageManager();
    String photoUrl = imageManager.uploadBitmap(photo, cloudId + "_1");

    if (TextUtils.isEmpty(photoUrl)) {
      this.photoPath = null;
      messages.add(ResUtils.getString(R.string.label_cant_save_bitmap));
    } else {
      this.photoPath = photoUrl;
    }
  }

  @Override
  public boolean updateMinQuantity(int storeId, int modelId, double quantity) {
    if (!isLocalObject()) {
      return super.updateMinQuantity(storeId, modelId, quantity);
    }

    double currentQuantity = 0;
    Cursor c = null;

    // Store id -3 reads the current value from the product table; any other id reads it from the
    // stock table.
    if (storeId == -3) {
      c = dbHelper.execQuery(TovarTable.getMinQuantitySql(modelId), null);
      if (c.moveToFirst()) {
        currentQuantity = DbUtils.getDoubleColumn(c, TovarTable.getMinQuantityColumn());
      }
    } else {
      c = dbHelper.execQuery(StockTable.getMinQuantitySql(storeId, modelId), null);
      if (c.moveToFirst()) {
        currentQuantity = DbUtils.getDoubleColumn(c, StockTable.getMinQuantityColumn());
      }
    }

    DbUtils.closeCursor(c);

    Log.d("min_quantity_changed", "currentQuantity = " + currentQuantity + " quantity = " + quantity);

    // The comparison is exact. An unchanged value is still written through the parent, but no
    // transaction is recorded.
    if (quantity == currentQuantity) {
      return super.updateMinQuantity(storeId, modelId, quantity);
    }
    ensureCloudId();
    beginTransaction();
    boolean result = false;
    try {
      result = super.updateMinQuantity(storeId, modelId, quantity);

      if (!result) {
        return false;
      }

      // The row, its group and the selected store's cloud id are reloaded so that the update
      // transaction carries the new values.
      getData(modelId);
      loadGroup(this);
      loadMinQuantityStore();

      transactionManager.saveTransaction(new TovarWrapper(this, TransactionType.ttUpdate));
      return true;
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
      logWriter.logSaveError(e, StringUtils.exceptionToString(e));
    } finally {
      commitTransaction(result);
    }
    return result;
  }

  /**
   * Reads the store currently selected in preferences, not any storeId argument. The values -2 and
   * -3 are kept as their numeric strings, and other ids are replaced by that store's cloudId. This
   * is the reverse of the mapping in saveChanges().
   */
  public void loadMinQuantityStore() {
    int storeId = AppPrefs.getSelectedStore().getValue();
    if (storeId == -2 || storeId == -3) {
      minQuantityStoreId = String.valueOf(storeId);
    } else {
      CloudStore store = new CloudStore();
      store.getData(storeId);
      minQuantityStoreId = store.cloudId;
    }
  }

  @Override
  public boolean updateImage(int modelId, String imgPath) {
    if (!isLocalObject()) {
      // For non-local objects, a modelId of zero or less returns true without writing.
      return modelId <= 0 || super.updateImage(modelId, imgPath);
    }
    // The row is loaded first so that the wrapper carries the product's current fields along with
    // the new image path.
    getData(modelId);

    ensureCloudId();
    beginTransaction();
    boolean result = false;
    try {
      result = super.updateImage(modelId, imgPath);
      if (!result) {
        return false;
      }

      transactionManager.saveTransaction(new TovarWrapper(this, TransactionType.ttUpdateImage));
      return true;
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
      logWriter.logSaveError(e, StringUtils.exceptionToString(e));
    } finally {
      commitTransaction(result);
    }
    return result;
  }

  @Override
  public boolean deleteByIds(String selectedIds) {
    if (!isLocalObject()) {
      return super.deleteByIds(selectedIds);
    }

    // Products are read into objects before the delete, while their rows and groups can still be
    // queried for the delete transactions.
    ArrayList<CloudTovar> tovars = new ArrayList<>();
    Cursor c = dbHelper.execQuery(CloudTovarTable.getCloudTovarsByIdsSql(selectedIds), null);
    Log.d("save_transaction", "start delete cloud count = " + c.getCount());
    try {
      if (c.moveToFirst()) {
        do {
          int id = DbUtils.getIntColumn(c, BaseTable.getIdColumn());
          CloudTovar tovar = new CloudTovar();
          CloudTovarMapper<CloudTovar> cloudTovarMapper = new CloudTovarMapper<>();
          cloudTovarMapper.fillFromCursor(tovar, AppPrefs.getSelectedStore().getValue(), id, c);
          tovar.tovarId = id;
          loadGroup(tovar);
          tovars.add(tovar);
        } while (c.moveToNext());
      }
    } finally {
      DbUtils.closeCursor(c);
    }

    beginTransaction();
    boolean result = false;
    try {
      result = super.deleteByIds(selectedIds);

      // Each deleted product gets its own ttDelete transaction. ensureCloudId() covers rows that
      // were stored without a cloud id.
      if (result) {
        for (CloudTovar tovar : tovars) {
          tovar.ensureCloudId();
          Log.d("save_transaction", "add cloudId = " + tovar.cloudId);
          transactionManager.saveTransaction(new TovarWrapper(tovar, TransactionType.ttDelete));
        }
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

  /**
   * Attaches the product's group only when groupId is positive; otherwise tovarGroup keeps its
   * current value.
   */
  public static void loadGroup(CloudTovar cloudTovar) {
    if (cloudTovar.groupId > 0) {
      CloudTovarGroup group = new CloudTovarGroup();
      group.getData(cloudTovar.groupId);
      cloudTovar.tovarGroup = group;
    }
  }
}
