/*
 * Base for records that load, edit, save and delete through StockDbHelper while tracking a
 * DbState. The async methods run the synchronous getData, save, delete and isModified inside an
 * RxJava Single or Completable, and emit only if the subscriber is not disposed. Transactions go
 * through a per-object Committer, which inject() builds. The base versions of the data methods do
 * nothing or return fixed values, and subclasses override them.
 */
package com.renvotec.app.data.database;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import javax.inject.Inject;

public abstract class DbObject implements Cloneable {
    private boolean localObject;

    private boolean hadEmptyId;

    /**
     * Starts at dsBrowse; save, cancel and destroy return it to dsBrowse, editAsync sets dsEdit,
     * and restoreDbState chooses insert or edit from the id.
     */
    protected DbState dbState;
    private Committer committer;

    /**
     * Filled by Dagger through DbObject_MembersInjector.
     */
    @Inject
    public StockDbHelper dbHelper;

    public abstract int getId();

    @NonNull
    @Override
    public DbObject clone() {
        try {
            return (DbObject) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Single<Boolean> deleteAsync(){
        // Any exception thrown by delete inside the create callback is caught by RxJava and
        // delivered as onError.
        return new SingleCreate<>(emitter -> {
            if (!emitter.isDisposed()){
                emitter.onSuccess(delete());
            }
        });
    }

    public Completable editAsync(int docId){
        // getData finishes before dsEdit is set, so the object is marked edited only once its data
        // has loaded.
        return new CompletableCreate(e -> {
            if (!e.isDisposed()){
                getData(docId);
                dbState = DbState.dsEdit;
                e.onComplete();
            }
        });
    }

    public Completable getDataAsync(int id){
        return new CompletableCreate(emitter -> {
            if (!emitter.isDisposed()){
                getData(id);
                emitter.onComplete();
            }
        });
    }

    public Single<Boolean> isModifiedAsync(){
        return new SingleCreate<>(emitter -> {
            if (!emitter.isDisposed()){
                emitter.onSuccess(isModified());
            }
        });
    }

    public Single<Boolean> saveAsync(){
        return new SingleCreate<>(emitter -> {
            if (!emitter.isDisposed()){
                emitter.onSuccess(save());
            }
        });
    }

    public boolean useNegativeQuantity(){
        // Non-local objects always allow negative quantities; local objects follow the setting.
        return !isLocalObject() || SettingProvider.useNegativeQuantity.getBool();
    }

    /**
     * The default reports every object as modified.
     */
    public boolean isModified(){
        return true;
    }

    public DbObject() {
        localObject = true;
        hadEmptyId = false;
        inject();
        dbState = DbState.dsBrowse;
    }

    /**
     * The Committer keeps whatever dbHelper reference is held when this runs, so calling it again
     * after dbHelper is assigned rebuilds the Committer with that helper.
     */
    public void inject(){
        committer = new Committer(dbHelper);
    }

    public DbState getDbState() {
        return dbState;
    }

    public void setDbState(DbState dbState) {
        this.dbState = dbState;
    }

    public boolean isEdited(){
        return dbState == DbState.dsEdit;
    }

    public boolean isInserted(){
        return dbState == DbState.dsInsert;
    }

    public boolean save() throws Exception {
        dbState = DbState.dsBrowse;
        return true;
    }

    public boolean delete() throws Exception {
        return true;
    }

    public void cancel(){
        dbState = DbState.dsBrowse;
    }

    /**
     * While a transaction is open, cancel runs first, where a subclass override can undo work; the
     * state ends at dsBrowse either way.
     */
    public void destroy(){
        if (dbHelper.inTransaction()) {
            cancel();
        }
        dbState = DbState.dsBrowse;
    }

    public void saveState(Bundle outState){

    }

    public void closeCursor(Cursor cursor){
        DbUtils.closeCursor(cursor);
    }

    public void restoreState(Bundle savedInstanceState){

    }

    public void getData(int docId){

    }

    public void beginTransaction(){
        committer.beginTransaction();
    }

    public void commitTransaction(boolean success){
        committer.commitTransaction(success);
    }

    public void rollbackTransaction(){
        committer.rollbackTransaction();
    }

    public int getItemCount() {
        return 0;
    }

    public boolean hasLines() {
        return false;
    }

    public boolean hasFiltered() {
        return false;
    }

    public boolean hasSorted() {
        return false;
    }

    public String getObjectName(){
        return null;
    }

    public boolean isHadEmptyId() {
        return hadEmptyId;
    }

    public void setHadEmptyId(boolean hadEmptyId) {
        this.hadEmptyId = hadEmptyId;
    }

    public void setNotLocalObject(){
        setLocalObject(false);
    }

    public boolean isLocalObject() {
        return localObject;
    }

    public void setLocalObject(boolean localObject) {
        this.localObject = localObject;
    }

    public void restoreDbState(){
        // An id of -2 selects dsInsert; any other id, such as 15, selects dsEdit.
        setDbState(getId() == -2 ? DbState.dsInsert : DbState.dsEdit);
    }

    /**
     * Joins colName from every row with commas: rows "3" and "8" give "3,8", and no rows give an
     * empty string. The cursor is closed before returning.
     */
    public String getConcatIds(String sql, String colName){
        String concatColumns = "";
        Cursor cursor = dbHelper.execQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                String id = DbUtils.getStringColumn(cursor, colName);
                concatColumns = concatColumns.concat((TextUtils.isEmpty(concatColumns) ? "" : ",") + id);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return concatColumns;
    }
}
