/*
 * Renders a form's header as a one-column PDF table whose rows come from the form's header print
 * values. createHeader walks those values and asks addValue for one cell each. addValue fills
 * built-in values from the requisite or the current time, custom values from their own text, and
 * the logo through getLogo. The render tool is built once in the constructor from the form's data
 * grid setting and is shared by every row.
 */
package com.renvotec.app.data.models.print.impl;

import android.text.TextUtils;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.print.PdfImageCreator;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Date;
import java.util.List;

public class PdfHeaderRender {

	protected PrintForm printForm;
	protected PdfRenderTool renderTool;
	protected Requisite requisite;

	public PdfHeaderRender(PrintForm printForm, Requisite requisite) {
		this.printForm = printForm;
		this.requisite = requisite;
		renderTool = new PdfRenderTool(printForm.printDataGrid);
	}

	public PdfPCell addValue(PrintValue value) {
		PdfPCell result = new PdfPCell();
		result.setBorderWidth(0);
		PdfPTable rowTable = null;

		if (!value.isCustom()) {
			// One timestamp per call, so the date and date-time cases within a call use the same
			// instant.
			Date currentDate = new Date();

			switch (value.valueId) {
				case viRequisite:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.toString());

					break;
				case viRequisiteName:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.companyName);

					break;
				case viRequisiteBank:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.bankName);

					break;
				case viRequisiteInn:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.registrationCode);

					break;
				case viRequisitePhone:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.phone);

					break;
				case viRequisiteEmail:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.email);

					break;
				case viRequisiteAddress:
					rowTable = renderTool.createRowTable(value, value.caption, requisite.bankAccount);

					break;
				case viPrintDate:
					rowTable = renderTool.createRowTable(value, value.caption, ConvertUtils.formatDate(currentDate));

					break;
				case viPrintDateTime:
					rowTable = renderTool.createRowTable(value, value.caption, ConvertUtils.formatDateTime(currentDate));

					break;
				// The image is added only when the director text is non-empty; otherwise an empty
				// borderless cell is still returned and takes a header row.
				case viLogo:
					if (!TextUtils.isEmpty(requisite.director)) {
						result.addElement(getLogo(value));
					}

					return result;
				// Unknown built-in ids yield null, which createHeader treats as "skip this value".
				default:
					return null;
			}
		} else {
			// Custom values print their caption beside their own stored text rather than requisite
			// data.
			rowTable = renderTool.createRowTable(value, value.caption, value.value);
		}

		result.addElement(rowTable);

		return result;
	}

	public int getColumnCount() {
		return printForm.headerColumnCount;
	}

	/**
	 * Builds a one-column table holding the image loaded from the requisite's director path, with
	 * its height scaled to screen density from the print value's height and aligned by its text
	 * alignment. On a DocumentException the table is returned without a cell.
	 */
	public PdfPTable getLogo(PrintValue printValue) {
		PdfPTable header = renderTool.createTable(1, new int[]{100});

		try {
			Image image = PdfImageCreator.createFromPath(requisite.getDirector());
			PdfPCell imageCell = new PdfPCell(image, true);
			imageCell.setBorderWidth(0);
			int width = ConvertUtils.scaleToDensity((int) printValue.height);
			imageCell.setFixedHeight(width);
			imageCell.setHorizontalAlignment(PdfRenderTool.toAlignmentValue(printValue.textAlignment));
			header.addCell(imageCell);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return header;
	}

	public List<PrintValue> getPrintValues() {
		return printForm.headerValues;
	}

	public PdfPTable createHeader() {
		// An empty value list yields null rather than an empty table.
		if (getPrintValues().size() == 0) {
			return null;
		}

		PdfPTable header = renderTool.createTable(1, new int[]{100});

		for (PrintValue pv : getPrintValues()) {
			if (addValue(pv) != null) {
				header.addCell(addValue(pv));
			}
		}

		return header;
	}

}
