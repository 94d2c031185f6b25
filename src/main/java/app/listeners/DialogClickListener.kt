/*
 * Handles clicks for several dialogs in one listener class: kind picks the branch, target is the
 * fragment or callback to notify, and data is the per-dialog payload, read when the click arrives.
 * The clicked index i serves as a list position in kinds 1 and 3.
 */
package app.listeners

import android.content.Context
import android.content.DialogInterface
import android.widget.DatePicker
import com.daltano.storage.SimpleStorage
import com.daltano.storage.SimpleStorageHelper
import com.daltano.storage.file.FileFullPath
import com.renvotec.app.data.beans.CardMenuItem
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback
import com.renvotec.app.data.callbacks.SelectObjectCallback
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn
import com.renvotec.app.ui.adapters.MenuItemsAdapter
import com.renvotec.app.ui.fragments.settings.customcolumns.CustomColumnBaseSettingsFragment

class DialogClickListener(private val kind: Int, private val target: Any?, private val data: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface,  i: Int) {
        when (kind) {
            0 -> {
                val fragment = target as CustomColumnBaseSettingsFragment<*, *, *, *, *>
                // Deletes the column only for index 0; any other index does nothing here.
                if (i == 0) {
                    fragment.deleteColumn(
                        (data as BaseCustomColumn<*>).columnId)
                }
            }

            // The callback gets the list entry at the clicked index before the dialog closes; a
            // null target skips the callback but still dismisses.
            1 -> {
                (target as SelectObjectCallback<Any?>?)?.onSelected((data as List<*>)[i])
                dialogInterface.dismiss()
            }

            // Dismisses first, then reports element 0 as it stands at click time, so later writes
            // to the array are what gets reported.
            2 -> {
                dialogInterface.dismiss()
                (target as IntegerSimpleResultCallback?)?.onIntegerResult((data as IntArray)[0])
            }

            // The adapter item at the clicked index is cast to CardMenuItem; this branch leaves
            // the dialog open.
            3 -> {
                (target as SelectObjectCallback<Any?>?)?.onSelected(
                    (data as MenuItemsAdapter).items[i] as CardMenuItem)
            }

            // Reports the picker's year as set at click time.
            4 -> {
                (target as IntegerSimpleResultCallback?)?.onIntegerResult( (data as DatePicker).year)
            }

            else -> {
                // Any other kind treats data as a path and asks storage for access starting there.
                val storage: SimpleStorage = (target as SimpleStorageHelper).storage
                val context: Context = storage.context
                storage.requestStorageAccess(initialPath = FileFullPath(context, data as String))
            }
        }
    }
}
