/*
 * Handles the options-menu items of the contragent list, with one instance per item and the action
 * chosen by kind. The branches toggle the search bar, show the sort columns, pick from contacts,
 * flip the pending-only preference, build a column-visibility dialog, or open the Excel-column
 * dialog. Dialogs get a ContrasCallback whose kind selects its onComplete branch. Every branch
 * returns true, which marks the click as handled.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.presenters.ContrasListPresenter;
import com.renvotec.app.ui.components.CloudFileDialogsHandler;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import callbacklisteners.CallbackCancelListener;
import callbacklisteners.CallbackClickListener;
import callbacklisteners.PreferenceToggleListener;

public final class ContrasMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Selects the menu action: values 0 to 5 have their own branches, and any other value takes
     * the default.
     */
    public final int kind;

    public final ContrasFragment contrasFragment;

    public ContrasMenuItemClickListener(ContrasFragment contrasFragment, int i) {
        this.kind = i;
        this.contrasFragment = contrasFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    // The search container's current visibility decides which way the toggle goes.
                    // The icon then shows the new state: search_see_white after hiding,
                    // search_see_white_p after showing.
                    int visibility = contrasFragment.searchContainer.getVisibility();
                    ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
                    int icon;
                    // A visible search bar gets hidden. The filter is
                    // cleared with it so the list is not left filtered by text the user can no
                    // longer see.
                    if (visibility == View.VISIBLE) {
                        contrasListPresenter.getViewState().setFilter(false);
                        contrasListPresenter.contrasRepository.contragent.filter.clear();
                        contrasListPresenter.getViewState().refreshList(false);
                        icon = R.drawable.search_see_white;
                    } else {
                        contrasListPresenter.getViewState().setFilter(true);
                        icon = R.drawable.search_see_white_p;
                    }
                    menuItem.setIcon(icon);
                    // This call on the search-hint preference runs on every toggle, in either
                    // direction.
                    AppPrefs.contrasSearchHint().e(false);
                    return true;
                }
            case 1:
                {
                    ContrasListPresenter contrasListPresenter = this.contrasFragment.contrasListPresenter;
                    // Hands the repository's current sort-column list to the view state.
                    contrasListPresenter.getViewState()
                            .setSortColumns(contrasListPresenter.contrasRepository.contragent.sortColumns.getColumnsList());
                    return true;
                }
            case 2:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    // Picks from contacts through the coroutine presenter, with the list's contragent type.
                    contrasFragment.coroutineContrasListPresenter.selectFromContact(contrasFragment.contrasListPresenter.contrasType);
                    return true;
                }
            case 3:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    // The value of d() is negated and passed to e() on the same pending-only
                    // preference, followed by a menu rebuild and a list refresh.
                    AppPrefs.getShowOnlyContrasPendingColumn().e(!AppPrefs.getShowOnlyContrasPendingColumn().d());
                    contrasFragment.activity.invalidateOptionsMenu();
                    contrasFragment.refreshList(true);
                    return true;
                }
            case 4:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    Activity activity = contrasFragment.activity;
                    ContrasCallback callback = new ContrasCallback(contrasFragment, 8);
                    // The settings layout is inflated without a parent because the AlertDialog
                    // hosts it, and its root is cast to LinearLayout.
                    View view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_contras_list_settings, null);
                    SwitchCompat addressSwitch = (SwitchCompat) view.findViewById(R.id.switch_address);
                    SwitchCompat emailSwitch = (SwitchCompat) view.findViewById(R.id.switch_email);
                    SwitchCompat phoneSwitch = (SwitchCompat) view.findViewById(R.id.switch_phone);
                    SwitchCompat extraSwitch = (SwitchCompat) view.findViewById(R.id.switch_extra);
                    SwitchCompat remarkSwitch = (SwitchCompat) view.findViewById(R.id.switch_remark);
                    // The extra-info switch shows only when prices are enabled; 0 and 8 are
                    // View.VISIBLE and View.GONE.
                    extraSwitch.setVisibility(StockApp.getPrefsManager().pricesEnabled.getValue() ? 0 : 8);
                    // Each label joins show_prefix and the column name with a single space.
                    addressSwitch.setText(ResUtils.getString(R.string.show_prefix) + " " + ResUtils.getString(R.string.address));
                    emailSwitch.setText(ResUtils.getString(R.string.show_prefix) + " " + ResUtils.getString(R.string.email));
                    phoneSwitch.setText(ResUtils.getString(R.string.show_prefix) + " " + ResUtils.getString(R.string.phone));
                    extraSwitch.setText(ResUtils.getString(R.string.show_prefix) + " " + ResUtils.getString(R.string.contras_extra_info));
                    remarkSwitch.setText(ResUtils.getString(R.string.show_prefix) + " " + ResUtils.getString(R.string.contras_note));
                    // Four switches get their state from BooleanPreference builders keyed by
                    // preference strings with b(false) applied. The extra switch uses
                    // AppPrefs.getShowContrasPendingColumn() instead.
                    BooleanPreference.Builder addressBuilder = BooleanPreference.c("preferences_show_contras_address_column");
                    addressBuilder.b(false);
                    addressSwitch.setChecked(addressBuilder.a().d());
                    BooleanPreference.Builder emailBuilder = BooleanPreference.c("preferences_show_contras_email_column");
                    emailBuilder.b(false);
                    emailSwitch.setChecked(emailBuilder.a().d());
                    extraSwitch.setChecked(AppPrefs.getShowContrasPendingColumn().d());
                    BooleanPreference.Builder phoneBuilder = BooleanPreference.c("preferences_show_contras_phone_column");
                    phoneBuilder.b(false);
                    phoneSwitch.setChecked(phoneBuilder.a().d());
                    BooleanPreference.Builder remarkBuilder = BooleanPreference.c("preferences_show_contras_remark_column");
                    remarkBuilder.b(false);
                    remarkSwitch.setChecked(remarkBuilder.a().d());
                    // Each switch gets a PreferenceToggleListener with its own code, 12 to 16 in
                    // the order address, email, phone, extra, remark.
                    addressSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(12));
                    emailSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(13));
                    phoneSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(14));
                    extraSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(15));
                    remarkSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(16));
                    // The dialog is skipped when the activity is finishing, but the branch still
                    // returns true.
                    if (!activity.isFinishing()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setTitle(R.string.visible_columns);
                        dialogBuilder.setView(view);
                        // Cancel and OK both go to the same ContrasCallback of kind 8, through
                        // listeners built with 5 and 7.
                        dialogBuilder.setOnCancelListener(new CallbackCancelListener(callback, 5));
                        dialogBuilder.setPositiveButton(R.string.button_ok, new CallbackClickListener(callback, 7));
                        dialogBuilder.show();
                    }
                    return true;
                }
            case 5:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    // This case and the default differ only in the callback kind, 10 versus 9. In
                    // ContrasCallback.onComplete, 9 opens the export sheet and 10 falls to the
                    // file-dialog branch.
                    ContrasCallback callback = new ContrasCallback(contrasFragment, 10);
                    new CloudFileDialogsHandler().showContrasExcelColumns(contrasFragment.activity, callback, contrasFragment.contrasType);
                    return true;
                }
            default:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    ContrasCallback callback = new ContrasCallback(contrasFragment, 9);
                    new CloudFileDialogsHandler().showContrasExcelColumns(contrasFragment.activity, callback, contrasFragment.contrasType);
                    return true;
                }
        }
    }
}
