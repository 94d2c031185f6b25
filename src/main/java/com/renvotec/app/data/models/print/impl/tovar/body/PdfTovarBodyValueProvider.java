/*
 * Maps a print-value id to what a body cell shows for one goods item: text, an image, or a totals
 * string. getBodyValue returns formatted text and falls back to an empty string for ids it does
 * not handle. The image overload tries gallery ids, then barcode ids, then the QR code, then the
 * plain item image. getBodySummaryValue throws for ids without a total, so the summary renderer
 * can show an empty cell instead.
 */
package com.renvotec.app.data.models.print.impl.tovar.body;

import com.lowagie.text.Image;
import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.print.BarcodePrintTool;
import com.renvotec.app.data.models.print.PdfImageCreator;
import com.renvotec.app.data.models.print.QrCodePrintTool;
import com.renvotec.app.data.models.print.impl.PdfBodyGalleryImageValueProvider;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;

import java.util.Date;
import java.util.List;

public class PdfTovarBodyValueProvider {

	public static String getBodyValue(PrintValue printValue, Tovar tovar, int pos) {
		switch (printValue.valueId){
			case viRowNum:
				// pos is zero-based, so the first row prints 1.
				return String.valueOf(pos + 1);
			case viBarcode:
				return tovar.barcode;
			case viName:
				return tovar.name;
			case viPriceIn:
				return ConvertUtils.formatPrice(tovar.priceIn);
			case viPriceOut:
				return ConvertUtils.formatPrice(tovar.priceOut);
			case viPrintDate:
				// The date is taken from the clock when each cell is rendered, not from the item.
				return ConvertUtils.formatDate(new Date());
			case viPrintDateTime:
				return ConvertUtils.formatDateTime(new Date());
			case viQuantity:
				return ConvertUtils.formatAmount(tovar.quantity, true);
			case viSummaIn:
				// Row totals are price times quantity, rounded by roundQuantity before formatting;
				// for example, a price of 2.5 and a quantity of 3 give 7.5.
				return ConvertUtils.formatPrice(CommonUtils.roundQuantity(tovar.priceIn * tovar.quantity));
			case viSummaOut:
				return ConvertUtils.formatPrice(CommonUtils.roundQuantity(tovar.priceOut * tovar.quantity));
			case viGroupName:
				return tovar.extraA;
			case viGroupPathName:
				return tovar.extraB;
			case viDescription:
				return tovar.description;
			case viMeasure:
				return tovar.measure;
			case viTovarCustomColumn:
				return getTovarCustomColumnValue(tovar.customColumnValues, printValue);
			default:
				break;
		}
		return "";
	}

	private static String getTovarCustomColumnValue(List<TovarCustomColumnValue> customColumnValues, PrintValue printValue){
		// The column id is stored as text in printValue.value, and a parsed result of zero or
		// below yields an empty cell.
		int customColumnId = ConvertUtils.parseIntSafe(printValue.value);
		if (customColumnId <= 0){
			return "";
		}
		// Returns the first value whose column id matches; an item with no value for that column
		// prints an empty cell.
		for (TovarCustomColumnValue value : customColumnValues) {
			if (value.tovarColumnId == customColumnId){
				return value.getDisplayValue();
			}
		}
		return "";
	}

	public static Image getBodyImageValue(PrintValueId printValueId, Tovar tovar) {
		switch (printValueId){
			case viImage:
				return PdfImageCreator.createFromPath(tovar.getImagePath());
			default:
				// Any id other than viImage yields a 0×0 placeholder image rather than null.
				return PdfImageCreator.createPlaceholderImage(0, 0);
		}
	}

	public static String getBodySummaryValue(PrintValueId printValueId, Tovar.Summary summary) throws Exception {
		switch (printValueId){
			case viQuantity:
				return ConvertUtils.formatAmount(summary.quantity, true);
			case viSummaIn:
				return ConvertUtils.formatPrice(summary.priceIn);
			case viSummaOut:
				return ConvertUtils.formatPrice(summary.priceOut);
			default:
				// This bare exception is what PdfTovarBodySummaryCellRender catches to output an
				// empty totals cell.
				throw new Exception();
		}
	}

	public static Image getBodyImageValue(PrintValue printValue, Tovar tovar, TovarRepository tovarRepository, float calcCellWidth, boolean isListView) {
		PrintValueId printValueId = printValue.valueId;
		// Order matters: gallery ids are checked before barcode ids, and only the remaining ids
		// reach the switch below.
		if (PrintValueId.getGalleryImageValues().contains(printValueId)){
			String pathValue = PdfBodyGalleryImageValueProvider.getGalleryImagesValue(printValueId,tovar.tovarId,tovarRepository);
			return PdfImageCreator.createFromPath(pathValue);
		}
		if (BarcodeImagesPrintValueIdArrays.isBarcodeImageValueId(printValueId)){
			// The width is truncated to int for the barcode tool, while the QR tool below receives
			// the float width.
			return BarcodePrintTool.createBarcodeImage(tovar.barcode, printValue, (int)calcCellWidth, isListView);
		}
		switch (printValueId){
			case viQrCode:
				return QrCodePrintTool.createQrImage(tovar.barcode, printValue, calcCellWidth);
			default:
				// Delegates to the two-argument overload, which handles viImage and returns a
				// placeholder for everything else.
				return getBodyImageValue(printValueId, tovar);
		}
	}
}
