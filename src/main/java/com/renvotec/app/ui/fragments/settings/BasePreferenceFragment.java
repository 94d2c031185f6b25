/*
 * Base for the settings screens: a PreferenceFragmentCompat carrying a Moxy delegate, an RxManager
 * for subscriptions, the host BaseActivity and a message dialog. Subclasses override hooks such as
 * loadStrings, setupClickListeners, initSummaries and updateSummary, whose base versions are empty
 * or minimal. The lifecycle callbacks forward to the delegate as the fragment moves through its
 * states. onDestroy destroys the delegate only when the activity is finishing or this fragment or
 * a parent is being removed, and never right after a state save.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.StockActionHandler;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.components.prefs.FileSettingPreference;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import moxy.MvpDelegate;

public class BasePreferenceFragment extends PreferenceFragmentCompat {

    public String title;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    public BaseActivity baseActivity;
    public final RxManager rxManager = new RxManager();

    public MvpDelegate mvpDelegate;
    /**
     * The dialog last created by showDialog; closeProgressDialog sets it back to null.
     */
    public AlertDialog dialog = null;

    /**
     * True from onSaveInstanceState until the next onStart or onResume; onDestroy reads it to keep
     * presenters alive across a state save.
     */
    public boolean stateSaved;

    public BasePreferenceFragment() {
        super();
        // Done in the constructor because result callbacks must be registered before the fragment
        // reaches the created state.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new CloudProfileSwipeListener(this));
    }

    public void loadStrings() {
        // A subclass override that calls super gets title set first and then fills its own fields.
        title = ResUtils.getString(R.string.value_not_set);
        ResUtils.getString(R.string.preferences_title);
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        // Strings are reloaded after every addPreferencesFromResource, so subclass labels exist
        // before any summaries are built.
        super.addPreferencesFromResource(preferencesResId);
        loadStrings();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    public ExcelColumnDialogPicker createExcelPicker() {
        return null;
    }

    public void setupClickListeners() {

    }

    public void initSummaries() {

    }

    public void saveListPreference(int value, String key) {
        // The base version only reattaches click listeners; overrides decide how the value is
        // stored.
        setupClickListeners();
    }

    public final void setupFilePreference(StringSetting setting, boolean isImport) {
        // The preference is looked up by the setting's key and cast to FileSettingPreference, so
        // that key must name a preference of that type; if the key is missing, nothing is
        // attached.
        FileSettingPreference preference = (FileSettingPreference) findPreference(setting.keyListener.getKey());
        if (preference != null) {
            preference.setOnPreferenceClickListener(new StockActionHandler(this, setting, preference, isImport));
        }
    }

    public void showProgressDialog(int messageId) {
        showDialog(messageId, true);
    }

    public final void showDialog(int messageId, boolean progress) {
        if (getActivity() != null) {
            // The button listener is SettingsClickListener mode 1, which disposes this fragment's
            // subscriptions and dismisses the dialog. With no activity attached, nothing is shown
            // and the field keeps its old value.
            dialog = DialogUtils.createMessageButtonDialog(getActivity(), messageId, progress, new SettingsClickListener(this, 1));
            dialog.show();
        }
    }

    public void disposeSubscriptions() {
        rxManager.clearDisposables();
    }

    public void updateSummary(Preference preference) {

    }

    public void closeProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even if the dialog was already hidden, so a second call does nothing.
            dialog = null;
        }
    }

    public final MvpDelegate getMvpDelegate() {
        // Created lazily, so whichever lifecycle callback runs first creates it and all later
        // calls share the same delegate.
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }

        return mvpDelegate;
    }

    // Fragment

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires every host activity to be a BaseActivity; any other activity type
        // throws ClassCastException here.
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated from onStart, so the delegate is attached again whichever of the two callbacks
        // follows a state save.
        stateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set before the delegate saves and detaches, so a following onDestroy knows the fragment
        // may be restored.
        stateSaved = true;

        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are detached and destroyed and all Rx subscriptions are cleared along with the
        // view, while presenters wait for onDestroy to decide.
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();

        rxManager.clearDisposables();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A finishing activity will not return, so presenters are destroyed at once.
        if (getActivity() != null && getActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
            return;
        }

        // A destroy that follows a state save is treated as recreation: presenters are kept and
        // the flag is reset for next time.
        if (stateSaved) {
            stateSaved = false;
            return;
        }

        // Walks up the parent chain and stops at the first parent being removed; for example, with
        // parent A not removing and grandparent B removing, the loop ends after checking B with
        // the flag true.
        boolean anyParentIsRemoving = false;
        Fragment parent = getParentFragment();
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving();
            parent = parent.getParentFragment();
        }

        // If neither this fragment nor any parent is being removed, the presenters are left in
        // place.
        if (isRemoving() || anyParentIsRemoving) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so the field never outlives the attachment it came from.
        baseActivity = null;
        super.onDetach();
    }
    //end Fragment

}
