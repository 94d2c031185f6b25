/*
 * Maps measure rows to CloudMeasure objects. createFromCursor builds a new one with id, name and
 * cloud id, while fillFromCursor updates only name and cloud id on a passed object, which must be
 * a CloudMeasure.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudMeasureTable;
import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.utils.DbUtils;

public class CloudMeasureMapper<M extends CloudMeasure> extends MeasureMapper<M> {
    public final CloudMeasure createFromCursor(Cursor cursor) {
        CloudMeasure measure = new CloudMeasure();
        measure.recordId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        measure.name = DbUtils.getStringColumn(cursor, MeasureTable.getNameColumn());
        measure.cloudId = DbUtils.getStringColumn(cursor, CloudMeasureTable.getCloudIdColumn());
        return measure;
    }

    /**
     * recordId is not touched here, so the caller's object keeps its id.
     */
    public final void fillFromCursor(Measure measure, Cursor cursor) {
        CloudMeasure cloudMeasure = (CloudMeasure)measure;

        cloudMeasure.name = DbUtils.getStringColumn(cursor, MeasureTable.getNameColumn());
        cloudMeasure.cloudId = DbUtils.getStringColumn(cursor, CloudMeasureTable.getCloudIdColumn());
    }
}
