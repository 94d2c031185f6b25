/*
 * Imports a list of parsed rows as one new document. It first saves the document header, then
 * saves one document line per row in chunks of at most MAX_CHUNK_SIZE, and each chunk runs inside
 * its own tovar transaction. Rows are matched to existing goods and groups through the caches
 * inherited from ImportManager; these are loaded at the start and extended as new goods and groups
 * appear. Per-row failures are collected in the static Document.importErrors list instead of being
 * thrown. Progress is posted on EventBus after each row, and a disposed emitter stops further
 * rows.
 */
package com.renvotec.app.data.managers.imports;

import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.TovarImportData;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.events.ui.ImportProgressEvent;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DocumentImportManager extends ImportManager {

    @Inject
    public PriceManager priceManager;
    /**
     * Set to the new document's id once its header has been saved; this class never resets it, so
     * it keeps the id of the last successful import.
     */
    public static int lastImportedDocId = -1;

    @Inject
    public Document document;

    /**
     * Returns how many rows were saved as document lines with their goods updated. An empty list
     * returns 0 before any state is touched. This early return also keeps chunkSize above zero,
     * which the loop step depends on.
     */
    public final int importDocumentTovars(int storeId, int destStoreId, ArrayList<TovarImportData> items, int docType, SingleEmitter<Integer> emitter) {
        if (items.isEmpty()) {
            return 0;
        }
        String startMessage = "start import " + items.size();
        OperationLogger.lastTimeNanos = System.nanoTime();
        OperationLogger.tag = "import_doc_tovars";
        Log.d("import_doc_tovars", startMessage);
        // Cleared here so that errors from an earlier import are not reported again.
        Document.importErrors.clear();

        int importResultCount = 0;
        int totalItems = items.size();
        // rowIndex drives the progress percent and the row numbers in error messages, so it must
        // start from zero for every import.
        rowIndex = 0;
        // Example: 2500 rows give a chunk size of 1000 and the chunks [0,1000), [1000,2000) and
        // [2000,2500); 300 rows give a single chunk of 300.
        int chunkSize = Math.min(items.size(), MAX_CHUNK_SIZE);

        List<List<TovarImportData>> chunks = new ArrayList<>();

        // Both caches must be filled before any chunk runs, because every row is matched against
        // them.
        loadTovarIds();
        loadGroupIds();

        for (int i = 0; i < items.size(); i = i + chunkSize) {
            // subList returns views backed by items, so items must not be structurally changed
            // until all chunks are done.
            chunks.add(items.subList(i, Math.min(items.size(), i + chunkSize)));
        }

        try {
            document.startInsert(docType);
            document.storeId = storeId;
            document.destStoreId = destStoreId;

            boolean insertedDoc = false;
            try {
                // If the header save throws or returns false, no lines are imported and the method
                // falls through to return 0.
                insertedDoc = document.save();
            } catch (Exception e) {
                logImportError(e);
                e.printStackTrace();
            }

            if (insertedDoc){
                lastImportedDocId = document.docId;

                for (List<TovarImportData> chunk : chunks) {

                    tovar.beginTransaction();

                    try {
                        importResultCount += importTovarChunk(chunk, emitter, storeId, docType, totalItems);
                    } finally {
                        // The commit sits in finally, so a chunk's work is committed even when
                        // importTovarChunk throws; that exception then reaches the outer catch.
                        tovar.commitTransaction(true);
                        OperationLogger.logElapsed("import chunk (" + chunk.size() + ") finished");
                    }
                }

                // Runs once, after every chunk has been processed.
                StockControlManager.runOneTimeCheckAll();

            }
        } catch (Exception e) {
            e.printStackTrace();
            logImportError(e);
            // Any failure outside the per-row handling is recorded in importErrors and then
            // rethrown as a ModelException that carries its message.
            throw new ModelException(e.getLocalizedMessage());
        }
        OperationLogger.logElapsed("finished items count: " + importResultCount);
        return importResultCount;
    }

    /**
     * Handles one chunk and returns how many of its rows counted as imported. It reuses the single
     * document.lines object for every row, so each row's values replace the previous row's. Rows
     * after a disposed emitter are not handled; later chunks hit the same check on their first
     * row.
     */
    public final int importTovarChunk(List<TovarImportData> chunk, SingleEmitter<Integer> emitter, int storeId, int docType, int totalItems) {
        int importResultCount = 0;
        DocumentLines lines = document.lines;

        boolean changePricesFromFile = StockApp.getPrefsManager().pricesEnabled.getValue();
        boolean income = Document.toDocType(docType) == DocType.dtOuterDoc;
        int tovarPrice = ConvertUtils.parseIntSafe((String) StockApp.getPrefsManager().priceOut.getValue());
        // && binds tighter than ||. Prices change only with the setting on and priceOut 2
        // for outer documents, or 0 for any other type.
        boolean changePrices = changePricesFromFile && (income && tovarPrice == 2 || !income && tovarPrice == 0);

        for (int i = 0; i < chunk.size(); i++) {
            TovarImportData newItem = chunk.get(i);

            if (emitter.isDisposed()){
                break;
            }

            Tovar newTovar = newItem.tovar;
            // The group name comes from extraA; blank names give -1, and unknown names create a
            // new group.
            newTovar.groupId = getOrCreateGroupId(newTovar.extraA);
            // The key is looked up in the map built by loadTovarIds, so both sides must build keys
            // the same way.
            String tovarKey = newTovar.getKey(useGroupInKey);
            // -2 marks a tovar that is not in the database yet
            int tovarId;
            if (tovarIdsByKey.containsKey(tovarKey)) {
                Integer id = tovarIdsByKey.get(tovarKey);
                tovarId = id == null ? -2 : id;
            } else {
                tovarId = -2;
            }
            newTovar.tovarId = tovarId;
            boolean tovarNotFound = tovarId == -2;
            // && binds tighter than ||: a row is skipped when a move document cannot find its
            // goods, or when the name is empty. Skipped rows still advance the progress counter.
            boolean skip = document.isMoveDoc() && tovarNotFound || newTovar.name.isEmpty();
            if (!skip) {

                // Price changes apply only to rows that carry a priceOut value.
                boolean allowChangePrice = changePrices && newTovar.hasPriceOut;

                // This reads the same preference as changePricesFromFile, not priceOut.
                boolean mainPrices = StockApp.getPrefsManager().pricesEnabled.getValue();
                boolean priceEnabled = mainPrices;

                boolean docLinesSaved = false;

                DocumentLines docLines = document.lines;
                // setDefaults clears the values left by the previous row, because docLines is the
                // same object for every row.
                docLines.setDefaults();
                docLines.docId = document.docId;
                docLines.tovarId = newTovar.tovarId;
                docLines.tovar = (Tovar) newTovar.clone();
                docLines.tovar.dirty = newTovar.dirty;
                docLines.quantity = newTovar.quantity;
                docLines.customColumns = newTovar.extraList;

                // Inner documents take priceIn and outer documents take priceOut; move documents
                // keep the default price.
                if (priceEnabled) {
                    if (document.isInnerDoc()) {
                        docLines.price = newTovar.priceIn;
                    } else if (document.isOuterDoc()) {
                        docLines.price = newTovar.priceOut;
                    }

                    CloudTovar oldTovar = null;
                    // A positive id means existing goods with this name and barcode were found,
                    // and their stored prices are copied into the line.
                    int lastId = newTovar.findIdByBarcodeAndName(newTovar.name, newTovar.barcode);
                    if (lastId > 0) {
                        oldTovar = new CloudTovar();
                        oldTovar.getData(lastId);
                    }
                    if (oldTovar != null) {
                        if (document.isInnerDoc() || document.isMoveDoc()) {
                            docLines.priceOut = oldTovar.priceOut;
                        }

                        if (document.isOuterDoc() || document.isMoveDoc()) {
                            docLines.priceIn = oldTovar.priceIn;
                        }
                    }
                }

                try {
                    // If the save fails, docLinesSaved stays false: the row is not counted, and
                    // its goods are neither cached nor updated.
                    docLinesSaved = docLines.saveInTransaction(document, new ArrayList<>(), false, false, false);
                } catch (Exception e) {
                    String defMessage = String.format(ResUtils.getString(R.string.error_save_line), "").replace("\"", "");
                    Document.importErrors.add(buildErrorMessage(defMessage, newTovar, e));
                    e.printStackTrace();
                }

                if (docLinesSaved) {
                    try {
                        if (tovarNotFound) {
                            // Caching the id means later rows with the same key in this import are
                            // matched to these goods.
                            tovarIdsByKey.put(tovarKey, document.lines.tovarId);
                        }

                        // The goods are reloaded and saved again only when there is a photo to
                        // store or a price to change.
                        boolean tovarDirty = newTovar.hasBitmap() || allowChangePrice;
                        if (tovarDirty) {
                            // Custom columns and the photo are applied after loadForEdit, so they are
                            // not overwritten by it.
                            lines.tovar.loadForEdit(lines.tovarId);
                            lines.tovar.loadCustomColumns();
                            lines.tovar.applyCustomColumnValues(newTovar.customColumnValues);
                            if (newTovar.hasBitmap()) {
                                lines.tovar.photo = newTovar.photo;
                                lines.tovar.savePhoto();
                            }
                        }
                        if (allowChangePrice) {
                            lines.tovar.priceOut = newTovar.priceOut;
                        }

                        // This starts as true so that rows needing no goods update still count as
                        // imported.
                        boolean tovarModified = true;
                        if (tovarDirty) {
                            tovarModified = lines.tovar.saveChanges(true);

                            if (!tovarModified) {
                                String defMessage = ImportManager.getDefaultErrorMessage();
                                Document.importErrors.add(buildErrorMessage(defMessage, lines.tovar, null));
                            }
                        }

                        if (docLinesSaved && tovarModified) {
                            importResultCount++;

                            //save tovar image
                            saveTovarImages(newItem, lines.tovar.tovarId);
                        }

                        // A minimum quantity is written only when it is positive, and only for the
                        // given store.
                        if (docLinesSaved && tovarModified && newTovar.minQuantity > 0) {
                            boolean minQuantityUpdated = tovar.updateMinQuantity(
                                    storeId, lines.tovar.tovarId, newTovar.minQuantity);
                            if (!minQuantityUpdated){
                                String defMessage = ImportManager.getDefaultErrorMessage();
                                Document.importErrors.add(buildErrorMessage(defMessage, lines.tovar, null));
                            }
                        }

                        Log.d("cycle_item", "load document repository doc line item " + newTovar.name);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String defMessage = String.format(ResUtils.getString(R.string.error_save_line), "").replace("\"", "");
                        Document.importErrors.add(buildErrorMessage(defMessage, lines.tovar, e));
                    }
                }
            }

            // rowIndex is read before it is incremented, so the first row posts 0. Example: with
            // 200 rows, the row at rowIndex 50 posts 25; Math.min caps the value at 100.
            int percent = Math.round((this.rowIndex * 1.0f / totalItems) * 100);
            EventBus.getDefault().post(new ImportProgressEvent(Math.min(percent, 100)));
            this.rowIndex++;
        }
        return importResultCount;
    }
}
