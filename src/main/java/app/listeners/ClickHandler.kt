/*
 * Routes view clicks to one of several UI actions chosen by kind. Each action casts the stored
 * target to the type it needs. The actions close a banner, check custom-column availability, run
 * an Excel export, generate a barcode, open calculator, colour and date dialogs, toggle a settings
 * switch, show an autocomplete drop-down or send a crash report. A target of the wrong type for
 * its kind throws a ClassCastException on click.
 */
package app.listeners

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.callbacks.StartupTask
import com.renvotec.app.data.banner.model.Action
import com.renvotec.app.mvp.presenters.CustomColumnsListFunction
import com.renvotec.app.ui.activities.BaseActivity
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet
import com.renvotec.app.ui.components.views.BarcodeEditView
import com.renvotec.app.ui.components.views.CalcEditQuantityView
import com.renvotec.app.ui.components.views.CardButtonView
import com.renvotec.app.ui.components.views.CardButtonCallback
import com.renvotec.app.ui.components.views.SettingItemView
import com.renvotec.app.ui.components.views.customcolumns.CalendarDateSetListener
import com.renvotec.app.ui.components.views.customcolumns.CustomColumnBaseView
import com.renvotec.app.ui.fragments.dialog.CrashDialog
import com.renvotec.app.ui.fragments.dialog.CrashReportConsumer
import com.renvotec.app.ui.fragments.settings.customcolumns.CustomColumnBaseSettingsFragment
import com.renvotec.app.utils.ConvertUtils
import com.renvotec.app.utils.DialogUtils
import com.valrarex.prefswrapper.typedprefs.BooleanPreference
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import java.util.Calendar
import kotlin.jvm.functions.Function1

/**
 * The target is untyped so one listener class can serve many views. Kinds with no branch, such as
 * 2 and 9, ignore the click.
 */
class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as Function1<Action, Unit>)(Action.CloseBanner)
            }

            1 -> {
                val presenter = (target as CustomColumnBaseSettingsFragment<*, *, *, *, *>).presenter
                // The presenter is passed back into a CustomColumnsListFunction of kind 1, which
                // becomes the argument to the availability check.
                presenter.checkCustomColumnsAvailability(CustomColumnsListFunction(presenter, 1))
            }

            3 -> {
                target as ExcelExportBottomSheet
                // The export callback may be null. The sheet is dismissed either way, even after
                // its state is saved.
                target.callback?.onExport()
                target.dismissAllowingStateLoss()
            }

            4 -> {
                target as BarcodeEditView
                // The algorithm options are offered once, then the preference is switched off
                val builder = BooleanPreference.c("preference_show_barcode_algorithm_options")
                builder.b(true)
                if (builder.a().d()) {
                    // The dialog's callback ignores the chosen Int and just calls generateBarcode,
                    // so generation waits for a selection.
                    DialogUtils.showBarcodeAlgorithmDialog(
                        target.context as BaseActivity
                    ) { _: Int -> target.generateBarcode() }
                    val builder1 = BooleanPreference.c("preference_show_barcode_algorithm_options")
                    builder1.b(true)
                    builder1.a().e(false)
                } else {
                    target.generateBarcode()
                }
            }

            5 -> {
                CalcEditQuantityView.showCalcDialog(target as CalcEditQuantityView)
            }

            6 -> {
                target as CardButtonView
                val listener = target.colorSettingsListener
                // Without a colour settings listener there is no colour id to preselect, so the
                // click does nothing.
                if (listener != null) {
                    DialogUtils.showColorPickerDialog(
                        target.activity,
                        listener.getColorId(),
                        CardButtonCallback(target, 0),
                        CardButtonCallback(target, 1),
                        CardButtonCallback(target, 2)
                    )
                }
            }

            7 -> {
                target as SettingItemView
                target.switchView.isChecked = !target.switchView.isChecked
            }

            8 -> {
                target as CustomColumnBaseView<*, *>
                // The clicked view itself must be an EditText. The target only supplies the
                // Activity context.
                val text = view as EditText
                val instance = Calendar.getInstance()
                // The picker starts at today's date unless the field parses as a date. An empty
                // field, a null parse result or an exception leaves today in place, and the
                // exception is only printed.
                if (!TextUtils.isEmpty(text.text)) {
                    try {
                        val date = ConvertUtils.parseDate(text.text.toString())
                        if (date != null) {
                            instance.time = date
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                DialogUtils.showDatePickerDialog(
                    target.context as Activity,
                    CalendarDateSetListener(instance, text),
                    instance.get(Calendar.YEAR),
                    instance.get(Calendar.MONTH),
                    instance.get(Calendar.DAY_OF_MONTH)
                )
            }

            10 -> {
                target as AutoCompleteTextView
                target.showDropDown()
            }

            11 -> {
                target as CrashDialog
                val crashReporter = target.crashReporter
                // The crash is sent inside a Single, so sendCrash runs when rxManager subscribes.
                // Its return value becomes the success value.
                val create = SingleCreate<Any>(SingleOnSubscribe { emitter ->
                    emitter.onSuccess(crashReporter.sendCrash())
                })
                target.rxManager.subscribeSingleWithHandlers(
                    create,
                    CrashReportConsumer(target, 0),
                    StartupTask(1),
                    CrashReportConsumer(target, 1)
                )
            }
        }
    }
}
