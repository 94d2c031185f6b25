/*
 * Exports FileWriteObjects as CSV text. writeBatchToStream runs inside a Single and writes one
 * .csv file per object into the storage directory. For each file, writeRows builds the text in
 * memory, posts an ExportProgressEvent per row and writes once at the end. The inherited active
 * flag is set at the start and cleared on completion or error; while it reads false, both the
 * object loop and the row loop stop. toCsvLine turns one row into text using the delimiter from
 * preferences and reformats numeric cells.
 */
package com.renvotec.app.data.models.exports.impl;

import app.data.tasks.CallbackDispatcher;
import app.text.TextHelper;

import android.net.Uri;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.events.ui.ExportProgressEvent;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CsvFileWriter extends FileWriter {

    @Override
    public Single<ArrayList<Uri>> writeBatchToStream(FileWriteBatch writeBatch) {
        // Each object goes to its own CSV file in the export folder; the list of their Uris is
        // emitted. An error on any object ends the chain.
        return Single.create(emitter -> {
            // Set before the loop. Both loops stop as soon as it reads false.
            active = true;
            try {
                ArrayList<Uri> uris = new ArrayList<>();
                for (FileWriteObject fileWriteObject : writeBatch.getWriteObjects()) {
                    // stop when the export was cancelled
                    if (!active) {
                        break;
                    }
                    Uri spreadSheetUri = Uri.fromFile(new File(FileUtils.getStorageDir(), fileWriteObject.getFileName() + ".csv"));
                    writeRows(fileWriteObject, spreadSheetUri);
                    uris.add(spreadSheetUri);
                }
                // After a stop, uris holds only the files already written, and it is still emitted
                // as a success.
                active = false;
                emitter.onSuccess(uris);
            } catch (Exception exception) {
                active = false;
                // tryOnError does not hand the error to RxJava's global handler if the subscriber
                // has already disposed.
                emitter.tryOnError(exception);
            }
        });
    }

    @Override
    public final SingleCreate writeObjectToFile(FileWriteObject writeObject, Uri fileUri) {
        return new SingleCreate<>(new CallbackDispatcher(this, writeObject, fileUri, 18));
    }

    @Override
    public final SingleCreate writeBatchToFile(FileWriteBatch writeBatch, Uri fileUri) {
        return new SingleCreate<>(new CallbackDispatcher(this, fileUri, writeBatch, 19));
    }

    public void writeRows(FileWriteObject writeObject, Uri fileUri) {
        StringBuilder stringBuilder = new StringBuilder();

        int currentRowCount = 0;
        // With a header, currentRowCount starts at 1, so progress runs one row ahead. Example with
        // 4 rows: 25, 50, 75 and 100 percent with a header, and 0, 25, 50 and 75 without one.
        if (writeObject.getHeaderValues() != null && writeObject.getHeaderValues().length > 0) {
            stringBuilder = new StringBuilder(toCsvLine(writeObject.getHeaderValues()));
            stringBuilder.append("\n");
            currentRowCount = 1;
        }


        int rowsCount = writeObject.getRows().size();
        for (FileWriteValue[] values : writeObject.getRows()) {
            stringBuilder.append(toCsvLine(values));
            stringBuilder.append("\n");

            int percent = Math.round(currentRowCount * 1.0f / rowsCount * 100f);
            EventBus.getDefault().post(new ExportProgressEvent(Math.min(percent, 100)));
            // Adds 10 ms per row, so 1,000 rows take at least 10 seconds.
            CommonUtils.sleepFor(10);
            currentRowCount++;

            // stop when the export was cancelled
            if (!active) {
                // The row just appended stays in the builder and is written below.
                Log.d("export_excel", "break write value");
                break;
            }
        }
        // Runs after a stop too, so a stopped export leaves a file holding the header and the rows
        // appended so far.
        FileUtils.writeStringToUri(stringBuilder.toString(), fileUri, true);

    }

    public static String toCsvLine(FileWriteValue[] values) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            FileWriteValue value = values[i];
            // A null cell adds nothing, not even a separator. The next non-null cell still gets a
            // leading separator when its index is above 0, so [A, null, C] yields two fields
            // rather than three.
            if (value == null) {
                continue;
            }
            boolean hasComma = i > 0;
            String cellValue;
            final String separator = StockApp.getPrefsManager().csvDelimiter.getListener.getValue();
            // Underlined is checked before numeric, so a value with both flags goes through
            // parseQuantity. A parse failure prints the stack trace and leaves an empty cell.
            if (value.isUnderlined()) {
                try {
                    cellValue = String.valueOf(ConvertUtils.parseQuantity(value.getText()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    cellValue = "";
                }
            } else if (!value.isNumeric()) {
                cellValue = value.getText() == null ? "" : value.getText();
            } else {
                try {
                    // Double.parseDouble normalises the text, so "5" becomes "5.0".
                    cellValue = String.valueOf(Double.parseDouble(value.getText()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    cellValue = "";
                }
            }
            // values containing the separator are put in quotes
            if (cellValue.trim().contains(separator)) {
                cellValue = TextHelper.concatThree("\"", cellValue.trim(), "\"");
            }
            stringBuilder.append(StringUtils.toCsvValue((hasComma ? separator : "") + cellValue.trim()));
        }
        return stringBuilder.toString();
    }
}
