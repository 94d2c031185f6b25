/*
 * Drives an import on an RxJava emitter: loadImportedItems loads the file, sizes the columns from
 * the first row, lets the subclass prepare, then turns each row into an object through
 * createInstance. Rows that throw RowDataNotCorrectException are skipped and their indexes are
 * recorded in ascending order, while error messages gather in errors. Subclasses supply
 * initColumns, prepareData, createInstance and handleTrailingErrors, and importData and fileUri
 * must be set before the call.
 */
package com.renvotec.app.data.models.imports;

import android.net.Uri;

import com.renvotec.app.R;
import com.renvotec.app.data.models.imports.exceptions.RowDataNotCorrectException;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

public abstract class ImportDataLoader<ImportedInstanceType,
        ExcelRowType extends ExcelRow,
        ExcelImportDataType extends ExcelImportData<ExcelRowType>> {

    public ExcelImportDataType importData;

    public final ArrayList errors = new ArrayList();
    public final ArrayList<Integer> invalidRowIndexes = new ArrayList<>();

    public Uri fileUri;

    public final int loadFileAndGetColumnCount() throws Exception {
        importData.loadFile(fileUri);

        errors.addAll(importData.reader.getErrors());

        // When there are no rows, the localized no-data message is added to errors, and the bare
        // exception makes loadImportedItems return an empty list.
        if ((importData.rows == null) || (importData.rows.size() == 0)) {
            String msg;

            msg = ResUtils.getString(R.string.import_no_data);

            errors.add(msg);
            throw new Exception();
        }

        int columnCount = 0;
        if (importData.rows.size() > 0) {
            ExcelRowType row = importData.rows.get(0);
            columnCount = row.cells.length;
        }
        return columnCount;
    }

    public abstract void initColumns(int columnCount);

    public abstract void prepareData();

    public final ArrayList loadImportedItems(SingleEmitter<ArrayList> emitter) {
        ArrayList<ImportedInstanceType> importedInstances = new ArrayList<>();

        // Any failure while loading or in initColumns ends the import with an empty list.
        try {
            int columnCount = loadFileAndGetColumnCount();

            initColumns(columnCount);
        } catch (Exception e) {
            return importedInstances;
        }

        prepareData();

        ImportDataIterator<ExcelRowType> importDataIterator = new ImportDataIterator<>();
        importDataIterator.position = 0;
        importDataIterator.items = importData.rows;
        boolean correct = true;
        while (importDataIterator.position < importDataIterator.items.size()) {
            // If the emitter is disposed, the objects made so far are returned.
            if (emitter.isDisposed()) {
                return importedInstances;
            }

            int position = importDataIterator.position;
            try {
                ExcelRowType recordData = importDataIterator.items.get(position);

                ImportedInstanceType importedInstance = createInstance(recordData);
                importedInstances.add(importedInstance);
            } catch (RowDataNotCorrectException ex) {
                invalidRowIndexes.add(position);
                correct = false;
            }

            // keepGoing starts false, so unless a caller sets it, the loop stops after the first
            // row.
            if (!keepGoing)
                break;
            importDataIterator.position++;
        }
        if (!correct && !importedInstances.isEmpty()) {
            if (!invalidRowIndexes.isEmpty()) {
                int dataRowsCount = importDataIterator.items.size();
                boolean lastRows = true;
                for (int i = 0; i < invalidRowIndexes.size(); i++) {
                    // Checks whether the failed indexes are exactly the last rows. Example with 10
                    // rows: [8, 9] matches 9 and 8, so there is no call; [3, 9] fails at 3 against
                    // 8, so handleTrailingErrors runs.
                    if (invalidRowIndexes.get(invalidRowIndexes.size() - 1 - i) != dataRowsCount - 1 - i) {
                        lastRows = false;
                        break;
                    }
                }
                if (!lastRows) {
                    handleTrailingErrors();
                }
            }
        }
        return importedInstances;
    }

    public abstract void handleTrailingErrors();

    public boolean keepGoing;

    public abstract ImportedInstanceType createInstance(ExcelRowType recordData) throws RowDataNotCorrectException;

}
