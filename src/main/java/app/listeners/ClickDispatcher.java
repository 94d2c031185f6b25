/*
 * Routes clicks from many adapters and widgets through one View.OnClickListener whose constructor
 * fixes a case id, an owner object and a payload. onClick switches on the id, casts the owner and
 * payload to the types that case expects, and acts on them. Most cases read a listener field from
 * the owning adapter at click time and hand it the clicked model, doing nothing when that field is
 * null. Other cases post EventBus events, toggle an expand panel, clear a form field with its
 * stored preferences, open a date picker or launch the group picker.
 */
package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.renvotec.app.R;
import com.renvotec.app.data.banner.model.BannerButton;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.HelpItem;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.ui.PrintFormOptionsEvent;
import com.renvotec.app.events.ui.SelectListItemEvent;
import com.renvotec.app.ui.activities.treeview.SelectGroupActivity;
import com.renvotec.app.ui.adapters.BackupListAdapter;
import com.renvotec.app.ui.adapters.CloudProfileAdapter;
import com.renvotec.app.ui.adapters.CloudSettingsAdapter;
import com.renvotec.app.ui.adapters.CloudUserAdapter;
import com.renvotec.app.ui.adapters.ContrasListAdapter;
import com.renvotec.app.ui.adapters.CustomColumnAdapter;
import com.renvotec.app.ui.adapters.CustomListItemsAdapter;
import com.renvotec.app.ui.adapters.DocumentAdapter;
import com.renvotec.app.ui.adapters.DocumentsInfoAdapter;
import com.renvotec.app.ui.adapters.ExpenseCategoriesListAdapter;
import com.renvotec.app.ui.adapters.ExpenseListAdapter;
import com.renvotec.app.ui.adapters.HelpAdapter;
import com.renvotec.app.ui.adapters.PrintFormAdapter;
import com.renvotec.app.ui.adapters.PrintFormOnlineAdapter;
import com.renvotec.app.ui.adapters.SettingsAdapter;
import com.renvotec.app.ui.adapters.StoreListAdapter;
import com.renvotec.app.ui.adapters.TovarGridAdapter;
import com.renvotec.app.ui.adapters.TovarListAdapter;
import com.renvotec.app.ui.components.dialogs.TovarFilterTypeMenuPopup;
import com.renvotec.app.ui.components.views.ExpandPanel;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.ui.viewholders.PrintFormViewHolder;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DatePickerDateSetListener;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; ids with no case of their own, such as 1 or 23, fall through
     * to the default branch and so need an Activity owner and a launcher payload.
     */
    public final int caseId;
    /**
     * Per-case payload: the clicked model (BackupFile, Profile, Tovar and so on), a FullBanner, a
     * callback, a DocType, an EditText or an ActivityResultLauncher, depending on caseId.
     */
    public final Object action;
    /**
     * Per-case owner: usually the adapter whose listener field is read, otherwise a Function1,
     * view holder, popup, custom view, EditText, ScrollView or Activity.
     */
    public final Object block;

    @Override
    public final void onClick(View view) {
        // No cast is checked before this point, so an id paired with the wrong owner or payload
        // type throws ClassCastException on the click, not at construction.
        switch (this.caseId) {
            case 0:
                ((Function1) this.block).invoke(((BannerButton.FullBanner) this.action).getAction());
                return;
            case 2:
                BackupListAdapter backupListAdapter = (BackupListAdapter) this.block;
                // The listener is read from the adapter on each click rather than captured when
                // this dispatcher is built, so a listener set or replaced later still receives the
                // click; a null listener makes the click a no-op. The same pattern repeats in
                // cases 3 to 12 and 14 to 17.
                BackupListAdapter.BackupClickListener backupClickListener = backupListAdapter.clickListener;
                if (backupClickListener != null) {
                    backupClickListener.onBackupSelected((BackupFile) this.action);
                    return;
                }
                return;
            case 3:
                CloudProfileAdapter cloudProfileAdapter = (CloudProfileAdapter) this.block;
                CloudProfileAdapter.ProfileClickListener profileClickListener = cloudProfileAdapter.clickListener;
                if (profileClickListener != null) {
                    profileClickListener.onProfileLongClick((Profile) this.action);
                    return;
                }
                return;
            case 4:
                CloudSettingsAdapter cloudSettingsAdapter = (CloudSettingsAdapter) this.block;
                // CloudSettingsAdapter exposes the SettingsAdapter menu listener type, so cases 4
                // and 16 deliver MenuItem clicks to the same kind of callback.
                SettingsAdapter.MenuItemClickListener menuItemClickListener = cloudSettingsAdapter.menuItemClickListener;
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick((MenuItem) this.action);
                    return;
                }
                return;
            case 5:
                CloudUserAdapter cloudUserAdapter = (CloudUserAdapter) this.block;
                CloudUserAdapter.UserClickListener userClickListener = cloudUserAdapter.clickListener;
                if (userClickListener != null) {
                    userClickListener.onUserClick((Permission) this.action);
                    return;
                }
                return;
            case 6:
                ContrasListAdapter contrasListAdapter = (ContrasListAdapter) this.block;
                ContrasListAdapter.ContrasClickListener contrasClickListener = contrasListAdapter.clickListener;
                if (contrasClickListener != null) {
                    contrasClickListener.onContragentClick((Contragent) this.action);
                    return;
                }
                return;
            case 7:
                CustomColumnAdapter customColumnAdapter = (CustomColumnAdapter) this.block;
                CustomColumnAdapter.CustomColumnClickListener customColumnClickListener = customColumnAdapter.clickListener;
                if (customColumnClickListener != null) {
                    customColumnClickListener.onColumnDelete((BaseCustomColumn) this.action);
                    return;
                }
                return;
            case 8:
                CustomListItemsAdapter customListItemsAdapter = (CustomListItemsAdapter) this.block;
                CustomListItemsAdapter.ListItemClickListener listItemClickListener = customListItemsAdapter.clickListener;
                if (listItemClickListener != null) {
                    listItemClickListener.onItemDelete((TovarCustomListColumnValue) this.action);
                    return;
                }
                return;
            case 9:
                DocumentsInfoAdapter documentsInfoAdapter = (DocumentsInfoAdapter) this.block;
                // The info adapter's listener is typed as DocumentAdapter.DocumentClickListener,
                // the document list's listener interface.
                DocumentAdapter.DocumentClickListener documentClickListener = documentsInfoAdapter.clickListener;
                if (documentClickListener != null) {
                    documentClickListener.onDocumentLongClicked((Document) this.action);
                    return;
                }
                return;
            case 10:
                ExpenseCategoriesListAdapter expenseCategoriesListAdapter = (ExpenseCategoriesListAdapter) this.block;
                ExpenseCategoriesListAdapter.ExpenseCategoryClickListener expenseCategoryClickListener = expenseCategoriesListAdapter.clickListener;
                if (expenseCategoryClickListener != null) {
                    expenseCategoryClickListener.onCategoryClick((ExpenseCategory) this.action);
                    return;
                }
                return;
            case 11:
                ExpenseListAdapter expenseListAdapter = (ExpenseListAdapter) this.block;
                ExpenseListAdapter.ExpenseClickListener expenseClickListener = expenseListAdapter.clickListener;
                if (expenseClickListener != null) {
                    expenseClickListener.onExpenseClick((Expense) this.action);
                    return;
                }
                return;
            case 12:
                HelpAdapter helpAdapter = (HelpAdapter) this.block;
                HelpAdapter.HelpClickListener helpClickListener = helpAdapter.clickListener;
                if (helpClickListener != null) {
                    helpClickListener.onHelpItemClick((HelpItem) this.action);
                    return;
                }
                return;
            case 13:
                // No listener lookup here: the event carries the holder's options TextView as
                // anchorView and the row's PrintForm, and goes to the default EventBus whether or
                // not anything subscribes.
                EventBus bus = EventBus.getDefault();
                PrintFormViewHolder printFormViewHolder = (PrintFormViewHolder) this.block;
                TextView tvOptions = printFormViewHolder.tvOptions;
                PrintFormOptionsEvent event = new PrintFormOptionsEvent();
                event.anchorView = tvOptions;
                event.printForm = (PrintForm) this.action;
                bus.post(event);
                return;
            case 14:
                PrintFormAdapter printFormAdapter = (PrintFormAdapter) this.block;
                PrintFormAdapter.PrintFormClickListener printFormClickListener = printFormAdapter.clickListener;
                if (printFormClickListener != null) {
                    printFormClickListener.onFormClick((PrintForm) this.action);
                    return;
                }
                return;
            case 15:
                PrintFormOnlineAdapter printFormOnlineAdapter = (PrintFormOnlineAdapter) this.block;
                PrintFormOnlineAdapter.OnlineFormClickListener onlineFormClickListener = printFormOnlineAdapter.clickListener;
                if (onlineFormClickListener != null) {
                    onlineFormClickListener.onFormFileClick((PrintFormFile) this.action);
                    return;
                }
                return;
            case 16:
                SettingsAdapter settingsAdapter = (SettingsAdapter) this.block;
                SettingsAdapter.MenuItemClickListener menuItemClickListener2 = settingsAdapter.menuItemClickListener;
                if (menuItemClickListener2 != null) {
                    menuItemClickListener2.onMenuItemClick((MenuItem) this.action);
                    return;
                }
                return;
            case 17:
                StoreListAdapter storeListAdapter = (StoreListAdapter) this.block;
                StoreListAdapter.StoreClickListener storeClickListener = storeListAdapter.clickListener;
                if (storeClickListener != null) {
                    storeClickListener.onStoreLongClick((Store) this.action);
                    return;
                }
                return;
            case 18:
                TovarGridAdapter tovarGridAdapter = (TovarGridAdapter) this.block;
                // getClass() serves only to throw NullPointerException when the adapter is null;
                // the same call recurs in later cases for their owners.
                tovarGridAdapter.getClass();
                Tovar tovar = (Tovar) this.action;
                // Only group items that are not progress placeholders change selection; a
                // non-group item or a loading row returns here with its selected flag untouched.
                if (!tovar.isGroupItem() || TovarGridAdapter.isProgressTovar(tovar)) {
                    return;
                }
                // The clicked view must be the CheckBox itself; its checked state is copied to the
                // model first, so the flag is already updated when SelectListItemEvent is posted.
                tovar.selected = ((CheckBox) view).isChecked();
                EventBus.getDefault().post(new SelectListItemEvent());
                return;
            case 19:
                TovarListAdapter tovarListAdapter = (TovarListAdapter) this.block;
                tovarListAdapter.getClass();
                Tovar tovar2 = (Tovar) this.action;
                // Progress placeholder rows are filtered out before the listener is consulted, so
                // they never reach onTovarClick.
                if (TovarListAdapter.isProgressTovar(tovar2)) {
                    return;
                }
                TovarListAdapter.TovarClickListener tovarClickListener = tovarListAdapter.clickListener;
                if (tovarClickListener != null) {
                    tovarClickListener.onTovarClick(tovar2);
                    return;
                }
                return;
            case 20:
                TovarFilterTypeMenuPopup tovarFilterTypeMenuPopup = (TovarFilterTypeMenuPopup) this.block;
                TovarFilterTypeMenuPopup.Callback callback = tovarFilterTypeMenuPopup.callback;
                if (callback != null) {
                    callback.onCustomColumnSelected((TovarCustomColumn) this.action);
                }
                // The popup is dismissed whether or not a callback is set, and only after the
                // callback has run.
                tovarFilterTypeMenuPopup.popupWindow.dismiss();
                return;
            case 21:
                ExpandPanel expandPanel = (ExpandPanel) this.block;
                BooleanResultCallback booleanResultCallback = (BooleanResultCallback) this.action;
                // The panel toggles only when a callback is supplied; with a null callback,
                // expanded and the arrow icon stay as they are.
                if (booleanResultCallback != null) {
                    // State flips first so both the icon and the callback see the new value:
                    // expanded false becomes true, the up arrow is shown and the callback receives
                    // true.
                    boolean expanded = !expandPanel.expanded;
                    expandPanel.expanded = expanded;
                    expandPanel.arrowImage.setImageResource(expanded ? R.drawable.ic_menu_arrow_up : R.drawable.ic_menu_arrow_down);
                    booleanResultCallback.onBooleanResult(expandPanel.expanded);
                    return;
                }
                expandPanel.getClass();
                return;
            case 22:
                int visibility = LoadProgressView.defaultVisibility;
                LoadProgressView loadProgressView = (LoadProgressView) this.block;
                // The payload must be a non-null BaseCallback, and its onComplete runs before the
                // stop button is hidden.
                loadProgressView.getClass();
                ((BaseCallback) this.action).onComplete();
                // The view also stops taking layout space.
                loadProgressView.stopButton.setVisibility(View.GONE);
                return;
            case 24:
                EditText editText = (EditText) this.block;
                // Text and tag are cleared for every DocType, before the preferences are
                // considered.
                editText.setText((CharSequence) null);
                editText.setTag(null);
                // The branch follows the enum's declaration order: ordinal 1 resets the supplier
                // pair, ordinal 2 the customer pair, and any other ordinal, say 0, returns after
                // clearing only the field. Reordering DocType constants changes this mapping.
                int ordinal = ((DocType) this.action).ordinal();
                StringPreference preference;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        return;
                    }
                    // -1 goes to the chosen id preference; the matching name preference is cleared
                    // once after the branch.
                    AppPrefs.getSelectedMoveCustomerId().e(-1);
                    preference = AppPrefs.getSelectedMoveCustomerName();
                } else {
                    AppPrefs.getSelectedMoveSupplierId().e(-1);
                    preference = AppPrefs.getSelectedMoveSupplierName();
                }
                // Ordinals other than 1 and 2 have already returned, so preference is always
                // assigned here.
                preference.e(null);
                return;
            case 25:
                Calendar instance = Calendar.getInstance();
                ScrollView scrollView = (ScrollView) this.block;
                // The ScrollView only supplies the dialog's Context; the EditText payload goes to
                // the date-set listener together with the Calendar and 0.
                Context context = scrollView.getContext();
                EditText editText2 = (EditText) this.action;
                // The picker opens on today. MONTH is zero-based, matching what DatePickerDialog
                // expects. The set listener gets the same Calendar instance.
                new DatePickerDialog(context, R.style.DatePickerTheme, new DatePickerDateSetListener(instance, editText2, 0), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)).show();
                return;
            default:
                // The owner must be an Activity and the payload an ActivityResultLauncher; the
                // launch goes through CommonUtils.launchSafely rather than calling launch
                // directly.
                Activity activity = (Activity) this.block;
                Intent intent = new Intent(activity, SelectGroupActivity.class);
                // All three extras are fixed values, never taken from the clicked view or the
                // payload.
                intent.putExtra("EXCLUDE_ID_EXTRA", -1);
                intent.putExtra("CURRENT_GROUP_ID", -1);
                intent.putExtra("ADD_NO_ROOT_NODE_EXTRA", false);
                CommonUtils.launchSafely((ActivityResultLauncher) this.action, intent);
                return;
        }
    }

    /**
     * Parameters run caseId, block, action, unlike the field order, so callers pass the owner
     * second and the payload third; swapped arguments surface only as a ClassCastException on
     * click.
     */
    public ClickDispatcher(int caseId, Object block, Object action) {
        this.caseId = caseId;
        this.block = block;
        this.action = action;
    }
}
