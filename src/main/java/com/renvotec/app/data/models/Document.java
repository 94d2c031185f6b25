/*
 * Loads, validates, numbers, saves and deletes one stock document (inventory, inner, outer or
 * move) and reads its totals, using the shared dbHelper with SQL built by the table classes.
 * startInsert, startNewDocument or startEdit set dbState, and save() branches on it: it validates
 * first, then inserts or updates the header inside a transaction, syncing stock through
 * stockStrategy only for edits. delete() removes payments, reverts stock line by line through the
 * lines object, and drops the header row only if every revert succeeds. Summary readers take
 * ownership of the cursors they are given and close them. saveState and restoreState carry the
 * editable header fields across a Bundle round trip, and isModified compares the current fields
 * with a freshly loaded copy.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.beans.SelectableItem;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.SettingsTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.DocumentListParams;
import com.renvotec.app.data.database.sort.DocumentColumnList;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.filters.DocumentFilter;
import com.renvotec.app.data.models.stockoperations.DocumentStockManagementStrategy;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.mappers.CloudDocumentMapper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lombok.SneakyThrows;

/**
 * Holds one document header plus helper objects for its lines, contragent and destination store.
 * Several methods (getData, delete, deleteDocs) overwrite its fields in place, so an instance
 * always reflects the last row loaded.
 */
public class Document extends DbObject implements SelectableItem {
    /**
     * Static, so every Document instance shares this one list; it is raw-typed, so it accepts
     * elements of any type.
     */
    public static final ArrayList documentCache = new ArrayList<>();

    /**
     * saveWithLines uses it to apply the discount to the goods' outgoing price, so it must be set
     * before that call.
     */
    public PriceManager priceManager;
    /**
     * save() calls syncStock on it for edited documents and updates the row only when it returns
     * true, so it must be non-null before an edit is saved.
     */
    public DocumentStockManagementStrategy stockStrategy;
    /**
     * Also reused as a per-line holder: delete() reloads it for each line id before reverting
     * stock, and save() writes the new docId into it after an insert.
     */
    public DocumentLines lines;
    public Contragent contragent;
    public Store destStore;
    /**
     * -2 marks a document that is not yet inserted; restoreState uses this value to choose between
     * insert and edit state.
     */
    public int docId;
    public Date addDate;
    public Date docDate;
    public int contrasId;
    /**
     * checkStores accepts -2 or any positive id, and loadStoreNames looks up -2 or any id of 0 or
     * more.
     */
    public int storeId;
    /**
     * -1 and -99 both mean no destination is chosen; a move document with either value fails
     * checkStores.
     */
    public int destStoreId;
    public DocType docType;
    public String number;
    public String description;
    /**
     * 0 means no add time is known, and formatAddDate then returns an empty string.
     */
    public long addTimeMillis;
    public double discount;
    public double total;
    /**
     * paidSum, totalSum and paymentCount feed getPaymentState and isOverpaid, which compare them
     * after roundQuantity.
     */
    public double paidSum;
    public double oldSum;
    public double totalSum;
    public int paymentCount;
    /**
     * The stored state; getPaymentState can return a different, derived state once payments exist.
     */
    public DocumentState paymentState;
    public String storeName;
    public String destStoreName;
    public String contrasName;
    public DocumentStockState stockState;
    public boolean isDeleted;
    /**
     * deleteDocs copies its argument into this flag before each delete() call.
     */
    public boolean checkLinesOnDelete;
    /**
     * Raw SQL fragment that queryDocList appends after WHERE or AND; an empty string means no type
     * filter is applied.
     */
    public String typeFilter;
    public final DocumentColumnList sortColumns;
    public final DocumentFilter filter;

    /**
     * Starts as dtUndefined so that checkRequiredFields rejects a document that was never given a
     * type. Placeholder store and contragent objects let restoreState call getData on them without
     * null checks.
     */
    public Document() {
        addDate = new Date();
        docType = DocType.dtUndefined;
        docDate = new Date();
        paymentState = DocumentState.dsPaid;
        destStore = new CloudStore();
        contragent = new CloudContragent();
        stockState = DocumentStockState.COMMON;
        isDeleted = false;
        checkLinesOnDelete = true;
        typeFilter = "";
        sortColumns = new DocumentColumnList();
        filter = new DocumentFilter();
    }

    // генерация номера документа
    public final void generateDocNumber() {
        // Stays 0 when the settings query returns no row, and is then passed on unchanged into the
        // max-number query.
        int docIdForType = 0;
        int docTypeCode = getTypeCode();
        // The settings row for this type code supplies a per-type value that the next query takes
        // as a bound.
        String sql = SettingsTable.getDocumentNumberSql(docTypeCode);
        Cursor settingsCursor = dbHelper.execQuery(sql, null);
        if (settingsCursor.moveToFirst()) {
            docIdForType = DbUtils.getIntColumn(settingsCursor, SettingsTable.getNumberColumnName(docTypeCode));
            Log.d("reset_doc_numbers", "set next doc number: maxDocIdForType = " + docIdForType);
        }
        sql = DocumentTable.getMaxDocumentNumberSql(docTypeCode, docIdForType);
        Cursor resultSet = dbHelper.execQuery(sql, null);
        try {
            // With no earlier document the number starts at 1. Otherwise the last number plus one
            // is used, so "000041" becomes 42.
            int newDocNumber = 1;
            if (resultSet.moveToFirst()) {
                String lastNumStr = DbUtils.getStringColumn(resultSet, DocumentTable.getDocNumColumn());
                int lastNum = ConvertUtils.parseIntSafe(lastNumStr);
                newDocNumber = ++lastNum;
            }
            // Zero-padded to six digits with ROOT locale so the digits stay ASCII, giving
            // "000042"; values above 999999 simply get longer.
            number = String.format(Locale.ROOT, "%06d", newDocNumber);
        } finally {
            DbUtils.closeCursor(resultSet);
            DbUtils.closeCursor(settingsCursor);
        }
    }

    // генерация имени документа
    public final String buildFileName() {
        // The name is built as prefix_number_ddMMyyyy. An undefined type leaves the prefix empty,
        // so the name then starts with "_".
        StringBuilder resultName = new StringBuilder();

        String prefix = "";
        switch (docType) {
            case dtInnerDoc:
                prefix = ResUtils.getString(R.string.doc_type_name_InnerDoc);

                break;
            case dtOuterDoc:
                prefix = ResUtils.getString(R.string.doc_type_name_OuterDoc);

                break;
            case dtInventoryDoc:
                prefix = ResUtils.getString(R.string.InventDocument);

                break;
            case dtMoveDoc:
                prefix = ResUtils.getString(R.string.MoveName);

                break;
        }

        resultName.append(prefix).append("_").append(number).append("_");

        String dateStr = "";
        if (docDate != null) {
            // ENGLISH locale keeps the date digits the same whatever the device locale is.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
            dateStr = format.format(docDate);
        }

        resultName.append(dateStr);

        return StringUtils.toValidFileName(resultName.toString());
    }

    /**
     * Inverse of getTypeCode: 0 inventory, 1 inner, 2 outer, 3 move. Any other code, -1 included,
     * gives dtUndefined, so the round trip holds for undefined types too.
     */
    public static DocType toDocType(int docTypeCode) {
        switch (docTypeCode) {
            case 1:
                return DocType.dtInnerDoc;

            case 2:
                return DocType.dtOuterDoc;

            case 3:
                return DocType.dtMoveDoc;

            case 0:
                return DocType.dtInventoryDoc;

            default:
                return DocType.dtUndefined;
        }
    }

    /**
     * A null date, a disabled close-date setting, or a setting value of 0 or less all allow
     * editing. Otherwise the result is the negation of isAfterDate applied to the date and the
     * configured close date.
     */
    public static boolean isDateEditable(Date date) {
        if (date == null)
            return true;

        if (!StockApp.getPrefsManager().useCloseDocumentDate.getListener.getBooleanValue())
            return true;

        // Only the sign of this setting is checked here; the actual cut-off comes from
        // getCloseDate.
        long differenceDays = StockApp.getPrefsManager().closeDocumentYear.getListener.getIntValue();
        if (differenceDays <= 0)
            return true;

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        Calendar currentDateCalendar = Calendar.getInstance();
        currentDateCalendar.setTime(StockApp.getPrefsManager().getCloseDate());

        return !CommonUtils.isAfterDate(dateCalendar, currentDateCalendar);
    }

    /**
     * Checks the current time rather than docDate, and shows a long toast when that time is not
     * editable.
     */
    public static boolean checkDateEditableOrToast() {
        if (!isDateEditable(new Date())) {
            GuiUtils.showToastResource(R.string.message_date_not_editable, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    public final void getData(int id) {
        // The state is set to browse even if no row matches; in that case docId and every other
        // field keep their previous values.
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String where = DocumentTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] args = new String[]{String.valueOf(id)};
            cursor = dbHelper.queryTable(DocumentTable.getTableName(), where, args);
            if (cursor.moveToFirst()) {
                docId = id;
                // The mapper copies the columns of the found row into this object's fields.
                new CloudDocumentMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final int getId() {
        return docId;
    }

    public String getIdAsString() {
        return String.valueOf(docId);
    }

    public final String formatAddDate() {
        if (addTimeMillis == 0)
            return "";

        return ConvertUtils.formatDateTime(new Date(addTimeMillis));
    }

    public final boolean isInventoryDoc() {
        return docType == DocType.dtInventoryDoc;
    }

    public final boolean isInnerDoc() {
        return docType == DocType.dtInnerDoc;
    }

    public final boolean isOuterDoc() {
        return docType == DocType.dtOuterDoc;
    }

    public final boolean isMoveDoc() {
        return docType == DocType.dtMoveDoc;
    }

    /**
     * Gives the code written to the type column and used for number generation; both null and
     * dtUndefined map to -1.
     */
    public final int getTypeCode() {
        if (docType == null)
            return -1;

        switch (docType) {
            case dtInnerDoc:
                return 1;

            case dtOuterDoc:
                return 2;

            case dtInventoryDoc:
                return 0;

            case dtMoveDoc:
                return 3;

            default:
                return -1;
        }
    }

    /**
     * Unpaid with no payments stays unpaid. Once any payment exists, the state is derived from the
     * sums: paid 50 against total 80 gives dsPartial, and paid 80 or more gives dsPaid. Without
     * payments, any other stored state is returned unchanged.
     */
    public final DocumentState getPaymentState() {
        boolean isUnpaidState = (paymentState == DocumentState.dsUnpaid);
        boolean hasPaid = (paymentCount > 0);

        if (isUnpaidState && !hasPaid)
            return DocumentState.dsUnpaid;
        if (hasPaid) {
            double paidTrim = CommonUtils.roundQuantity(paidSum);
            double totalTrim = CommonUtils.roundQuantity(totalSum);
            if (paidTrim >= totalTrim)
                return DocumentState.dsPaid;
            else
                return DocumentState.dsPartial;
        }

        return paymentState;
    }

    /**
     * True only when the document counts as paid and the rounded paid sum strictly exceeds the
     * rounded total, for example 120 against 100.
     */
    public final boolean isOverpaid() {
        return (getPaymentState() == DocumentState.dsPaid)
                && (CommonUtils.roundQuantity(paidSum) > CommonUtils.roundQuantity(totalSum));
    }

    /**
     * One Store object serves both lookups. A name whose id falls outside -2 or 0 and above keeps
     * its previous value.
     */
    public final void loadStoreNames() {
        Store store = new CloudStore();
        if (storeId == -2 || storeId >= 0) {
            store.getData(storeId);
            storeName = store.name;
        }
        if (destStoreId == -2 || destStoreId >= 0) {
            store.getData(destStoreId);
            destStoreName = store.name;
        }
    }

    /**
     * Counts the line rows whose document id equals docId and reports true when the count is above
     * zero; with no result row it returns false.
     */
    @Override
    public final boolean hasLines() {
        boolean hasLines = false;
        Cursor linesCursor = null;
        try {
            String where = DocLineTable.sqlBuilder().getDocIdColumn().equal("?").build();
            String rawCountSQL = DocumentTable.getCountWithWhereSql(where);
            String[] whereValues = new String[]{String.valueOf(this.docId)};
            linesCursor = dbHelper.execQuery(rawCountSQL, whereValues);
            if (linesCursor.moveToFirst()) {
                int linesCount = DbUtils.getIntColumn(linesCursor, BaseTable.getCountColumn());
                hasLines = linesCount > 0;
            }
        } finally {
            DbUtils.closeCursor(linesCursor);
        }
        return hasLines;
    }

    /**
     * Reports whether the document holds anything worth keeping: a chosen contragent, a
     * description, a non-zero discount, any line or any payment. The payment query runs through a
     * payment object's helper.
     */
    public boolean hasAnyData() {
        boolean isValuesChanged = (contrasId > 0)
                || !TextUtils.isEmpty(description)
                || (discount != 0);

        boolean hasLines = hasLines();

        DbObject payment = new CloudDocumentPayment();
        String paymentsSql = DocumentPaymentsTable.getPaymentsSql(docId);
        boolean hasPayments;
        Cursor paymentsCursor = payment.dbHelper.execQuery(paymentsSql, null);
        try {
            hasPayments = paymentsCursor.getCount() > 0;
        } finally {
            DbUtils.closeCursor(paymentsCursor);
        }

        Log.d("document_changed", "docId = " + docId + " isValuesChanged = " + isValuesChanged
                + " isHasLines = " + hasLines + " isHasPayments = " + hasPayments);

        return hasLines || hasPayments || isValuesChanged;
    }

    /**
     * Throws ModelException on the first failed check (date, then type, then stores) instead of
     * returning false, so true is the only value it can return.
     */
    public boolean checkRequiredFields() {
        if (docDate == null) {
            throw new ModelException(ResUtils.getString(R.string.msg_empty_doc_date));
        }
        if (docType == DocType.dtUndefined) {
            throw new ModelException(ResUtils.getString(R.string.message_doctype_undefined));
        }
        checkStores();

        return true;
    }

    /**
     * The source store must be -2 or positive. Only move documents also need a destination; for
     * the others destStoreId is not checked.
     */
    public final void checkStores() {
        if ((storeId != -2) && (storeId <= 0)) {
            throw new ModelException(ResUtils.getString(R.string.message_source_store_undefined));
        }
        if (isMoveDoc()) {
            if ((destStoreId == -1) || (destStoreId == -99)) {
                throw new ModelException(ResUtils.getString(R.string.message_dest_store_undefined));
            }
        }
    }

    /**
     * Leaves docType untouched, so the type must already be set; otherwise getTypeCode yields -1
     * for numbering.
     */
    public void startNewDocument() {
        Date date = new Date();
        docId = -2;
        setDbState(DbState.dsInsert);
        docDate = date;
        addDate = date;
        generateDocNumber();
    }

    /**
     * Resets the header to insert defaults: storeId -2 passes checkStores, and an empty number
     * makes save() generate one.
     */
    public void startInsert(int docTypeCode) {
        dbState = DbState.dsInsert;
        if (docTypeCode == -1) {
            throw new AssertionError(ResUtils.getString(R.string.message_doctype_undefined));
        }
        docType = toDocType(docTypeCode);
        docId = -2;
        addDate = new Date();
        // Copies the add time so that both dates start equal.
        docDate = new Date(addDate.getTime());
        contrasId = -1;
        destStoreId = -1;
        storeId = -2;
        description = "";
        number = "";
        discount = 0;
        if ((docType == DocType.dtOuterDoc) || (docType == DocType.dtInnerDoc)) {
            // Only inner and outer documents take the saved default state; valueOf throws if the
            // stored preference is not a DocumentState name.
            paymentState = DocumentState.valueOf(StockApp.getPrefsManager().defaultDocumentState.getListener.getValue());
        }
    }

    /**
     * getData sets browse state, so edit state is set afterwards to survive the load.
     */
    public final void startEdit(int id) {
        getData(id);
        dbState = DbState.dsEdit;
    }

    public ContentValues buildContentValues() {
        ContentValues cv = new ContentValues();

        // dsPartial is never written; getPaymentState derives it again from the payments.
        DocumentState paymentState = this.paymentState == DocumentState.dsPartial ? DocumentState.dsUnpaid : this.paymentState;
        // Null dates are stored as the current time, so the date columns are always filled.
        Date addDateState = this.addDate == null? new Date() : this.addDate;
        Date docDateState = this.docDate == null? new Date() : this.docDate;
        cv.put(DocumentTable.getAddDateColumn(), ConvertUtils.formatIsoDate(addDateState));
        cv.put(DocumentTable.getDocDateColumn(), ConvertUtils.formatIsoDate(docDateState));
        cv.put(DocumentTable.getDocNumColumn(), number);
        cv.put(DocumentTable.getDescriptionColumn(), description);
        cv.put(DocumentTable.getDocContrasColumn(), contrasId);
        cv.put(DocumentTable.getStoreColumn(), storeId);
        cv.put(DocumentTable.getDestStoreColumn(), destStoreId);
        cv.put(DocumentTable.getTypeColumn(), getTypeCode());
        cv.put(DocumentTable.getDiscountColumn(), discount);
        cv.put(DocumentTable.getDocumentStateColumn(), paymentState.name());
        cv.put(DocumentTable.getDocStockStateColumn(), stockState.code);
        putModifiedTime(cv);

        return cv;
    }

    /**
     * Stamps the row with the wall-clock time in milliseconds.
     */
    public void putModifiedTime(ContentValues cv) {
        cv.put(DocumentTable.getModifiedTimeColumn(), System.currentTimeMillis());
    }

    public final String describe() {
        return "doc id = " + docId + " doc type = " + (docType == null ? "null" : docType.name()) + " doc number = " + number
                + " doc edit date = " + ConvertUtils.formatDate(docDate)
                + " doc store id = " + storeId;
    }

    @SneakyThrows
    @Override
    public boolean save() {
        Log.d("document_changed", "save document");
        // Validation runs before the transaction begins, so a ModelException here leaves no
        // transaction open.
        checkRequiredFields();
        beginTransaction();
        boolean result = false;
        try {
            // Documents saved without a number get the next one for their type inside the same
            // transaction.
            if (TextUtils.isEmpty(number)) {
                generateDocNumber();
            }
            docDate = (docDate == null) ? addDate : docDate;
            switch (dbState) {
                case dsEdit:
                    // Stock is synced before the header row is written. The update runs only if
                    // syncing succeeds, and the result is true only when at least one row changed.
                    result = stockStrategy.syncStock(this);
                    if (result) {
                        String where = DocumentTable.sqlBuilder().getIdColumn().equal("?").build();
                        String[] args = new String[]{String.valueOf(docId)};

                        ContentValues cv = buildContentValues();
                        // The id is put into the values explicitly, so the update writes it back
                        // unchanged.
                        cv.put(BaseTable.getIdColumn(), docId);
                        result = 0 < dbHelper.updateTable(DocumentTable.getTableName(), cv, where, args);
                    }
                    break;

                case dsInsert:
                    ContentValues cv = buildContentValues();
                    // The generated id replaces -2, and result is true only for a positive id.
                    // lines must be non-null at this point.
                    docId = dbHelper.insertToTable(DocumentTable.getTableName(), cv);
                    lines.docId = docId;
                    result = docId > 0;

                    break;

                default:
                    // Any other state, browse included, counts as success without writing
                    // anything.
                    result = true;

                    break;
            }
        } catch (Throwable e) {
            // Any failure ends the transaction as unsuccessful and is rethrown; SneakyThrows lets
            // checked exceptions pass through undeclared.
            commitTransaction(false);
            throw e;
        }
        commitTransaction(result);
        // super.save() runs only after a successful write and commit.
        return result && super.save();
    }

    /**
     * Inserts the header through save(), then fills and saves the lines from linesForSave. If the
     * lines fail to save, the header is deleted again, so the result reflects both steps.
     */
    public final boolean saveWithLines(int docTypeCode, int storeId, int destStoreId, Date docDate, int contrasId, double discount, String description, CloudDocumentLines linesForSave) {
        lines = ModelProvider.createDocumentLinesForTovar(new CloudTovar(), new PriceManager());
        startInsert(docTypeCode);
        this.storeId = storeId;
        this.destStoreId = destStoreId;
        this.contragent = new CloudContragent();
        this.discount = discount;
        if (docDate != null) {
            this.docDate = docDate;
        }
        // contrasId values of 0 or less keep the -1 set by startInsert, and a null docDate keeps
        // the current time.
        if (contrasId > 0) {
            this.contrasId = contrasId;
        }
        this.description = description;

        boolean result = false;
        try {
            result = save();
            if (result) {
                lines.fillFrom(this, linesForSave);
                // Only outgoing documents (code 2) with a positive discount have their line price
                // recomputed from the goods' outgoing price.
                if ((docTypeCode == 2) && (discount > 0)) {
                    lines.price = priceManager.applyDiscount(this, lines.tovar.priceOut);
                }
                boolean linesSaved = lines.saveFor(this);
                if (!linesSaved) {
                    delete();
                }
                return linesSaved;
            }
            return false;
        } catch (Exception ex) {
            // The header is removed only if it was actually inserted. Whatever happens, the caller
            // receives a RuntimeException that carries only the original message.
            if (result) {
                try {
                    delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ex.getCause() == null) {
                        throw new RuntimeException(ex.getLocalizedMessage());
                    }
                }
            }
            ex.printStackTrace();
            throw new RuntimeException(ex.getLocalizedMessage());
        }
    }

    /**
     * Deletes in a fixed order: all payments, then a stock revert for each line, then the header
     * row. The first failed revert stops the loop and keeps the header.
     */
    @Override
    public boolean delete() {
        Cursor resultSet = null;
        try {
            String sql = DocumentPaymentsTable.getLinesForDocSql(docId);
            resultSet = dbHelper.execQuery(sql, null);
            if (resultSet.moveToFirst()) {
                // One payment object is reloaded for each payment id and then deleted.
                CloudDocumentPayment payment = new CloudDocumentPayment();
                do {
                    payment.getData(DbUtils.getIntColumn(resultSet, BaseTable.getIdColumn()));
                    payment.delete();
                } while (resultSet.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(resultSet);
        }

        boolean result = true;
        Cursor linesCursor = null;
        try {
            String sql = DocLineTable.getLinesForDocSql(docId);
            linesCursor = dbHelper.execQuery(sql, null);
            if (linesCursor.moveToFirst()) {
                do {
                    int docLineId = DbUtils.getIntColumn(linesCursor, BaseTable.getIdColumn());
                    // Reloads the shared lines object for each line id, so lines must be non-null,
                    // and its previous content is lost.
                    lines.getData(docLineId);
                    if (!lines.revertStock(this)) {
                        result = false;
                        break;
                    }
                } while (linesCursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(linesCursor);
        }

        if (result) {
            String sql = DocumentTable.getDeleteSql(docId);
            // The header row is deleted only after every line's stock was reverted.
            result = dbHelper.execQuery(sql);
        }

        return result;
    }

    /**
     * Reads only the first row, giving 0 and 0 when there is none, and closes the cursor, so the
     * caller must not use it afterwards.
     */
    public static void readPaymentSummary(DocSummary docSummary, Cursor cursor) {
        double paymentSum = 0.0;
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                paymentSum = DbUtils.getDoubleColumn(cursor, DocumentPaymentsTable.getSumColumn());
                count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        docSummary.paymentSum = paymentSum;
        docSummary.paymentCount = count;
    }

    /**
     * Both cursors are opened first. readSummary builds the summary from the line totals, and
     * readPaymentSummary then adds the payment sum and count.
     */
    public final DocSummary loadSummary() {
        Cursor summaryCursor = dbHelper.execQuery(new CloudDocumentTable().getSummarySql(this.docId), null);
        Cursor paymentCursor = dbHelper.execQuery(DocumentPaymentsTable.getDocumentSummarySql(this.docId), null);
        Document.DocSummary docSummary = readSummary(summaryCursor);
        readPaymentSummary(docSummary, paymentCursor);
        return docSummary;
    }

    /**
     * Same as loadSummary, but the totals cover every document and payment of the given
     * contragent.
     */
    public final DocSummary loadContrasSummary(int contrasIdValue) {
        Cursor summaryCursor = dbHelper.execQuery(new CloudDocumentTable().getContrasSummarySql(contrasIdValue), null);
        Cursor paymentCursor = dbHelper.execQuery(DocumentPaymentsTable.getContrasSummarySql(contrasIdValue), null);
        Document.DocSummary docSummary = readSummary(summaryCursor);
        readPaymentSummary(docSummary, paymentCursor);
        return docSummary;
    }

    /**
     * Takes ownership of the cursor and closes it. An empty result gives a summary with every
     * field at zero.
     */
    public static DocSummary readSummary(Cursor cursor) {
        double quantity = 0.0;
        double sum = 0.0;
        double priceOut = 0.0;
        double paidSum = 0.0;
        int count = 0;
        double oldSum = 0.0;

        try {
            if (cursor.moveToFirst()) {
                quantity = DbUtils.getDoubleColumn(cursor, DocLineTable.getQuantityColumn());
                sum = DbUtils.getDoubleColumn(cursor, DocLineTable.getSumColumn());
                priceOut = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceOutColumn());
                count = DbUtils.getIntColumn(cursor, DocumentTable.getDocCountColumn());
                DbUtils.getDoubleColumn(cursor, DocumentTable.getQuantityPaidColumn());
                paidSum = DbUtils.getDoubleColumn(cursor, DocumentTable.getSummaPaidColumn());
                oldSum = DbUtils.getDoubleColumn(cursor, DocumentTable.getOldQuantitySumColumn());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        DocSummary summary = new DocSummary();
        summary.docCount = count;
        summary.priceOut = priceOut;
        summary.sum = sum;
        summary.quantity = quantity;
        summary.paidSum = paidSum;
        summary.oldQuantitySum = oldSum;
        return summary;
    }

    /**
     * Puts the object in browse state; the caller owns the returned cursor and must close it.
     */
    public final Cursor loadDocsByIds(String ids) {
        dbState = DbState.dsBrowse;
        String sql = DocumentTable.getDocsByIdsSql(ids);
        return dbHelper.execQuery(sql, null);
    }

    /**
     * Works on one transaction that is committed with the final result. Only documents without
     * movements are selected, and count falls by one per successful delete: with 3 selected and 2
     * deleted it ends at 1, so the result is false. Each getData overwrites this object's fields.
     */
    public final boolean deleteDocs(String ids, boolean checkLinesOnDelete) {
        Log.d("document_changed", "delete document");
        beginTransaction();
        boolean result = false;
        Cursor resultSet = null;
        try {
            String sql = DocumentTable.getDocsByIdsWithoutMovementSql(ids);
            resultSet = dbHelper.execQuery(sql, null);
            int count = 0;
            if (resultSet.moveToFirst()) {
                count = resultSet.getCount();
                do {
                    int id = DbUtils.getIntColumn(resultSet, BaseTable.getIdColumn());
                    getData(id);
                    this.checkLinesOnDelete = checkLinesOnDelete;
                    if (delete()) {
                        --count;
                    }
                } while (resultSet.moveToNext());
            } else {
                sql = DocumentTable.getMovementsDocsByIdsSql(ids);
                boolean hasMovements;
                Cursor movementsCursor = dbHelper.execQuery(sql, null);
                try {
                    hasMovements = movementsCursor.getCount() > 0;
                } finally {
                    DbUtils.closeCursor(movementsCursor);
                }
                if (hasMovements) {
                    throw new ModelException(ResUtils.getString(R.string.message_remove_movement_doc));
                } else {
                    throw new ModelException(ResUtils.getString(R.string.message_remove_doc_no_data));
                }
            }
            result = (count <= 0);
        } finally {
            DbUtils.closeCursor(resultSet);
            commitTransaction(result);
        }
        return result;
    }

    /**
     * The local string shadows the filter field, which is reached through this.filter. The type
     * fragment is joined with AND when the DocumentFilter is active and with WHERE otherwise. The
     * caller must close the returned cursor.
     */
    public final Cursor queryDocList(DocumentListParams queryParams) {
        queryParams.filter = filter;
        DocumentTable.DocumentBuilder builder = DocumentTable.sqlBuilder();
        String filter = "";
        if (typeFilter.length() > 0) {
            Log.d("doc_filter", "get type filter = " + typeFilter + " document filtered = " + this.filter.isFiltered());
            BaseTable.Builder fb;
            if (this.filter.isFiltered())
                fb = builder.and();
            else
                fb = builder.where();

            filter = fb.build() + typeFilter;
        }
        queryParams.typeFilter = filter;
        queryParams.sortColumns = sortColumns.getFullSortColumns();
        String sql = new CloudDocumentTable().getDocListWithFilterSql(queryParams);
        return dbHelper.execQuery(sql, null);
    }

    /**
     * Counts every document row and returns 0 when the query yields no row.
     */
    @Override
    public final int getItemCount() {
        String countSql = DocumentTable.getCountSql();
        int result = 0;
        Cursor cursor = dbHelper.execQuery(countSql, null);
        try {
            if (cursor.moveToFirst()) {
                result = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return result;
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectDocument(this);
        super.inject();
    }

    /**
     * For an edit, reloads the stored row to drop unsaved field changes before the base cancel
     * runs.
     */
    @Override
    public final void cancel() {
        if (dbState == DbState.dsEdit) {
            getData(docId);
        }
        super.cancel();
    }

    /**
     * The builder always wraps a new CloudDocument.
     */
    public static Builder newBuilder() {
        return new Builder(new CloudDocument());
    }

    public static class DocSummary {
        public int docCount;

        public double quantity;

        public double sum;

        public double priceOut;

        /**
         * Сумма оплаты по документу
         */
        public double paidSum;

        /**
         * Сумма всех платежей
         */
        public double paymentSum;

        public int paymentCount;

        public double oldQuantitySum;

        /**
         * The rounded payment sum and the rounded paid sum are added together.
         */
        public final double getTotalPaid() {
            return CommonUtils.roundQuantity(paymentSum) + CommonUtils.roundQuantity(paidSum);
        }

        /**
         * Example: a sum of 100 with 30 in payments and 20 paid gives 50; an overpayment gives a
         * negative remainder.
         */
        public final String getRemainder() {
            double remainder = CommonUtils.roundQuantity(sum) - getTotalPaid();

            return ConvertUtils.formatCurrency(remainder);
        }
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        // A null docDate is not written, and restoreState then treats the missing value 0 as
        // absent.
        if (docDate != null)
            outState.putLong("DOC_EDIT_DATE", docDate.getTime());
        outState.putString("DOC_EDIT_NUMBER", number);
        outState.putString("DOC_DESC", description);
        outState.putInt("DOC_CONTRAS", contrasId);
        outState.putInt("DOC_DEST_STORE", destStoreId);
        outState.putDouble("DOC_DISCOUNT", discount);
        // A null state is saved as dsPaid so the restore step always finds a name to parse.
        outState.putString("DOC_STATE", (paymentState == null) ? DocumentState.dsPaid.name() : paymentState.name());
        outState.putSerializable("DOC_STOCK_STATE", stockState);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // getLong returns 0 when the key is absent, so docDate keeps its current value.
            if (savedInstanceState.getLong("DOC_EDIT_DATE") > 0) {
                Date date = new Date();
                date.setTime(savedInstanceState.getLong("DOC_EDIT_DATE"));
                docDate = date;
            }
            number = savedInstanceState.getString("DOC_EDIT_NUMBER");
            description = savedInstanceState.getString("DOC_DESC");

            contrasId = savedInstanceState.getInt("DOC_CONTRAS");
            destStoreId = savedInstanceState.getInt("DOC_DEST_STORE");
            discount = savedInstanceState.getDouble("DOC_DISCOUNT");
            paymentState = DocumentState.valueOf(savedInstanceState.getString("DOC_STATE"));

            Serializable serializable = savedInstanceState.getSerializable("DOC_STOCK_STATE");
            if (serializable instanceof DocumentStockState) {
                stockState = (DocumentStockState) serializable;
            }
            // The contragent and destination store are reloaded from the restored ids so that the
            // related objects match the header.
            contragent.getData(contrasId);
            destStore.getData(destStoreId);
            // Unsaved documents keep id -2 and return to insert state, while all others return to
            // edit state.
            this.setDbState((docId == -2) ? DbState.dsInsert : DbState.dsEdit);
        }
    }

    @Override
    public final boolean isModified() {
        // An inserted document always counts as modified. Otherwise a fresh copy is loaded by
        // docId, together with the line and goods ids held in this.lines, so lines and lines.tovar
        // must be non-null.
        if (isInserted()) {
            return true;
        }
        Document.Builder builder = Document.newBuilder();
        CloudDocumentLines lines = ModelProvider.createDocumentLines(new CloudTovar());
        Document document = builder.document;
        document.lines = lines;
        document.contragent = new CloudContragent();
        document.getData(docId);
        document.lines.getData(this.lines.docLineId);
        document.lines.tovar.getData(this.lines.tovar.tovarId);
        // equals compares header fields only, so the result depends on the loaded header.
        return !this.equals(document);
    }

    /**
     * Dates are compared as ISO-formatted strings, with null treated as an empty string.
     * Non-Document objects fall back to the base equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Document) {
            Document another = (Document) obj;
            String typeDateString = docDate == null ? "" : ConvertUtils.formatIsoDate(docDate);
            String anotherTypeDateString = another.docDate == null ? "" : ConvertUtils.formatIsoDate(another.docDate);
            String addDateString = addDate == null ? "" : ConvertUtils.formatIsoDate(addDate);
            String anotherAddDateString = another.addDate == null ? "" : ConvertUtils.formatIsoDate(another.addDate);
            return (docId == another.docId) && (storeId == another.storeId)
                    && (destStoreId == another.destStoreId)
                    && (docType.equals(another.docType)) && (contrasId == another.contrasId)
                    && (discount == another.discount)
                    && (paymentState == another.paymentState)
                    && StringUtils.isEqual(description, another.description)
                    && StringUtils.isEqual(number, another.number)
                    && StringUtils.isEqual(typeDateString, anotherTypeDateString)
                    && StringUtils.isEqual(addDateString, anotherAddDateString)
                    && (stockState == another.stockState);
        } else {
            return super.equals(obj);
        }

    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    @Override
    public final void setLocalObject(boolean localObject) {
        super.setLocalObject(localObject);

        if (lines != null) {
            lines.setLocalObject(isLocalObject());
            if (lines.tovar != null) {
                lines.tovar.setLocalObject(isLocalObject());
            }
        }
    }

    @Override
    public final boolean hasSorted() {
        return sortColumns.hasSorted();
    }

    /**
     * Nested inside Document, so isModified can read the private document field directly.
     */
    public static class Builder {
        private final Document document;

        public Builder(Document document) {
            this.document = document;
        }

        public Document build() {
            return document;
        }
    }

    /** Messages about the rows the last import could not take. */
    public static final ArrayList<String> importErrors = new ArrayList<>();

    /** Quantity and sum of one product in the document, for the product's document list. */
    public double quantity;
    public double summaPerTovar;
    /** Outgoing and inventory lines take their prices from the goods when prices are used. */
    public final boolean needsPriceUpdate() {
        return (isOuterDoc() || isInventoryDoc()) && SettingProvider.usePrices.getBool();
    }

    /** A move document whose destination store is not chosen yet (-1 or -99). */
    public final boolean needsStoreSelection() {
        // This is the same id pair that checkStores rejects for move documents.
        return isMoveDoc() && ((destStoreId == -1) || (destStoreId == -99));
    }

    /** Keeps the payment state as the default state of new documents. */
    public final void storeState() {
        // startInsert reads this preference back as the initial state of new inner and outer
        // documents; paymentState must be non-null here.
        StockApp.getPrefsManager().defaultDocumentState.setValue(paymentState.name());
    }
}
