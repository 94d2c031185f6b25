/*
 * Describes a contractor list for export. The type chosen at construction picks the file-name
 * postfix and the title, and decides whether the discount column counts. Column positions and
 * visibility come from ContrasColumnIndexes, so getColumnCount and getHeaderValues agree on the
 * header array size and on which slots get filled; hidden columns leave null slots. The rows list
 * starts empty and is filled by other code before a writer such as CsvFileWriter reads it through
 * getRows. Footer and column widths are empty arrays, and the summary is off.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class ContrasWriteObject implements FileWriteObject {
	@Inject
	public ContrasRepository contrasRepository;
	/**
	 * Values 0 and 1 get their own postfix and title, and any other value falls back to the
	 * generic ones. It is also passed to hasDiscountColumn.
	 */
	public final int type;

	/**
	 * getRows returns this same list, so rows added to it after construction are the ones
	 * exported.
	 */
	public ArrayList<FileWriteValue[]> rows = new ArrayList<>();

	@Override
	public String getFileName() {
		String postfix;
		switch (type) {
			case 0:
				postfix = "_suppliers";
				break;
			case 1:
				postfix = "_customers";
				break;
			default:
				postfix = "_contras";
				break;
		}
		// The timestamp plus postfix goes through toValidFileName; with type 1, the text passed in
		// is the timestamp followed by "_customers".
		return StringUtils.toValidFileName(FileUtils.getFormattedTimestamp() + postfix);
	}

	@Override
	public String getTitle() {
		switch (type) {
			case 0:
				return ResUtils.getString(R.string.contras_clients);
			case 1:
				return ResUtils.getString(R.string.contras_providers);
			default:
				return "Contras";
		}
	}

	@Override
	public ArrayList<FileWriteValue[]> getRows() {
		return rows;
	}

	// number of columns is the highest index of the visible columns plus one
	public int getColumnCount() {
		// Only visible columns count. Example: with name visible at index 0, discount visible at
		// index 4 and the rest hidden, the result is 5. With every column hidden, the result is 0.
		int columnCount = 0;
		if (ContrasColumnIndexes.hasNameColumn() && ContrasColumnIndexes.getNameColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getNameColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasAddressColumn() && ContrasColumnIndexes.getAddressColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getAddressColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasEmailColumn() && ContrasColumnIndexes.getEmailColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getEmailColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasPhoneColumn() && ContrasColumnIndexes.getPhoneColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getPhoneColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasTaxIdColumn() && ContrasColumnIndexes.getTaxIdColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getTaxIdColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasContactPersonColumn() && ContrasColumnIndexes.getContactPersonColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getContactPersonColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasDescriptionColumn() && ContrasColumnIndexes.getDescriptionColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getDescriptionColumnIndex() + 1;
		}
		if (ContrasColumnIndexes.hasDiscountColumn(type) && ContrasColumnIndexes.getDiscountColumnIndex() + 1 > columnCount) {
			columnCount = ContrasColumnIndexes.getDiscountColumnIndex() + 1;
		}
		return columnCount;
	}

	@Override
	public FileWriteValue[] getHeaderValues() {
		// The array is sized by getColumnCount, so every visible index fits. Indices of hidden
		// columns stay null, and CsvFileWriter.toCsvLine skips null cells.
		FileWriteValue[] headerValues = new FileWriteValue[getColumnCount()];
		if (ContrasColumnIndexes.hasNameColumn()) {
			headerValues[ContrasColumnIndexes.getNameColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.name)).build();
		}
		if (ContrasColumnIndexes.hasAddressColumn()) {
			headerValues[ContrasColumnIndexes.getAddressColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.address)).build();
		}
		if (ContrasColumnIndexes.hasEmailColumn()) {
			headerValues[ContrasColumnIndexes.getEmailColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.email)).build();
		}
		if (ContrasColumnIndexes.hasPhoneColumn()) {
			headerValues[ContrasColumnIndexes.getPhoneColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.phone)).build();
		}
		if (ContrasColumnIndexes.hasTaxIdColumn()) {
			headerValues[ContrasColumnIndexes.getTaxIdColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.tax_id)).build();
		}
		if (ContrasColumnIndexes.hasContactPersonColumn()) {
			headerValues[ContrasColumnIndexes.getContactPersonColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites)).build();
		}
		if (ContrasColumnIndexes.hasDescriptionColumn()) {
			headerValues[ContrasColumnIndexes.getDescriptionColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.contras_note)).build();
		}
		// Uses the same type-dependent check as getColumnCount, so the discount slot exists
		// exactly when this writes to it.
		if (ContrasColumnIndexes.hasDiscountColumn(type)) {
			headerValues[ContrasColumnIndexes.getDiscountColumnIndex()] = FileWriteValue.newBuilder()
					.setText(ResUtils.getString(R.string.discount_column_name)).build();
		}
		return headerValues;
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

	public ContrasWriteObject(int type) {
		// Injection goes through the application singleton, so StockApp must already be set up. It
		// runs before type is assigned.
		StockApp.getInstance().getDirectoriesComponent().injectContrasWriteObject(this);
		this.type = type;
	}
}
