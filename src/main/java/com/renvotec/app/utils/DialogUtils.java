/*
 * Static helpers that build and show AlertDialog-based dialogs: messages and confirmations, choice
 * lists, colour and date pickers, and small input forms for numbers, text, passwords, prices,
 * payments, report periods and document lines. Most methods build their views in code, often
 * inside the padded vertical LinearLayout from verticalLayout, wire the buttons and hand the
 * result to a caller's callback. The class has no static fields, so nothing is kept between calls.
 * Where input must be checked, OK is given its own click listener from an OnShowListener, which
 * keeps the dialog open on bad input until the handler dismisses it. Calendars, AtomicReferences
 * and one-element arrays are shared between views and listeners, and those listeners read them
 * when a button is pressed.
 */
package com.renvotec.app.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.BarcodeAlgorithm;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.DateRangeCallback;
import com.renvotec.app.data.callbacks.DateSelectCallback;
import com.renvotec.app.data.callbacks.DocLineResultCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.callbacks.PaymentResultCallback;
import com.renvotec.app.data.callbacks.PeriodObjectCallback;
import com.renvotec.app.data.callbacks.QuantityCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.sort.Column;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.ui.adapters.ExcelColumnListAdapter;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.renvotec.app.ui.components.views.customcolumns.DocCustomColumnView;
import com.renvotec.app.ui.fragments.settings.PriceSettingsListener;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.filedialog.SafDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.capture.BarcodeAlgorithmCallback;
import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * The app's dialogs: messages and confirmations, choices, pickers and the small input forms.
 */
public class DialogUtils {

    /**
     * An integer input that is also told when the dialog is cancelled.
     */
    public interface IntegerInputCallback extends IntegerSimpleResultCallback {
        /**
         * Receives the number once OK accepts it; onIntegerResult forwards here, so implementers
         * write this method and not onIntegerResult.
         */
        void onGetValue(int value);

        /**
         * Called through showIntInputDialog when the dialog is cancelled, whether by its Cancel
         * button, by back or by a touch outside, because that dialog's Cancel button cancels
         * instead of only dismissing.
         */
        void onCancel();

        /**
         * Routes the inherited result method to onGetValue, so one implementation serves both
         * interfaces.
         */
        @Override
        default void onIntegerResult(int result) {
            onGetValue(result);
        }
    }

    /**
     * Converts 16 density-independent pixels to pixels for this screen, rounded to the nearest
     * pixel; at density 2.0 this gives 32, at 1.5 it gives 24.
     */
    private static int padding(Context context) {
        return Math.round(16 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Common content container: a vertical LinearLayout with the full padding left and right, half
     * of it on top and none at the bottom. At density 2.0 that is 32 px at the sides and 16 px on
     * top.
     */
    private static LinearLayout verticalLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = padding(context);
        layout.setPadding(padding, padding / 2, padding, 0);
        return layout;
    }

    /**
     * Read-only date field showing the calendar's date that opens a date picker on tap; the same
     * Calendar object is handed to the picker listener, so anyone holding that calendar works on
     * the same instance.
     */
    private static EditText dateField(Context context, Calendar calendar) {
        EditText field = new EditText(context);
        // Not focusable, so a tap runs the click listener instead of raising the soft keyboard,
        // and the date can't be typed over.
        field.setFocusable(false);
        field.setText(ConvertUtils.formatDate(calendar.getTime()));
        // Year, month and day are read inside the lambda, so the picker opens at whatever the
        // calendar holds at the moment of the tap, not at build time.
        field.setOnClickListener(v -> showDatePickerDialog(context, new DatePickerDateSetListener(calendar, field, 0),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        return field;
    }

    // messages and confirmations

    public static void showInfoDialog(Context context, String message) {
        // A plain message with only OK and no action behind it.
        showOkDialog(context, message, null);
    }

    /**
     * listener may be null; then OK only closes the dialog.
     */
    public static void showOkDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, listener)
                .show();
    }

    /**
     * Only the button closes it; the callback runs then.
     */
    public static void showInfoCallbackDialog(Context context, String message, BaseCallback callback) {
        // Not cancelable, so back and outside touches are ignored and the dialog can be closed
        // only by OK, which runs the callback.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> callback.onComplete())
                .show();
    }

    /**
     * Asks to confirm an action; the listener runs on confirmation.
     */
    public static void showNoticeDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // Cancel has no listener and just closes; back or an outside touch also closes without
        // calling listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, listener)
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * A yes/no question; the dialog can be closed without an answer only when cancelable.
     */
    public static void showConfirmDialog(Context context, String message, boolean cancelable,
                                         DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        // Either listener may be null, which leaves that button only closing the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.message_yes, yesListener)
                .setNegativeButton(R.string.message_no, noListener)
                .show();
    }

    /**
     * Three outcomes are kept apart: OK, Cancel, and cancelling by back or outside touch. A button
     * press dismisses and does not cancel, so cancelListener hears only of the third.
     */
    public static void showAlertMessage(Context context, String title, String message, DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, positiveListener)
                .setNegativeButton(R.string.button_cancel, negativeListener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    /**
     * No is wrapped to call noCallback; closing by back or an outside touch calls neither
     * yesListener nor noCallback.
     */
    public static void showQuestionDialog(Context context, String message, DialogInterface.OnClickListener yesListener, BaseCallback noCallback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.message_yes, yesListener)
                .setNegativeButton(R.string.message_no, (dialog, which) -> noCallback.onComplete())
                .show();
    }

    /**
     * A yes question whose negative button reads negativeText.
     */
    public static void showQuestionDialog(Context context, String title, String message, String negativeText,
                                          BaseCallback yesCallback, BaseCallback noCallback) {
        // Not cancelable, so the user must press one of the two buttons and exactly one of the
        // callbacks runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.message_yes, (dialog, which) -> yesCallback.onComplete())
                .setNegativeButton(negativeText, (dialog, which) -> noCallback.onComplete())
                .show();
    }

    /**
     * Offers an action under the button text actionText.
     */
    public static void showActionDialog(Context context, String title, String message, String actionText,
                                        BaseCallback actionCallback, BaseCallback cancelCallback) {
        // Not cancelable: the dialog can be closed by its two buttons only, each running its own
        // callback.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(actionText, (dialog, which) -> actionCallback.onComplete())
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> cancelCallback.onComplete())
                .show();
    }

    /**
     * A question with a "don't ask again" box; its state goes to dontAskCallback on either button.
     * The buttons are drawn in the given colour.
     */
    public static void showCheckboxDialog(Context context, int color, String message,
                                          DialogInterface.OnClickListener positiveListener, int positiveText,
                                          DialogInterface.OnClickListener negativeListener, int negativeText,
                                          BooleanResultCallback dontAskCallback) {
        // Message and check box are stacked in the padded layout instead of using setMessage, so
        // the box sits under the text.
        LinearLayout layout = verticalLayout(context);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(R.string.utils_dont_ask_again);
        layout.addView(messageView);
        layout.addView(checkBox);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout);
        // The box state is reported first, and only then does the caller's listener run.
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            dontAskCallback.onBooleanResult(checkBox.isChecked());
            if (positiveListener != null) {
                positiveListener.onClick(dialog, which);
            }
        });
        // Without a negative listener there is no negative button; then only OK reports the box,
        // and closing by back or an outside touch reports nothing.
        if (negativeListener != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                dontAskCallback.onBooleanResult(checkBox.isChecked());
                negativeListener.onClick(dialog, which);
            });
        }
        // Button colours can be set only once the dialog exists, so this follows show(); the
        // negative button is coloured only when it was added.
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
    }

    public static void showCheckboxConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener,
                                                 BooleanResultCallback dontAskCallback) {
        // Uses the theme's accent colour and passes no negative listener, so the dialog has OK
        // only and back or an outside touch closes it without reporting the box.
        showCheckboxDialog(context, ColorUtils.getThemeColor(R.attr.colorAccent), message, listener, R.string.button_ok,
                null, R.string.button_cancel, dontAskCallback);
    }

    /**
     * A message with an optional progress bar and one button; only the button closes it.
     */
    public static AlertDialog createMessageButtonDialog(Context context, int messageId, boolean progress, View.OnClickListener buttonListener) {
        // The progress bar, when asked for, goes above the message.
        LinearLayout layout = verticalLayout(context);
        if (progress) {
            layout.addView(new ProgressBar(context));
        }
        TextView messageView = new TextView(context);
        messageView.setText(messageId);
        layout.addView(messageView);
        // A null listener is set first so that the button is created; the real listener is
        // attached once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.button_cancel, null)
                .create();
        // Replacing the button's click listener after show bypasses AlertDialog's automatic
        // dismissal, so the dialog stays open until buttonListener closes it. The caller must show
        // the returned dialog for this listener to be attached.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(buttonListener));
        return dialog;
    }

    /**
     * The content with an OK button that runs the callback and closes the dialog.
     */
    public static AlertDialog createCustomViewDialog(Context context, View content, BaseCallback callback) {
        // OK starts with no listener and is rewired after show, so the automatic dismissal is
        // bypassed; the replacement listener is given the callback and the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogDismissClickListener(callback, dialog, 0)));
        return dialog;
    }

    /**
     * Inflates the layout and lists the columns in its columns_list, each marked when selected.
     */
    public static RelativeLayout createExcelColumnLayout(BaseActivity activity, ArrayList columns, ArrayList selectedColumns, int layoutRes) {
        // The root of layoutRes must be a RelativeLayout, or the cast throws ClassCastException,
        // and it must hold a RecyclerView with id columns_list, or findViewById returns null and
        // the next line throws.
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(layoutRes, null);
        RecyclerView list = layout.findViewById(R.id.columns_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ExcelColumnListAdapter(columns, selectedColumns, activity));
        return layout;
    }

    // colours

    /**
     * A swatch picker opened at the colour; the caller shows it.
     */
    public static ColorPicker createColorPicker(Activity activity, int color, IntegerSimpleResultCallback callback) {
        // The picker is configured but not shown here. A tap on a swatch sends that colour to the
        // callback, and a cancel is ignored.
        return new ColorPicker(activity)
                .setDefaultColorButton(color)
                .setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
                    @Override
                    public void setOnFastChooseColorListener(int position, int chosenColor) {
                        // position, the swatch index, is unused; only the colour value reaches the
                        // callback.
                        callback.onIntegerResult(chosenColor);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Swatches with a button for a custom colour and one for the default colour.
     */
    public static void showColorPickerDialog(Activity activity, int color, BaseCallback customColorCallback,
                                             BaseCallback defaultColorCallback, IntegerSimpleResultCallback colorCallback) {
        // The picker is built with the colour callback first; the two extra buttons are then
        // added, each listener holding its own callback and the picker.
        ColorPicker picker = createColorPicker(activity, color, colorCallback);
        picker.addListenerButton(ResUtils.getString(R.string.utils_custom_color), new ColorPickerButtonListener(customColorCallback, picker, 0));
        picker.addListenerButton(ResUtils.getString(R.string.utils_default_color), new ColorPickerButtonListener(defaultColorCallback, picker, 1));
        picker.c();
    }

    /**
     * A colour wheel opened at the colour.
     */
    public static void showColorDialog(Context context, int color, IntegerSimpleResultCallback callback) {
        // OK goes through ColorPickerCallbackAdapter, which holds the callback; Cancel only
        // dismisses. A brightness slider is attached under the wheel.
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(context)
                .setPositiveButton(ResUtils.getString(R.string.button_ok), new ColorPickerCallbackAdapter(callback))
                .setNegativeButton(ResUtils.getString(R.string.button_cancel), (dialog, which) -> dialog.dismiss())
                .attachBrightnessSlideBar(true);
        // The initial colour is set on the builder's view before show, so the wheel opens at that
        // colour.
        builder.getColorPickerView().setInitialColor(color);
        builder.show();
    }

    // choices

    /**
     * One row per column with its sort order (none, ascending, descending), changed in place; OK
     * calls the listener.
     */
    public static void showColumnSortDialog(Context context, List<?> columns, DialogInterface.OnClickListener listener) {
        // Each column gets a caption and a horizontal radio group with one button per SortType;
        // everything sits in a ScrollView so long column lists stay reachable.
        LinearLayout layout = verticalLayout(context);
        for (Object item : columns) {
            // Every element must be a Column, or the cast throws ClassCastException.
            Column column = (Column) item;
            TextView caption = new TextView(context);
            caption.setText(column.getColumnCaption());
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(RadioGroup.HORIZONTAL);
            // names supplies display labels indexed by SortType ordinal; a null or short array
            // falls back to the constant's own name for the missing entries.
            String[] names = column.getSortTypeArray();
            for (SortType sortType : SortType.values()) {
                AppCompatRadioButton button = new AppCompatRadioButton(context);
                // RadioGroup tracks its checked button by view id, so each button gets a distinct
                // generated id.
                button.setId(View.generateViewId());
                // Every button of a row carries that column's id as its tag.
                button.setTag(column.getColumnId());
                // Example: names {"None", "Asc"} with three sort types gives the labels None, Asc
                // and the third constant's toString().
                button.setText(names != null && names.length > sortType.ordinal() ? names[sortType.ordinal()] : sortType.toString());
                group.addView(button);
                // Checked after being added, so the group registers it as its checked button and
                // each row ends with just the current sort type checked.
                button.setChecked(sortType == column.getColumnSortType());
            }
            // Attached after the loop's setChecked calls, so building the rows doesn't fire it; it
            // receives the layout, the group and the column list.
            group.setOnCheckedChangeListener(new RadioCheckedChangeListener(layout, group, columns, 0));
            layout.addView(caption);
            layout.addView(group);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        // OK calls listener; Cancel has no listener of its own.
        new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton(R.string.button_ok, listener)
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * A pick calls itemListener; okListener, when given, is the OK button.
     */
    public static void showSingleChoiceDialog(Context context, String title, CharSequence[] items, int checked,
                                              DialogInterface.OnClickListener itemListener, DialogInterface.OnClickListener okListener) {
        // checked -1 opens with no row selected. Without okListener there are no buttons, and a
        // pick does not close the dialog unless itemListener does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, itemListener);
        // OK and Cancel are added as a pair; Cancel only closes.
        if (okListener != null) {
            builder.setPositiveButton(R.string.button_ok, okListener);
            builder.setNegativeButton(R.string.button_cancel, null);
        }
        builder.show();
    }

    /**
     * Radio rows for the items; items also in usedItems are dimmed. A tap on a row, the checked one
     * too, calls itemListener with the item's position and leaves closing to it.
     */
    public static void showSingleChoiceDialog(Context context, String title, List<?> usedItems, CharSequence[] items, int checked,
                                              String neutralText, DialogInterface.OnClickListener itemListener,
                                              DialogInterface.OnClickListener neutralListener) {
        // Rows are built by hand instead of with setSingleChoiceItems, so used rows can be dimmed
        // and every tap, the checked row too, reaches itemListener.
        RelativeLayout layout = new RelativeLayout(context);
        RadioGroup group = new RadioGroup(context);
        int padding = padding(context);
        group.setPadding(padding, padding / 2, padding, 0);
        for (int i = 0; i < items.length; i++) {
            AppCompatRadioButton button = new AppCompatRadioButton(context);
            button.setId(View.generateViewId());
            // The tag holds the row's position, read back in the click listener.
            button.setTag(i);
            button.setText(items[i]);
            // A used item is drawn at half opacity but stays clickable; the checked row is never
            // dimmed. Example: items A, B, C, checked 1, usedItems [B, C]: only C is dimmed.
            if (i != checked && usedItems != null && usedItems.contains(items[i].toString())) {
                button.setAlpha(0.5f);
            }
            group.addView(button);
            // Checked after being added, so the group registers it and only the row at checked
            // starts selected.
            button.setChecked(i == checked);
        }
        layout.addView(group);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scrollView)
                .setNegativeButton(R.string.button_cancel, null);
        // The neutral button exists only with a text; neutralListener is ignored when neutralText
        // is null.
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        // Row listeners are attached after show because they pass the dialog instance; each tap
        // sends the dialog and the row position to itemListener.
        AlertDialog dialog = builder.show();
        for (int i = 0; i < items.length; i++) {
            // getChildAt(i) matches items[i] because the group holds only these buttons, added in
            // order.
            group.getChildAt(i).setOnClickListener(v -> itemListener.onClick(dialog, (int) v.getTag()));
        }
    }

    /**
     * The picked position goes to the callback.
     */
    public static void showSingleChoiceDialog(Context context, String title, List<?> usedItems, List<?> items, int checked,
                                              IntegerSimpleResultCallback callback) {
        // Items are shown by their String.valueOf text, so a null entry reads "null"; usedItems is
        // compared with these texts.
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // No neutral button; a tap dismisses the dialog first and then passes the row position to
        // the callback.
        showSingleChoiceDialog(context, title, usedItems, names, checked, null, (dialog, which) -> {
            dialog.dismiss();
            callback.onIntegerResult(which);
        }, null);
    }

    /**
     * The picked object goes to the callback. onCancel, when given, runs if the dialog is cancelled.
     */
    public static void showSelectObjectDialog(Context context, String title, List<?> items, int selected, boolean cancelable,
                                              BaseCallback onCancel, SelectObjectCallback callback) {
        // Items are shown by their String.valueOf text; the callback later receives the object
        // itself, not the text.
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // With selected -1 no row starts checked. A pick dismisses first, then hands the object at
        // that position to the callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onSelected(items.get(which));
                });
        // Dismissing after a pick is not a cancel, so onCancel runs only for back or an outside
        // touch, and only when cancelable is true.
        if (onCancel != null) {
            builder.setOnCancelListener(dialog -> onCancel.onComplete());
        }
        builder.show();
    }

    public static void showSelectObjectDefaultDialog(Context context, String title, List<?> items, BaseCallback onCancel,
                                                     SelectObjectCallback callback) {
        // No preselected row, and the dialog can be cancelled.
        showSelectObjectDialog(context, title, items, -1, true, onCancel, callback);
    }

    /**
     * Items found by a search in all groups get their own title.
     */
    public static void showSelectDialog(Context context, List<?> items, boolean isGlobalSearch, BaseCallback onCancel,
                                        SelectObjectCallback callback) {
        showSelectObjectDefaultDialog(context, ResUtils.getString(isGlobalSearch ? R.string.utils_found_in_all_groups : R.string.utils_select_item),
                items, onCancel, callback);
    }

    /**
     * The chosen algorithm is stored; the callback gets its position.
     */
    public static void showBarcodeAlgorithmDialog(Activity activity, IntegerSimpleResultCallback callback) {
        // The list follows the enum's declaration order, so a position in it equals the constant's
        // ordinal.
        List<BarcodeAlgorithm> algorithms = Arrays.asList(BarcodeAlgorithm.values());
        // The stored algorithm is looked up by name; valueOf throws IllegalArgumentException when
        // the value names no constant, and the dialog is then not shown.
        int selected = algorithms.indexOf(BarcodeAlgorithm.valueOf(AppPrefs.getBarcodeAlgorithm().d()));
        showSelectObjectDialog(activity, ResUtils.getString(R.string.barcode_algorithm), algorithms, selected, true, null, item -> {
            // The choice goes to BarcodeAlgorithmCallback before the caller's callback hears of
            // it.
            new BarcodeAlgorithmCallback(null).onSelected(item);
            if (callback != null) {
                // The ordinal is also the picked row's position, since the list is values() in
                // order.
                callback.onIntegerResult(((BarcodeAlgorithm) item).ordinal());
            }
        });
    }

    /**
     * Paid or unpaid for a document.
     */
    public static void showChangeStateDialog(Context context, SelectObjectCallback callback, boolean cancelable) {
        // No row starts checked; the choices come from DocumentState.getPaymentStates().
        showSelectObjectDialog(context, ResUtils.getString(R.string.payment_state), DocumentState.getPaymentStates(), -1, cancelable, null, callback);
    }

    // dates

    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        // month is zero-based like Calendar.MONTH, so January is 0.
        new DatePickerDialog(context, listener, year, month, day).show();
    }

    public static void showDateSelectDialog(Context context, Calendar date, DateSelectCallback callback) {
        // Opens at the given date; the Calendar itself is only read here, and the picked date
        // reaches the callback through DatePickerListener.
        showDatePickerDialog(context, new DatePickerListener(callback), date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Two date fields, each opening a date picker; OK passes both days.
     */
    public static void showDateRangeDialog(Context context, Date start, Date end, DateRangeCallback callback) {
        // Each Date is loaded into its own Calendar; the same Calendar goes to its field and to
        // the OK listener, so OK works with the instances the field pickers were given.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(start);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end);
        LinearLayout layout = verticalLayout(context);
        EditText startField = dateField(context, startDate);
        startField.setHint(R.string.utils_date_from);
        EditText endField = dateField(context, endDate);
        endField.setHint(R.string.utils_date_to);
        layout.addView(startField);
        layout.addView(endField);
        // Cancel has no listener and passes nothing; only OK hands the two calendars on.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, new DialogButtonListener(callback, startDate, endDate, 0))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    // input forms

    /**
     * A text field; OK passes the text unless it is empty and empty text is not allowed.
     */
    public static void showInputDialog(Context context, String title, String text, boolean trim, int inputType, boolean allowEmpty,
                                       StringResultCallback callback) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setText(text);
        LinearLayout layout = verticalLayout(context);
        layout.addView(editText);
        // OK starts with no listener and is rewired after show, so InputDialogClickListener
        // decides whether the dialog closes.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        // Set in the show listener because the button exists only then; the listener gets trim,
        // the field, allowEmpty, the callback and the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new InputDialogClickListener(trim, editText, allowEmpty, callback, dialog)));
        dialog.show();
    }

    public static void editStringDialog(Context context, String title, StringResultCallback callback) {
        // Starts empty, trims, uses plain text input and rejects empty text.
        showInputDialog(context, title, "", true, InputType.TYPE_CLASS_TEXT, false, callback);
    }

    /**
     * Shared by the two public whole-number dialogs: the text is parsed as a long and checked
     * against min and max, and the text of an accepted number goes to callback. onCancel, when
     * given, runs when the dialog is cancelled.
     */
    private static void intInputDialog(Context context, String title, String message, int value, int min, int max,
                                       StringResultCallback callback, Runnable onCancel) {
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(String.valueOf(value));
        LinearLayout layout = verticalLayout(context);
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
        }
        layout.addView(editText);
        // Cancel calls cancel() instead of only dismissing, so the cancel listener set below also
        // runs for this button, not only for back and outside touches.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, (d, which) -> d.cancel())
                .create();
        if (onCancel != null) {
            dialog.setOnCancelListener(d -> onCancel.run());
        }
        // Replacing OK's click listener after show keeps the dialog open on bad input; it closes
        // only once a number is accepted.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Surrounding spaces are dropped, so " 12 " reads as 12.
            String text = editText.getText().toString().trim();
            long number;
            try {
                // Parsed as a long, so a value beyond the int range such as 3000000000 fails the
                // range check instead of throwing.
                number = Long.parseLong(text);
            } catch (NumberFormatException e) {
                // Text that isn't a whole number, such as "1.5" or a cleared field, becomes
                // Long.MIN_VALUE, which is below every int min and so always lands in the
                // out-of-range branch.
                number = Long.MIN_VALUE;
            }
            // Out-of-range input keeps the dialog open
            if (number < min || number > max) {
                // The utils_value_out_of_range string is formatted with min and max, in that
                // order.
                GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.utils_value_out_of_range), min, max));
                return;
            }
            // The number is rendered again, so "007" arrives as "7"; the callback runs before the
            // dialog is dismissed.
            callback.onStringResult(String.valueOf(number));
            dialog.dismiss();
        }));
        dialog.show();
    }

    /**
     * A whole number from min to max; the callback gets it as text.
     */
    public static void showInputDialog(Context context, String title, String message, int value, int min, int max,
                                       StringResultCallback callback) {
        // No cancel hook: a cancel passes nothing back.
        intInputDialog(context, title, message, value, min, max, callback, null);
    }

    /**
     * A whole number from min to max. An IntegerInputCallback also hears of a cancel.
     */
    public static void showIntInputDialog(Context context, String title, String message, int value, int min, int max,
                                          IntegerSimpleResultCallback callback) {
        // The accepted text is always the decimal form of a value between two ints, so
        // Integer.parseInt can't fail. Only an IntegerInputCallback gets a cancel hook; other
        // callbacks hear nothing on cancel.
        intInputDialog(context, title, message, value, min, max, text -> callback.onIntegerResult(Integer.parseInt(text)),
                callback instanceof IntegerInputCallback ? ((IntegerInputCallback) callback)::onCancel : null);
    }

    /**
     * A whole number stored as an int under the preference's key.
     */
    public static void showPreferenceIntDialog(KeyboardHandlerView view, Preference preference, int value, int min, int max,
                                               BaseCallback callback) {
        // The view's context serves as the Activity for both the dialog and the default
        // SharedPreferences.
        Activity activity = view.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // No message line; PreferenceSaver gets the preferences, the preference and the callback.
        // A preference without a title gives the title "null", from String.valueOf.
        showInputDialog(activity, String.valueOf(preference.getTitle()), null, value, min, max,
                new PreferenceSaver(preferences, preference, callback, 0));
    }

    /**
     * The price coefficient, stored as text under the preference's key once it reads as a number.
     */
    public static void showKoeffDialog(Activity activity, Preference preference, PriceSettingsListener listener) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The stored text is shown as is and isn't checked until the user edits it.
        editText.setText(preferences.getString(preference.getKey(), ""));
        // One-element array so the anonymous watcher can update the flag; it starts true, so an
        // untouched field counts as valid whatever its stored text is.
        boolean[] valid = {true};
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A comma is read as a decimal point: "1,5" and "1.5" both pass, "1,5,0" fails
                    // because it becomes "1.5.0", and a cleared field fails.
                    Double.parseDouble(s.toString().replace(',', '.'));
                    valid[0] = true;
                } catch (NumberFormatException e) {
                    valid[0] = false;
                }
            }
        });
        LinearLayout layout = verticalLayout(activity);
        layout.addView(editText);
        // The OK listener receives the field, the validity flag, the preferences, the preference
        // and the settings listener.
        new AlertDialog.Builder(activity)
                .setTitle(preference.getTitle())
                .setView(layout)
                .setPositiveButton(R.string.button_ok, new PaymentDialogClickListener(editText, valid, preferences, preference, listener))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * A price; OK passes it as text, an empty field shows a message.
     */
    public static void showPriceInputDialog(Context context, String title, double price, StringResultCallback callback) {
        CalcEditPriceView priceView = new CalcEditPriceView(context, null);
        // The price is rendered by formatQuantity before it is shown.
        priceView.setText(ConvertUtils.formatQuantity(price));
        LinearLayout layout = verticalLayout(context);
        layout.addView(priceView);
        // DialogButtonListener gets the price view, a fresh flag set to true and the callback; OK
        // is a plain button here, so the dialog closes after it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, new DialogButtonListener(priceView, new boolean[]{true}, callback, 2))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * A new password entered twice; it goes to passwordCallback when both entries match.
     */
    public static void showOtpDialog(Context context, BaseCallback cancelCallback, StringResultCallback passwordCallback) {
        // Two masked password fields; OK is rewired after show so an empty or mismatched entry
        // keeps the dialog open.
        EditText password = new EditText(context);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.utils_password);
        EditText repeat = new EditText(context);
        repeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeat.setHint(R.string.utils_repeat_password);
        LinearLayout layout = verticalLayout(context);
        layout.addView(password);
        layout.addView(repeat);
        // Cancel calls cancel() so cancelCallback runs for the button as well as for back and
        // outside touches.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, (d, which) -> d.cancel())
                .create();
        // A successful OK dismisses, which is not a cancel, so cancelCallback does not run then.
        dialog.setOnCancelListener(d -> cancelCallback.onComplete());
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = password.getText().toString();
            // Empty is checked first, so two empty fields give the empty-value message instead of
            // passing as a match.
            if (text.isEmpty()) {
                GuiUtils.showToastResource(R.string.error_empty_value, Toast.LENGTH_LONG);
            } else if (!text.equals(repeat.getText().toString())) {
                GuiUtils.showToastResource(R.string.utils_passwords_differ, Toast.LENGTH_LONG);
            } else {
                // The password goes out before the dialog closes.
                passwordCallback.onStringResult(text);
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    /**
     * Date, sum and comment of a document payment.
     */
    public static void showPaymentDialog(Context context, String title, DocumentPayment payment, PaymentResultCallback callback) {
        // The payment's date is loaded into a Calendar shared by the date field and the OK
        // listener.
        Calendar payDate = Calendar.getInstance();
        payDate.setTime(payment.payDate);
        EditText dateView = dateField(context, payDate);
        CalcEditPriceView sumView = new CalcEditPriceView(context, null);
        // The sum is rendered by formatQuantity; the comment field starts with the payment's
        // comment.
        sumView.setText(ConvertUtils.formatQuantity(payment.sum));
        EditText commentView = new EditText(context);
        commentView.setHint(R.string.utils_comment);
        commentView.setText(payment.comment);
        LinearLayout layout = verticalLayout(context);
        layout.addView(dateView);
        layout.addView(sumView);
        layout.addView(commentView);
        // The OK listener gets the callback, the payment object, the calendar and the sum and
        // comment views, and reads them when pressed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, new PaymentDialogClickListener(callback, payment, payDate, sumView, commentView))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * Picks any file to attach.
     */
    public static void showFilePickerDialog(BaseActivity activity, FileDialogListener listener) {
        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper).b(new String[]{"*/*"});
        SafDialog dialog = builder.this$0;
        dialog.d = 0;
        dialog.b = listener;
        dialog.show();
    }

    // report conditions

    private static void addPeriodViews(Activity activity, ViewGroup layout, List<?> periodNames, int periodIndex, String label,
                                       List<?> items, AtomicReference objectRef, AtomicReference<Integer> periodRef) {
        // Builds a period spinner, a label and an item spinner and inserts them at positions 0, 1
        // and 2, so they sit above any views already in layout.
        Spinner periodSpinner = new Spinner(activity);
        // The adapter gets a copy of the names, so later changes to periodNames don't reach the
        // spinner.
        periodSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(periodNames)));
        periodSpinner.setSelection(periodIndex);
        // Seeded so the reference holds the starting period even if no selection event arrives
        // before OK.
        periodRef.set(periodIndex);
        periodSpinner.setOnItemSelectedListener(new SpinnerSelection(position -> periodRef.set(position)));
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        Spinner itemSpinner = new Spinner(activity);
        itemSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(items)));
        // Seeded with the first item, or null when items is empty, matching the spinner's first
        // row.
        objectRef.set(items.isEmpty() ? null : items.get(0));
        // A selection stores the item object itself, looked up by position in items, which the
        // adapter copied in the same order.
        itemSpinner.setOnItemSelectedListener(new SpinnerSelection(position -> objectRef.set(items.get(position))));
        layout.addView(periodSpinner, 0);
        layout.addView(labelView, 1);
        layout.addView(itemSpinner, 2);
    }

    /**
     * Inflates the layout and puts a period list, the label and a list of the items on its top.
     * The chosen period position and item are kept in the references.
     */
    public static View createPeriodContragentView(Activity activity, int layoutRes, List<?> periodNames, int periodIndex, String label,
                                                  List<?> items, AtomicReference objectRef, AtomicReference<Integer> periodRef) {
        // The root of layoutRes must be a ViewGroup to take the inserted views; the references are
        // filled now and updated by later selections.
        ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(layoutRes, null);
        addPeriodViews(activity, layout, periodNames, periodIndex, label, items, objectRef, periodRef);
        return layout;
    }

    /**
     * A period and an item (supplier, category) for a report; OK passes both.
     */
    public static void showPeriodItemDialog(Activity activity, List<?> periodNames, int periodIndex, String label, List<?> items,
                                            PeriodObjectCallback callback) {
        // Both references are filled by addPeriodViews; PeriodSelectListener reads them when OK is
        // pressed.
        AtomicReference<DbObject> objectRef = new AtomicReference<>();
        AtomicReference<Integer> periodRef = new AtomicReference<>(periodIndex);
        LinearLayout layout = verticalLayout(activity);
        addPeriodViews(activity, layout, periodNames, periodIndex, label, items, objectRef, periodRef);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.label_period)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, new PeriodSelectListener(callback, periodRef, objectRef, 0))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    // document lines

    /**
     * Quantity, and price when showPrice is set, for a line; the values are checked before they go
     * to the callback. dismissCallback runs however the dialog closes.
     */
    public static void showQuantityPriceDialog(Activity activity, DocType docType, List<?> lines, String title, String message,
                                               double quantity, double price, boolean showPrice, QuantityCallback callback,
                                               BaseCallback dismissCallback) {
        // Builds the quantity view, an optional price view and the custom column view; OK and the
        // keyboard's Done action both go through listeners built from the same views and shared
        // arrays.
        LinearLayout layout = verticalLayout(activity);
        if (message != null) {
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            layout.addView(messageView);
        }
        CalcEditQuantityView quantityView = new CalcEditQuantityView(activity, null);
        // Quantity is rendered by formatAmount with false, price by formatQuantity.
        quantityView.setText(ConvertUtils.formatAmount(quantity, false));
        // Done is the keyboard action, handled by the editor listener set below.
        quantityView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        CalcEditPriceView priceView = new CalcEditPriceView(activity, null);
        priceView.setText(ConvertUtils.formatQuantity(price));
        // GONE takes no space, but the view still holds the price and is still given to both
        // listeners.
        priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        DocCustomColumnView customColumnView = new DocCustomColumnView(activity, null);
        layout.addView(quantityView);
        layout.addView(priceView);
        layout.addView(customColumnView);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        // A dismiss listener fires for OK, Cancel, back and outside touches alike, so
        // dismissCallback runs however the dialog closes.
        dialog.setOnDismissListener(d -> dismissCallback.onComplete());
        // One-element arrays shared by the editor listener and the OK listener, so both see and
        // can change the same field reference and submit flag.
        EditText[] editTexts = {quantityView.getEditView()};
        boolean[] submit = {true};
        quantityView.setEditorListener(new DocQuantityEditorActionListener(editTexts, submit, quantityView, docType, callback,
                priceView, customColumnView, dialog));
        // OK is rewired after show, so the dialog stays open until the click listener dismisses
        // it.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new DocQuantityClickListener(editTexts, submit, quantityView, docType, callback, priceView, customColumnView, dialog)));
        dialog.show();
    }

    /**
     * Read-only field that opens CloudSelectStoreActivity through launcher; the handler's listener
     * writes a returned id into the field's tag and the name into its text.
     */
    private static EditText pickerField(Activity activity, int tovarId, int hint, EditValueHandler handler,
                                        ActivityResultLauncher<Intent> launcher) {
        EditText field = new EditText(activity);
        field.setFocusable(false);
        field.setHint(hint);
        // The handler's listener is overwritten on each call, so only the latest field built with
        // a handler receives its results.
        handler.listener = (id, name) -> {
            field.setTag(id);
            field.setText(name);
        };
        field.setOnClickListener(v -> {
            Intent intent = new Intent(activity, CloudSelectStoreActivity.class);
            // Extras: no root node, the hint text as the screen title, and the item id.
            intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
            intent.putExtra("SELECT_STORE_TITLE_EXTRA", activity.getString(hint));
            intent.putExtra("TOVAR_ID", tovarId);
            CommonUtils.launchSafely(launcher, intent);
        });
        return field;
    }

    /**
     * A line of a new document for the item: quantity, price, date, where from and where to, and a
     * note. The places are picked on separate screens whose results reach the handlers.
     */
    public static void showDocLineDialog(Activity activity, int tovarId, String title, DocType docType,
                                         EditValueHandler sourceHandler, EditValueHandler targetHandler,
                                         ActivityResultLauncher<Intent> sourceLauncher, ActivityResultLauncher<Intent> targetLauncher,
                                         DocLineResultCallback callback) {
        // Quantity and price start empty here, unlike in showQuantityPriceDialog.
        CalcEditQuantityView quantityView = new CalcEditQuantityView(activity, null);
        CalcEditPriceView priceView = new CalcEditPriceView(activity, null);
        // Price is hidden for move documents.
        priceView.setVisibility(docType == DocType.dtMoveDoc ? View.GONE : View.VISIBLE);
        // The date starts at the current day; no Calendar reference is kept here, so the OK
        // listener is given the date field itself.
        EditText dateView = dateField(activity, Calendar.getInstance());
        // Source and target share tovarId but each has its own handler and launcher.
        EditText sourceView = pickerField(activity, tovarId, R.string.utils_source, sourceHandler, sourceLauncher);
        EditText targetView = pickerField(activity, tovarId, R.string.utils_target, targetHandler, targetLauncher);
        EditText noteView = new EditText(activity);
        noteView.setHint(R.string.utils_note);
        DocCustomColumnView customColumnView = new DocCustomColumnView(activity, null);
        LinearLayout layout = verticalLayout(activity);
        layout.addView(quantityView);
        layout.addView(priceView);
        layout.addView(dateView);
        layout.addView(sourceView);
        layout.addView(targetView);
        layout.addView(noteView);
        layout.addView(customColumnView);
        // Seven views are stacked, so the form is wrapped in a ScrollView to stay reachable on
        // short screens.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        // OK is a plain button listener, so the dialog closes after DocLineDialogClickListener
        // runs.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(scrollView)
                .setPositiveButton(R.string.button_ok, new DocLineDialogClickListener(callback, quantityView, sourceView, targetView,
                        dateView, priceView, noteView, customColumnView))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * Reports the selected position of a spinner.
     */
    private static final class SpinnerSelection implements AdapterView.OnItemSelectedListener {
        /**
         * Receives each reported position.
         */
        private final IntegerSimpleResultCallback callback;

        SpinnerSelection(IntegerSimpleResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Passes on every position the spinner reports; the row id is not used.
            callback.onIntegerResult(position);
        }

        /**
         * Nothing selected leaves the last reported position in place.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
