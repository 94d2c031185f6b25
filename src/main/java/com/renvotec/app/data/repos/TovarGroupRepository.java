/*
 * Answers whether item groups have reached a minimum-quantity condition, either for one id or for
 * all groups. It runs two count queries built by GroupTable, one for each value of the boolean
 * flag, through the group model's database helper. It then adds the two counts and reports whether
 * the sum is positive.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.utils.DbUtils;

public class TovarGroupRepository extends BaseRepository {

    public final TovarGroup group;

    public TovarGroupRepository(TovarGroup group) {
        this.group = group;
    }

    /**
     * Returns false when both counts are zero, when neither cursor has a row, or when any query
     * fails, because the exception is caught and the result keeps its default. For example, counts
     * of 0 and 3 sum to 3, giving true.
     */
    public final boolean hasGroupMinQuantity(int stockId) {
        boolean result = false;
        Cursor tovarCursor = null;
        Cursor stockCursor = null;
        try {
            // -1 checks all groups
            if (stockId == -1) {
                tovarCursor = group.dbHelper.execQuery(GroupTable.getCheckAllMinQuantitySql(false), null);
                stockCursor = group.dbHelper.execQuery(GroupTable.getCheckAllMinQuantitySql(true), null);
            } else {
                tovarCursor = group.dbHelper.execQuery(GroupTable.getCheckSingleMinQuantitySql(stockId, false), null);
                stockCursor = group.dbHelper.execQuery(GroupTable.getCheckSingleMinQuantitySql(stockId, true), null);
            }
            // The count starts at zero, so a cursor with no first row adds nothing to the sum.
            int count = 0;
            if(tovarCursor.moveToFirst()){
                count = DbUtils.getIntColumn(tovarCursor, BaseTable.getCountColumn());
            }
            if(stockCursor.moveToFirst()){
                count += DbUtils.getIntColumn(stockCursor, BaseTable.getCountColumn());
            }
            result = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed here, including when an early failure has left one of them
            // null.
            DbUtils.closeCursor(tovarCursor);
            DbUtils.closeCursor(stockCursor);
        }

        return result;
    }
}
