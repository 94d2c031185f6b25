/*
 * Caches the custom sort columns in one process-wide field, filled either ahead of time on a
 * single background thread or on demand by the caller. Both paths query the repository and store
 * the list in the same volatile field, so later reads return the cached list without another
 * query.
 */
package com.renvotec.app.data.models

import android.util.Log
import com.renvotec.app.data.database.sort.Column
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository
import java.util.concurrent.Executors

object TovarCustomColumnCache {

    @Volatile
    private var customColumns: ArrayList<Column>? = null

    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun preloadCustomColumns() {
        executor.execute {
            customColumns = TovarCustomColumnRepository().getSortColumns() as ArrayList<Column>
            val customColumns = customColumns
            Log.d("sort_columns", "get custom columns finished ${customColumns?.size}")
        }
    }

    @JvmStatic
    fun getCustomColumns(): ArrayList<Column> {
        return customColumns ?: (TovarCustomColumnRepository().getSortColumns() as ArrayList<Column>).also {
            Log.d("sort_columns", "get custom columns finished ${it.size}")
            customColumns = it
        }
    }
}
