/*
 * Base activity for the app's screens. onCreate applies the theme, creates the keyboard handler,
 * restores saved state and calls initContent, which inflates layoutId, binds views through
 * initViews and attaches the keyboard handler. The handler is attached again on resume and
 * released on pause and stop. Folder and document picks check permission first, then go through
 * ActivityResult launchers whose results are handed to CommonUtils. The storage helper's state is
 * carried through the saved-state bundle.
 */
package com.renvotec.app.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.daltano.storage.SimpleStorageHelper
import com.maltaisn.calcdialog.CalcDialog
import com.renvotec.app.data.managers.RxManager
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.system.LocaleHelper
import com.renvotec.app.system.keyboard.KeyboardHandler
import com.renvotec.app.system.keyboard.KeyboardHandlerView
import com.renvotec.app.ui.components.dialogs.CustomCalcDialog
import com.renvotec.app.ui.components.state.StateHelper
import com.renvotec.app.utils.ColorUtils
import com.renvotec.app.utils.CommonUtils
import com.renvotec.app.utils.DialogUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.XaltosContextWrapper
import com.valrarex.permissionmanager.PermissionsManager
import moxy.MvpAppCompatActivity
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements CalcDialogCallback so the calculator dialog reports to this activity, which relays
 * values in onValueEntered.
 */
open class BaseActivity : MvpAppCompatActivity(), KeyboardHandlerView, CalcDialog.CalcDialogCallback {
    /**
     * Null until onCreate creates it, so any method using it with !! throws if it runs before
     * onCreate.
     */
    @JvmField
    var keyboardHandler: KeyboardHandler? = null

    /**
     * Zero means no layout was chosen, and initContent throws on it, so a subclass must set this
     * before calling super.initContent.
     */
    @JvmField
    var layoutId = 0

    /**
     * Its disposables are cleared in onDestroy.
     */
    @JvmField
    val rxManager = RxManager()

    /**
     * Holds the dialog opened by showDialog until closeProgressDialog dismisses it and sets this
     * back to null.
     */
    @JvmField
    var dialog: AlertDialog? = null

    @JvmField
    val values = HashMap<Any, Any>()

    @JvmField
    val items = ArrayList<Any>()

    open fun getToolbar(): Toolbar? = null

    /**
     * Built while the activity is constructed; its state is saved and restored with the
     * instance-state bundle below.
     */
    @JvmField
    val storageHelper: SimpleStorageHelper = SimpleStorageHelper(this)

    /**
     * Registered during construction, because launchers must be registered before the activity is
     * started. A cancelled or failed pick reaches handleFolderResult as null.
     */
    @JvmField
    val folderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        CommonUtils.handleFolderResult(if (result.resultCode == RESULT_OK) result.data else null, storageHelper)
    }

    /**
     * The id is read from the result's CURRENT_DOC_ID extra. It becomes defaultId (0) when that
     * extra is absent and 0 when there is no result data at all. A non-OK result passes null data
     * but still passes this id.
     */
    @JvmField
    val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val docId = result.data?.getIntExtra("CURRENT_DOC_ID", defaultId) ?: 0
        CommonUtils.handleDocumentResult(if (result.resultCode == RESULT_OK) result.data else null, docId)
    }

    final override fun getContext(): Activity = this

    final override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before super so resources resolve in the locale chosen in the app
        // rather than the system one.
        super.attachBaseContext(XaltosContextWrapper.wrapWithLocale(newBase, LocaleHelper.getCurrentLocale().locale))
    }

    /**
     * Walks the view tree depth-first. Every view except an EditText gets an
     * ActivityTouchListener. For a layout holding a TextView and an EditText, the layout and the
     * TextView get listeners and the EditText gets none.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun setupUI(view: View?) {
        if (view == null) {
            return
        }

        if (view !is EditText) {
            view.setOnTouchListener(ActivityTouchListener(this))
        }

        // If a layout container, iterate over children
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView: View = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    open fun onViewsReady() {
    }

    /**
     * Back from the hosted fragment (BaseFragment.notifyActivity); by default the screen closes.
     */
    open fun handleBackPressed() {
        finish()
    }

    open fun showProgressDialog(message: Int) {
        // A progress dialog is the message dialog with needOut set to true.
        showDialog(message, true)
    }

    open fun initViews() {
    }

    open fun onPathSelected2(path: String?) {
    }

    open fun closeDialog() {
        closeProgressDialog()
    }

    open fun closeProgressDialog() {
        // The dialog is dismissed only if it is still showing, but the reference is always
        // cleared, so a second call does nothing.
        if (dialog != null) {
            if (dialog!!.isShowing) dialog!!.dismiss()
            dialog = null
        }
    }

    open fun initContent() {
        // setContentView must run before initViews so findViewById finds the views. The keyboard
        // handler is attached last, once the views exist.
        if (layoutId == 0) {
            throw RuntimeException("Incorrect content view id!")
        }

        setContentView(layoutId)
        initViews()
        attachKeyboardHandler()
    }

    fun attachKeyboardHandler() {
        keyboardHandler!!.attach(this)
    }

    fun resetKeyboardHandler() {
        keyboardHandler!!.reset()
    }

    fun showDialog(messageId: Int, needOut: Boolean) {
        // The dialog's button calls closeDialog, so a subclass that overrides closeDialog changes
        // what the button does.
        dialog = DialogUtils.createMessageButtonDialog(this, messageId, needOut) { this.closeDialog() }
        dialog!!.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window and the inflated views use it.
        setTheme(ColorUtils.getThemeStyle())
        super.onCreate(savedInstanceState)
        // Created before initContent because attachKeyboardHandler dereferences it with !!.
        keyboardHandler = KeyboardHandler()

        // State is restored before initContent, so restored fields are in place while views are
        // built.
        StateHelper.restoreState(savedInstanceState, this)

        initContent()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS exists only from API 26, so autofill
            // is switched off for the whole view tree only there.
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    override fun onDestroy() {
        rxManager.clearDisposables()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        attachKeyboardHandler()
    }

    override fun onStop() {
        super.onStop()
        keyboardHandler!!.release()
    }

    override fun onPause() {
        keyboardHandler!!.release()
        // Dropping the view reference keeps the handler from holding a view while paused; onResume
        // attaches it again.
        if (keyboardHandler!!.viewReference != null) keyboardHandler!!.viewReference.clear()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateHelper.saveState(outState, this)
        storageHelper.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        storageHelper.onRestoreInstanceState(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive through the older onActivityResult path are forwarded to the storage
        // helper.
        storageHelper.storage.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The calculator library reports to the host activity; the value goes on to the calculator's
     * own callback (the quantity field that opened it).
     */
    override fun onValueEntered(requestCode: Int, value: BigDecimal?) {
        (supportFragmentManager.findFragmentByTag("CALC_DIALOG") as? CustomCalcDialog)?.calcCallback?.onValueEntered(requestCode, value)
    }

    open fun pickFolder() {
        launchFolderPicker()
    }

    open fun pickDocument(docId: Int) {
        launchDocumentPicker(docId)
    }

    /**
     * If createPickerIntent returns null, nothing is launched. If the permission is not granted,
     * nothing happens, because onFinished only runs once it is granted.
     */
    fun launchFolderPicker() {
        // The picker is opened only after the permission is granted when the folder requires it
        if (GuiUtils.isPermissionRequired(AppPrefs.storageFolder().getValue())) {
            // When the folder needs permission, the picker opens only from onFinished. The folder
            // picker passes 1 to createPickerIntent and the document picker passes 0. Request code
            // 101 is shared by both.
            PermissionsManager.instance.requestPermissions(object : PermissionsManager.PermissionCallback {
                override fun onFinished() {
                    // The storage folder is read again inside the callback, so the value used is
                    // the one current when permission is granted.
                    val intent = GuiUtils.createPickerIntent(this@BaseActivity, AppPrefs.storageFolder().getValue(), 1)
                    if (intent != null) {
                        CommonUtils.launchSafely(folderLauncher, intent)
                    }
                }
            }, 101)
        } else {
            val intent = GuiUtils.createPickerIntent(this@BaseActivity, AppPrefs.storageFolder().getValue(), 1)
            if (intent != null) {
                CommonUtils.launchSafely(folderLauncher, intent)
            }
        }
    }

    /**
     * Same flow as launchFolderPicker, except that docId rides along as the CURRENT_DOC_ID extra,
     * the key that documentLauncher reads back.
     */
    fun launchDocumentPicker(docId: Int) {
        if (GuiUtils.isPermissionRequired(AppPrefs.storageFolder().getValue())) {
            PermissionsManager.instance.requestPermissions(object : PermissionsManager.PermissionCallback {
                override fun onFinished() {
                    val intent = GuiUtils.createPickerIntent(this@BaseActivity, AppPrefs.storageFolder().getValue(), 0)

                    if (intent != null) {
                        intent.putExtra("CURRENT_DOC_ID", docId)
                        CommonUtils.launchSafely(documentLauncher, intent)
                    }
                }
            }, 101)
        } else {
            val intent = GuiUtils.createPickerIntent(this@BaseActivity, AppPrefs.storageFolder().getValue(), 0)

            if (intent != null) {
                intent.putExtra("CURRENT_DOC_ID", docId)
                CommonUtils.launchSafely(documentLauncher, intent)
            }
        }
    }

    /**
     * Title from the presenters of the editor screens.
     */
    open fun setViewTitle(title: String?) {
        setTitle(title)
    }

    companion object {
        /**
         * Used by documentLauncher when the result carries no CURRENT_DOC_ID extra.
         */
        const val defaultId: Int = 0
    }
}
