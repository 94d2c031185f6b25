/*
 * Draws a centered footer line on a PDF page: a resource string followed by blue link text, with a
 * clickable link annotation placed over the link text. prepare must run first to compute the font
 * size, position, phrase and annotation. print then draws them on the writer's direct content, and
 * it does nothing when prepare was never called or failed.
 */
package com.renvotec.app.data.models.print.impl;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfBorderArray;
import com.lowagie.text.pdf.PdfWriter;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.PdfDocument;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;

import java.awt.Color;

public class WatermarkRender {

	private final PdfDocument pdfDocument;
	private final PdfRenderTool renderTool;
	private final PdfWriter writer;
	private boolean prepared = false;
	private PdfAnnotation annotation;
	private Phrase phrase;
	private float x;
	private float y;

	public void prepare() {
		try {
			String advText = ResUtils.getString(R.string.advText) + " ";
			final String linkText = "app-vendor.example";
			float pageWidth = pdfDocument.getPageSize().getWidth();

			Font defaultFont = renderTool.loadFont(12, false);

			// Font size starts at 10, shrinks for pages narrower than A4, is floored at 6 and then
			// truncated: a page three quarters as wide as A4 gives 7.5, stored as 7; at half
			// width, 5 becomes 6.
			float fontSzie = 10f;

			if (pageWidth < PageSize.A4.getWidth()) {
				fontSzie = 10f * pageWidth / PageSize.A4.getWidth();
			}
			if (fontSzie < 6f) {
				fontSzie = 6f;
			}
			fontSzie = (int) fontSzie;

			// Widths are measured with the 12-point font's base font but at the computed size, so
			// they match the smaller fonts drawn below.
			float advTextTextLen = defaultFont.getBaseFont().getWidthPoint(advText, fontSzie);
			float advTextAndLinkTextLen = defaultFont.getBaseFont().getWidthPoint(advText + linkText, fontSzie);
			x = pageWidth / 2;
			y = pdfDocument.bottomMargin() / 3;

			Font advFont = renderTool.loadFont((int) fontSzie, false);
			Font linkFont = renderTool.loadFont((int) fontSzie, false);
			linkFont.setColor(Color.BLUE);

			float linkTextLen = defaultFont.getBaseFont().getWidthPoint(linkText, fontSzie);
			// The phrase is centered on x, so its left edge is x minus half the total width; the
			// link starts after the leading text.
			float xLinkLeft = x - (advTextAndLinkTextLen / 2) + advTextTextLen;
			float xLinkRight = xLinkLeft + linkTextLen;
			float linkOffset = 0f;
			phrase = new Phrase();
			phrase.add(new Chunk(advText, advFont));
			phrase.add(new Chunk(linkText, linkFont));

			// The clickable rectangle covers only the link text, from the baseline y up by one
			// font size.
			Rectangle linkRect = new Rectangle(xLinkLeft, y + advFont.getSize() + linkOffset, xLinkRight, y);

			annotation = PdfAnnotation.createLink(writer, linkRect, PdfAnnotation.HIGHLIGHT_NONE, new PdfAction("https://" + linkText));
			PdfBorderArray pba = new PdfBorderArray(0f, 0f, 0f);
			annotation.setBorder(pba);
			prepared = true;
		} catch (Exception e) {
			prepared = false;
			e.printStackTrace();
			NonFatalCrashTrackerKt.reportNonFatal(e);
		}
	}

	public WatermarkRender(PdfDocument pdfDocument, PdfRenderTool renderTool, PdfWriter writer) {
		this.pdfDocument = pdfDocument;
		this.renderTool = renderTool;
		this.writer = writer;
	}

	public void print() {
		if (!prepared) {
			return;
		}

		ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, phrase, x, y, 0f);
		writer.addAnnotation(annotation);
	}

}
