/*
 * Base for a settings screen that shows a list of Setting items in a RecyclerView with a progress
 * bar, loads that list in a coroutine, and lets subclasses act on each item through
 * processSetting. Every edit, whether a toggle, a number dialog, the colour picker or the column
 * picker, ends in saveSettingValue, which stores the value on the setting, writes it to Firestore
 * unless the setting is local, and refreshes the list. The lifecycle order matters: onCreate
 * builds the layout manager and onContentViewCreated binds the views, and both must come before
 * onViewReady uses them. While the fragment is started, EventBus UpdateSettingsEvent messages also
 * trigger a refresh.
 */
package com.renvotec.app.ui.fragments.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvotec.app.CloudStockApp
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.ExcelColumn
import com.renvotec.app.data.beans.ExternalFileType
import com.renvotec.app.data.managers.FailureHandler
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.data.models.firebase.settings.StringSetting
import com.renvotec.app.data.models.firebase.settings.Setting as FirebaseSetting
import com.renvotec.app.data.models.settings.Setting
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository
import com.renvotec.app.data.repos.firebase.SettingsRepository
import com.renvotec.app.events.UpdateSettingsEvent
import com.renvotec.app.ui.activities.editors.MultiActionCallback
import com.renvotec.app.ui.adapters.CommonSettingsAdapter
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker
import com.renvotec.app.ui.components.dialogs.ExcelColumnPickerSubscriber
import com.renvotec.app.ui.fragments.BaseFragment
import com.renvotec.app.utils.CloudDialogUtils
import com.renvotec.app.utils.DialogUtils
import com.renvotec.app.utils.GuiUtils
import io.reactivex.internal.operators.single.SingleCreate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSettingsFragment : BaseFragment(), CommonSettingsAdapter.Callback {
    /**
     * Key under which reloadSettings saves and restores the list's scroll position.
     */
    private val restoreScrollId = 399
    /**
     * The same list is handed to the adapter in onViewReady, so changes reach the screen only
     * after notifyAdapterChanged.
     */
    @JvmField val settings = ArrayList<Setting>()
    /**
     * Nothing here assigns it, so it must be set before any save reaches saveSettingValue;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var settingsRepository: SettingsRepository
    lateinit var rvBaseSettings: RecyclerView
    lateinit var pkProgress: ProgressBar
    private lateinit var adapter: CommonSettingsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var cloudSaveTitle: String

    /**
     * Called by updateSettingItems once for each setting, in list order, after every load and
     * refresh.
     */
    abstract fun processSetting(setting: Setting)

    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onContentViewCreated(contentView: View) {
        // onViewReady and setLoading depend on these views, so this binding must run first.
        rvBaseSettings = contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
        pkProgress = contentView.findViewById<ProgressBar>(R.id.progressBar)!!
         getString(R.string.local_settings_title)
        cloudSaveTitle = getString(R.string.cloud_settings_title)
    }

    override fun onViewReady() {
        // The layout manager is created in onCreate, which the fragment lifecycle runs before this
        // method.
        rvBaseSettings.layoutManager = layoutManager
        // A new adapter is built on every call, so reloadSettings also replaces the adapter.
        val commonSettingsAdapter = CommonSettingsAdapter().apply {
            this.settings = this@BaseSettingsFragment.settings
            this.callback = this@BaseSettingsFragment
        }
        adapter = commonSettingsAdapter
        getRecyclerView().adapter = commonSettingsAdapter

        // Launch coroutine to load settings
        lifecycleScope.launch {
            try {
                // Show loading indicator
                setLoading(true)
                
                // Load settings on background thread
                val loadedSettings = withContext(Dispatchers.IO) {
                    emptyList<Setting>()
                }
                
                // Update UI on main thread
                withContext(Dispatchers.Main) {
                    // Add settings to local list
                    settings.addAll(loadedSettings)
                    
                    // Update UI
                    updateCloudFlags()
                    notifyAdapterChanged()
                    updateSettingItems()
                    setLoading(false)
                }
            } catch (e: Exception) {
                // Any exception in the load, including one thrown inside the IO block, hides the
                // spinner and reports the message in a toast.
                Log.e("BaseSettingsFragment", "Error loading settings", e)
                
                // Show error on main thread
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    GuiUtils.showToastOrDefault("Failed to load settings: ${e.localizedMessage}")
                }
            }
        }
        
        // This runs as soon as the coroutine is launched, before the settings have loaded.
        Log.d("scroll_settings", "restore settings state")
    }

    /**
     * The list and the spinner are never visible together: true shows only the spinner, and false
     * shows only the list.
     */
    fun setLoading(isLoading: Boolean) {
        getRecyclerView().isVisible = !isLoading
        pkProgress.isVisible = isLoading
    }

    fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    fun updateSettingItems() {
        for (i in settings.indices) {
            processSetting(settings[i])
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs a context, which is available by onCreate.
        layoutManager = LinearLayoutManager(context)
    }

    fun getRecyclerView(): RecyclerView {
        return rvBaseSettings
    }

    fun refreshSettings() {
        notifyAdapterChanged()
        updateSettingItems()
    }

    fun toggleBooleanSetting(setting: Setting) {
        // Returns without saving when there is no cloud setting or its bool is null; otherwise it
        // saves the opposite value, so true is stored as false.
        val value = setting.firebaseSetting?.bool ?: return
        saveSettingValue(setting.firebaseSetting as FirebaseSetting, !value)
    }

    fun showColorPickerForSetting(setting: Setting) {
        // Returns unless the default value is an Int. The first two callbacks store that default,
        // and the third stores the picked colour.
        val defaultValue = setting.firebaseSetting?.defaultValue as? Int ?: return
        DialogUtils.showColorPickerDialog(baseActivity,
            defaultValue,
            { saveIntSetting(setting, defaultValue) },
            { saveIntSetting(setting, defaultValue) },
            { result -> saveIntSetting(setting, result) })
    }

    fun showIntegerPickerForSetting(setting: Setting) {
        setting.firebaseSetting?.let {
            CloudDialogUtils.showIntegerDialog(
                baseActivity,
                setting.title,
                it.int!!,
                false,
                0) { result ->
                saveIntSetting(setting, result.toInt())
            }
        }
    }

    /**
     * The value goes both into the colour preference under the setting's key and into the setting
     * itself; saveSettingValue refreshes the list as well.
     */
    fun saveIntSetting(setting: Setting, value: Int) {
        val firebaseSetting = setting.firebaseSetting
        if (firebaseSetting != null) {
            // The value is also kept in the local colour preference under the same key.
            val colorPreference = AppPrefs.getColorPreference(firebaseSetting.key)
            colorPreference.value = value
            saveSettingValue(firebaseSetting as FirebaseSetting, value)
            refreshSettings()
        }
    }

    open fun updateCloudFlags() {
        // Marks every setting with the current cloud access state
        val hasCloudAccess = CloudStockApp.getPermissionManager().hasFullAccess()
        // Every setting gets the same flag; subclasses may override this to treat settings
        // differently.
        for (setting in settings) {
            setting.shown = hasCloudAccess
        }
    }

    fun saveSettingValue(setting: FirebaseSetting, value: Any) {
        // The value is set on the object first, so the screen shows it even if the cloud write
        // later fails; that failure only goes to FailureHandler(1).
        setting.value = value
        val repository = settingsRepository

        // Save to cloud if isLocal = false
        if (!setting.isLocal) {
            // The document id is the setting key, and set writes the whole setting object to that
            // document.
            CloudBaseFirestoreRepository.getStoreDocument(repository.db).collection("settings").document(setting.key).set(setting)
                .addOnFailureListener(FailureHandler(1))
        }

        // Refresh UI after save
        refreshSettings()
    }


    /**
     * MAIN thread mode lets the refresh touch views even when the event is posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSettingsEvent(event: UpdateSettingsEvent) {
        refreshSettings()
        Log.d("load_settings", "fragment "+this::class.java.simpleName + " settings changed")
    }

    final override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so events sent while stopped are not
        // received.
        EventBus.getDefault().register(this)
    }

    final override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns null by default, which makes showColumnPicker do nothing unless a subclass supplies
     * a picker.
     */
    open fun getColumnPicker(): ExcelColumnDialogPicker? {
        return null
    }

    fun showImageSizeDialog(setting: Setting) {
        val firebaseSetting = setting.firebaseSetting
        if (firebaseSetting != null) {
            // Unlike the other integer dialogs, the int is passed without a null check.
            CloudDialogUtils.showIntegerDialog(
                baseActivity,
                setting.title,
                firebaseSetting.int,
                false,
                0) { result ->
                saveSettingValue(firebaseSetting as FirebaseSetting, result.toInt())
            }
        } else {
            Log.w("BaseSettingsFragment", "Cannot show image size dialog: setting has no cloud setting")
        }
    }

    fun showColumnPicker(setting: Setting, cloud:Boolean) {
        val firebaseSetting = setting.firebaseSetting
        if (firebaseSetting != null) {
            val columnPicker = getColumnPicker() ?: return
            val picker = ExcelColumnPickerSubscriber(
                columnPicker,
                firebaseSetting,
                activity,
                cloud,
                setting.title,
                prepareColumnList()
            )
            // The picker emits an ExcelColumn; the offered "not set" item (index 0) stores "-".
            subscribeSingle(SingleCreate<Any>(picker), { picked ->
                val column = picked as ExcelColumn
                // Only a cloud pick of index 0 becomes "-". For example, a cloud pick of column 3
                // stores its name, and a local pick of index 0 also stores its name.
                saveSettingValue(firebaseSetting as FirebaseSetting, if (cloud && column.columnIndex == 0) "-" else column.columnName)
            }, MultiActionCallback(21) as io.reactivex.functions.Consumer<Throwable>)
        }
    }

    /**
     * Builds the columns in a fixed order: a base set, then the optional image path and price
     * columns, then the remaining columns and the gallery settings.
     */
    private fun prepareColumnList() : ArrayList<StringSetting> {
        // prepare list of columns
        val columnList = ArrayList<StringSetting>()
        columnList.add(SettingProvider.tovarExcelColumn)
        columnList.add(SettingProvider.barcodeExcelColumn)
        columnList.add(SettingProvider.quantityExcelColumn)
        columnList.add(SettingProvider.groupExcelColumn)
        columnList.add(SettingProvider.groupPathExcelColumn)
        columnList.add(SettingProvider.descriptionExcelColumn)
        columnList.add(SettingProvider.measureExcelColumn)
        columnList.add(SettingProvider.storeExcelColumn)
        columnList.add(SettingProvider.imageExcelColumn)
        // valueOf throws IllegalArgumentException if the stored string is not an ExternalFileType
        // name.
        val externalFileType = ExternalFileType.valueOf(SettingProvider.externalFileType.str)
        if (externalFileType == ExternalFileType.ftExcel) {
            // The image path column is offered only for the ftExcel file type.
            columnList.add(SettingProvider.imagePathExcelColumn)
        }
        // Price columns are offered only while prices are enabled.
        if (StockApp.prefsManager!!.pricesEnabled.value) {
            columnList.add(SettingProvider.priceInExcelColumn)
            columnList.add(SettingProvider.priceOutExcelColumn)
        }
        columnList.add(SettingProvider.oldQuantityExcelColumn)
        columnList.add(SettingProvider.minQuantityExcelColumn)
        columnList.add(SettingProvider.tagExcelColumn)
        // Gallery settings come last and are cast to StringSetting items.
        columnList.addAll(SettingProvider.gallerySettings as Collection<StringSetting>)
        return columnList
    }

    fun showCloudIntDialog(setting: Setting) {
        val firebaseSetting = setting.firebaseSetting ?: return
        // Calls the same dialog as the other integer pickers, but with true and 10 instead of
        // false and 0.
        CloudDialogUtils.showIntegerDialog(baseActivity, setting.title, firebaseSetting.int!!, true, 10) { result ->
            saveSettingValue(firebaseSetting as FirebaseSetting, result.toInt())
        }
    }

    final override fun onSettingClick(setting: Setting, view: View) {
        // The command runs first, so bindView redraws the row with whatever value the command
        // stored.
        setting.command?.execute(setting)
        setting.bindView(view)
    }

    /**
     * Saves the scroll position, clears the list, and runs onViewReady again, which builds a new
     * adapter and starts a new load. The restore is requested right after that load is launched.
     */
    fun reloadSettings() {
        GuiUtils.saveScrollState(baseActivity, getRecyclerView(), restoreScrollId)
        settings.clear()
        onViewReady()
        GuiUtils.restoreScrollState(baseActivity, getRecyclerView(), restoreScrollId)
    }

}
