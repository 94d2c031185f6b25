/*
 * Imports a print form from a file: the URI is read as text, its version field is checked, Gson
 * maps the same text onto the Firestore PrintForm model, and every field, along with the header,
 * body and footer values, is copied into a new CloudPrintForm. Bad input surfaces as exceptions,
 * for example a JSONException for text that is not a JSON object or lacks a version, or a
 * RuntimeException with a localized message for an unsupported version.
 */
package com.renvotec.app.data.models.imports;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.firebase.PrintForm;
import com.renvotec.app.data.models.firebase.PrintValue;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintFormFileReader {

    public static CloudPrintForm readPrintForm(Uri fileDataUri) throws JSONException {
        // The whole file is read into one string, which both the version check and Gson parse.
        String printFormStr = FileUtils.readUriToString(fileDataUri);

        JSONObject jsonObject = new JSONObject(printFormStr);
        // The cast needs an Integer from org.json: "version": 12 works, while a quoted "12" or
        // 12.5 throws ClassCastException.
        int version = (int) jsonObject.get("version");
        // Versions above 13 are rejected before Gson mapping; 13 and below are accepted.
        if (version > 13) {
            throw new RuntimeException(ResUtils.getString(R.string.import_error_wrong_version));
        }

        Gson gson = new Gson();
        TypeToken<PrintForm> projectItemTypeToken = TypeToken.get(PrintForm.class);
        // For a non-primitive class Primitives.wrap returns it unchanged, so the cast only types
        // the Gson result.
        PrintForm printForm = Primitives.wrap(PrintForm.class).cast(gson.fromJson(printFormStr, projectItemTypeToken));

        CloudPrintForm result = new CloudPrintForm();
        // Scalar settings copy one-to-one from the Firestore model, page size and margins
        // included.
        result.name = printForm.getName();
        result.builtIn = printForm.isBuiltIn();
        result.docType = printForm.getDocType();
        result.headerColumnCount = printForm.getHeaderColumnCount();
        result.footerColumnCount = printForm.getFooterColumnCount();
        result.title = printForm.getTitle();
        result.formOrientation = printForm.getFormOrientation();
        result.pageSize = printForm.getPageSize();
        result.printViewType = printForm.getPrintViewType();
        result.gridViewSize = printForm.getGridViewSize();
        result.printDevice = printForm.getPrintDevice();
        result.pageWidth = printForm.getPageWidth();
        result.printDataGrid = printForm.isPrintDataGrid();
        result.pageNumberFontSizeValue = printForm.getPageNumberFontSizeValue();
        result.pageNumberTextAlignment = printForm.getPageNumberTextAlignment();
        result.printPageNumber = printForm.isPrintPageNumber();
        result.printPageBoldFont = printForm.isPrintPageBoldFont();
        result.printCardByCount = printForm.isPrintCardByCount();
        result.pageHeight = printForm.getPageHeight();
        result.printOnSeparatePage = printForm.isPrintOnSeparatePage();
        result.pageMarginTop = printForm.getPageMarginTop();
        result.pageMarginBottom = printForm.getPageMarginBottom();
        result.pageMarginLeft = printForm.getPageMarginLeft();
        result.pageMarginRight = printForm.getPageMarginRight();
        // each list gets its own copy of the print value
        for (PrintValue fbPrintValue : printForm.getHeaderValues()) {
            result.headerValues.add(com.renvotec.app.data.models.PrintValue.fromFirebase(fbPrintValue));
            // printValues gets header values first, then body, then footer, so it holds the three
            // lists joined in that order.
            result.printValues.add(com.renvotec.app.data.models.PrintValue.fromFirebase(fbPrintValue));
        }
        for (PrintValue fbPrintValue : printForm.getBodyValues()) {
            result.bodyValues.add(com.renvotec.app.data.models.PrintValue.fromFirebase(fbPrintValue));
            result.printValues.add(com.renvotec.app.data.models.PrintValue.fromFirebase(fbPrintValue));
        }
        for (PrintValue fbPrintValue : printForm.getFooterValues()) {
            result.footerValues.add(com.renvotec.app.data.models.PrintValue.fromFirebase(fbPrintValue));
            result.printValues.add(com.renvotec.app.data.models.PrintValue.fromFirebase(fbPrintValue));
        }
        return result;
    }
}
