/*
 * Models a saved print layout: page size and orientation, margins, column counts, page-number
 * options, and the print values placed in header, body and footer sections. Data comes in from a
 * database row (getData, then populate, then getValues), from a cloud form (getPrintForm), from a
 * Bundle (restoreState) or through Builder. It goes out through save, which validates, checks for
 * duplicates, writes the form row and rewrites every value row inside one transaction. The dbState
 * inherited from DbObject decides between update and insert in save and picks the query in
 * hasDuplicate, so addForm, editPrintForm, copyForm or saveOrUpdate must set it before saving.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PrintDevice;
import com.renvotec.app.data.beans.PrintOrientation;
import com.renvotec.app.data.beans.PrintPageSize;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueIdArrays;
import com.renvotec.app.data.beans.PrintViewType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.PrintFormTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.print.PageMargins;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.mappers.PrintValueMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintForm extends DbObject {
	/**
	 * Default width and height of a custom page, in millimetres. getPageWidthInPoints multiplies
	 * by 2.83 points per millimetre, so 83 mm becomes about 234.9 pt.
	 */
	public static final int DEFAULT_PAGE_WIDTH = 83;
	public static final int DEFAULT_PAGE_HEIGHT = 83;
	/** 10 mm (28.3 pt), about the 5% of an A4 side that PdfRenderTool.getDocumentMargin gives the page number. */
	public static final int DEFAULT_PAGE_MARGIN = 10;
	/**
	 * Bundle keys shared by saveState and restoreState. A key must match on both sides, or
	 * restoreState falls back to a default, or throws for the enum fields.
	 */
	private static final String NAME = "NAME";
	private static final String TITLE = "TITLE";
	private static final String ORIENTATION = "ORIENTATION";
	private static final String PRINT_VIEW_TYPE = "PRINT_VIEW_TYPE";
	private static final String PRINT_DEVICE = "PRINT_DEVICE";
	private static final String PAGE_NUMBER_TEXT_ALIGN = "PAGE_NUMBER_TEXT_ALIGN";
	private static final String PAGE_SIZE = "PAGE_SIZE";
	private static final String HEADER_COLUMN_COUNT = "HEADER_COLUMN_COUNT";
	private static final String GRID_VIEW_SIZE = "GRID_VIEW_SIZE";
	private static final String FOOTER_COLUMN_COUNT = "FOOTER_COLUMN_COUNT";
	private static final String PAGE_WIDTH = "PAGE_WIDTH";
	private static final String PAGE_HEIGHT = "PAGE_HEIGHT";
	private static final String PAGE_NUMBER_FONT_SIZE = "PAGE_NUMBER_FONT_SIZE";
	private static final String PRINT_DATA_GRID = "PRINT_DATA_GRID";
	private static final String PRINT_PAGE_NUMBER = "PRINT_PAGE_NUMBER";
	private static final String PRINT_CARD_BY_COUNT = "PRINT_CARD_BY_COUNT";
	private static final String PRINT_ON_SEPARATE_PAGE = "PRINT_ON_SEPARATE_PAGE";
	private static final String BOLD_FONT = "BOLD_FONT";
	private static final String PAGE_MARGIN_TOP = "PAGE_MARGIN_TOP";
	private static final String PAGE_MARGIN_BOTTOM = "PAGE_MARGIN_BOTTOM";
	private static final String PAGE_MARGIN_LEFT = "PAGE_MARGIN_LEFT";
	private static final String PAGE_MARGIN_RIGHT = "PAGE_MARGIN_RIGHT";
	/**
	 * The form name. isValid requires it to be non-empty, and hasDuplicate and saveOrUpdate match
	 * forms by name together with docType.
	 */
	public String name;
	public boolean printDataGrid = true;
	public boolean printCardByCount = false;
	public boolean printPageNumber = true;
	public boolean printPageBoldFont = false;
	public boolean printOnSeparatePage = false;
	/**
	 * Row id of the form. addForm and copyForm set -2 for a form that is not yet stored, and an
	 * insert in save replaces it with the id the database returns.
	 */
	public int formId;
	public boolean builtIn;
	public int docType;
	public int headerColumnCount = 1;
	public int footerColumnCount = 1;
	public int gridViewSize = 3;
	public int pageWidth = DEFAULT_PAGE_WIDTH;
	public int pageHeight = DEFAULT_PAGE_HEIGHT;
	public String title;
	public PrintOrientation formOrientation = PrintOrientation.poPortrait;
	public PrintPageSize pageSize = PrintPageSize.A4;
	public PrintDevice printDevice = PrintDevice.pdPdf;
	public PrintViewType printViewType = PrintViewType.pvtTable;
	public int pageNumberFontSizeValue = 12;
	public PrintTextAlignment pageNumberTextAlignment = PrintTextAlignment.taCenter;

	/**
	 * printValues is the list that save writes. After getValues, each section list holds the same
	 * PrintValue objects that printValues holds, filtered by section.
	 */
	public List<PrintValue> headerValues = new ArrayList<>();
	public List<PrintValue> bodyValues = new ArrayList<>();
	public List<PrintValue> footerValues = new ArrayList<>();
	public List<PrintValue> printValues = new ArrayList<>();

	/**
	 * Builds a local form from the cloud model, field by field. formId, dbState and the page
	 * margins are not taken from the cloud form, so they keep whatever the instance from
	 * ModelProvider holds. A caller has to set dbState before calling save.
	 */
	public static PrintForm getPrintForm(com.renvotec.app.data.models.firebase.PrintForm firePrintForm) {
		PrintForm printForm = ModelProvider.getPrintForm();
		printForm.setName(firePrintForm.getName());
		printForm.setBuiltIn(firePrintForm.isBuiltIn());
		printForm.setDocType(firePrintForm.getDocType());
		printForm.setHeaderColumnCount(firePrintForm.getHeaderColumnCount());
		printForm.setFooterColumnCount(firePrintForm.getFooterColumnCount());
		printForm.setTitle(firePrintForm.getTitle());
		printForm.setFormOrientation(firePrintForm.getFormOrientation());
		printForm.setPageSize(firePrintForm.getPageSize());
		printForm.setPrintViewType(firePrintForm.getPrintViewType());
		printForm.setGridViewSize(firePrintForm.getGridViewSize());
		printForm.setPrintDevice(firePrintForm.getPrintDevice());
		printForm.setPageWidth(firePrintForm.getPageWidth());
		printForm.setPrintDataGrid(firePrintForm.isPrintDataGrid());
		printForm.setPageNumberFontSizeValue(firePrintForm.getPageNumberFontSizeValue());
		printForm.setPageNumberTextAlignment(firePrintForm.getPageNumberTextAlignment());
		printForm.setPrintPageNumber(firePrintForm.isPrintPageNumber());
		printForm.setPrintPageBoldFont(firePrintForm.isPrintPageBoldFont());
		printForm.setPrintCardByCount(firePrintForm.isPrintCardByCount());
		printForm.setPageHeight(firePrintForm.getPageHeight());
		printForm.setPrintOnSeparatePage(firePrintForm.isPrintOnSeparatePage());

		// Each cloud value goes into its section list and is also appended to printValues.
		// printValues therefore ends up in header, body, footer order, which is the order save
		// inserts them.
		for (com.renvotec.app.data.models.firebase.PrintValue printValue : firePrintForm.getHeaderValues()) {
			printForm.getHeaderValues().add(PrintValue.fromFirebase(printValue));
			printForm.getPrintValues().add(PrintValue.fromFirebase(printValue));
		}
		for (com.renvotec.app.data.models.firebase.PrintValue printValue : firePrintForm.getBodyValues()) {
			printForm.getBodyValues().add(PrintValue.fromFirebase(printValue));
			printForm.getPrintValues().add(PrintValue.fromFirebase(printValue));
		}
		for (com.renvotec.app.data.models.firebase.PrintValue printValue : firePrintForm.getFooterValues()) {
			printForm.getFooterValues().add(PrintValue.fromFirebase(printValue));
			printForm.getPrintValues().add(PrintValue.fromFirebase(printValue));
		}
		return printForm;
	}

	/**
	 * Replaces every stored value of this form: all rows for the form id are deleted first, then
	 * each entry of printValues is inserted again under the current formId. Only printValues is
	 * written; the header, body and footer lists are never saved on their own. If the delete
	 * fails, it throws and nothing is inserted. A failed insert throws too.
	 */
	private boolean insertPrintValues() throws Exception {
		// Deleting all existing rows first means the stored values afterwards match printValues
		// exactly. A value removed from the list leaves no stale row behind.
		new PrintValue().deleteByFormId(getFormId());

		for (PrintValue printValue : printValues) {
			// Each value is written as a new row, whatever state it was loaded in, because its old
			// row was deleted just above. formId is assigned again so that values copied from
			// another form move to this one.
			printValue.setDbState(DbState.dsInsert);
			printValue.formId = formId;
			if (!printValue.save()) {
				throw new ModelException(ResUtils.getString(R.string.message_operation_failed));
			}
		}
		return true;
	}

	/**
	 * Signals a failure by throwing ModelException with a user-facing message, not by returning
	 * false. A name made only of spaces passes, because TextUtils.isEmpty does not trim.
	 */
	private boolean isValid() {
		if (TextUtils.isEmpty(name)) {
			throw new ModelException(ResUtils.getString(R.string.message_empty_name));
		}
		// Zero or negative header and footer column counts are rejected. gridViewSize, the page
		// dimensions and the margins are not checked here.
		if (footerColumnCount <= 0 || headerColumnCount <= 0) {
			throw new ModelException(ResUtils.getString(R.string.message_quantity_must_be_greater_zero));
		}

		return true;
	}

	/**
	 * The Builder is an inner instance bound to one form obtained from ModelProvider. Each setter
	 * writes straight into that form.
	 */
	public static Builder newBuilder() {
		PrintForm printForm = ModelProvider.getPrintForm();
		return printForm.new Builder();
	}

	public class Builder {
		private Builder() {}

		public Builder setFooterColumnCount(int footerColumnCount) {
			PrintForm.this.setFooterColumnCount(footerColumnCount);
			return this;
		}

		public Builder setFormId(int formId) {
			PrintForm.this.setFormId(formId);
			return this;
		}

		public Builder setFormOrientation(PrintOrientation formOrientation) {
			PrintForm.this.setFormOrientation(formOrientation);
			return this;
		}

		public Builder setGridViewSize(int gridViewSize) {
			PrintForm.this.setGridViewSize(gridViewSize);
			return this;
		}

		public Builder setHeaderColumnCount(int headerColumnCount) {
			PrintForm.this.setHeaderColumnCount(headerColumnCount);
			return this;
		}

		public Builder setName(String name) {
			PrintForm.this.setName(name);
			return this;
		}

		public Builder setPageHeight(int pageHeight) {
			PrintForm.this.setPageHeight(pageHeight);
			return this;
		}

		public Builder setPageNumberFontSizeValue(int pageNumberFontSizeValue) {
			PrintForm.this.setPageNumberFontSizeValue(pageNumberFontSizeValue);
			return this;
		}

		public Builder setPageNumberTextAlignment(PrintTextAlignment pageNumberTextAlignment) {
			PrintForm.this.setPageNumberTextAlignment(pageNumberTextAlignment);
			return this;
		}

		public Builder setPageSize(PrintPageSize pageSize) {
			PrintForm.this.setPageSize(pageSize);
			return this;
		}

		public Builder setPageWidth(int mPageWidth) {
			PrintForm.this.setPageWidth(mPageWidth);
			return this;
		}

		public Builder setPrintCardByCount(boolean printCardByCount) {
			PrintForm.this.setPrintCardByCount(printCardByCount);
			return this;
		}

		public Builder setPrintDataGrid(boolean printDataGrid) {
			PrintForm.this.setPrintDataGrid(printDataGrid);
			return this;
		}

		public Builder setPrintOnSeparatePage(boolean printOnSeparatePage) {
			PrintForm.this.setPrintOnSeparatePage(printOnSeparatePage);
			return this;
		}

		public Builder setPrintPageBoldFont(boolean printPageBoldFont) {
			PrintForm.this.setPrintPageBoldFont(printPageBoldFont);
			return this;
		}

		public Builder setPrintPageNumber(boolean printPageNumber) {
			PrintForm.this.setPrintPageNumber(printPageNumber);
			return this;
		}

		public Builder setPrintViewType(PrintViewType printViewType) {
			PrintForm.this.setPrintViewType(printViewType);
			return this;
		}

		public Builder setTitle(String title) {
			PrintForm.this.setTitle(title);
			return this;
		}

		/**
		 * Returns the bound form itself, with no validation and no copy. Calling a setter on the
		 * builder after build still changes the form that build returned.
		 */
		public PrintForm build() {
			return PrintForm.this;
		}
	}

	/**
	 * Turns this instance into a new unsaved form: formId -2, insert state, and the same defaults
	 * as the field initialisers. The header, body and footer lists are replaced by new empty
	 * lists.
	 */
	public void addForm() {
		formId = -2;
		dbState = DbState.dsInsert;

		headerValues = new ArrayList<>();
		bodyValues = new ArrayList<>();
		footerValues = new ArrayList<>();

		name = "";
		builtIn = false;
		docType = 1;
		headerColumnCount = 1;
		footerColumnCount = 1;
		title = "";
		formOrientation = PrintOrientation.poPortrait;
		pageSize = PrintPageSize.A4;
		printDevice = PrintDevice.pdPdf;
		printViewType = PrintViewType.pvtTable;
		gridViewSize = 3;
		pageWidth = DEFAULT_PAGE_WIDTH;
		pageHeight = DEFAULT_PAGE_HEIGHT;
		printDataGrid = true;
		pageNumberFontSizeValue = 12;
		pageNumberTextAlignment = PrintTextAlignment.taCenter;
		printPageNumber = true;
		printPageBoldFont = false;
		printCardByCount = false;
		printOnSeparatePage = false;
		pageMarginTop = pageMarginBottom = pageMarginLeft = pageMarginRight = DEFAULT_PAGE_MARGIN;
	}

	/**
	 * Copies only the layout settings and the name. formId, builtIn, docType, printDevice,
	 * dbState, lastUpdateTime and every value list stay as they are, so the target keeps its own
	 * identity and stored values.
	 */
	public void copy(PrintForm printForm) {
		setName(printForm.getName());
		setHeaderColumnCount(printForm.getHeaderColumnCount());
		setFooterColumnCount(printForm.getFooterColumnCount());
		setTitle(printForm.getTitle());
		setFormOrientation(printForm.getFormOrientation());
		setPageSize(printForm.getPageSize());
		setPrintViewType(printForm.getPrintViewType());
		setGridViewSize(printForm.getGridViewSize());
		setPageWidth(printForm.getPageWidth());
		setPrintDataGrid(printForm.isPrintDataGrid());
		setPageNumberTextAlignment(printForm.getPageNumberTextAlignment());
		setPageNumberFontSizeValue(printForm.getPageNumberFontSizeValue());
		setPrintPageNumber(printForm.isPrintPageNumber());
		setPrintPageBoldFont(printForm.isPrintPageBoldFont());
		setPrintCardByCount(printForm.isPrintCardByCount());
		setPrintOnSeparatePage(printForm.isPrintOnSeparatePage());
		setPageHeight(printForm.getPageHeight());
		setPageMarginTop(printForm.pageMarginTop);
		setPageMarginBottom(printForm.pageMarginBottom);
		setPageMarginLeft(printForm.pageMarginLeft);
		setPageMarginRight(printForm.pageMarginRight);
	}

	/**
	 * Loads the form printFormId into a fresh instance and gives it id -2, a name from AppPrefs
	 * and insert state, then saves it. save writes the printValues that getData loaded under the
	 * new id, so the values are duplicated along with the form. Returns the new id, or -1 when
	 * saving fails. Failures include a duplicate name; the exception is only printed.
	 */
	public int copyForm(int printFormId) {
		PrintForm copiedForm = ModelProvider.getPrintForm();
		copiedForm.getData(printFormId);
		copiedForm.setFormId(-2);
		copiedForm.setName(AppPrefs.getNewName(copiedForm.getName(), AppPrefs.getPrintFormNameCounter()));
		copiedForm.setDbState(DbState.dsInsert);

		boolean saved = false;

		try {
			saved = copiedForm.save();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (saved) {
			return copiedForm.getFormId();
		}
		else {
			return -1;
		}
	}

	/**
	 * Deletes the form row and then its value rows inside one transaction. Values are removed only
	 * if a form row was actually deleted. The finally block passes the outcome to
	 * commitTransaction even when a delete throws.
	 */
	@Override
	public boolean delete() {
		boolean result = false;
		beginTransaction();
		try {
			String where = PrintFormTable.sqlBuilder().getIdColumn().equal("?").build();
			String[] whereArgs = {String.valueOf(getFormId())};
			if (dbHelper.deleteFromTable(PrintFormTable.getTableName(), where, whereArgs) > 0) {
				result = true;
			}
			if (result) {
				new PrintValue().deleteByFormId(getFormId());
			}
			return result;
		} finally {
			commitTransaction(result);
		}
	}

	/**
	 * The state must be set after getData, because getData resets dbState to dsBrowse.
	 */
	public void editPrintForm(int documentId) {
		getData(documentId);
		dbState = DbState.dsEdit;
	}

	/**
	 * Compares the settings, the margins and the trimmed name. Title, the value lists and
	 * lastUpdateTime are not compared. Because isModified relies on this method, a change to only
	 * those fields does not count as a modification.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof PrintForm) {
			PrintForm printForm = (PrintForm)o;
			return getFormId() == printForm.getFormId() &&
					isBuiltIn() == printForm.isBuiltIn() &&
					getDocType() == printForm.getDocType() &&
					getHeaderColumnCount() == printForm.getHeaderColumnCount() &&
					getFooterColumnCount() == printForm.getFooterColumnCount() &&
					getFormOrientation() == printForm.getFormOrientation() &&
					getPageSize() == printForm.getPageSize() &&
					getPrintDevice() == printForm.getPrintDevice() &&
					getPrintViewType() == printForm.getPrintViewType() &&
					getGridViewSize() == printForm.getGridViewSize() &&
					getPageWidth() == printForm.getPageWidth() &&
					getPageHeight() == printForm.getPageHeight() &&
					isPrintDataGrid() == printForm.isPrintDataGrid() &&
					getPageNumberFontSizeValue() == printForm.getPageNumberFontSizeValue() &&
					getPageNumberTextAlignment() == printForm.getPageNumberTextAlignment() &&
					isPrintPageNumber() == printForm.isPrintPageNumber() &&
					isPrintPageBoldFont() == printForm.isPrintPageBoldFont() && isPrintCardByCount() == printForm.isPrintCardByCount() &&
					isPrintOnSeparatePage() == printForm.isPrintOnSeparatePage() &&
					pageMarginTop == printForm.pageMarginTop && pageMarginBottom == printForm.pageMarginBottom &&
					pageMarginLeft == printForm.pageMarginLeft && pageMarginRight == printForm.pageMarginRight &&
					StringUtils.isEqual(getName(), printForm.getName());
		}
		// Any object that is not a PrintForm falls back to the base class comparison.
		return super.equals(o);
	}

	public List<PrintValue> getBodyValues() {
		return bodyValues;
	}

	/**
	 * Enums are stored by name() and booleans as 1 or 0, and populate reads them back in the same
	 * form. The id column is left out here; the edit branch of save adds it.
	 */
	protected ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put(PrintFormTable.getNameColumn(), name);
		values.put(PrintFormTable.getTitleColumn(), title);
		values.put(PrintFormTable.getOrientationColumn(), formOrientation.name());
		values.put(PrintFormTable.getPrintCardByCountColumn(), printCardByCount ? 1 : 0);
		values.put(PrintFormTable.getBuiltInColumn(), builtIn ? 1 : 0);
		values.put(PrintFormTable.getPrintDataGridColumn(), printDataGrid ? 1 : 0);
		values.put(PrintFormTable.getPrintPageNumberColumn(), printPageNumber ? 1 : 0);
		values.put(PrintFormTable.getPrintPageBoldFontColumn(), printPageBoldFont ? 1 : 0);
		values.put(PrintFormTable.getPrintOnSeparatePageColumn(), printOnSeparatePage ? 1 : 0);
		values.put(PrintFormTable.getDocTypeColumn(), docType);
		values.put(PrintFormTable.getPageSizeColumn(), pageSize.name());
		values.put(PrintFormTable.getHeaderColumnCountColumn(), headerColumnCount);
		values.put(PrintFormTable.getFooterColumnCountColumn(), footerColumnCount);
		values.put(PrintFormTable.getPrintDeviceColumn(), printDevice.name());
		values.put(PrintFormTable.getPrintViewTypeColumn(), printViewType.name());
		values.put(PrintFormTable.getGridViewSizeColumn(), gridViewSize);
		values.put(PrintFormTable.getPageWidthColumn(), pageWidth);
		values.put(PrintFormTable.getPageHeightColumn(), pageHeight);
		values.put(PrintFormTable.getPageNumberFontSizeValueColumn(), pageNumberFontSizeValue);
		values.put(PrintFormTable.getPageNumberTextAlignmentColumn(), pageNumberTextAlignment.name());
		values.put(PrintFormTable.getPageMarginTopColumn(), pageMarginTop);
		values.put(PrintFormTable.getPageMarginBottomColumn(), pageMarginBottom);
		values.put(PrintFormTable.getPageMarginLeftColumn(), pageMarginLeft);
		values.put(PrintFormTable.getPageMarginRightColumn(), pageMarginRight);
		return values;
	}

	/**
	 * dbState is set to dsBrowse before the query. If no row has this id, every field, including
	 * formId and the value lists, keeps its previous content. The value lists are reloaded only
	 * when a row is found.
	 */
	@Override
	public void getData(int documentId) {
		dbState = DbState.dsBrowse;
		Cursor cursor = null;

		try {
			String where = PrintFormTable.sqlBuilder().getIdColumn().equal("?").build();
			String[] whereArgs = {String.valueOf(documentId)};
			cursor = dbHelper.queryTable(PrintFormTable.getTableName(), where, whereArgs);
			if (cursor.moveToFirst()) {
				formId = documentId;
				populate(cursor);
				getValues();
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	public int getDocType() {
		return docType;
	}

	public int getFooterColumnCount() {
		return footerColumnCount;
	}

	public List<PrintValue> getFooterValues() {
		return footerValues;
	}

	public int getFormId() {
		return formId;
	}

	public PrintOrientation getFormOrientation() {
		return formOrientation;
	}

	public int getGridViewSize() {
		return gridViewSize;
	}

	public int getHeaderColumnCount() {
		return headerColumnCount;
	}

	public List<PrintValue> getHeaderValues() {
		return headerValues;
	}

	/**
	 * A null or empty name is returned unchanged, and any other name is trimmed. The name field
	 * itself keeps its spaces.
	 */
	public String getName() {
		return TextUtils.isEmpty(name) ? name : name.trim();
	}

	/**
	 * Builds a trailing ORDER BY fragment from the body values that have a sort type. A custom
	 * column named by value "3" becomes "viTovarCustomColumn3value"; other values get their column
	 * from PrintValueIdArrays for this docType. Values with no column, or with no ascending or
	 * descending sort, are skipped.
	 */
	public String getOrderClause() {
		List<String> orderList = new ArrayList<>();
		String columnName;
		for (PrintValue printValue : bodyValues) {
			if (printValue.valueId == PrintValueId.viTovarCustomColumn) {
				columnName = PrintValueId.viTovarCustomColumn.name() + printValue.value + "value";
			} else {
				columnName = PrintValueIdArrays.getColumnName(printValue, docType);
			}

			if (TextUtils.isEmpty(columnName)) {
				continue;
			}

			switch (printValue.sortType) {
				case stAscending:
					orderList.add(columnName + " ASC");
					break;
				case stDescending:
					orderList.add(columnName + " DESC");
					break;
				default:
					break;
			}
		}
		// The leading comma lets the result be appended to an existing ORDER BY. For example,
		// columns A ascending and B descending give ",A ASC,B DESC", and no sorted columns give an
		// empty string.
		String resultClause = (orderList.size() > 0 ? "," : "");
		resultClause += StringUtils.join(orderList, ",");
		return resultClause;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	/**
	 * 2.83 points per millimetre. The default height of 83 mm becomes 234.89 pt.
	 */
	public float getPageHeightInPoints() {
		return pageHeight * 2.83f;
	}

	public int getPageNumberFontSizeValue() {
		return pageNumberFontSizeValue;
	}

	public PrintTextAlignment getPageNumberTextAlignment() {
		return pageNumberTextAlignment;
	}

	public PrintPageSize getPageSize() {
		return pageSize;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public float getPageWidthInPoints() {
		return pageWidth * 2.83f;
	}

	public PrintDevice getPrintDevice() {
		return printDevice;
	}

	/**
	 * Returns an open cursor over the forms for docType, and the caller must close it.
	 */
	public Cursor getPrintFormList(int docType) {
		String sql = PrintFormTable.getFormListSql(docType);
		return dbHelper.execQuery(sql, null);
	}

	public List<PrintValue> getPrintValues() {
		return printValues;
	}

	public PrintViewType getPrintViewType() {
		return printViewType;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Clears all four lists, then reads the value rows in the order the SQL returns them. Each
	 * value goes into printValues and into the section list it matches. The body list is filled
	 * through isBodySection rather than a single section constant.
	 */
	public void getValues() {
		printValues.clear();
		headerValues.clear();
		bodyValues.clear();
		footerValues.clear();

		PrintValue printValue;
		String sql = PrintValueTable.getValuesSql(formId);
		Cursor cursor = dbHelper.execQuery(sql, null);
		if (cursor.moveToFirst()) {
			do  {
				printValue = new PrintValue();
				PrintValueMapper.fillPrintValue(printValue, cursor);
				printValues.add(printValue);

				if (printValue.section == PrintSection.psHeader) {
					headerValues.add(printValue);
				}
				if (printValue.isBodySection()) {
					bodyValues.add(printValue);
				}
				if (printValue.section == PrintSection.psFooter) {
					footerValues.add(printValue);
				}
			}
			while (cursor.moveToNext());
		}
		DbUtils.closeCursor(cursor);
	}

	/**
	 * In the edit state, a duplicate is another form with the same name and docType, and the
	 * form's own row is excluded by id. In the insert state, any such form counts. In any other
	 * state the method returns false without querying. Example: editing form 5 named "A" for
	 * docType 1 returns true if form 7 is also "A" for docType 1. The name is compared as stored,
	 * untrimmed.
	 */
	public boolean hasDuplicate() {
		Cursor cursor = null;
		try {
			switch (dbState) {
				case dsEdit:
					String where = PrintFormTable.sqlBuilder().getIdColumn().notEqual("?").and().getNameColumn().equal("?").and()
							.getDocTypeColumn().equal("?").build();
					String[] whereArgs = {String.valueOf(formId), name, String.valueOf(docType)};
					cursor = dbHelper.queryTable(PrintFormTable.getTableName(), where, whereArgs);
					if (cursor.getCount() != 0) {
						return true;
					}
					break;
				case dsInsert:
					where = PrintFormTable.sqlBuilder().getNameColumn().equal("?").and().getDocTypeColumn().equal("?").build();
					whereArgs = new String[]{name, String.valueOf(docType)};
					cursor = dbHelper.queryTable(PrintFormTable.getTableName(), where, whereArgs);
					if (cursor.getCount() != 0) {
						return true;
					}
					break;
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return false;
	}

	/**
	 * True as soon as any body value is a group path name column.
	 */
	public boolean hasGroupPathColumns() {
		for (PrintValue printValue : bodyValues) {
			if (printValue.isBodySection() &&
					printValue.valueId == PrintValueId.viGroupPathName) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The app component injects this form before the base class runs its own injection.
	 */
	@Override
	public void inject() {
		StockApp.getInstance().getAppComponent().injectPrintForm(this);
		super.inject();
	}

	public boolean isBuiltIn() {
		return builtIn;
	}

	public boolean isCustomPageWidth() {
		return getPageSize() == PrintPageSize.CUSTOM;
	}

	public boolean isGridView() {
		return getPrintViewType() == PrintViewType.pvtGrid;
	}

	/**
	 * Reloads the stored copy by formId and compares it with equals, which costs one query per
	 * call. A form in the insert state always counts as modified.
	 */
	@Override
	public boolean isModified() {
		PrintForm printForm = ModelProvider.getPrintForm();
		printForm.getData(getFormId());
		return !equals(printForm) || dbState == DbState.dsInsert;
	}

	public boolean isPrintCardByCount() {
		return printCardByCount;
	}

	public boolean isPrintDataGrid() {
		return printDataGrid;
	}

	public boolean isPrintOnSeparatePage() {
		return printOnSeparatePage;
	}

	public boolean isPrintPageBoldFont() {
		return printPageBoldFont;
	}

	public boolean isPrintPageNumber() {
		return printPageNumber;
	}

	public boolean isTableView() {
		return getPrintViewType() == PrintViewType.pvtTable;
	}

	/**
	 * Tests for the docType value 1000 only.
	 */
	public boolean isTovarListDocument() {
		return getDocType() == 1000;
	}

	public boolean isUserDefinedPageWidth() {
		return getPageSize() == PrintPageSize.USER_DEFINED;
	}

	/**
	 * Reads every column of the cursor's current row, including the id, into the fields. The value
	 * lists are not touched here; getValues loads them.
	 */
	public void populate(Cursor cursor) {
		formId = DbUtils.getIntColumn(cursor, PrintFormTable.getIdColumn());
		docType = DbUtils.getIntColumn(cursor, PrintFormTable.getDocTypeColumn());
		headerColumnCount = DbUtils.getIntColumn(cursor, PrintFormTable.getHeaderColumnCountColumn());
		footerColumnCount = DbUtils.getIntColumn(cursor, PrintFormTable.getFooterColumnCountColumn());
		name = DbUtils.getStringColumn(cursor, PrintFormTable.getNameColumn());
		builtIn = 1 == DbUtils.getIntColumn(cursor, PrintFormTable.getBuiltInColumn());
		printCardByCount = 1 == DbUtils.getIntColumn(cursor, PrintFormTable.getPrintCardByCountColumn());
		printDataGrid = 1 == DbUtils.getIntColumn(cursor, PrintFormTable.getPrintDataGridColumn());
		printPageNumber = 1 == DbUtils.getIntColumn(cursor, PrintFormTable.getPrintPageNumberColumn());
		printPageBoldFont = 1 == DbUtils.getIntColumn(cursor, PrintFormTable.getPrintPageBoldFontColumn());
		printOnSeparatePage = 1 == DbUtils.getIntColumn(cursor, PrintFormTable.getPrintOnSeparatePageColumn());
		title = DbUtils.getStringColumn(cursor, PrintFormTable.getTitleColumn());
		formOrientation = PrintOrientation.getOrDefault(DbUtils.getStringColumn(cursor, PrintFormTable.getOrientationColumn()));
		pageSize = PrintPageSize.getOrDefault(DbUtils.getStringColumn(cursor, PrintFormTable.getPageSizeColumn()));
		printDevice = PrintDevice.getOrDefault(DbUtils.getStringColumn(cursor, PrintFormTable.getPrintDeviceColumn()));
		printViewType = PrintViewType.getOrDefault(DbUtils.getStringColumn(cursor, PrintFormTable.getPrintViewTypeColumn()));
		pageNumberTextAlignment = PrintTextAlignment.getOrDefault(DbUtils.getStringColumn(cursor, PrintFormTable.getPageNumberTextAlignmentColumn()));
		gridViewSize = DbUtils.getIntColumn(cursor, PrintFormTable.getGridViewSizeColumn());
		pageWidth = DbUtils.getIntColumn(cursor, PrintFormTable.getPageWidthColumn());
		pageHeight = DbUtils.getIntColumn(cursor, PrintFormTable.getPageHeightColumn());
		pageNumberFontSizeValue = DbUtils.getIntColumn(cursor, PrintFormTable.getPageNumberFontSizeValueColumn());
		pageMarginTop = DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginTopColumn());
		pageMarginBottom = DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginBottomColumn());
		pageMarginLeft = DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginLeftColumn());
		pageMarginRight = DbUtils.getIntColumn(cursor, PrintFormTable.getPageMarginRightColumn());
	}

	/**
	 * Restores what saveState wrote. Enum.valueOf throws if a string key is missing, so the bundle
	 * must come from saveState. Page width and height default to 0 and the page-number font size
	 * to 0, not to the field defaults. formId, docType, builtIn and the value lists are not read
	 * from these keys.
	 */
	@Override
	public void restoreState(Bundle inState) {
		super.restoreState(inState);
		if (inState != null) {
			setName(inState.getString(NAME));
			setTitle(inState.getString(TITLE));
			setFormOrientation(PrintOrientation.valueOf(inState.getString(ORIENTATION)));
			setPageSize(PrintPageSize.valueOf(inState.getString(PAGE_SIZE)));
			setPrintDevice(PrintDevice.valueOf(inState.getString(PRINT_DEVICE)));
			setPrintViewType(PrintViewType.valueOf(inState.getString(PRINT_VIEW_TYPE)));
			setPageNumberTextAlignment(PrintTextAlignment.valueOf(inState.getString(PAGE_NUMBER_TEXT_ALIGN)));
			setHeaderColumnCount(inState.getInt(HEADER_COLUMN_COUNT, 1));
			setFooterColumnCount(inState.getInt(FOOTER_COLUMN_COUNT, 1));
			setGridViewSize(inState.getInt(GRID_VIEW_SIZE, 3));
			setPageWidth(inState.getInt(PAGE_WIDTH, 0));
			setPageNumberFontSizeValue(inState.getInt(PAGE_NUMBER_FONT_SIZE));
			setPrintDataGrid(inState.getBoolean(PRINT_DATA_GRID, true));
			setPrintPageNumber(inState.getBoolean(PRINT_PAGE_NUMBER, true));
			setPrintPageBoldFont(inState.getBoolean(BOLD_FONT, false));
			setPrintCardByCount(inState.getBoolean(PRINT_CARD_BY_COUNT, false));
			setPrintOnSeparatePage(inState.getBoolean(PRINT_ON_SEPARATE_PAGE, false));
			setPageHeight(inState.getInt(PAGE_HEIGHT, 0));
			setPageMarginTop(inState.getInt(PAGE_MARGIN_TOP, DEFAULT_PAGE_MARGIN));
			setPageMarginBottom(inState.getInt(PAGE_MARGIN_BOTTOM, DEFAULT_PAGE_MARGIN));
			setPageMarginLeft(inState.getInt(PAGE_MARGIN_LEFT, DEFAULT_PAGE_MARGIN));
			setPageMarginRight(inState.getInt(PAGE_MARGIN_RIGHT, DEFAULT_PAGE_MARGIN));
		}
	}

	/**
	 * The default save includes the duplicate-name check.
	 */
	@Override
	public boolean save() throws Exception{
		return save(true);
	}

	/**
	 * The order inside the transaction is: validate (which throws on failure), check for a
	 * duplicate, update or insert the form row, then rewrite the value rows. In a state other than
	 * edit or insert, neither branch runs, result stays true, and only the values are rewritten.
	 */
	public boolean save(boolean checkDuplicate) throws Exception {
		boolean result = true;
		beginTransaction();
		try {
			if (!isValid()) {
				return false;
			}

			if (checkDuplicate) {
				if (hasDuplicate()) {
					throw new ModelException(ResUtils.getString(R.string.message_duplicate_print_form));
				}
			}

			switch (dbState) {
				case dsEdit:
					String where = PrintFormTable.sqlBuilder().getIdColumn().equal("?").build();
					String[] whereArgs = {String.valueOf(formId)};
					ContentValues iv = getContentValues();
					iv.put(PrintFormTable.getIdColumn(), formId);
					if (dbHelper.updateTable(PrintFormTable.getTableName(), iv, where, whereArgs) <= 0) {
						result = false;
					}
					break;
				case dsInsert:
					ContentValues values = getContentValues();
					// The generated id is stored immediately so that insertPrintValues writes the
					// values under it. If the insert fails, formId keeps the returned value of 0
					// or less.
					formId = dbHelper.insertToTable(PrintFormTable.getTableName(), values);
					if (formId > 0) {
						result = true;
					} else {
						result = false;
					}
			}

			if (result) {
				result = insertPrintValues();
			}
		} catch (Exception e) {
			result = false;
			throw e;
		} finally {
			commitTransaction(result);
		}

		// super.save() runs only after a successful commit, outside the transaction.
		return result && super.save();
	}

	/**
	 * Inserts or updates by the trimmed name and docType. For example, the name "Invoice " matches
	 * a stored "Invoice" with id 4, so formId becomes 4 and the state becomes dsEdit. With no
	 * match the form is inserted. The duplicate check is skipped because any match has become the
	 * target itself.
	 */
	public boolean saveOrUpdate(long refId) throws Exception {
		setDbState(DbState.dsInsert);
		Cursor cursor = null;

		String where = PrintFormTable.sqlBuilder().getNameColumn().equal("?").and().getDocTypeColumn().equal("?").build();
		String[] whereArgs = {name.trim(), String.valueOf(docType)};
		cursor = dbHelper.queryTable(PrintFormTable.getTableName(), where, whereArgs);

		if (cursor.moveToFirst()) {
			formId = DbUtils.getIntColumn(cursor, PrintFormTable.getIdColumn());
			setDbState(DbState.dsEdit);
		}
		DbUtils.closeCursor(cursor);

		return save(false);
	}

	/**
	 * Writes the settings and margins under the keys above; the name is written trimmed through
	 * getName. formId, docType, builtIn and the value lists are not written here. Each enum field
	 * must be non-null, or name() throws.
	 */
	@Override
	public void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putString(NAME, getName());
		outState.putString(TITLE, getTitle());
		outState.putString(ORIENTATION, getFormOrientation().name());
		outState.putString(PAGE_SIZE, getPageSize().name());
		outState.putString(PRINT_VIEW_TYPE, getPrintViewType().name());
		outState.putString(PRINT_DEVICE, getPrintDevice().name());
		outState.putString(PAGE_NUMBER_TEXT_ALIGN, getPageNumberTextAlignment().name());
		outState.putInt(HEADER_COLUMN_COUNT, getHeaderColumnCount());
		outState.putInt(FOOTER_COLUMN_COUNT, getFooterColumnCount());
		outState.putInt(GRID_VIEW_SIZE, getGridViewSize());
		outState.putInt(PAGE_WIDTH, getPageWidth());
		outState.putInt(PAGE_NUMBER_FONT_SIZE, getPageNumberFontSizeValue());
		outState.putBoolean(PRINT_DATA_GRID, isPrintDataGrid());
		outState.putBoolean(PRINT_PAGE_NUMBER, isPrintPageNumber());
		outState.putBoolean(BOLD_FONT, isPrintPageBoldFont());
		outState.putBoolean(PRINT_CARD_BY_COUNT, isPrintCardByCount());
		outState.putInt(PAGE_HEIGHT, getPageHeight());
		outState.putBoolean(PRINT_ON_SEPARATE_PAGE, isPrintOnSeparatePage());
		outState.putInt(PAGE_MARGIN_TOP, pageMarginTop);
		outState.putInt(PAGE_MARGIN_BOTTOM, pageMarginBottom);
		outState.putInt(PAGE_MARGIN_LEFT, pageMarginLeft);
		outState.putInt(PAGE_MARGIN_RIGHT, pageMarginRight);
	}

	public void setBodyValues(List<PrintValue> bodyValues) {
		this.bodyValues = bodyValues;
	}

	public void setBuiltIn(boolean builtIn) {
		this.builtIn = builtIn;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public void setFooterColumnCount(int footerColumnCount) {
		this.footerColumnCount = footerColumnCount;
	}

	public void setFooterValues(List<PrintValue> footerValues) {
		this.footerValues = footerValues;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	public void setFormOrientation(PrintOrientation formOrientation) {
		this.formOrientation = formOrientation;
	}

	public void setGridViewSize(int gridViewSize) {
		this.gridViewSize = gridViewSize;
	}

	public void setHeaderColumnCount(int headerColumnCount) {
		this.headerColumnCount = headerColumnCount;
	}

	public void setHeaderValues(List<PrintValue> headerValues) {
		this.headerValues = headerValues;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPageHeight(int mPageHeight) {
		this.pageHeight = mPageHeight;
	}

	public void setPageNumberFontSizeValue(int pageNumberFontSizeValue) {
		this.pageNumberFontSizeValue = pageNumberFontSizeValue;
	}

	public void setPageNumberTextAlignment(PrintTextAlignment pageNumberTextAlignment) {
		this.pageNumberTextAlignment = pageNumberTextAlignment;
	}

	public void setPageSize(PrintPageSize pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageWidth(int mPageWidth) {
		this.pageWidth = mPageWidth;
	}

	public void setPrintCardByCount(boolean mPrintCardByCount) {
		this.printCardByCount = mPrintCardByCount;
	}

	public void setPrintDataGrid(boolean printDataGrid) {
		this.printDataGrid = printDataGrid;
	}

	public void setPrintDevice(PrintDevice printDevice) {
		this.printDevice = printDevice;
	}

	public void setPrintOnSeparatePage(boolean printOnSeparatePage) {
		this.printOnSeparatePage = printOnSeparatePage;
	}

	public void setPrintPageBoldFont(boolean printPageBoldFont) {
		this.printPageBoldFont = printPageBoldFont;
	}

	public void setPrintPageNumber(boolean printPageNumber) {
		this.printPageNumber = printPageNumber;
	}

	public void setPrintValues(List<PrintValue> printValues) {
		this.printValues = printValues;
	}

	public void setPrintViewType(PrintViewType printViewType) {
		this.printViewType = printViewType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return getName() + " " + getDocType();
	}

	/**
	 * Throws NullPointerException when name is null.
	 */
	public void trimName() {
		this.name = this.name.trim();
	}

	/**
	 * Exposes formId as the DbObject id.
	 */
	@Override
	public int getId() {
		return formId;
	}

	/** When the form was last changed (ms); a cloud form also keeps it per database. */
	public long lastUpdateTime;

	/**
	 * Stores the time and always returns true.
	 */
	public boolean setLastUpdateTime(long time) {
		lastUpdateTime = time;
		return true;
	}

	/** Page margins in millimetres. */
	public int pageMarginTop = DEFAULT_PAGE_MARGIN;
	public int pageMarginBottom = DEFAULT_PAGE_MARGIN;
	public int pageMarginLeft = DEFAULT_PAGE_MARGIN;
	public int pageMarginRight = DEFAULT_PAGE_MARGIN;

	public void setPageMarginTop(int pageMarginTop) {
		this.pageMarginTop = pageMarginTop;
	}

	public void setPageMarginBottom(int pageMarginBottom) {
		this.pageMarginBottom = pageMarginBottom;
	}

	public void setPageMarginLeft(int pageMarginLeft) {
		this.pageMarginLeft = pageMarginLeft;
	}

	public void setPageMarginRight(int pageMarginRight) {
		this.pageMarginRight = pageMarginRight;
	}

	/**
	 * The margins are passed in left, top, right, bottom order, which differs from the order of
	 * the fields.
	 */
	public PageMargins getPageMargins() {
		return new PageMargins(pageMarginLeft, pageMarginTop, pageMarginRight, pageMarginBottom);
	}
}
