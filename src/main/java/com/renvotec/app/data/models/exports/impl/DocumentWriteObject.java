/*
 * Builds the export header for one document's goods lines, extending StockWriteObject.
 * getHeaderValues places labels into the caller-supplied values array at the indices
 * StockColumnsIndexes gives. Some slots depend on preferences, on the document kind or on the
 * Excel format. fillTovarAmount and fillTovarTotal fill one row's purchase and sale price cells at
 * the same indices that fillAmountHeader and fillTotalHeader label. document, rows and values must
 * be set before use.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class DocumentWriteObject extends StockWriteObject {

	@Inject
	public TovarCustomColumnRepository tovarCustomColumnRepository;

	@Inject
	public TovarRepository tovarRepository;

	public Document document;
	public ArrayList<FileWriteValue[]> rows;
	public FileWriteValue[] values;

	@Override
	public String getFileName() {
		// getData is called with the document's own id before buildFileName, on the same object.
		Document document = this.document;
		document.getData(document.docId);
		return document.buildFileName();
	}

	@Override
	public String getTitle() {
		return ResUtils.getString(R.string.document_export_title);
	}

	@Override
	public ArrayList<FileWriteValue[]> getRows() {
		return rows;
	}

	@Override
	public FileWriteValue[] getHeaderValues() {
		// Written without a visibility check, so values must be long enough to hold
		// getCodeColumnIndex.
		values[StockColumnsIndexes.getCodeColumnIndex()] = FileWriteValue.newBuilder()
				.setText(ResUtils.getString(R.string.tovar_name)).build();

		if (StockColumnsIndexes.hasUnitColumn()) {
			values[StockColumnsIndexes.getUnitColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.barcode)).build();
		}

		// Only for inventory documents whose old-quantity preference maps to a column; when
		// getColumnNumber returns -1, this step is skipped.
		if (document.isInventoryDoc() && CommonUtils.getColumnNumber(StockApp.getPrefsManager().oldQuantityExcelColumn.getListener.getValue()) != -1) {
			values[StockColumnsIndexes.getPriceColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.quantity) + " " + ResUtils.getString(R.string.old_value_suffix))
					.build();
		}

		if (StockColumnsIndexes.hasMarkColumn()) {
			values[StockColumnsIndexes.getMarkColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.quantity)).build();
		}

		if (StockColumnsIndexes.hasBarcodeColumn()) {
			values[StockColumnsIndexes.getBarcodeColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.extended_description)).build();
		}

		if (StockColumnsIndexes.hasArticleColumn()) {
			values[StockColumnsIndexes.getArticleColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.caption_old_quantity_column)).build();
		}

		// The sale header needs both the useDescriptionColumn setting and a sale column.
		if (StockApp.getPrefsManager().useDescriptionColumn.getListener.getBooleanValue() && StockColumnsIndexes.hasSaleColumn()) {
			values[StockColumnsIndexes.getSaleColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.description)).build();
		}

		if (StockColumnsIndexes.hasTotalColumn()) {
			values[StockColumnsIndexes.getTotalColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.measure)).build();
		}

		// Both price headers depend on extra columns being enabled, and each one still checks its
		// own column.
		if (StockColumnsIndexes.isExtraColumnsEnabled()) {
			fillAmountHeader();
			fillTotalHeader();
		}

		if (StockWriteObject.isExcelFormat() && StockColumnsIndexes.hasCountColumn()) {
			values[StockColumnsIndexes.getCountColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.image_column_name)).build();
		}

		// Both Excel-only steps are skipped in other formats, which leaves those slots as they
		// were.
		if (StockWriteObject.isExcelFormat()) {
			StockWriteObject.fillIndexedColumnTitles(values);
		}

		// Assignments run in order, so if two indices coincide the later label wins, and this one
		// is last.
		if (StockColumnsIndexes.hasSizeColumn()) {
			values[StockColumnsIndexes.getSizeColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.caption_fast_report_columns_name_note)).build();
		}

		return values;
	}

	public void fillTovarAmount(FileWriteValue[] values, Tovar tovar) {
		Document doc = this.document;
		// Inner, inventory and move documents show the item's priceIn; other kinds show 0.0
		// formatted with two decimals.
		boolean useInPrice = doc.isInnerDoc() || doc.isInventoryDoc() || doc.isMoveDoc();
		if (StockColumnsIndexes.hasGroupColumn()) {
			// Marked numeric and underlined. CsvFileWriter checks underlined first and parses the
			// text again with parseQuantity.
			values[StockColumnsIndexes.getGroupColumnIndex()] = FileWriteValue.newBuilder()
					.setText(useInPrice ? ConvertUtils.formatQuantity(tovar.priceIn) : ConvertUtils.formatDouble(0.0, 2, false))
					.setNumeric(true)
					.setUnderlined(true)
					.build();
		}
	}

	public void fillTovarTotal(FileWriteValue[] values, Tovar tovar) {
		// Unlike fillTovarAmount, this writes the sale price for every document kind.
		if (StockColumnsIndexes.hasSortColumn()) {
			values[StockColumnsIndexes.getSortColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ConvertUtils.formatQuantity(tovar.priceOut))
					.setNumeric(true)
					.setUnderlined(true)
					.build();
		}
	}

	public void fillAmountHeader() {
		if (StockColumnsIndexes.hasGroupColumn()) {
			values[StockColumnsIndexes.getGroupColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.price_in)).build();
		}
	}

	public void fillTotalHeader() {
		if (StockColumnsIndexes.hasSortColumn()) {
			values[StockColumnsIndexes.getSortColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.price_out)).build();
		}
	}

	@Override
	public FileWriteValue[] getFooterValues() {
		return new FileWriteValue[0];
	}

	@Override
	public int[] getColumnWidths() {
		return new int[0];
	}

	@Override
	public boolean isSummaryVisible() {
		return false;
	}
}
