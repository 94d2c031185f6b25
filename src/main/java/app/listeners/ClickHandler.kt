package app.listeners

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.callbacks.CallbackAction
import com.archit.calendardaterangepicker.customviews.CustomDateView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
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
import com.renvotec.app.ui.viewholders.BuyMoreViewHolder
import com.renvotec.app.ui.viewholders.ErrorViewHolder
import com.renvotec.app.ui.viewholders.NeedSupportViewHolder
import com.renvotec.app.ui.viewholders.PurchasableProductViewHolder
import com.renvotec.app.ui.viewholders.PurchaseErrorViewHolder
import com.renvotec.app.ui.viewholders.PurchaseRestorePurchaseViewHolder
import com.renvotec.app.ui.viewholders.PurchasedProductViewHolder
import com.renvotec.app.ui.viewholders.RestorePurchaseViewHolder
import com.renvotec.app.utils.ConvertUtils
import com.renvotec.app.utils.DialogUtils
import com.valrarex.prefswrapper.typedprefs.BooleanPreference
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import kotlin.jvm.functions.Function1

/**
 * `target` is cast only when clicked, so a mismatch between target and kind fails on the click,
 * not at construction.
 */
class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as Function1<Action, Unit>)(Action.CloseBanner)
            }

            1 -> {
                val presenter = (target as CustomColumnBaseSettingsFragment).presenter
                presenter.runAction(CustomColumnsListFunction(presenter, 1))
            }

            2 -> {
                target as MaterialDatePicker<*>
                // The enabled state is computed before the toggle. Any mode other than text
                // becomes text, and text becomes calendar. k7 and j7 run after the flip.
                target.J.isEnabled = target.g7().q0()
                target.H.toggle()
                target.t =
                    if (target.t != MaterialDatePicker.INPUT_MODE_TEXT) MaterialDatePicker.INPUT_MODE_TEXT else MaterialDatePicker.INPUT_MODE_CALENDAR
                target.k7(target.H)
                target.j7()
            }

            3 -> {
                target as ExcelExportBottomSheet
                // The share callback may be null. The sheet is dismissed either way, even after
                // its state is saved.
                target.callback?.onShare()
                target.dismissAllowingStateLoss()
            }

            4 -> {
                target as BarcodeEditView
                // The algorithm options are offered once, then the preference is switched off
                val builder = BooleanPreference.c("preference_show_barcode_algorithm_options")
                builder.b(true)
                if (builder.a().d()) {
                    DialogUtils.showBarcodeAlgorithmDialog(
                        target.context as BaseActivity
                    ) { id: Int -> target.updateCurrentBarcode(id) }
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
                // Without a color settings listener the click does nothing.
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
                target.settingClickListener.isChecked = !target.settingClickListener.isChecked
            }

            8 -> {
                target as CustomColumnBaseView
                val text = view as EditText
                val instance = Calendar.getInstance()
                // Empty text, a null parse result or a parse error leave the picker on today's
                // date. Errors are only printed. Calendar.MONTH is zero-based, so January is
                // passed as 0.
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

            9 -> {
                target as TextInputLayout
                // Does nothing when the layout has no edit text.
                target.editText?.setText("")
            }

            10 -> {
                target as AutoCompleteTextView
                target.showDropDown()
            }

            11 -> {
                target as CrashDialog
                val crashReporter = target.crashReporter
                // sendCrash runs only when the Single is subscribed, not when it is created.
                // RxJava 2 does not accept null, so a null result is delivered as an error.
                val create = SingleCreate<Any>(SingleOnSubscribe { emitter ->
                    emitter.onSuccess(crashReporter.sendCrash())
                })
                target.rxManager.subscribe(
                    create,
                    CrashReportConsumer(target, 0),
                    CallbackAction(1),
                    CrashReportConsumer(target, 1)
                )
            }

            12 -> {
                BuyMoreViewHolder.onBuyMoreClick(target as BuyMoreViewHolder, view)
            }

            13 -> {
                ErrorViewHolder.onCloseClick(target as ErrorViewHolder, view)
            }

            14 -> {
                NeedSupportViewHolder.onNeedSupportClick(target as NeedSupportViewHolder, view)
            }

            15 -> {
                PurchasableProductViewHolder.onPurchaseClick(target as PurchasableProductViewHolder, view)
            }

            16 -> {
                PurchaseErrorViewHolder.onErrorCloseClick(target as PurchaseErrorViewHolder, view)
            }

            17 -> {
                PurchaseRestorePurchaseViewHolder.onRestorePurchaseClick(target as PurchaseRestorePurchaseViewHolder, view)
            }

            18 -> {
                PurchasedProductViewHolder.onInfoClick(target as PurchasedProductViewHolder, view)
            }

            19 -> {
                RestorePurchaseViewHolder.onRestorePurchaseClick(target as RestorePurchaseViewHolder, view)
            }

            else -> {
                target as CustomDateView
                // The view tag must hold a Long, which is turned into its decimal string and
                // parsed with target.c. A parse failure falls back to the current time. Without a
                // listener in `e` the click does nothing.
                val date = view.tag as Long
                if (target.e != null) {
                    val c = Calendar.getInstance()
                    var d = try {
                        target.c.parse(date.toString())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        Date()
                    }
                    c.time = d
                    target.e?.a(view, c)
                }
            }
        }
    }
}
