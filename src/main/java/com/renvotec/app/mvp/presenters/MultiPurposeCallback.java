/*
 * One stateless callback, switched on kind, serves several interfaces. As a Function it maps a
 * value to a Single: an array of print value types, a TovarSaver for a Tovar, or an image batch
 * for a list. As a Consumer it either reports a Throwable as non-fatal or shows its message. As a
 * BooleanResultCallback it writes the inverse of the answer to a preference. As a BiFunction it
 * pairs a Document with a list, and as an ActionHandler it shows a message. The BiFunction,
 * ActionHandler, onComplete and onActivityResult methods ignore kind.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Pair;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.managers.ImageBatchTask;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.mvp.ActionHandler;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import app.data.tasks.TovarSaver;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class MultiPurposeCallback implements Consumer, BaseCallback, BiFunction, Function,
        ActivityResultCallback, BooleanResultCallback, ActionHandler {
    public final int kind;

    public MultiPurposeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 11:
                boolean showPrintColumns = (Boolean) value;
                // The array length follows the flag: true gives {pvPredefined, pvCustom,
                // pvCustomColumn}, and false gives the first two only.
                PrintValueType[] data = new PrintValueType[showPrintColumns ? 3 : 2];
                data[0] = PrintValueType.pvPredefined;
                data[1] = PrintValueType.pvCustom;
                if (showPrintColumns) {
                    data[2] = PrintValueType.pvCustomColumn;
                }
                return Single.just(data);
            case 16:
                Tovar tovar = (Tovar) value;
                TovarSaver dl = new TovarSaver(tovar, 3);
                // SingleCreate runs the saver's source on each subscription, so nothing is saved
                // until the Single is subscribed.
                return new SingleCreate<>(dl);
            default:
                // Every kind other than 11 and 16 casts the value to ArrayList, and a new
                // ImageManager is created on each call.
                ArrayList list = (ArrayList) value;
                ImageManager manager = new ImageManager();
                ImageBatchTask task = new ImageBatchTask(manager, list, 1);
                return new SingleCreate<>(task);
        }
    }

    @Override
    public void accept(Object value) {
        // Every kind except 14 casts the value to Throwable.
        switch (this.kind) {

            // These kinds hand the Throwable to reportNonFatal instead of showing a toast.
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 8:
            case 12:
            case 15:
            case 19:
                NonFatalCrashTrackerKt.reportNonFatal((Throwable) value);
                break;

            case 14:
                // Kind 14 casts the value to TovarGroup and does nothing else.
                TovarGroup group = (TovarGroup) value;
                break;

            case 2:
            case 7:
            case 9:
            case 13:
            case 18:
            case 20:
            case 21:
            case 22:
            case 24:
            default:
                // The listed kinds and any unlisted kind show the throwable's localized message.
                GuiUtils.showToastOrDefault(((Throwable) value).getLocalizedMessage());
                break;
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onBooleanResult(boolean result) {
        // Each kind writes the negation of result under its own preference key; for example,
        // result true stores false.
        switch (this.kind) {
            case 26:
                BooleanPreference.c("preferences_show_admin_add_explanation").b(true).a().setValue(!result);
                break;
            case 28:
                BooleanPreference.c("preferences_show_add_emptys_dialog").b(true).a().setValue(!result);
                break;
            default:
                BooleanPreference.c("preferences_ask_for_tovar_price_change").b(true).a().setValue(!result);
                break;
        }
    }

    @Override
    public void onActivityResult(Object value) {
        // The result is cast but not used.
        ActivityResult result = (ActivityResult) value;
    }

    @Override
    public void handleAction(String message) {
        GuiUtils.showToastOrDefault(message);
    }

    @Override
    public Object apply(Object first, Object second) {
        Document doc = (Document) first;
        ArrayList tovarList = (ArrayList) second;
        return new Pair<>(doc, tovarList);
    }
}
