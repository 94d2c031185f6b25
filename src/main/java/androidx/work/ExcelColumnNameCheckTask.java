package androidx.work;

import com.renvotec.app.data.managers.ExcelColumnNameValidator;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;

/**
 * App task that the minified build placed in this package: checks an Excel column name and
 * completes when it is free. A conflict is thrown inside subscribe and so reaches the subscriber
 * as an error.
 */
public final class ExcelColumnNameCheckTask implements CompletableOnSubscribe {
    public final ExcelColumnNameValidator validator;
    public final String columnName;
    public final String currentColumn;
    public final ArrayList columns;

    public ExcelColumnNameCheckTask(ExcelColumnNameValidator validator, String columnName, String currentColumn, ArrayList columns) {
        this.validator = validator;
        this.columnName = columnName;
        this.currentColumn = currentColumn;
        this.columns = columns;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) throws Exception {
        validator.validateColumnName("", columnName, currentColumn, columns);
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
