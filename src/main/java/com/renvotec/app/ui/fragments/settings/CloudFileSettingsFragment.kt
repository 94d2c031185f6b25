/*
 * Builds the rows of a settings screen for an external file: the file type, then either a CSV
 * delimiter or Excel header and skip-rows rows, then one column-mapping row per product field.
 * updateCloudFlags appends rows to the inherited settings list in a fixed order. It skips rows
 * based on the stored file type and the prices-enabled flag, then requests custom columns
 * asynchronously. buildSettingsList adds the Excel gallery section, which is either an expand
 * panel or the gallery rows depending on imagesExpanded. processSetting fills each row's
 * description, using the placeholder read in onContentViewCreated, so that callback must run
 * before any row is processed.
 */
package com.renvotec.app.ui.fragments.settings

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.renvotec.app.CloudStockApp
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.ExternalFileType
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.data.models.settings.Setting
import com.renvotec.app.data.models.settings.SettingBuilder
import com.renvotec.app.data.models.settings.SettingType
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository
import com.renvotec.app.ui.activities.editors.MultiActionCallback
import com.renvotec.app.ui.components.dialogs.CustomColumnExcelDialogHandler
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker
import com.renvotec.app.ui.components.state.State
import com.renvotec.app.utils.ResUtils
import app.callbacks.StartupTask
import javax.inject.Inject

class CloudFileSettingsFragment : BaseSettingsFragment() {

    @Inject
    lateinit var tovarCustomColumnRepository: TovarCustomColumnRepository

    @Inject
    lateinit var excelColumnDialogPicker: ExcelColumnDialogPicker

    /**
     * Screen title, read in onContentViewCreated and applied to the activity in onViewReady; null
     * before that.
     */
    private var title5: String? = null
    /**
     * Placeholder description for rows whose stored value is empty or "-"; stays null until
     * onContentViewCreated runs.
     */
    private var emptyValue: String? = null

    /**
     * Chooses, in buildSettingsList, between showing the collapsed expand panel (false) and the
     * full list of gallery settings (true).
     */
    @State
    var imagesExpanded = false

    /**
     * Hands the injected picker to the base fragment through this override.
     */
    override fun getColumnPicker(): ExcelColumnDialogPicker? = excelColumnDialogPicker

    /**
     * Assigned only in onViewReady; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customColumnExcelDialogHandler: CustomColumnExcelDialogHandler

    init {
        // Injection runs in the constructor, so both @Inject fields are set before any lifecycle
        // callback can read them.
        CloudStockApp.getCloudInstance().cloudAppComponent.injectCloudFileSettingsFragment(this)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        title5 = getString(R.string.caption_excel_cloud_file_settings)
        emptyValue = getString(R.string.message_empty_value)
    }

    override fun onViewReady() {
        // Created before super.onViewReady() so it is already initialized if anything run from the
        // base implementation reads it.
        customColumnExcelDialogHandler = CustomColumnExcelDialogHandler(activity)
        super.onViewReady()
        // Set after super so this title is the one left on the activity.
        activity.title = title5
    }

    @SuppressLint("CheckResult")
    override fun updateCloudFlags() {
        // The file type row is always added first, whatever type is stored.
        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.externalFileType)
                .title(ResUtils.getString(R.string.caption_external_file_type))
                .command(CloudFileCommand(this, 1))
                .build()
        )

        // Only CSV gets a delimiter row. With ftCsv the list starts with file type, delimiter, the
        // column header and then product name.
        if (PrefsManager.getExternalFileType() == ExternalFileType.ftCsv) {
            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.csvDelimiter)
                    .title(ResUtils.getString(R.string.caption_csv_delimiter))
                    .command(CloudFileCommand(this, 3))
                    .build()
            )
        }
        // Only Excel gets the file header and skip-rows row. Any other type adds neither this nor
        // the delimiter row.
        if (PrefsManager.getExternalFileType() == ExternalFileType.ftExcel) {
            settings.add(
                SettingBuilder.create(SettingType.HEADER)
                    .title(ResUtils.getString(R.string.caption_excel_file_settings))
                    .build()
            )

            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.skipExcelRowsCount)
                    .title(ResUtils.getString(R.string.caption_excel_skip_rows_count))
                    .command(CloudFileCommand(this, 4))
                    .build()
            )
        }

        // The column header and the rows below it are added for every file type; only the image
        // and price groups are conditional.
        settings.add(
            SettingBuilder.create(SettingType.HEADER)
                .title(ResUtils.getString(R.string.caption_excel_column_settings))
                .build()
        )

        // Column rows are built editable and expandable; each passes this fragment and its own
        // number to CloudFileCommand.
        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.tovarExcelColumn)
                .title(ResUtils.getString(R.string.tovar_name))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 5))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.barcodeExcelColumn)
                .title(ResUtils.getString(R.string.barcode))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 6))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.quantityExcelColumn)
                .title(ResUtils.getString(R.string.caption_quantity))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 7))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.groupExcelColumn)
                .title(ResUtils.getString(R.string.group))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 8))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.groupPathExcelColumn)
                .title(ResUtils.getString(R.string.group_path))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 9))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.descriptionExcelColumn)
                .title(ResUtils.getString(R.string.description))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 10))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.measureExcelColumn)
                .title(ResUtils.getString(R.string.measure))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 11))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.storeExcelColumn)
                .title(ResUtils.getString(R.string.caption_store))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 12))
                .build()
        )

        // The image URL, image size and image path rows appear only for Excel files.
        if (PrefsManager.getExternalFileType() == ExternalFileType.ftExcel) {
            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.imageExcelColumn)
                    .title(ResUtils.getString(R.string.image_url))
                    .editable()
                    .expandable()
                    .command(CloudFileCommand(this, 15))
                    .build()
            )

            // Unlike the column rows, the image size row is editable but not expandable.
            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.excelImageSize)
                    .title(ResUtils.getString(R.string.caption_excel_image_size))
                    .editable()
                    .command(CloudFileCommand(this, 17))
                    .build()
            )

            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.imagePathExcelColumn)
                    .title(ResUtils.getString(R.string.caption_image_path))
                    .editable()
                    .expandable()
                    .command(CloudFileCommand(this, 18))
                    .build()
            )
        }

        // The price in and price out rows are skipped when prices are disabled. The !! throws
        // NullPointerException if prefsManager is null.
        if (StockApp.prefsManager!!.pricesEnabled.value) {
            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.priceInExcelColumn)
                    .title(ResUtils.getString(R.string.price_in))
                    .editable()
                    .expandable()
                    .command(CloudFileCommand(this, 19))
                    .build()
            )

            settings.add(
                SettingBuilder.create(SettingType.STANDARD)
                    .setting(SettingProvider.priceOutExcelColumn)
                    .title(ResUtils.getString(R.string.price_out))
                    .editable()
                    .expandable()
                    .command(CloudFileCommand(this, 20))
                    .build()
            )
        }

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.oldQuantityExcelColumn)
                .title(ResUtils.getString(R.string.caption_old_quantity_column))
                .editable()
                .expandable()
                .command(CloudFileCommand(this, 21))
                .build()
        )

        // The min quantity and tag rows are expandable but, unlike the rows above, not marked
        // editable.
        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.minQuantityExcelColumn)
                .title(ResUtils.getString(R.string.min_count))
                .expandable()
                .command(CloudFileCommand(this, 22))
                .build()
        )

        settings.add(
            SettingBuilder.create(SettingType.STANDARD)
                .setting(SettingProvider.tagExcelColumn)
                .title(ResUtils.getString(R.string.caption_tags))
                .expandable()
                .command(CloudFileCommand(this, 23))
                .build()
        )

        // Custom columns come from a Single subscribed through rxManager. The result goes to
        // CustomColumnSettingsCallback with this fragment, this command and 2, so any rows it adds
        // arrive after this method returns.
        val command = CloudFileCommand(this, 2)
        Log.d("custom_column_excel", "set custom column settings")
        rxManager.subscribeSingleWithHandlers(
            tovarCustomColumnRepository.createColumnsSingle(),
            CustomColumnSettingsCallback(this, command, 2),
            StartupTask(1),
            MultiActionCallback(25)
        )
    }

    // Adds the image settings for Excel files, then builds the base settings
    fun buildSettingsList() {
        // The whole gallery section, header included, exists only for Excel files.
        if (PrefsManager.getExternalFileType() == ExternalFileType.ftExcel) {
            settings.add(
                SettingBuilder.create(SettingType.HEADER)
                    .title(ResUtils.getString(R.string.caption_files_settings))
                    .build()
            )

            // The two checks test opposite values of imagesExpanded, so exactly one of the panel
            // or the gallery rows is added.
            if (!imagesExpanded) {
                settings.add(
                    SettingBuilder.create(SettingType.EXPAND_PANEL)
                        .command(CloudFileCommand(this, 0))
                        .build()
                )
            }

            if (imagesExpanded) {
                // The unchecked cast throws ClassCastException if gallerySettings is not an
                // ArrayList of these settings.
                for (firebaseSetting in SettingProvider.gallerySettings as ArrayList<com.renvotec.app.data.models.firebase.settings.Setting>) {
                    settings.add(
                        SettingBuilder.create(SettingType.STANDARD)
                            .setting(firebaseSetting)
                            .title(firebaseSetting.title)
                            .expandable()
                            .command(CloudFileCommand(this, 14))
                            .build()
                    )
                }
                // Only the expanded branch notifies the adapter here; the collapsed panel relies
                // on the later updateSettingItems call.
                notifyAdapterChanged()
            }

        }
        // Runs after the gallery rows are appended, so those rows precede anything added by the
        // base class's updateCloudFlags, which is called rather than this class's override.
        updateSettingItems()
        super.updateCloudFlags()
    }

    /**
     * Sets the visible description of one row from the value of its linked setting, then refreshes
     * the adapter.
     */
    override fun processSetting(setting: Setting) {
        if (setting == null) {
            return
        }
        // Rows built without .setting(), such as headers and the expand panel, have no linked
        // setting and are left unchanged.
        val firebaseSetting = setting.firebaseSetting ?: return

        var description: String?
        if (firebaseSetting.getKey() == SettingProvider.externalFileType.key) {
            // The file type row shows the enum's toString() from preferences instead of the
            // setting's stored string.
            description = PrefsManager.getExternalFileType().toString()
        } else {
            description = firebaseSetting.str
            // An empty string or "-" shows the placeholder, while "B" is shown as "B". If
            // onContentViewCreated has not run, the placeholder is null.
            if (TextUtils.isEmpty(description) || description == "-") {
                description = emptyValue
            }
        }

        setting.description = description
        // The adapter is notified once for each processed row.
        notifyAdapterChanged()
    }
}
