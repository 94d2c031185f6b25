/*
 * Holds a document-info export whose public fields are set by other code. getHeaderValues writes
 * ten labels into the shared values array and returns that same array. fillDocumentTotal and
 * fillSummaryTotal put formatted amounts into slots 8 and 9 of arrays passed in by the caller.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class DocumentInfoWriteObject implements FileWriteObject {

	public ArrayList<FileWriteValue[]> rows;
	public String fileName;
	/**
	 * Needs at least 10 slots, since the header code writes indices 0 through 9. It is reused, so
	 * each getHeaderValues call overwrites the same array.
	 */
	public FileWriteValue[] values;

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public String getTitle() {
		return fileName;
	}

	@Override
	public ArrayList<FileWriteValue[]> getRows() {
		return rows;
	}

	@Override
	public FileWriteValue[] getHeaderValues() {
		values[0] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_type)).build();
		values[1] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_number_column_name)).build();
		values[2] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_partner)).build();
		values[3] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_description)).build();
		values[4] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_date)).build();
		values[5] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_contractor)).build();
		values[6] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.caption_fast_report_columns_name_note)).build();
		values[7] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_amount)).build();

		// Runs after the fixed labels 0 to 7, filling slot 8 with a resource label and slot 9 with
		// the text of DocumentState.dsPaid.
		fillPrimaryInfo();
		fillPaymentState();

		return values;
	}

	public void fillPrimaryInfo() {
		values[8] = FileWriteValue.newBuilder().setText(ResUtils.getString(R.string.doc_info_total)).build();
	}

	public void fillPaymentState() {
		// Uses the enum's toString rather than a string resource.
		values[9] = FileWriteValue.newBuilder().setText(DocumentState.dsPaid.toString()).build();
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

	public void fillSummaryTotal(FileWriteValue[] summaryValues, Document.DocSummary docSummary) {
		// Underlined values are parsed again by CsvFileWriter.toCsvLine through
		// ConvertUtils.parseQuantity, and if that parse fails the cell ends up empty.
		summaryValues[9] = FileWriteValue.newBuilder()
				.setText(ConvertUtils.formatQuantity(docSummary.getTotalPaid()))
				.setUnderlined(true).build();
	}

	public void fillDocumentTotal(FileWriteValue[] headerValues, Document document) {
		headerValues[8] = FileWriteValue.newBuilder()
				.setText(ConvertUtils.formatQuantity(document.totalSum))
				.setUnderlined(true).build();
	}
}
