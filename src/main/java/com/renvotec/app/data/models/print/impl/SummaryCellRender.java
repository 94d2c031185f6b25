/*
 * Holds a print value and a render tool to produce borderless value cells with empty text that
 * keep that value's styling.
 */
package com.renvotec.app.data.models.print.impl;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.PdfRenderTool;

public class SummaryCellRender {

	protected PrintValue printValue;
	protected PdfRenderTool renderTool;

	/**
	 * Each call builds a new cell, so the result can be added to several tables.
	 */
	public PdfPCell getEmptyCell() {
		PdfPCell result = renderTool.createValueCell(printValue, "", Element.ALIGN_MIDDLE);
		result.setBorderWidth(0f);

		return result;
	}

	public SummaryCellRender(PrintValue printValue, PdfRenderTool renderTool) {
		this.printValue = printValue;
		this.renderTool = renderTool;
	}
}
