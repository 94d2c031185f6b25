/*
 * Ties the main menu to sign-in and profile events. init registers this object with the auth state
 * observer. Each auth state change or successful sign-in sets up the menu settings through the
 * base class, runs migrateMenuButtons and sets isLogged, which unlocks initMainMenuSettings.
 * onProfileLoaded sets isLoading and, when the user is not the owner, runs a store query in the
 * background. The add overrides and resetChangedItems consult the PermissionManager so that types
 * 1, 2, 4, 10 and 12 follow the supplier, customer, report, full-access and expense rights.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Cloud main menu. Adding items needs loading or the own database, plus the matching permission.
 */
public class CloudMainMenuManager extends MainMenuManager implements PermissionManager.GetProfileListener,
        FirebaseAuthManager.AuthListener, FirebaseAuthManager.AuthStateChangedListener {

    /**
     * Set by onProfileLoaded and never cleared in this class; it opens the isSyncingOrConnected
     * gate.
     */
    public boolean isLoading;
    /**
     * Set by either auth callback; until then initMainMenuSettings does nothing.
     */
    public boolean isLogged;

    /**
     * Copies only when the d() result of getNeedInitMainMenuSettings is false and the d() result
     * of getShouldCopyMainMenuButtons is true, and each path ends with e(false) on the copy
     * preference. For each of 12 indexes it reads two integer preferences from the older keys
     * suffixed with the index and passes their values to that index's AppPrefs button and color
     * entries. The first exception stops the loop and calls initDefaultMenuSettings, and indexes
     * copied before it keep their copied values.
     */
    public static void migrateMenuButtons() {
        if (AppPrefs.getNeedInitMainMenuSettings().d()) {
            AppPrefs.getShouldCopyMainMenuButtons().e(false);
            return;
        }

        if (AppPrefs.getShouldCopyMainMenuButtons().d()) {
            for (int index = 0; index < 12; index++) {
                try {
                    int oldIndex = index;
                    IntegerPreference.Builder buttonBuilder = IntegerPreference.c("preferences_main_menu_button_key" + oldIndex);
                    buttonBuilder.b(-99);
                    final int oldButtonValue = buttonBuilder.a().d();
                    IntegerPreference.Builder colorBuilder = IntegerPreference.c("preferences_main_menu_button_color_key" + oldIndex);
                    colorBuilder.b(-99);
                    final int oldButtonColor = colorBuilder.a().d();

                    AppPrefs.getMainMenuButton(index).e(oldButtonValue);
                    AppPrefs.getMainMenuButtonColor(index).e(oldButtonColor);

                } catch (Exception e) {
                    e.printStackTrace();

                    //copy default settings
                    initDefaultMenuSettings();
                    break;
                }
            }
        }

        AppPrefs.getShouldCopyMainMenuButtons().e(false);
    }

    @Override
    public final void onProfileLoaded() {

        // Only the first call can start the store load of a shared database.
        if (!isLoading) {
            isLoading = true;

            // Owners skip the store query. For other users getStores runs inside a SingleCreate
            // subscribed through rxManager, and whether it returned an empty list goes to a
            // ReactiveTaskDispatcher with code 5.
            if (!ConnectionManager.isOwner()) {
                StoreRepository storeRepository = StockApp.getInstance().getDirectoriesComponent().getStoreRepository();
                SingleCreate<Boolean> storeSingle = new SingleCreate<>(emitter -> emitter.onSuccess(storeRepository.getStores(-99, false, false, false).isEmpty()));
                rxManager.subscribeSingle(storeSingle, new ReactiveTaskDispatcher(this, 5));
            }
        }

        // Also set here, so isLoading is true after any call, whichever branch ran.
        isLoading = true;
    }

    @Override
    public final void onAuthError(Exception e) {
        //do nothing
    }

    /**
     * Calls the base initMainMenuSettings directly, because this class's override would do nothing
     * while isLogged is still false on the first sign-in; isLogged is set only afterward.
     */
    @Override
    public final void onAuthSuccess(FirebaseUser user) {
        // Logs the value from before this sign-in, so the first sign-in shows false.
        Log.d("main_menu", "onSuccessSignIn isLogged = " + isLogged);
        super.initMainMenuSettings();
        migrateMenuButtons();
        isLogged = true;
    }

    @Override
    public final void onSignInCancelled() {
        // do nothing now
    }

    /**
     * True while loading, even in a database of another owner.
     */
    public final boolean isSyncingOrConnected() {
        return isLoading || ConnectionManager.isOwner();
    }

    /**
     * Two gates apply in order, loading or ownership and then supplier view rights, and only after
     * both does the base add type 1.
     */
    @Override
    public final void addItemOfType1() {
        if (!isSyncingOrConnected()) {
            return;
        }

        if (!CloudStockApp.getPermissionManager().permissions.canViewSuppliers()) {
            return;
        }
        super.addItemOfType1();
    }

    /**
     * Type 2 additionally needs customer view rights.
     */
    @Override
    public final void addItemOfType2() {
        if (!isSyncingOrConnected()) {
            return;
        }
        if (!CloudStockApp.getPermissionManager().permissions.canViewCustomer()) {
            return;
        }
        super.addItemOfType2();
    }

    /**
     * Type 4 additionally needs report view rights.
     */
    @Override
    public final void addItemOfType4() {
        if (!isSyncingOrConnected()) {
            return;
        }
        if (!CloudStockApp.getPermissionManager().permissions.canViewReport()) {
            return;
        }
        super.addItemOfType4();
    }

    /**
     * Type 10 needs full access, which no profile flag can grant.
     */
    @Override
    public final void addItemOfType10() {
        if (!isSyncingOrConnected()) {
            return;
        }
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            return;
        }
        super.addItemOfType10();
    }

    /**
     * Type 12 additionally needs expense view rights.
     */
    @Override
    public final void addItemOfType12() {
        if (!isSyncingOrConnected()) {
            return;
        }
        if (!CloudStockApp.getPermissionManager().permissions.canViewExpenses()) {
            return;
        }
        super.addItemOfType12();
    }

    /**
     * After the base reset, scans all 12 button slots and rewrites any slot whose value is a type
     * the user may not see: 4 without report rights, 12 without expense rights, 1 without supplier
     * rights, 2 without customer rights, or 10 without full access. Example: with no report
     * rights, a slot holding 4 has e called with its own preference's c.
     */
    @Override
    public final void resetChangedItems() {
        if (!isSyncingOrConnected()) {
            return;
        }
        super.resetChangedItems();
        for (int i = 0; i < 12; i++) {
            int buttonValue = AppPrefs.getMainMenuButton(i).d();

            // Several checks can match the same value, so they are combined into one flag and each
            // slot is written at most once.
            boolean setToDefault = false;
            if (!CloudStockApp.getPermissionManager().permissions.canViewReport() && buttonValue == 4) {
                setToDefault = true;
            }

            if (!CloudStockApp.getPermissionManager().permissions.canViewExpenses() && buttonValue == 12) {
                setToDefault = true;
            }

            if (!CloudStockApp.getPermissionManager().permissions.canViewSuppliers() && buttonValue == 1) {
                setToDefault = true;
            }
            if (!CloudStockApp.getPermissionManager().permissions.canViewCustomer() && buttonValue == 2) {
                setToDefault = true;
            }

            if (!CloudStockApp.getPermissionManager().hasFullAccess() && buttonValue == 10) {
                setToDefault = true;
            }
            if (setToDefault) {
                AppPrefs.getMainMenuButton(i).e(AppPrefs.getMainMenuButton(i).c);
            }
        }
    }

    /** The menu's settings are kept per user: they are set up each time a user signs in. */
    @Override
    public final void init() {
        com.renvotec.app.RxHelper.getAuthStateObserver().addListener(this);
    }

    /**
     * Does nothing until an auth callback has set isLogged, and after that it also runs
     * migrateMenuButtons again.
     */
    @Override
    public final void initMainMenuSettings() {
        if (isLogged) {
            super.initMainMenuSettings();
            migrateMenuButtons();
        }
    }

    /**
     * Repeats the steps of onAuthSuccess, so either callback alone enables the menu; the user
     * argument is never read.
     */
    @Override
    public final void onAuthStateChanged(FirebaseUser user) {
        Log.d("main_menu", "onStateChanged isLogged = " + isLogged);
        super.initMainMenuSettings();
        migrateMenuButtons();
        isLogged = true;
    }
}
