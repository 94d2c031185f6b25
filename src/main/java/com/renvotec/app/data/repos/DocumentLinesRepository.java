/*
 * Turns document-line cursor rows into DocumentLines objects, optionally with each line's product
 * read from the same row, and fills, discounts and saves lines. The three Single methods defer
 * their work until subscription and run it again on every subscription. fillLine works on the
 * document's own lines model, whose product must already be loaded, and refuses quantities the
 * stock rule forbids.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.utils.CommonUtils;
import io.reactivex.Single;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.repos.mappers.CloudDocLineMapper;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.ArrayList;
import java.util.List;

public class DocumentLinesRepository extends BaseRepository {

    public final DocumentLines documentLines;

    public DocumentLinesRepository(DocumentLines documentLines) {
        // Construction resets the product filter to ftAll and passes ftAll through the
        // StringPreference builder for the TOVAR_TYPE_FILTER key.
        this.documentLines = documentLines;
        documentLines.tovarFilter.filterType = TovarFilter.FilterType.ftAll;
        StringPreference.Builder builder = StringPreference.c("TOVAR_TYPE_FILTER");
        builder.b("ftAll");
        builder.a().e("ftAll");
    }

    /**
     * Stock check example: a product with 5 in stock and quantity 7 gives 12 for an inner document
     * and -2 for any other type. isQuantityAllowed, using the negative-quantity setting, decides
     * whether that result is accepted. A refusal throws a ModelException naming the product before
     * the line is changed.
     */
    public static void fillLine(Document document, int tovarId, double quantity, double price, ArrayList customColumnValues) {
        Tovar tovar = document.lines.tovar;
        DocumentLines documentLine = document.lines;
        double amount = tovar.quantity;
        if (document.docType == DocType.dtInnerDoc) {
            amount = amount + quantity;
        } else {
            amount = amount - quantity;
        }

        if (!DocumentLines.isQuantityAllowed(document.docType, amount, SettingProvider.useNegativeQuantity.getBool())) {
            String errorMessage = String.format(ResUtils.getString(R.string.alert_lost_tovar_error), tovar.name);
            throw new ModelException(errorMessage);
        }

        // setDefaults and updatePrice run first, so the values assigned after them are the ones
        // that stay on the line.
        documentLine.setDefaults();
        documentLine.updatePrice(document);
        documentLine.docId = document.docId;
        documentLine.tovarId = tovarId;
        documentLine.quantity = quantity;
        documentLine.price = price;

        // An inner document writes the given price to the product's purchase price, and an outer
        // one writes it to the product's sale price. A move copies both of the product's prices
        // onto the line.
        if (document.isInnerDoc()) {
            documentLine.tovar.priceIn = price;
            documentLine.priceOut = tovar.priceOut;
        }
        if (document.isOuterDoc()) {
            documentLine.tovar.priceOut = price;
        }
        documentLine.customColumns = customColumnValues;
        if (document.isMoveDoc()) {
            documentLine.priceIn = tovar.priceIn;
            documentLine.priceOut = tovar.priceOut;
        }
    }

    /**
     * Maps each row with a fresh CloudDocLineMapper and keeps cursor order. The list is declared
     * inside try, so documentLines in finally is the repository's model field, which closes the
     * cursor even if mapping throws.
     */
    public final ArrayList<DocumentLines> mapLines(Cursor cursor, int docId) {
        try {
            ArrayList<DocumentLines> documentLines = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    CloudDocLineMapper cloudDocLineMapper = new CloudDocLineMapper();
                    DocumentLines documentLine = cloudDocLineMapper.mapFromCursor(cursor, docId);
                    documentLines.add(documentLine);
                } while (cursor.moveToNext());
            }
            return documentLines;
        } finally {
            documentLines.closeCursor(cursor);
        }
    }

    public final ArrayList<DocumentLines> mapLinesWithTovars(List<Tovar> tovars, Cursor loadLinesCursor, int docId, boolean loadCustomColumns) {
        try {
            ArrayList<DocumentLines> documentLines = new ArrayList<>();
            if (loadLinesCursor.moveToFirst()) {
                do {
                    // The line and its product are read from the same row, and the tovars list
                    // goes to the product mapper. Custom columns are loaded for each line only
                    // when loadCustomColumns is true.
                    DocumentLines documentLine = new CloudDocLineMapper<>().mapFromCursor(loadLinesCursor, docId);

                    Tovar tovar = new CloudTovarMapper<>().mapTovarFromCursor(tovars, loadLinesCursor, true);
                    documentLine.tovar = tovar;
                    if (loadCustomColumns) {
                        documentLine.loadCustomColumns();
                    }
                    documentLines.add(documentLine);
                } while (loadLinesCursor.moveToNext());
            }
            return documentLines;
        } finally {
            documentLines.closeCursor(loadLinesCursor);
        }
    }

    /**
     * The lines the params select, each with its product (unit, given custom columns) read from
     * the same row, and with its own custom column values.
     */
    public final Single<ArrayList<DocumentLines>> getDocLines(DocLineParams params, List columns) {
        return Single.fromCallable(() -> {
            // The columns are stored on params before queryDocLines receives them, and the same
            // list then goes to the product mapper. Custom columns are always loaded here.
            params.tovarCustomColumns = columns;
            return mapLinesWithTovars(columns, documentLines.queryDocLines(params), params.docId, true);
        });
    }

    /** Sets each line's price to its sale price less the discount, in percent. */
    public final Single<List<DocumentLines>> applyDiscount(List<DocumentLines> lines, double discount) {
        return Single.fromCallable(() -> {
            for (DocumentLines line : lines) {
                // Example: sale price 200 with discount 15 gives 200 - 30 = 170, which is then
                // passed through roundQuantity; a discount of 0 leaves the sale price. The given
                // lines are changed in place, and the same list is returned.
                line.price = CommonUtils.roundQuantity(line.priceOut - line.priceOut * discount / 100.0);
            }
            return lines;
        });
    }

    /** Saves each line of the document as an edit of its stored row; a validation failure fails the Single. */
    public final Single<List<DocumentLines>> saveDocLines(List<DocumentLines> lines, Document document) {
        return Single.fromCallable(() -> {
            for (DocumentLines line : lines) {
                // Each line is marked as an edit before it is saved. Lines saved before a failing
                // one stay saved, because nothing here undoes them.
                line.setDbState(DbState.dsEdit);
                line.saveFor(document);
            }
            return lines;
        });
    }
}
