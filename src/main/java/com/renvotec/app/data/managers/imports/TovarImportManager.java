/*
 * Imports a list of product rows into the local database, inserting rows whose key is not yet
 * known and editing the stored row for keys that are. importTovars clears the shared static
 * message and image lists and resets the inherited row counter. It then loads the inherited
 * key-to-id and group maps and splits the input into chunks of at most 1000 rows. Each chunk runs
 * through importChunk inside its own transaction on the inherited, reused tovar object. Failures
 * are collected in Tovar.messages rather than thrown, a progress percent is posted on the EventBus
 * after each row, and the total count of saved rows is returned.
 */
package com.renvotec.app.data.managers.imports;

import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.TovarImportData;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.events.ui.ImportProgressEvent;
import com.renvotec.app.system.OperationLogger;
import com.renvotec.app.utils.ConvertUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TovarImportManager extends ImportManager {
    /**
     * Called only when prices are enabled, a row has priceIn and the priceOut setting is not 0, to
     * recompute the retail price from priceIn.
     */
    public PriceManager priceManager;

    /**
     * Returns the number of rows saved across all chunks. An empty list returns 0 at once, without
     * resetting the logger or the shared message and image lists. The emitter is only polled for
     * disposal to cancel the import.
     */
    public final int importTovars(int docId, List<TovarImportData> items, SingleEmitter<?> itemCount) {
        int result = 0;

        if (items.isEmpty()) {
            return result;
        }

        String tag = "import_doc_tovars";
        // Sets the timing baseline, so each logElapsed call reports time measured from this point.
        OperationLogger.lastTimeNanos = System.nanoTime();
        OperationLogger.tag = tag;
        Log.d(tag, "start import " + items.size());

        // These lists are static and shared, so they are cleared to keep only the errors and
        // images of this import.
        Tovar.messages.clear();
        TovarImage.images.clear();

        // rowIndex keeps counting across chunks, so progress is measured against the whole list,
        // not against one chunk.
        rowIndex = 0;
        int totalItemsCount = items.size();
        // Example: 2500 items give a chunk size of 1000 and sublists [0,1000), [1000,2000) and
        // [2000,2500); 300 items give one chunk of 300.
        int importChunkSize = Math.min(items.size(), 1000);

        List<List<TovarImportData>> subLists = new ArrayList<>();
        // Both maps must be loaded before the first chunk, because importChunk looks up keys in
        // tovarIdsByKey and resolves groups through getOrCreateGroupId.
        loadTovarIds();
        loadGroupIds();
        for (int fromIndex = 0; fromIndex < items.size(); fromIndex += importChunkSize) {
            // subList returns views backed by items, so the list must not be structurally changed
            // while the import runs.
            subLists.add(items.subList(fromIndex, Math.min(items.size(), fromIndex + importChunkSize)));
        }

        for (List<TovarImportData> chunk : subLists) {
            tovar.beginTransaction();
            try {
                result += importChunk(chunk, itemCount, docId, totalItemsCount);
            } finally {
                tovar.commitTransaction(true);
                OperationLogger.logElapsed("import chunk (" + chunk.size() + ") finished");
            }
        }
        // Runs once after all chunks, and only if no chunk threw.
        StockControlManager.runOneTimeCheckAll();
        OperationLogger.logElapsed("finished items count: " + result);
        return result;
    }

    /**
     * Returns how many rows of this chunk were saved. totalItemsCount is used only to compute the
     * progress percent.
     */
    public final int importChunk(List<TovarImportData> items, SingleEmitter<?> itemCount, int docId, int totalItemsCount) {
        int result = 0;
        boolean isPriceEnabled = StockApp.getPrefsManager().pricesEnabled.getValue();
        int priceTypeNumber = ConvertUtils.parseIntSafe((String) StockApp.getPrefsManager().priceOut.getValue());
        // When the priceOut setting is 0, an imported priceOut is written and updateRetailPrice is
        // skipped; otherwise priceOut is ignored and updateRetailPrice is called with priceIn.
        boolean needPriceUpdate = priceTypeNumber == 0;
        for (int index = 0; index < items.size(); index++) {
            boolean importSuccess = false;
            TovarImportData tovarImportData = items.get(index);
            // Checked before each row, so cancelling stops after the current row and posts no
            // progress for the rows that remain.
            if (itemCount.isDisposed()) {
                break;
            }

            Tovar importRow = tovarImportData.tovar;
            // The group id is resolved first because getKey may include the group when
            // useGroupInKey is set.
            importRow.groupId = getOrCreateGroupId(importRow.extraA);

            String sKey = importRow.getKey(useGroupInKey);
            Integer tovarId = null;
            if (tovarIdsByKey.containsKey(sKey)) {
                tovarId = tovarIdsByKey.get(sKey);
            }
            if (tovarId == null) {
                // -2 marks an item that is not in the database yet
                tovarId = -2;
            }
            importRow.tovarId = tovarId;

            // Rows with an empty name are not saved, but they still advance the progress counter.
            if (!importRow.name.isEmpty()) {
                // True only when the row carries priceOut and the setting is 0.
                boolean updatePurchasePrice = importRow.hasPriceOut && needPriceUpdate;
                if (tovarId == -2) {
                    // The shared tovar object is reset for each new row, and only the fields
                    // assigned below are taken from the import.
                    this.tovar.prepareNew(-1);
                    this.tovar.name = importRow.name;
                    this.tovar.barcode = importRow.barcode;
                    this.tovar.groupId = importRow.groupId;
                    this.tovar.dirty = importRow.dirty;
                    this.tovar.description = importRow.description;
                    this.tovar.photo = importRow.photo;
                    this.tovar.customColumnValues = importRow.customColumnValues;
                    this.tovar.measure = importRow.measure;
                    if (isPriceEnabled) {
                        if (importRow.hasPriceIn) {
                            this.tovar.priceIn = importRow.priceIn;
                            if (!needPriceUpdate) {
                                priceManager.updateRetailPrice(this.tovar, importRow.priceIn);
                            }
                        }
                        if (updatePurchasePrice) {
                            this.tovar.priceOut = importRow.priceOut;
                        }
                    }
                    try {
                        // The row is saved first. After savePhoto, a present bitmap switches the
                        // object to edit state for a second save, and images are stored only after
                        // that second save succeeds.
                        if (this.tovar.saveChanges(true)) {
                            this.tovar.savePhoto();
                            if (this.tovar.hasBitmap()) {
                                this.tovar.setDbState(DbState.dsEdit);
                                if (this.tovar.saveChanges(true)) {
                                    saveTovarImages(tovarImportData, this.tovar.tovarId);
                                }
                            }
                            // Set once the first save succeeds, whatever the outcome of the second
                            // save.
                            importSuccess = true;
                            Log.d("cycle_item", "load tovar repository item " + importRow.name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String importMessage = ImportManager.getDefaultErrorMessage();
                        Tovar.messages.add(buildErrorMessage(importMessage, tovar, e));
                    }

                    if (importSuccess) {
                        // Storing the new id means a later row with the same key in this import
                        // edits this row instead of inserting another.
                        tovarIdsByKey.put(sKey, this.tovar.tovarId);
                    }
                } else {
                    // If none of these is set, the stored row is neither loaded nor saved and
                    // importSuccess stays false. Example: a row with only a name and barcode that
                    // match an existing key is not counted, and its min quantity is not updated.
                    boolean propertiesChanged = importRow.hasBitmap()
                            || !TextUtils.isEmpty(importRow.description)
                            || !TextUtils.isEmpty(importRow.measure)
                            || importRow.minQuantity > 0
                            || !importRow.customColumnValues.isEmpty()
                            || (isPriceEnabled && (importRow.hasPriceIn || updatePurchasePrice));
                    if (propertiesChanged) {
                        // Loaded only when something will be saved; otherwise the assignments
                        // below touch the object but it is never saved.
                        this.tovar.loadForEdit(tovarId);
                        this.tovar.loadCustomColumns();
                        this.tovar.applyCustomColumnValues(importRow.customColumnValues);
                    }
                    // Photo is reset after loading, so it holds the imported photo only when the
                    // row has a bitmap.
                    this.tovar.photo = null;
                    if (importRow.hasBitmap()) {
                        this.tovar.photo = importRow.photo;
                    }
                    if (!TextUtils.isEmpty(importRow.description)) {
                        this.tovar.description = importRow.description;
                    }
                    if (!TextUtils.isEmpty(importRow.measure)) {
                        this.tovar.measure = importRow.measure;
                    }
                    if (isPriceEnabled) {
                        if (importRow.hasPriceIn) {
                            this.tovar.priceIn = importRow.priceIn;
                            if (!needPriceUpdate) {
                                priceManager.updateRetailPrice(this.tovar, importRow.priceIn);
                            }
                        }
                        if (updatePurchasePrice) {
                            this.tovar.priceOut = importRow.priceOut;
                        }
                    }

                    if (propertiesChanged) {
                        try {
                            if (this.tovar.hasBitmap()) {
                                this.tovar.savePhoto();
                            }
                            importSuccess = this.tovar.saveChanges(true);
                            if (importSuccess) {
                                saveTovarImages(tovarImportData, this.tovar.tovarId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            String importMessage = ImportManager.getDefaultErrorMessage();
                            Tovar.messages.add(buildErrorMessage(importMessage, tovar, e));
                        }
                    }
                }

                if (importSuccess) {
                    result++;
                }

                // Runs only after a successful save. A failure here adds a message, but the row
                // stays counted in result.
                if (importSuccess && importRow.minQuantity > 0) {
                    if (!tovar.updateMinQuantity(docId, tovar.tovarId, importRow.minQuantity)) {
                        String importMessage = ImportManager.getDefaultErrorMessage();
                        Tovar.messages.add(buildErrorMessage(importMessage, tovar, null));
                    }
                }
            }
            // Computed before rowIndex is incremented, so for 4 rows the events are 0, 25, 50 and
            // 75; Math.min caps the value at 100.
            int percent = Math.round((rowIndex * 1f) / totalItemsCount * 100);
            EventBus.getDefault().post(new ImportProgressEvent(Math.min(percent, 100)));
            rowIndex++;
        }
        return result;
    }

}
