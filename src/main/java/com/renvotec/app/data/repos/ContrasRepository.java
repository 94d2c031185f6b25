/*
 * Loads the contragents of one type from the local database, in the sort order held by the
 * contragent model, and exposes items as the batch written to a file.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.repos.mappers.CloudContragentMapper;

import java.util.ArrayList;

public class ContrasRepository extends BaseRepository implements FileWriteBatch {

    public ArrayList<Contragent> items;
    public final Contragent contragent;

    @Override
    public final ArrayList getWriteObjects() {
        return items;
    }

    public ContrasRepository(Contragent contragent) {
        items = new ArrayList<>();
        this.contragent = contragent;
    }

    /**
     * Any exception is printed and swallowed, giving an empty list. Rows read before a failure are
     * discarded, because contragents is replaced only after the whole cursor has been read, and
     * the inner finally closes the cursor either way.
     */
    public final ArrayList<Contragent> loadContragents(int contragentType) {
        ArrayList<Contragent> contragents = new ArrayList<>();
        try {
            String query = ContragentTable.getContrasListSql(contragentType, contragent.sortColumns.getSortColumns());
            Cursor cursor = contragent.dbHelper.execQuery(query, null);
            ArrayList<Contragent> loadedContragents = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CloudContragentMapper cloudContragentMapper = new CloudContragentMapper();
                        loadedContragents.add(cloudContragentMapper.mapFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                contragent.closeCursor(cursor);
            }
            contragents = loadedContragents;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contragents;
    }
}
