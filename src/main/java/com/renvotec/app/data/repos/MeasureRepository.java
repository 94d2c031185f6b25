/*
 * Reads the measure list from the local database and turns each row into a measure object. The
 * wrapped Measure model supplies the database helper, MeasureTable supplies the SQL, and
 * CloudMeasureMapper converts each row.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.repos.mappers.CloudMeasureMapper;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;

public class MeasureRepository extends BaseRepository {

    public final Measure measure;

    public MeasureRepository(Measure measure) {
        this.measure = measure;
    }

    /**
     * Runs the list query and maps the rows, first to last, into a new list. An empty result gives
     * an empty list, and the finally block closes the cursor even if mapping throws.
     */
    public final ArrayList getMeasures() {
        String measureListSql = MeasureTable.getMeasureListSql();
        Cursor cursor = measure.dbHelper.execQuery(measureListSql, null);
        ArrayList measures = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    measures.add(new CloudMeasureMapper().createFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return measures;
    }
}
