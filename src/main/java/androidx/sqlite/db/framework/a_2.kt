/*
 * Supplies cursors to SQLiteDatabase by forwarding each newCursor request to a function held in
 * target.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlin.jvm.functions.Function4

/**
 * Hands all four arguments to a Function4 (androidx.sqlite's own kind-0 branch is not ported).
 */
class a_2(private val target: Any, private val kind: Int) : SQLiteDatabase.CursorFactory {
    override fun newCursor(database: SQLiteDatabase?,  driver: SQLiteCursorDriver?, str: String?, query: SQLiteQuery?): Cursor {
        // Every kind value reaches the single else branch, so target must implement Function4 or
        // the cast throws ClassCastException on the first query.
        when (kind) {
            else -> return (target as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>).invoke(
                database,
                driver,
                str,
                query
            )
        }
    }
}
