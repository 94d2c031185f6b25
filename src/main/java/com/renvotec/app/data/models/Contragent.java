/*
 * Models one row of the contragent table, loading it by id, checking it, and writing it back
 * inside a database transaction. The dbState field selects the path that save takes: an insert, an
 * update by id, or no write at all. Before a write, validate rejects an empty name, a second row
 * with the same name and type, and a second row of the same type with the same non-empty phone.
 * Delete is refused while any document row points at this id. After an update or delete, the
 * customer and supplier selections kept in AppPrefs are brought in line when they name this id,
 * and the Bundle methods carry the fields across state saves.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.managers.RestrictionManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.sort.ContrasColumnList;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.mappers.CloudContragentMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class Contragent extends DbObject {
    public int id;
    public String name;
    public String shortName;
    public String email;
    public String address;
    public String phone;
    public String remark;
    public double discount;
    public double amount;
    public String inn;
    public String bank;
    public int type;
    /**
     * The filter and the sort list are fixed for this object's lifetime; hasFiltered and hasSorted
     * report only on these two.
     */
    public final BaseFilter filter = new BaseFilter();
    public final ContrasColumnList sortColumns = new ContrasColumnList();
    public boolean hidden;
    public RestrictionManager restrictionManager;

    /**
     * Prepares a blank record for the insert branch of save. The amount field is not reset here.
     */
    public void initNew() {
        this.dbState = DbState.dsInsert;
        // Holds -2 until save replaces it with the row id returned by the insert.
        this.id = -2;
        this.name = "";
        this.shortName = "";
        this.email = "";
        this.address = "";
        this.phone = "";
        this.remark = "";
        this.type = 0;
        this.discount = 0;
        this.inn = "";
        this.bank = "";
        this.hidden = false;
    }

    /**
     * Reports failure by throwing ModelException with a user-facing message, so it either returns
     * true or throws. The checks run in order: empty name, then same name and type, then same
     * phone.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(this.name)) {
            throw new ModelException(ResUtils.getString(R.string.contrName));
        }
        if (isDuplicate()) {
            throw new ModelException(ResUtils.getString(R.string.errContragentDup));
        }

        // Only a non-empty phone is checked. The match is limited to other rows of the same type,
        // so a row of type 0 and a row of type 1 may share a phone.
        if (!TextUtils.isEmpty(this.phone)) {
            int count = 0;
            Cursor cursor = null;
            try {
                // The builder produces the id and type conditions, and the phone condition is
                // appended as raw SQL. Its placeholder therefore binds to the third element of
                // args.
                String query = ContragentTable.sqlBuilder()
                        .getIdColumn().notEqual("?").and()
                        .getTypeColumn().equal("?")
                        .build() + " AND " + ContragentTable.getPhoneColumn() + " = ?";
                String[] args = {String.valueOf(this.id), String.valueOf(this.type), this.phone};
                cursor = dbHelper.queryTable(ContragentTable.getTableName(), query, args);
                count = cursor.getCount();
            } finally {
                DbUtils.closeCursor(cursor);
            }
            if (count != 0) {
                throw new ModelException(ResUtils.getString(R.string.errContragentExist));
            }
        }

        return true;
    }

    /**
     * In dsEdit this row is left out of the search by its id, so keeping one's own name is not a
     * duplicate. In dsInsert every row is searched. Any other state returns false.
     */
    public boolean isDuplicate() {
        boolean isDuplicate = false;
        switch (dbState) {
            case dsEdit:
                Cursor cursor = null;
                try {
                    String query = ContragentTable.sqlBuilder()
                            .getIdColumn().notEqual("?").and()
                            .getNameColumn().equal("?").and()
                            .getTypeColumn().equal("?")
                            .build();
                    String[] args = {String.valueOf(this.id), this.name, String.valueOf(this.type)};
                    cursor = dbHelper.queryTable(ContragentTable.getTableName(), query, args);
                    // At this point the variable means "no other row matches", and it is inverted
                    // below. For example, one other row with the same name and type gives a count
                    // of 1, then false, then true, which is a duplicate.
                    isDuplicate = cursor.getCount() == 0;
                } finally {
                    DbUtils.closeCursor(cursor);
                }
                isDuplicate = !isDuplicate;
                break;
            case dsInsert:
                isDuplicate = !isNameAndTypeUnique();
                break;
        }
        return isDuplicate;
    }

    /**
     * Returns true when no row at all has this exact name and type, this row included. It is
     * therefore meant for records that are not yet stored.
     */
    public final boolean isNameAndTypeUnique() {
        Cursor cursor = null;
        try {
            String query = ContragentTable.sqlBuilder()
                    .getNameColumn().equal("?").and()
                    .getTypeColumn().equal("?")
                    .build();
            String[] args = {this.name, String.valueOf(this.type)};
            cursor = dbHelper.queryTable(ContragentTable.getTableName(), query, args);
            return cursor.getCount() == 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Validation runs inside the transaction, so its ModelException rolls the transaction back and
     * then propagates. SneakyThrows lets the caught Throwable be rethrown without being declared.
     */
    @SneakyThrows
    @Override
    public boolean save() {
        boolean result = false;

        beginTransaction();
        try {
            if(validate()) {
                ContentValues contragentValues = new ContentValues();
                switch (dbState) {
                    case dsEdit:
                        String query = ContragentTable.sqlBuilder()
                                .getIdColumn().equal("?")
                                .build();
                        String[] args = {String.valueOf(this.id)};
                        contragentValues = toContentValues();
                        // toContentValues leaves out the id, so it is added here for the update.
                        contragentValues.put(BaseTable.getIdColumn(), this.id);

                        int updateResult = dbHelper.updateTable(ContragentTable.getTableName(), contragentValues, query, args);
                        // Runs before the update result is checked, so a selected customer or
                        // supplier takes this name even when no row was updated.
                        updatePrefs(false);
                        result = updateResult > 0;
                        break;
                    case dsInsert:
                        contragentValues = toContentValues();

                        // The id becomes the new row id, and the insert counts as a success only
                        // when that id is positive.
                        this.id = dbHelper.insertToTable(ContragentTable.getTableName(), contragentValues);
                        result = this.id > 0;
                        break;
                    // dsBrowse and any other state write nothing and still report success, so the
                    // transaction commits empty.
                    default:
                        result = true;
                        break;
                }
            }
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        // Commits only when the write succeeded. Because of the short-circuit below, super.save is
        // reached only when result is true.
        commitTransaction(result);

        return result && super.save();
    }

    /**
     * The order is required: getData resets dbState to dsBrowse, so dsEdit has to be set after it.
     */
    public final void loadForEdit(int id) {
        getData(id);
        this.dbState = DbState.dsEdit;
    }

    @Override
    public final void getData(int id) {
        // If no row has this id, the state is still reset to dsBrowse and every field keeps its
        // previous value, id included.
        dbState = DbState.dsBrowse;

        Cursor cursor = null;
        try {
            String selection = ContragentTable.sqlBuilder()
                    .getIdColumn().equal("?")
                    .build();
            String[] selectionArgs = {String.valueOf(id)};
            cursor = dbHelper.queryTable(ContragentTable.getTableName(), selection, selectionArgs);
            if (cursor.moveToFirst()) {
                this.id = id;
                // The mapper fills the remaining fields from the current cursor row.
                new CloudContragentMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * The reference check runs first and throws if any document uses this id, which rolls back
     * before anything is deleted. On success it always returns true, whether or not a row matched.
     */
    @Override
    public boolean delete() {
        beginTransaction();
        try {
            ensureNotInDocuments();
            String selection = ContragentTable.sqlBuilder()
                    .getIdColumn().equal("?")
                    .build();
            String[] selectionArgs = {String.valueOf(id)};
            dbHelper.deleteFromTable(ContragentTable.getTableName(), selection, selectionArgs);
            // Clears a selected customer or supplier with this id: the name becomes null and the
            // id becomes -1.
            updatePrefs(true);
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(true);
        return true;
    }

    public final void ensureNotInDocuments() {
        Cursor cursor = null;
        try {
            String selection = DocumentTable.sqlBuilder()
                    .getDocContrasColumn().equal("?")
                    .build();
            String[] selectionArgs = {String.valueOf(id)};
            cursor = dbHelper.queryTable(DocumentTable.getTableName(), selection, selectionArgs);
            if (cursor.getCount() > 0) {
                throw new ModelException(ResUtils.getString(R.string.errContrasHasDocuments));
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Builds the column values shared by insert and update. The id is not included. The name must
     * be non-null because it is lower-cased into its own column, and validate has already rejected
     * an empty or null name before save calls this. Hidden is stored as 1 or 0.
     */
    public ContentValues toContentValues() {
        ContentValues contragentValues = new ContentValues();
        contragentValues.put(ContragentTable.getAddressColumn(), this.address);
        contragentValues.put(ContragentTable.getNameColumn(), this.name);
        contragentValues.put(ContragentTable.getShortNameColumn(), this.shortName);
        contragentValues.put(ContragentTable.getEmailColumn(), this.email);
        contragentValues.put(ContragentTable.getPhoneColumn(), this.phone);
        contragentValues.put(ContragentTable.getRemarkColumn(), this.remark);
        contragentValues.put(ContragentTable.getNameLowerColumn(), this.name.toLowerCase());
        contragentValues.put(ContragentTable.getTypeColumn(), type);
        contragentValues.put(ContragentTable.getDiscountColumn(), discount);
        contragentValues.put(ContragentTable.getInnColumn(), inn);
        contragentValues.put(ContragentTable.getBankColumn(), bank);
        contragentValues.put(ContragentTable.getHiddenColumn(), hidden ? 1 : 0);
        return contragentValues;
    }

    /**
     * Copies the editable fields only. The id, type, amount and dbState of this object stay as
     * they were.
     */
    public final void copyFrom(Contragent source) {
        this.name           = source.name;
        this.shortName      = source.shortName;
        this.address        = source.address;
        this.email          = source.email;
        this.phone          = source.phone;
        this.remark         = source.remark;
        this.discount       = source.discount;
        this.inn            = source.inn;
        this.bank           = source.bank;
        this.hidden         = source.hidden;
    }

    /**
     * One id can be both the selected customer and the selected supplier, and then both are
     * updated. For example, with id 7 selected as customer, an edit stores the current name and id
     * 7 again, while a delete stores a null name and id -1.
     */
    public final void updatePrefs(boolean isDeleted) {
        boolean isCurrentCustomer = id == AppPrefs.getSelectedMoveCustomerId().getValue();
        boolean isCurrentSupplier = id == AppPrefs.getSelectedMoveSupplierId().getValue();
        if (isCurrentCustomer) {
            AppPrefs.getSelectedMoveCustomerName().setValue(isDeleted ? null : name);
            AppPrefs.getSelectedMoveCustomerId().setValue(isDeleted ? -1 : id);
        }
        if (isCurrentSupplier) {
            AppPrefs.getSelectedMoveSupplierName().setValue(isDeleted ? null : name);
            AppPrefs.getSelectedMoveSupplierId().setValue(isDeleted ? -1 : id);
        }
    }

    @Override
    public final String toString() {
        return name == null ? "" : name;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getObjectName() {
        return name;
    }

    /**
     * A row that is being inserted always counts as modified. Otherwise the stored row is read
     * into a fresh object and compared field by field through equals.
     */
    @Override
    public final boolean isModified() {
        if (isInserted()) return true;
        Contragent dbContragent = new CloudContragent();
        dbContragent.getData(this.id);
        return !this.equals(dbContragent);
    }

    /**
     * Joins the name, the account label followed by inn, then address, bank, email and phone.
     * Empty parts are skipped, and ", " is added only when text is already present. For example,
     * name "Acme", empty inn and address "Main St" give "Acme, Main St". With an empty name and
     * inn "12", the result is the label followed directly by "12".
     */
    public final String getFullDescription() {
        String name = this.name == null ? "" : this.name;
        StringBuilder builder = new StringBuilder(name);
        name = builder.append(name.isEmpty() || TextUtils.isEmpty(this.inn) ? "" : ", ")
                .append(TextUtils.isEmpty(this.inn) ? "" : ResUtils.getString(R.string.docContrAccount))
                .append(this.inn == null ? "" : this.inn)
                .toString();

        name = new StringBuilder(name)
                .append(name.isEmpty() || TextUtils.isEmpty(this.address) ? "" : ", ")
                .append(TextUtils.isEmpty(this.address) || this.address == null ? "" : this.address)
                .toString();

        name = new StringBuilder(name)
                .append(name.isEmpty() || TextUtils.isEmpty(this.bank) ? "" : ", ")
                .append(TextUtils.isEmpty(this.bank) || this.bank == null ? "" : this.bank)
                .toString();

        name = new StringBuilder(name)
                .append(name.isEmpty() || TextUtils.isEmpty(this.email) ? "" : ", ")
                .append(TextUtils.isEmpty(this.email) || this.email == null ? "" : this.email)
                .toString();

        name = new StringBuilder(name)
                .append(name.isEmpty() || TextUtils.isEmpty(this.phone) ? "" : ", ")
                .append(TextUtils.isEmpty(this.phone) || this.phone == null ? "" : this.phone)
                .toString();

        return name;
    }

    /**
     * Compares id, type, discount, hidden and the eight string fields. The amount field plays no
     * part. Any object that is not a Contragent falls back to the base comparison.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Contragent) {
            return ((Contragent) obj).id == this.id &&
                    ((Contragent) obj).type == this.type &&
                    ((Contragent) obj).discount == this.discount &&
                    ((Contragent) obj).hidden == this.hidden &&
                    StringUtils.isEqual(this.name, ((Contragent) obj).name) &&
                    StringUtils.isEqual(this.shortName, ((Contragent) obj).shortName) &&
                    StringUtils.isEqual(this.address, ((Contragent) obj).address) &&
                    StringUtils.isEqual(this.phone, ((Contragent) obj).phone) &&
                    StringUtils.isEqual(this.remark, ((Contragent) obj).remark) &&
                    StringUtils.isEqual(this.inn, ((Contragent) obj).inn) &&
                    StringUtils.isEqual(this.bank, ((Contragent) obj).bank) &&
                    StringUtils.isEqual(this.email, ((Contragent) obj).email);
        }

        return super.equals(obj);
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("CONTRAS_ID", this.id);
        outState.putString("CONTRAS_NAME", this.name);
        outState.putString("CONTRAS_SHORT_NAME", this.shortName);
        outState.putString("CONTRAS_EMAIL", this.email);
        outState.putString("CONTRAS_ADDRESS", this.address);
        outState.putString("CONTRAS_PHONE", this.phone);
        outState.putString("CONTRAS_REMARK", this.remark);
        outState.putString("CONTRAS_INN", this.inn);
        outState.putString("CONTRAS_BANK", this.bank);
        outState.putInt("CONTRAS_TYPE", this.type);
        outState.putDouble("CONTRAS_DISCOUNT", this.discount);
        outState.putBoolean("HIDDEN", this.hidden);
    }

    @Override
    public final void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // A null bundle leaves all fields as they are, after the base class has handled it.
        if(savedState != null) {
            this.id = savedState.getInt("CONTRAS_ID");
            this.type = savedState.getInt("CONTRAS_TYPE");
            this.name = savedState.getString("CONTRAS_NAME");
            this.shortName = savedState.getString("CONTRAS_SHORT_NAME");
            this.address = savedState.getString("CONTRAS_ADDRESS");
            this.email = savedState.getString("CONTRAS_EMAIL");
            this.phone = savedState.getString("CONTRAS_PHONE");
            this.remark = savedState.getString("CONTRAS_REMARK");
            this.inn = savedState.getString("CONTRAS_INN");
            this.bank = savedState.getString("CONTRAS_BANK");
            this.discount = savedState.getDouble("CONTRAS_DISCOUNT");
            this.hidden = savedState.getBoolean("HIDDEN");
        }
    }

    /**
     * Counts only the rows whose type matches this object's type.
     */
    @Override
    public final int getItemCount() {
        return countByType(this.type);
    }

    /**
     * Returns 0 when the count query yields no row.
     */
    public final int countByType(int type) {
        Cursor cursor = null;
        int count = 0;
        try {
            String query = ContragentTable.getCountSql(type);
            cursor = dbHelper.execQuery(query, null);
            if(cursor.moveToFirst()) {
                count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return count;
    }

    public class Builder {}

    @Override
    public final boolean hasSorted() {
        return sortColumns.hasSorted();
    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    @Override
    public final void inject() {
        // Fields are injected through the application component before the base class runs its own
        // injection.
        StockApp.getInstance().getAppComponent().injectContragent(this);

        super.inject();
    }
}
