/*
 * Models one line of a stock document, stored as a DocLineTable row plus per-line custom column
 * values, and linked to a tovar object that most methods expect to be set. getData and loadForEdit
 * read the row through CloudDocLineMapper and reload the tovar. saveInTransaction runs
 * validateAndSave, which can create the tovar first, then inserts or updates the row, hands the
 * line to stockStrategy.applyLine and rewrites the custom column values, all in one transaction.
 * revertStock undoes the stock effect and deletes the row and its values, while saveState and
 * restoreState carry the editable fields through an Android Bundle.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.SelectableItem;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.database.sort.DocLinesColumnList;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.models.stockoperations.BaseStockOperation;
import com.renvotec.app.data.models.stockoperations.DocumentStockManagementStrategy;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.mappers.CloudDocLineMapper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

/**
 * Ids use -2 for a record that is not saved yet, as setDefaults and initForDocument set it and
 * validateAndSave checks it.
 */
public class DocumentLines extends DbObject implements SelectableItem
{
	/**
	 * Row id in DocLineTable; it stays -2 until insertToTable in saveInTransaction assigns the
	 * real id.
	 */
	public int docLineId;
	public int docId;

	/**
	 * In validateAndSave, -2 means the tovar must be created first and -3 means none was selected,
	 * which is rejected.
	 */
	public int tovarId;

	/**
	 * Written rounded through CommonUtils unless the line is saved with isFifoInnerDoc, which
	 * keeps full precision.
	 */
	public double quantity;
	public double price;
	public double priceIn;
	public double priceOut;

	/**
	 * Dereferenced without a null check in isModified, fillFrom, validateAndSave and saveState, so
	 * it must be set before those are called; the int constructor leaves it null.
	 */
	public Tovar tovar;

	public String docNumber;
	public String label;
	public String comment;
	public double priceAlt;
	public String description;
	public String photoName;
	public String unitName;
	public String code;
	public double amount;
	public long rowVersion;

	/**
	 * saveColumns deletes every stored value of the line and writes back only the entries whose
	 * isModified is true.
	 */
	public ArrayList<DocLineColumn> customColumns;
	/**
	 * Passed to the SQL builder by both query methods; hasFiltered reports its state.
	 */
	public TovarFilter tovarFilter;
	public DocLinesColumnList sortColumnList;

	/**
	 * Used only by updatePrice; stockStrategy is used by saveInTransaction and revertStock, so
	 * both must be set before those calls.
	 */
	public PriceManager priceManager;
	public DocumentStockManagementStrategy stockStrategy;

	public DocumentLines()
	{
		super();
		customColumns = new ArrayList<>();
		tovarFilter = new TovarFilter();
		sortColumnList = new DocLinesColumnList();
	}

	public DocumentLines(Tovar tovar, PriceManager priceManager){
		super();
		customColumns = new ArrayList<>();
		tovarFilter = new TovarFilter();
		sortColumnList = new DocLinesColumnList();
		this.tovar = tovar;
		this.priceManager = priceManager;
		// Registers the cached tovar custom columns with the sort list so lines can be ordered by
		// them.
		ArrayList customColumns = TovarCustomColumnCache.getCustomColumns();
		sortColumnList.add(customColumns);
	}

	// Leaves the column lists, the filter and the sort list uninitialized
	public DocumentLines(int unused) {
	}

	@Override
	public final int getId() {
		return docLineId;
	}

	@Override
	public final void inject(){
		StockApp.getInstance().getAppComponent().injectDocumentLines(this);
		super.inject();
	}

	/**
	 * A new line counts as modified at once; otherwise it is modified when any custom column is,
	 * when it differs from a fresh copy reloaded from the database, or when the tovar has unsaved
	 * changes.
	 */
	@Override
	public final boolean isModified() {
		if (isInserted()){
			return true;
		}

		for (DocLineColumn customColumn : customColumns) {
			if (customColumn.isModified()){
				return true;
			}
		}

		// The reloaded copy is compared through equals, so only docId, docLineId, tovarId and the
		// rounded quantity and price decide; this costs two lookups per call.
		DocumentLines oldInfo = ModelProvider.createDocumentLines(new CloudTovar());
		oldInfo.getData(docLineId);
		oldInfo.tovar.getData(tovar.tovarId);
		return !this.equals(oldInfo) || tovar.hasChanges();
	}

	/**
	 * Quantity starts at 1 and prices at 0, and the -2 ids mark the line as unsaved.
	 */
	public void setDefaults() {
		dbState = DbState.dsInsert;
		docId = -2;
		tovarId = -2;
		docLineId = -2;
		quantity = 1;
		price = 0;
		priceIn = 0;
		priceOut = 0;
	}

	public final void fillFrom(Document doc, CloudDocumentLines docLine) {
		setDefaults();
		docId = doc.docId;
		tovarId = docLine.tovarId;
		quantity = docLine.quantity;
		price = docLine.price;
		priceIn = docLine.priceIn;
		priceOut = docLine.priceOut;
		// The list object is shared with docLine, not copied, so later edits to either show in
		// both.
		customColumns = docLine.customColumns;
		// The tovar is reloaded from the database before the price adjustments below overwrite
		// parts of it.
		tovar.getData(docLine.tovarId);
		// An inner doc sets the tovar's priceIn to the line price and takes priceOut from the
		// tovar; an outer doc sets the tovar's priceOut to the line price; a move doc takes both
		// prices from the tovar.
		if (doc.isInnerDoc()) {
			tovar.priceIn = docLine.price;
			priceOut = tovar.priceOut;
		}
		if (doc.isOuterDoc()) {
			tovar.priceOut = docLine.price;
		}
		if (doc.isMoveDoc()) {
			priceIn = tovar.priceIn;
			priceOut = tovar.priceOut;
		}
	}

	/**
	 * Failed checks throw ModelException with a localized message; false is returned only when
	 * saving the tovar fails.
	 */
	public boolean validateAndSave(Document document, ArrayList<TovarImage> newTovarImages, boolean isFifoInnerDoc, boolean isClean) throws ModelException
	{
		DocType docType = document.docType;
		// When true, pending tovar edits are saved once the tovar id is resolved.
		boolean doOnlineProcessing = isFifoInnerDoc;
		int tovarId = this.tovarId;
		// For a clean line that has no positive id yet, an existing tovar is looked up from its
		// name and barcode.
		if (tovarId <= 0 && isClean) {
			tovarId = tovar.findIdByBarcodeAndName(tovar.name, tovar.barcode);
		}

		// A new tovar gets its custom column values prepared for insert, is saved, and then every
		// newly added image is attached to the id it received.
		if (tovarId == -2) {
			tovar.copyForNew(tovar);

			for (TovarCustomColumnValue value : tovar.customColumnValues) {
				value.prepareInsert(tovar.tovarId);
			}

			tovar.customColumnValues = tovar.customColumnValues;

			if (tovar.dirty) {
				tovar.groupId = -1;
			}
			if (!tovar.saveChanges(true)) {
				return false;
			}
			tovarId = tovar.tovarId;

			for (TovarImage image : newTovarImages) {
				image.prepareInsert(tovarId);
				image.save();
			}
		} else if (tovarId == -3) {
			throw new ModelException(ResUtils.getString(R.string.tovar_not_selected));
		}

		Tovar actualTovar = tovar;

		// A value still at -2 here means the saved tovar did not receive a real id.
		if (tovarId == -2) {
			throw new ModelException(ResUtils.getString(R.string.error_save_tovar));
		}

		// copy info
		CloudTovar moveTovar = new CloudTovar();
		// Overwrites the in-memory tovar's group and both prices with the stored ones, so price
		// edits held in tovar are replaced before the optional save below.
		moveTovar.getData(tovarId);
		actualTovar.tovarId = tovarId;
		actualTovar.groupId = moveTovar.groupId;
		actualTovar.priceIn = moveTovar.priceIn;
		actualTovar.priceOut = moveTovar.priceOut;

		if (doOnlineProcessing && tovar.hasChanges())
		{
			tovar.setDbState(DbState.dsEdit);
			if (!tovar.saveChanges(true)){
				return false;
			}
		}

		this.tovarId = tovarId;

		// Rejects a line whose tovar has no positive id or an empty name.
		if (this.tovarId <= 0 || TextUtils.isEmpty(tovar.name)) {
			throw new ModelException(ResUtils.getString(R.string.document_line_no_tovar));
		}

		if (!isQuantityAllowed(docType, quantity, useNegativeQuantity()))
		{
			throw new ModelException(ResUtils.getString(R.string.quantity_not_allowed));
		}

		// docId -2 means the document was never saved; a storeId of -2 passes this check, while 0
		// or any other negative id fails it.
		if (docId == -2) {
			throw new ModelException(ResUtils.getString(R.string.document_not_saved));
		} else if (document.storeId != -2 && document.storeId <= 0) {
			throw new ModelException(ResUtils.getString(R.string.document_store_not_set));
		}
		return true;
	}

	/**
	 * With negative quantities off, only inner, outer and move docs refuse them: -1 in an outer
	 * doc returns false, -1 in any other type returns true, and 0 always passes.
	 */
	public static boolean isQuantityAllowed(DocType docType, double quantity, boolean useNegativeQuantity){
		if (useNegativeQuantity){
			return true;
		}
		if ((docType == DocType.dtInnerDoc ||
				docType == DocType.dtOuterDoc ||
				docType == DocType.dtMoveDoc) && quantity < 0){
			return false;
		}
		return true;
	}

	/**
	 * Only outer and inventory docs with prices enabled get a price: the tovar's priceOut after
	 * priceManager.applyDiscount for doc, and priceIn copied from the tovar; the result tells
	 * whether prices were set.
	 */
	public final boolean updatePrice(Document doc) {
		if (!doc.isOuterDoc() && !doc.isInventoryDoc()) {
			return false;
		}
		if (!SettingProvider.usePrices.getBool()) {
			return false;
		}

		price = priceManager.applyDiscount(doc, tovar.priceOut);
		priceIn = tovar.priceIn;
		return true;
	}

	/**
	 * Reads back the keys written by saveState and rebuilds customColumns as new DocLineColumn
	 * objects under the prefixes column0, column1 and so on.
	 */
	@Override
	public final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		if (savedInstanceState != null) {
			tovar.photoPath = savedInstanceState.getString("PHOTO_PATH");
			tovar.name = savedInstanceState.getString("TOVAR_NAME");
			tovar.barcode = savedInstanceState.getString("BARCODE");
			tovar.description = savedInstanceState.getString("TOVAR_DESCRIPTION");
			tovar.quantity = savedInstanceState.getDouble("QUANTITY");
			docLineId = savedInstanceState.getInt("DOC_LINE_ID");
			docId = savedInstanceState.getInt("DOC_ID");
			price = savedInstanceState.getDouble("PRICE");
			quantity = savedInstanceState.getDouble("DOC_LINE_QUANTITY");

			// The default of 0 means a bundle without this key leaves customColumns empty.
			int customColumnsCount = savedInstanceState.getInt("COLUMN_COUNT", 0);
			customColumns.clear();
			for (int i = 0; i < customColumnsCount; i++) {
				DocLineColumn column = new DocLineColumn();
				column.keyPrefix = "column" + i;
				column.restoreState(savedInstanceState);
				customColumns.add(column);
			}
		}
	}

	/**
	 * The keys must match restoreState; each column gets its index as keyPrefix before saving so
	 * that values of different columns use distinct keys.
	 */
	@Override
	public final void saveState(Bundle outSaveState) {
		super.saveState(outSaveState);
		outSaveState.putString("PHOTO_PATH", tovar.getPhotoName());
		outSaveState.putString("TOVAR_NAME", tovar.name);
		outSaveState.putString("BARCODE", tovar.barcode);
		outSaveState.putString("TOVAR_DESCRIPTION", tovar.description);
		outSaveState.putDouble("QUANTITY", tovar.quantity);
		outSaveState.putInt("DOC_LINE_ID", docLineId);
		outSaveState.putInt("DOC_ID", docId);
		outSaveState.putDouble("PRICE", price);
		outSaveState.putDouble("DOC_LINE_QUANTITY", quantity);

		outSaveState.putInt("COLUMN_COUNT", customColumns.size());
		for (int i = 0; i < customColumns.size(); i++) {
			DocLineColumn column = customColumns.get(i);
			column.keyPrefix = "column" + i;
			column.saveState(outSaveState);
		}
	}

	/**
	 * Prepares a fresh insert for doc and leaves quantity and prices as they are.
	 */
	public void initForDocument(Document doc) {
		docId = doc.docId;
		setDbState(DbState.dsInsert);
		docLineId = -2;
	}

	@Override
	public final void setLocalObject(boolean localObject) {
		super.setLocalObject(localObject);
		if (tovar != null){
			tovar.setLocalObject(isLocalObject());
		}
	}

	/**
	 * Counts every line of this line's docId, and returns 0 when the cursor has no row.
	 */
	@Override
	public final int getItemCount() {
		int result = 0;
		Cursor cursor = dbHelper.execQuery(DocLineTable.getCountSql(docId), null);

		if (cursor.moveToFirst()) {
			result = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
		}

		DbUtils.closeCursor(cursor);

		return result;
	}

	@Override
	public final boolean hasSorted() {
		return sortColumnList.hasSorted();
	}

	/**
	 * Overwrites sortColumns, filter and docLineId in the params passed in, so any caller values
	 * for them are dropped; the caller closes the returned cursor.
	 */
	public final Cursor queryDocLinesSorted(DocLineParams docLineParams) {
		docLineParams.sortColumns = sortColumnList.getSortColumns();
		docLineParams.filter = tovarFilter;
		docLineParams.docLineId = -1;
		String sql = new CloudDocLineTable().getDocLinesSql(docLineParams);
		return dbHelper.execQuery(sql, null);
	}

	@Override
	public final boolean hasFiltered() {
		return tovarFilter.isFiltered();
	}

	/**
	 * Keeps the caller's sort columns, prefixing a non-empty value with " null " (so "name"
	 * becomes " null name"), and passes the filter with useFilter set to false.
	 */
	public final Cursor queryDocLines(DocLineParams docLineParams) {
		if (TextUtils.isEmpty(docLineParams.sortColumns))
		{
			docLineParams.sortColumns = "";
		} else {
			docLineParams.sortColumns = " null " + docLineParams.sortColumns;
		}

		docLineParams.filter = tovarFilter;
		docLineParams.useFilter = false;
		String sql = new CloudDocLineTable().getDocLinesSql(docLineParams);
		return dbHelper.execQuery(sql, null);
	}

	/**
	 * getData sets browse state, so the edit state has to be set after it.
	 */
	public final void loadForEdit(int docLineId) {
		getData(docLineId);
		dbState = DbState.dsEdit;
	}

	/**
	 * Matches by id through a bound argument; when no row matches, the fields keep their previous
	 * values, and each matching row is mapped and the tovar reloaded.
	 */
	@Override
	public final void getData(int id) {
		dbState = DbState.dsBrowse;
		Cursor cursor = null;
		try {
			String where = DocLineTable.sqlBuilder()
					.getIdColumn().equal("?").build();
			String[] args = {String.valueOf(id)};
			cursor = dbHelper.queryTable(DocLineTable.getTableName(), where, args);
			if (cursor.moveToFirst()) {
				do {
					docLineId = id;
					new CloudDocLineMapper<>().fillFromCursor(this, cursor);
					if (tovar != null){
						tovar.getData(tovarId);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	/**
	 * Runs in one transaction: the document's stock state decides whether a stock operation is
	 * applied, then the line's column values and its row are deleted; any Throwable leads to
	 * commitTransaction(false) and is rethrown.
	 */
	public boolean revertStock(Document doc) {
		boolean result;
		beginTransaction();

		try
		{
			DocumentStockManagementStrategy strategy = stockStrategy;
			// mode 1 leaves stock untouched, modes 0 and 2 revert it through a stock operation
			switch (doc.stockState.ordinal()) {
				case 0:
				case 2:
					BaseStockOperation operation = strategy.stockManager.createOperation(doc, this);
					// A null operation counts as failure, so nothing is deleted.
					result = operation != null && operation.applyTo(doc, this);
					break;
				case 1:
					result = true;
					break;
				default:
					throw new RuntimeException("Stock operation not handled");
			}
			if (result)
			{
				result = dbHelper.execQuery(DocLineColumnTable.getDeleteByDocLineSql(docLineId));
				if (result)
				{
					String where = DocLineTable.sqlBuilder()
							.getIdColumn().equal("?").build();
					String[] args = {String.valueOf(docLineId)};
					dbHelper.deleteFromTable(DocLineTable.getTableName(), where, args);
				}
			}
		} catch (Throwable e) {
			commitTransaction(false);
			throw e;
		}

		commitTransaction(result);
		return result;
	}

	/**
	 * Saves with no new images, no merging, not as a FIFO inner doc, and as a clean line, so a
	 * line without a tovar id tries the name and barcode lookup.
	 */
	public final boolean saveFor(Document doc)
	{
		return saveInTransaction(doc, new ArrayList<>(), false, false, true);
	}

	@SneakyThrows
	public boolean saveInTransaction(Document doc, ArrayList<TovarImage> newTovarImages, boolean mergeDocLines, boolean isFifoInnerDoc, boolean isClean)
	{
		boolean result;
		beginTransaction();

		try
		{
			if (!validateAndSave(doc, newTovarImages, mergeDocLines, isClean))
			{
				result = false;
			} else {
				// A line in browse state writes nothing and counts as saved.
				switch (dbState) {
					case dsInsert:
						ContentValues values = buildContentValues(isFifoInnerDoc);
						docLineId = dbHelper.insertToTable(DocLineTable.getTableName(), values);
						// A non-positive id from insertToTable means the insert failed.
						result = docLineId > 0;
						try {
							if (result) {
								result = stockStrategy.applyLine(doc, this);

								// If stock application fails, the new row stays but its quantity
								// is set to zero, and the method returns false.
								if (!result) {
									dbHelper.execQuery(DocLineTable.getSetZeroQuantitySql(docLineId));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							dbHelper.execQuery(DocLineTable.getSetZeroQuantitySql(docLineId));
							throw new ModelException(e.getLocalizedMessage());
						}
						if (result) {
							result = saveColumns();
						}
						break;
					case dsEdit:
						// In edit state stock is applied before the row update, the reverse of the
						// insert order.
						result = stockStrategy.applyLine(doc, this);
						if (result) {
							String where = DocLineTable.sqlBuilder().getIdColumn().equal("?").build();
							String[] args = {String.valueOf(docLineId)};
							values = buildContentValues(isFifoInnerDoc);
							values.put(BaseTable.getIdColumn(), docLineId);
							result = dbHelper.updateTable(DocLineTable.getTableName(), values, where, args) > 0;
							if (result) {
								result = saveColumns();
							}
						}
						break;
					default:
						result = true;
						break;
				}
			}
		} catch (Throwable e)
		{
			commitTransaction(false);
			throw e;
		}

		commitTransaction(result);
		return result && super.save();
	}

	/**
	 * Deletes every stored value of the line, then saves only modified columns, stopping at the
	 * first failed save; an analytics event is logged when the line has any columns.
	 */
	public final boolean saveColumns() throws Exception {
		boolean result = dbHelper.execQuery(DocLineColumnTable.getDeleteByDocLineSql(docLineId));
		if (result) {
			if (customColumns.size() > 0) {
				EventsUtils.logSelectContent("edit_custom_column", "Edit document custom columns", "custom_column_edit_actions");
			}
			for (DocLineColumn column : customColumns) {
				// Binds each column to the current docLineId, which after an insert is the new id.
				column.docLineId = docLineId;
				if (column.isModified()) {
					result = column.save();
					if (!result) {
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * In edit state the stored values are reloaded to drop edits before the base cancel runs.
	 */
	@Override
	public final void cancel() {
		if (dbState == DbState.dsEdit) {
			getData(docLineId);
		}
		super.cancel();
	}

	/**
	 * Ids and tovarId are compared exactly, quantity and price after rounding, so values that
	 * round alike compare equal; other object types fall back to the base equals.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof DocumentLines) {
			DocumentLines so = (DocumentLines) o;
			return docId == so.docId
					&& docLineId == so.docLineId
					&& CommonUtils.roundPrice(quantity) == CommonUtils.roundPrice(so.quantity)
					&& CommonUtils.roundQuantity(price) == CommonUtils.roundQuantity(so.price)
					&& tovarId == so.tovarId;
		}
		return super.equals(o);
	}

	/**
	 * A FIFO inner doc line keeps full precision; otherwise the quantity and the three prices pass
	 * through CommonUtils rounding, and the modified time is added in epoch milliseconds.
	 */
	public ContentValues buildContentValues(boolean isFifoInnerDoc)
	{
		ContentValues values = new ContentValues();
		values.put(DocLineTable.getDocIdColumn(), docId);
		values.put(DocLineTable.getTovarIdColumn(), tovarId);
		values.put(DocLineTable.getQuantityColumn(), isFifoInnerDoc ? this.quantity : CommonUtils.roundPrice(this.quantity));
		values.put(DocLineTable.getPriceColumn(), isFifoInnerDoc ? this.price : CommonUtils.roundQuantity(this.price));
		values.put(DocLineTable.getPriceInColumn(), isFifoInnerDoc ? this.priceIn : CommonUtils.roundQuantity(this.priceIn));
		values.put(DocLineTable.getPriceOutColumn(), isFifoInnerDoc ? this.priceOut : CommonUtils.roundQuantity(this.priceOut));
		setModifiedTime(values);

		return values;
	}

	public void setModifiedTime(ContentValues values){
		values.put(DocLineTable.getModifiedTimeColumn(), System.currentTimeMillis());
	}

	/**
	 * Returns an empty string when there is no photo, otherwise the images dir plus the name plus
	 * ".png", so the name a1 gives the images dir followed by a1.png.
	 */
	public String getPhotoPath() {
		if (TextUtils.isEmpty(photoName)) {
			return "";
		} else {
			return FileUtils.getImagesDir() + photoName + ".png";
		}
	}

	/**
	 * Builds docNumber and label, then the comment if any, then the quantity, then price and
	 * priceAlt when prices are on, then each non-empty custom column value, with a slash between
	 * these values.
	 */
	@Override
	public final String toString() {
		StringBuilder result = new StringBuilder(docNumber + " " + label + "\n");

		if (!TextUtils.isEmpty(comment)) {
			result.append(comment).append("\n");
		}

		result.append(ConvertUtils.formatAmount(quantity, true));
		if (SettingProvider.usePrices.getBool()) {
			String curr1 = "/" + ConvertUtils.formatCurrency(price);
			String curr2 = "/" + ConvertUtils.formatCurrency(priceAlt);
			result.append(curr1).append(curr2);
		}
		
		StringBuilder resultBuilder = new StringBuilder(result.toString());

		if (customColumns != null && !customColumns.isEmpty()) {
			for (DocLineColumn column : customColumns) {
				String s = column.getDisplayValue();
				if (!TextUtils.isEmpty(s)){
					resultBuilder.append("/").append(s);
				}
			}
		}

		return resultBuilder.toString();
	}

	/**
	 * Rebuilds customColumns with one entry per defined custom column, in the order of the column
	 * list query, attaching the stored value when one exists; stored values for columns that are
	 * no longer defined are dropped.
	 */
	public final void loadCustomColumns(){
		final String where = DocLineColumnTable.getColumnListSql(docLineId);
		Cursor docLineColumns = dbHelper.execQuery(where, null);
		Cursor columns = dbHelper.execQuery(CustomColumnTable.getColumnListSql(), null);

		customColumns.clear();
		// Keyed by columnId, so if a line holds two values for one column, the later row wins.
		HashMap<Integer, DocLineColumn> customColumnValues = new HashMap<>();

		try {
			if (docLineColumns.moveToFirst()) {
				do {
					DocLineColumn value = new DocLineColumn();
					value.docLineId = docLineId;
					value.valueId = DbUtils.getIntColumn(docLineColumns, BaseTable.getIdColumn());
					value.columnId = DbUtils.getIntColumn(docLineColumns, DocLineColumnTable.getColumnIdColumn());
					value.value = DbUtils.getStringColumn(docLineColumns, DocLineColumnTable.getValueColumn());
					customColumnValues.put(value.columnId, value);
				} while (docLineColumns.moveToNext());
			}

			if (columns.moveToFirst()) {
				do {
					CloudCustomColumn customColumn = new CloudCustomColumn();
					customColumn.columnId = DbUtils.getIntColumn(columns, BaseTable.getIdColumn());
					customColumn.sortOrder = DbUtils.getIntColumn(columns, CustomColumnTable.getSortColumn());
					customColumn.columnName = DbUtils.getStringColumn(columns, CustomColumnTable.getNameColumn());
					customColumn.excelName = DbUtils.getStringColumn(columns, CustomColumnTable.getExcelColumn());
					// valueOf throws IllegalArgumentException for an unknown type string, which
					// stops the load after both cursors are closed.
					customColumn.columnType = CustomColumnType.valueOf(DbUtils.getStringColumn(columns, CustomColumnTable.getTypeColumn()));
					// The flags are stored as integers, and only 1 counts as true.
					customColumn.innerDoc = DbUtils.getIntColumn(columns, CustomColumnTable.getInnerDocColumn()) == 1;
					customColumn.inventDoc = DbUtils.getIntColumn(columns, CustomColumnTable.getInventDocColumn()) == 1;
					customColumn.outerDoc = DbUtils.getIntColumn(columns, CustomColumnTable.getOuterDocColumn()) == 1;
					customColumn.moveDoc = DbUtils.getIntColumn(columns, CustomColumnTable.getMoveDocColumn()) == 1;

					DocLineColumn value = customColumnValues.get(customColumn.columnId);
					if (value == null) {
						value = new DocLineColumn();
						value.docLineId = docLineId;
						value.columnId = customColumn.columnId;
						value.value = null;
					}
					value.column = customColumn;
					customColumns.add(value);
				} while (columns.moveToNext());
			}

		} finally {
			DbUtils.closeCursor(docLineColumns);

			DbUtils.closeCursor(columns);
		}
	}

	public class Builder {
	}

	/** Group name and group path of the line's product, for the line list. */
	public String groupName;
	public String groupPath;
}
