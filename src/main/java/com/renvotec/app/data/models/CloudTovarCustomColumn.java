/*
 * Extends the product custom column model so that local saves and deletes are also recorded as
 * sync transactions keyed by cloudId. For local objects, save() and delete() first ensure a
 * cloudId and open a transaction. They then perform the parent's write and, on success, pass a
 * TovarCustomColumnWrapper to the injected TransactionManager, committing with the write's result.
 * Non-local objects use the parent's behaviour directly. updateFromFirebase() copies remote
 * fields, including JSON parameters for date column types, onto the model.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnTable;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.data.models.customcolumns.params.JsonParams;
import com.renvotec.app.data.models.customcolumns.params.JsonParamsFactory;
import com.renvotec.app.data.models.exception.EmptyCloudIdException;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.impl.wrappers.TovarCustomColumnWrapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.JsonConverter;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.StringUtils;

import javax.inject.Inject;

public class CloudTovarCustomColumn extends TovarCustomColumn implements CloudDbObject<com.renvotec.app.data.models.firebase.TovarCustomColumn> {

  public final CloudLogWriter logWriter = new CloudLogWriter();

  @Inject
  public TransactionManager transactionManager;

  public String cloudId;

  {
    // Runs before either constructor body, so transactionManager is injected for every instance.
    CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudTovarCustomColumn(this);
  }

  public CloudTovarCustomColumn() {
    super();
  }

  public CloudTovarCustomColumn(com.renvotec.app.data.models.firebase.TovarCustomColumn customColumn) {
    super();
    cloudId = customColumn.getCloudId();
    // Only the local row id is resolved from the cloud id; field values are copied by
    // updateFromFirebase().
    this.columnId = DbUtils.getIntValue(CloudTovarCustomColumnTable.getIdSql(cloudId), BaseTable.getIdColumn());
  }

  @Override
  public boolean validate() {
    // Non-local objects skip validation. Otherwise true is returned unless super.validate()
    // throws.
    if (!isLocalObject()) {
      Log.d("is_valid", "skip check valid " + getClass().getSimpleName());
      return true;
    }
    Log.d("is_valid", "check valid " + getClass().getSimpleName());
    super.validate();
    return true;
  }

  /**
   * Does nothing when cloudId is set. Otherwise it takes the cloud id stored for columnId, or
   * generates one if that is empty, and marks the object with setHadEmptyId(true). An already
   * edited object reaching this point is reported as non-fatal.
   */
  public void ensureCloudId() {
    if (TextUtils.isEmpty(cloudId)) {
      if (isEdited()) {
        NonFatalCrashTrackerKt.reportNonFatal(new EmptyCloudIdException());
      }
      String cloudId = DbUtils.getStringValue(CloudTovarCustomColumnTable.getCloudIdSql(columnId), CloudTovarCustomColumnTable.getCloudIdColumn());
      if (TextUtils.isEmpty(cloudId)) {
        cloudId = CloudDbHelper.getCloudId();
      }
      this.cloudId = cloudId;
      setHadEmptyId(true);
    }
  }

  @Override
  public void updateFromFirebase(FirebaseObject firebaseObject) {
    com.renvotec.app.data.models.firebase.TovarCustomColumn firebaseCustomColumn = (com.renvotec.app.data.models.firebase.TovarCustomColumn) firebaseObject;
    // The stored row is loaded first so that fields not copied below keep their local values.
    if (this.columnId > 0) {
      getData(columnId);
    }
    this.columnName = firebaseCustomColumn.getName();
    // Enum valueOf throws if the remote type string does not name a CustomColumnType constant.
    this.columnType = CustomColumnType.valueOf(firebaseCustomColumn.getType());
    this.excelName = firebaseCustomColumn.getExcelColumnName();
    this.sortOrder = firebaseCustomColumn.getSort();
    // JSON is parsed only for column types where the factory returns date params; for other types
    // jsonParams keeps its loaded value.
    DateJsonParams dateJsonParams = JsonParamsFactory.createDateParams(this.columnType);
    if (dateJsonParams != null) {
      String json = firebaseCustomColumn.getJsonParamsString();
      Class paramsClass = dateJsonParams.getClass();
      Gson gson = JsonConverter.gson;
      // The JSON is parsed into the concrete params class from the factory, then cast through
      // Primitives.wrap, which leaves non-primitive classes unchanged.
      Object params = gson.fromJson(json, TypeToken.get(paramsClass));
      this.jsonParams = (JsonParams) Primitives.wrap(paramsClass).cast(params);
    }
  }

  @Override
  public boolean delete() {
    // Non-local deletes record no transaction.
    if (!isLocalObject()) {
      return super.delete();
    }
    ensureCloudId();
    beginTransaction();
    boolean result = false;
    try {
      result = super.delete();
      if (result) {
        transactionManager.saveTransaction(new TovarCustomColumnWrapper(this, TransactionType.ttDelete));
      }
    } catch (Exception e) {
      // Failures are logged and reported as false, whereas save() rethrows them.
      result = false;
      e.printStackTrace();
      logWriter.logSaveError(e, StringUtils.exceptionToString(e));
    } finally {
      commitTransaction(result);
    }
    return result;
  }

  @Override
  public void setDefaults() {
    super.setDefaults();
    // Every new column gets a freshly generated cloud id after the parent's defaults.
    cloudId = CloudDbHelper.getCloudId();
  }

  @Override
  public boolean save() {
    if (!isLocalObject()) {
      return super.save();
    }
    ensureCloudId();
    // Captured before the write so that TransactionType.fromState reflects an insert or an edit.
    DbState prevState = getDbState();
    beginTransaction();
    boolean result = false;
    try {
      result = super.save();
      if (result) {
        transactionManager.saveTransaction(new TovarCustomColumnWrapper(this, TransactionType.fromState(prevState)));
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
  public ContentValues toContentValues() {
    ContentValues cv = super.toContentValues();
    // Adds the cloud id column so that every row written from this object stores it.
    cv.put(CloudTovarCustomColumnTable.getCloudIdColumn(), cloudId);
    return cv;
  }

  @Override
  public boolean isNameExists() {
    boolean result = false;
    Cursor c = null;
    try {
      // An insert runs the duplicate query built from cloudId, and an edit adds columnId to it.
      // Any returned row counts as an existing name, and only when none match does the parent's
      // check run.
      switch (dbState) {
        case dsInsert:
          c = dbHelper.execQuery(CloudTovarCustomColumnTable.getCheckDuplicateSql(cloudId), null);
          if (c.getCount() != 0) {
            result = true;
          }
          break;
        case dsEdit:
          c = dbHelper.execQuery(CloudTovarCustomColumnTable.getCheckDuplicateSql(columnId, cloudId), null);
          if (c.getCount() != 0) {
            result = true;
          }
          break;
      }
    } finally {
      DbUtils.closeCursor(c);
    }
    if (!result) {
      result = super.isNameExists();
    }
    return result;
  }
}
