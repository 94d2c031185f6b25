/*
 * Routes a dialog button click to one of several actions chosen by an integer code, with three
 * untyped arguments whose meaning depends on that code. Code 0 forwards two calendars to a date
 * range callback. Code 1 saves two switch states to preferences and then signals completion. Code
 * 2 checks a price view and passes its text on. Code 3 and every other value hand a storage
 * location to SimpleStorage.j. The button index given to onClick is ignored, so the same action
 * runs for whichever button this listener is attached to.
 */
package com.renvotec.app.utils

import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.widget.SwitchCompat
import com.daltano.storage.SimpleStorage
import com.daltano.storage.SimpleStorageHelper
import com.daltano.storage.extension.UriUtils
import com.daltano.storage.file.FileFullPath
import com.daltano.storage.file.StorageType
import com.renvotec.app.R
import com.renvotec.app.data.callbacks.BaseCallback
import com.renvotec.app.data.callbacks.DateRangeCallback
import com.renvotec.app.data.callbacks.StringResultCallback
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.ui.components.views.CalcEditPriceView
import java.util.Calendar

/**
 * Arguments are cast unchecked inside onClick, so a caller must pass the types that the chosen
 * actionType expects, or a ClassCastException is thrown at click time rather than at construction.
 */
class DialogButtonListener(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            // Either calendar may be null and is passed on as is; if the callback is null, nothing
            // happens.
            0 -> {
                (firstArg as DateRangeCallback?)?.onDateRangeSelected(
                    secondArg as Calendar?,
                    thirdArg as Calendar?
                )
            }

            1 -> {
                // The switch states are read when the button is clicked, not when the listener is
                // built, so later toggles are saved.
                AppPrefs.getShowDocumentCreatedDate()
                    .setValue((firstArg as SwitchCompat).isChecked)
                AppPrefs.getShowDocumentModifiedDate()
                    .setValue((secondArg as SwitchCompat).isChecked)
                (thirdArg as BaseCallback?)?.onComplete()
            }

            2 -> {
                val view = firstArg as CalcEditPriceView
                // With empty text, a toast is shown and the method returns early, so the callback
                // is never reached.
                if (view.text.isEmpty()) {
                    GuiUtils.showToastResource(R.string.message_empty_contragent, 1)
                    return
                }

                // The flag is read from the array at click time, so a caller can change element 0
                // after creating the listener to enable or suppress the callback.
                if ((secondArg as BooleanArray)[0]) {
                    (thirdArg as StringResultCallback).onStringResult(view.getText())
                }
            }

            3 -> {
                // Library-shrunk members of SimpleStorage keep their shrunk names
                val helper = firstArg as SimpleStorageHelper
                val expectedStorageType = secondArg as StorageType
                val expectedBasePath = thirdArg as String
                val storage = helper.a
                val context = storage.a.getContext()
                SimpleStorage.j(
                    storage,
                    FileFullPath(context, expectedStorageType, expectedBasePath),
                    expectedStorageType,
                    expectedBasePath,
                    1
                )
            }

            else -> {
                // Unlike code 3, this branch builds the path from a Uri and passes null as the
                // base path.
                val helper = firstArg as SimpleStorageHelper
                val uri = secondArg as Uri
                val expectedStorageType = thirdArg as StorageType
                val storage = helper.a
                val context = storage.a.getContext()
                val path = UriUtils.a(storage.a.getContext(), uri)
                SimpleStorage.j(storage, FileFullPath(context, path), expectedStorageType, null, 9)
            }
        }
    }
}
