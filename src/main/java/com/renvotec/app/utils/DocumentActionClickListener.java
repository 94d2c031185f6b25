/*
 * Click listener that performs one of four document-screen actions, chosen by actionKind, using
 * four untyped slots whose meaning depends on the kind. Kind 0 launches SelectActivity to pick a
 * contractor. Kind 1 opens a date picker for a payment date. Kind 2 validates and stores an
 * expense category name and completes a SingleEmitter. Any other kind checks that two PIN entries
 * match before returning the PIN. Each branch casts the slots to the types it expects, so the
 * constructor arguments must follow that kind's layout.
 */
package com.renvotec.app.utils;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.mukesh.OtpView;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;

import io.reactivex.SingleEmitter;

import java.util.Calendar;
import java.util.Objects;

public final class DocumentActionClickListener implements View.OnClickListener {

    public final int actionKind;
    /**
     * Slot meaning by kind: 0 DocType, 1 Calendar, 2 ExpenseCategory, any other kind the first
     * OtpView.
     */
    public final Object first;
    /**
     * Slot meaning by kind: 0 KeyboardHandlerView, 1 KeyboardHandlerView, 2 the category name
     * EditText, any other kind the second OtpView.
     */
    public final Object second;
    /**
     * Slot meaning by kind: 0 ActivityResultLauncher, 1 DocumentPayment, 2 AlertDialog, any other
     * kind StringResultCallback.
     */
    public final Object third;
    /**
     * Slot meaning by kind: 0 CalcEditQuantityView, 1 EditText, 2 SingleEmitter, any other kind
     * AlertDialog.
     */
    public final Object fourth;

    public DocumentActionClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.actionKind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes the kind at 1. The payment is stored in third and the keyboard view in second, not in
     * parameter order, to match the casts in case 1.
     */
    public DocumentActionClickListener(Calendar calendar, DocumentPayment documentPayment,
                                       KeyboardHandlerView keyboardHandlerView, EditText editText) {
        super();
        this.actionKind = 1;
        this.first = calendar;
        this.third = documentPayment;
        this.second = keyboardHandlerView;
        this.fourth = editText;
    }

    @Override
    public void onClick(View v) {
        switch (actionKind) {
            case 0: {
                DocType docType = (DocType) first;
                KeyboardHandlerView textView = (KeyboardHandlerView) second;

                ActivityResultLauncher<Intent> resultLauncher = (ActivityResultLauncher) third;

                CalcEditQuantityView editQuantity = (CalcEditQuantityView) fourth;
                // contractor type 1 only for the document type with ordinal 2, otherwise 0
                int contrasType = docType.ordinal() == 2 ? 1 : 0;
                Intent intent = new Intent(textView.getContext(), SelectActivity.class);
                intent.putExtra("USE_SELECT", true);
                intent.putExtra("item_id", 111);
                intent.putExtra("CONTRAS_TYPE", contrasType);

                SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.CONTRAS);
                AppPrefs.contrasSelectMode().e(true);
                CommonUtils.launchSafely(resultLauncher, intent);
                editQuantity.clearFocus();
            }
            break;
            case 1: {
                Calendar calendar = (Calendar) first;

                DocumentPayment payment = (DocumentPayment) third;
                // The calendar is reset to the payment's stored date, so the picker opens on that
                // date. DatePickerDateSetListener kind 1 then writes the chosen day back into the
                // same calendar and shows it in the EditText from fourth.
                calendar.setTimeInMillis(payment.payDate.getTime());
                KeyboardHandlerView payDateTV = (KeyboardHandlerView) second;
                EditText editText = (EditText) fourth;
                DatePickerDialog d = new DatePickerDialog(payDateTV.getContext(),
                        R.style.DialogTheme,
                        new DatePickerDateSetListener(calendar, editText, 1),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                d.show();
            }
            break;
            case 2: {
                EditText categoryNameET = (EditText) second;
                String categoryName = categoryNameET.getText().toString();
                ExpenseCategory expenseCategory = (ExpenseCategory) first;
                // The name is set before validation, so the category object carries the entered
                // text even when a toast is shown and the method returns with the dialog still
                // open.
                expenseCategory.name = categoryName;
                // Empty text gives the "enter" message joined to the category title by a space. A
                // non-empty duplicate name gives the duplicate message. null means the name
                // passed. hasDuplicateName is only called for non-empty names.
                String valCat = TextUtils.isEmpty(categoryName) ?
                        ResUtils.getString(R.string.validation_enter_empty) + " " + ResUtils.getString(R.string.title_category) :
                        expenseCategory.hasDuplicateName() ?
                                ResUtils.getString(R.string.category_duplicate_name) : null;
                if (valCat != null) {
                    GuiUtils.showToastOrDefault(valCat);
                    return;
                }
                AlertDialog catDialog = (AlertDialog) third;
                catDialog.dismiss();
                expenseCategory.name = categoryNameET.getText().toString();
                SingleEmitter singleEmitter = (SingleEmitter) fourth;
                // A disposed emitter is not signalled; the dialog is dismissed either way.
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(true);
                }
            }
            break;
            default: {
                OtpView firstPinView = (OtpView) first;
                OtpView secondPinView = (OtpView) second;
                // If getText returns null for either view, all validation and toasts are skipped,
                // and the click does nothing.
                boolean isEnteredLogicallyCorrect = firstPinView.getText() != null && secondPinView.getText() != null;
                boolean isEnteredCorrect = false;
                if (isEnteredLogicallyCorrect) {
                    String pinFirst = firstPinView.getText().toString();
                    String pinSecond = secondPinView.getText().toString();
                    isEnteredCorrect = !TextUtils.isEmpty(pinFirst) &&
                            !TextUtils.isEmpty(pinSecond) &&
                            pinFirst.equals(pinSecond);
                    // Empty fields take priority over a mismatch: "" and "1234" shows the
                    // no-password toast, while "1234" and "1243" shows the not-equals toast. Only
                    // equal, non-empty PINs reach the callback.
                    if (TextUtils.isEmpty(pinFirst) ||
                            TextUtils.isEmpty(pinSecond)) {
                        GuiUtils.showToastResource(R.string.security_password_edittext_no_password, Toast.LENGTH_SHORT);
                        isEnteredCorrect = false;
                    } else if (!isEnteredCorrect) {
                        GuiUtils.showToastResource(R.string.security_password_validation_not_equals, Toast.LENGTH_SHORT);
                    }
                }
                if (isEnteredLogicallyCorrect && isEnteredCorrect) {
                    StringResultCallback resultCallback = (StringResultCallback) third;
                    AlertDialog alertDialog = (AlertDialog) fourth;
                    resultCallback.onStringResult(Objects.requireNonNull(firstPinView.getText()).toString());
                    alertDialog.dismiss();
                }
            }
            break;
        }
    }
}
