/*
 * Factories that build and wire model objects for the cloud build. Document lines get fresh
 * collections and a CloudLogWriter, and only then dependency injection. The export writer and the
 * image selector are picked from preferences. Print form, document and custom column value are
 * returned as their cloud subclasses.
 */
package com.renvotec.app.data.providers;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.database.sort.DocLinesColumnList;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCustomColumnCache;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.data.models.exports.impl.CloudExcelFileWriter;
import com.renvotec.app.data.models.exports.impl.CsvFileWriter;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.ui.components.img.ImageSelector;
import com.renvotec.app.ui.components.img.impl.EasyImageSelector;
import com.renvotec.app.ui.components.img.impl.StandardImageSelector;

import java.util.ArrayList;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class ModelProvider {

    public static CloudDocumentLines createDocumentLines(CloudTovar tovar) {
        // Starts from the (0, 0) constructor and fills every collection, the filter and the sort
        // list by hand before injection.
        CloudDocumentLines documentLines = new CloudDocumentLines(0, 0);
        documentLines.customColumns = new ArrayList<>();
        documentLines.tovarFilter = new TovarFilter();
        documentLines.sortColumnList = new DocLinesColumnList();
        documentLines.tovar = tovar;
        // The sort column list takes the custom columns held in TovarCustomColumnCache, so that
        // cache is read at the moment of creation.
        ArrayList customColumns = TovarCustomColumnCache.getCustomColumns();
        documentLines.sortColumnList.add(customColumns);
        documentLines.customColumns2 = new ArrayList<>();
        documentLines.logWriter = new CloudLogWriter();
        // In both line factories, injection runs last, after all fields have been assigned.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocumentLines(documentLines);
        return documentLines;
    }

    public static CloudDocumentLines createDocumentLinesForTovar(Tovar tovar,
                                                                 PriceManager priceManager) {
        // Here the constructor takes the item and the price manager, and only customColumns2 and
        // the log writer are set before injection.
        CloudDocumentLines documentLines = new CloudDocumentLines(tovar, priceManager);
        documentLines.customColumns2 = new ArrayList<>();
        documentLines.logWriter = new CloudLogWriter();
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDocumentLines(documentLines);
        return documentLines;
    }

    public static FileWriter createFileWriter() {
        FileWriter fileWriter;
        // Only the ftExcel type yields the Excel writer, which also gets its own new ImageManager;
        // every other type falls back to CSV.
        if (StockApp.getPrefsManager().getExternalFileType() == ExternalFileType.ftExcel) {
            CloudExcelFileWriter excelFileWriter = new CloudExcelFileWriter();
            excelFileWriter.imageManager = new ImageManager();
            fileWriter = excelFileWriter;
        } else {
            fileWriter = new CsvFileWriter();
        }

        return fileWriter;
    }

    public static ImageSelector createImageSelector() {
        // When this preference chain yields true, StandardImageSelector is used; when it yields
        // false, EasyImageSelector is used.
        boolean forceStandardImageSelector = BooleanPreference.c("preferences_use_standard_image_selector").b(false).a().d();
        return forceStandardImageSelector ? new StandardImageSelector() : new EasyImageSelector();
    }

    /**
     * Each call returns a new CloudPrintForm. getDocument and getTovarCustomColumnValue likewise
     * return new cloud subclass instances, typed as their base types.
     */
    public static PrintForm getPrintForm() {
        return new CloudPrintForm();
    }

    public static Document getDocument() {
        return new CloudDocument();
    }

    public static TovarCustomColumnValue getTovarCustomColumnValue() {
        return new CloudTovarCustomColumnValue();
    }
}
