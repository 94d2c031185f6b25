/*
 * Bundles many small listener roles into one object, and the int kind fixed at construction picks
 * what each callback does. For most kinds, accept treats its value as a Throwable and then reports
 * it, shows its message, prints its stack trace or drops it. For kind 23 and every unlisted kind,
 * accept reads the value as a Boolean and picks one of two toasts. onBooleanResult stores the
 * inverse of a "don't ask" answer into one of several boolean preferences, and showTooltip posts
 * one of two sticky EventBus events. The remaining roles answer with fixed values: the Single
 * source emits false, isModified returns false and every preference change is accepted.
 */
package com.renvotec.app.ui.activities.editors;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.ui.documents.ShowCreateOrderToolTipEvent;
import com.renvotec.app.events.ui.documents.ShowOverflowDocumentToolTipEvent;
import com.renvotec.app.ui.activities.treeview.TreeViewActivity;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.ui.components.views.GalleryImageViewer;
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import net.frederico.showtipsview.ShowTipsViewInterface;

import org.greenrobot.eventbus.EventBus;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class MultiActionCallback
        implements Consumer, BooleanResultCallback, CalcEditQuantityView.TextChangeListener,
        GalleryImageViewer.ActivityChanger, SingleOnSubscribe, ShowTipsViewInterface, ActivityResultCallback,
        Setting.ModifiedHandler, Preference.OnPreferenceChangeListener {
    /**
     * Selector set by the caller; all three switches branch on it, and a value with no matching
     * case falls to that switch's default branch.
     */
    public final int kind;

    public MultiActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTextChange() {
        final int NO_VALUE = CalcEditQuantityView.NO_VALUE;
    }

    @Override
    public void accept(Object value) {
        // Each branch casts value to what it expects, so the caller must match the kind: a
        // non-Throwable under a Throwable kind, or a non-Boolean under kind 23 or default, throws
        // ClassCastException, and a null Boolean throws NullPointerException when unboxed.
        switch (kind) {
            case 12:
                // Kinds 12, 13 and 25 send the throwable to the non-fatal crash tracker without
                // showing anything to the user.
                NonFatalCrashTrackerKt.reportNonFatal((Throwable) value);
                break;

            case 13:
                NonFatalCrashTrackerKt.reportNonFatal((Throwable) value);
                break;

            case 28:
                GuiUtils.showToastOrDefault(((Throwable) value).getLocalizedMessage());
                break;

            // Kinds 0 and 1 show the localized message just like kinds 6, 19, 22, 24 and 28.
            case 0: {
                Throwable throwable = (Throwable) value;
                int i = TovarActivity.REQUEST_NONE;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                break;
            }

            case 1: {
                Throwable throwable = (Throwable) value;
                int i = TreeViewActivity.REQUEST_NONE;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                break;
            }

            case 6:
                GuiUtils.showToastOrDefault(((Throwable) value).getLocalizedMessage());
                break;

            case 5: {
                Throwable throwable = (Throwable) value;
                int i = TovarCustomColumnView.NO_VALUE;
                // Kind 5 differs from the other toast branches by showing getMessage rather than
                // getLocalizedMessage.
                GuiUtils.showToastOrDefault(throwable.getMessage());
                break;
            }

            case 19:
                GuiUtils.showToastOrDefault(((Throwable) value).getLocalizedMessage());
                break;

            // Kind 20 takes the error and produces no toast, report or log, while kind 21 only
            // prints the stack trace.
            case 20: {
                Throwable throwable = (Throwable) value;
                break;
            }

            case 21:
                ((Throwable) value).printStackTrace();
                break;

            case 22:
                GuiUtils.showToastOrDefault(((Throwable) value).getLocalizedMessage());
                break;

            case 24:
                GuiUtils.showToastOrDefault(((Throwable) value).getLocalizedMessage());
                break;

            case 25:
                NonFatalCrashTrackerKt.reportNonFatal((Throwable) value);
                break;

            case 23:
                if ((Boolean) value) {
                    GuiUtils.showToastResource(R.string.backup_deleted, 1);
                } else {
                    GuiUtils.showToastResource(R.string.account_error, 1);
                }
                break;

            default:
                // Same as case 23: true gives the backup-deleted toast and false the account-error
                // toast, both passing 1 as the second argument.
                if ((Boolean) value) {
                    GuiUtils.showToastResource(R.string.backup_deleted, 1);
                } else {
                    GuiUtils.showToastResource(R.string.account_error, 1);
                }
                break;
        }
    }

    @Override
    public void onPageChanged() {
        final int DEFAULT_INDEX = GalleryImageViewer.DEFAULT_INDEX;
    }

    @Override
    public void showTooltip() {
        // Kind 10 posts the create-order tooltip event and any other kind posts the
        // overflow-document one; sticky posting keeps the event for subscribers that register
        // later.
        switch (kind) {
            case 10:
                EventBus.getDefault().postSticky(new ShowCreateOrderToolTipEvent());
                break;
            default:
                EventBus.getDefault().postSticky(new ShowOverflowDocumentToolTipEvent());
        }
    }

    @Override
    public void onBooleanResult(boolean dontAsk) {
        // Each branch stores the negation of dontAsk, so a true answer turns the flag off. Kinds
        // 8, 9, 14 and 15 all share the Excel export dialog preference, and unlisted kinds write
        // the duplicate-tovar key.
        switch (this.kind) {
            case 2:
                BooleanPreference.c("preferences_ask_for_tovars_excel_columns_setting").b(true).a().setValue(!dontAsk);
                break;

            case 9:
                AppPrefs.showExcelExportDialog().setValue(!dontAsk);
                break;

            case 8:
                AppPrefs.showExcelExportDialog().setValue(!dontAsk);
                break;

            case 15:
                AppPrefs.showExcelExportDialog().setValue(!dontAsk);
                break;

            case 14:
                AppPrefs.showExcelExportDialog().setValue(!dontAsk);
                break;

            case 16:
                BooleanPreference.c("preferences_show_no_root_export_to_excel").b(true).a().setValue(!dontAsk);
                break;

            default:
                BooleanPreference.c("preferences_show_duplicate_tovar_dialog").b(true).a().setValue(!dontAsk);
                break;
        }
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // Completes at once with false for every subscriber, doing no work.
        emitter.onSuccess(false);
    }

    @Override
    public boolean isModified(Setting setting, Object value) {
        // Reports every setting as unchanged, whatever the value.
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Only a switch to true asks for the notification permission; returning true lets the
        // preference keep the new value in both cases.
        if ((Boolean) value) {
            GuiUtils.requestNotificationPermission();
        }
        return true;
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult activityResult = (ActivityResult) value;
    }
}
