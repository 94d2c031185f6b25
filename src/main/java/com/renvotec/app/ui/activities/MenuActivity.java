/*
 * Runs the main screen: a navigation drawer with an expandable menu, a toolbar drawer toggle, and
 * one fragment container whose content is switched by menu item codes through
 * FragmentUtils.openFragment. initContent wires the drawer, the adapter, back handling and the
 * version/first-run checks. onResume and onNewIntent act on intent extras that ask for a goods
 * editor or the minimum-quantity report. The selected item code lives in exploreMenuAdapter, is
 * saved under CURRENT_MENU_ID and is read back from the instance state or the launching intent.
 * EventBus handlers, registered only between onStart and onStop, let other screens open menu
 * items, help, paywall, subscriptions or store selection.
 */
package com.renvotec.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.managers.CloudDefaultSettingsManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.ReactiveTaskDispatcher;
import com.renvotec.app.data.managers.RefererManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.MainMenuItemClickEvent;
import com.renvotec.app.events.ui.MenuButtonEvent;
import com.renvotec.app.events.ui.MenuChangeEvent;
import com.renvotec.app.events.ui.MenuSelectEvent;
import com.renvotec.app.events.ui.RecreateMenuActivityEvent;
import com.renvotec.app.events.ui.SelectStoreEvent;
import com.renvotec.app.events.ui.ShowHelpEvent;
import com.renvotec.app.events.ui.ShowPaywallEvent;
import com.renvotec.app.events.ui.ShowSubscriptionsEvent;
import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.mvp.presenters.CloudTovarListFunction;
import com.renvotec.app.mvp.presenters.MenuGalleryFunction;
import com.renvotec.app.mvp.presenters.MenuPresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.PresenterResultHandler;
import com.renvotec.app.mvp.views.MenuView;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.UpdateManager;
import com.renvotec.app.ui.activities.editors.CloudTovarActivity;
import com.renvotec.app.ui.adapters.CloudMenuAdapter;
import com.renvotec.app.ui.adapters.MenuAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.ui.fragments.MenuFragment;
import com.renvotec.app.ui.fragments.lists.CloudSubscriptionsFragment;
import com.renvotec.app.ui.fragments.lists.DocumentTabFragment;
import com.renvotec.app.ui.fragments.lists.TovarFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.FragmentUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.attachments.tasks.Dispatcher;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.tasks.CallbackDispatcher;
import app.data.tasks.DocNumberResetTask;
import app.data.tasks.ListQuery;

import app.callbacks.StartupTask;
import app.callbacks.CallbackAdapter;

public class MenuActivity extends StoreMenuActivity implements MenuView, MenuAdapter.MenuItemClickListener {
    public static final int REQUEST_CODE_NONE = -1;
    public static final int DEFAULT_CURRENT_MENU_ID = 0;

    public static final int DEFAULT_CODE = 0;

    public UpdateManager updateManager;
    /**
     * Both presenter fields are package-private so the generated MenuActivity$$PresentersBinder in
     * the same package can assign them.
     */
    @InjectPresenter
    MenuPresenter menuPresenter;
    @InjectPresenter
    EmailPresenter emailPresenter;

    /**
     * Holds the drawer items and the selected item code; onSaveInstanceState and
     * onRecreateMenuActivityEvent scan its top-level items for isSelected to find the current menu
     * id.
     */
    public CloudMenuAdapter exploreMenuAdapter;
    public ActionBarDrawerToggle toggle;
    public Toolbar mainToolbar;
    public ExpandableListView expandableMenuList;
    public ProgressBar progressBar;
    public FrameLayout fragmentContainer;
    public DrawerLayout drawerLayout;

    /**
     * Registration happens during construction because AndroidX requires result callbacks to be
     * registered before the activity is started; the returned launcher is not kept in a field.
     */
    public MenuActivity() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiPurposeCallback(23));
    }

    /**
     * The views found here are used by initContent and by later callbacks; if those ran first,
     * fields such as drawerLayout would still be null.
     */
    @Override
    public final void initViews() {
        super.initViews();
        mainToolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        expandableMenuList = findViewById(R.id.explorable_menu_layout);
        progressBar = findViewById(R.id.progressBar);
        fragmentContainer = findViewById(R.id.flMainContainer);
    }

    @Override
    public final Toolbar getToolbar() {
        return mainToolbar;
    }

    @Override
    public void initContent() {
        // Assigned before the super call, so any use of layoutId inside super.initContent already
        // sees this activity's layout.
        layoutId = R.layout.activity_menu_layout;

        super.initContent();

        if (BooleanPreference.c("preferences_log_referer_client").b(true).a().d()) {
            new RefererManager().connect();
        }

        // The smaller screen side is used so the limit does not depend on orientation; a 1080 x
        // 2340 display gives min(1080, 2340) = 1080, which applyDefaultLimit caps again at 2000.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        applyDefaultLimit(StockApp.getPrefsManager().getTovarFilterLimitPref(),
                Math.min(metrics.widthPixels, metrics.heightPixels));
        applyDefaultLimit(StockApp.getPrefsManager().getDocumentsLimitPref(), 300);

        // When this flag holds, the same key is rebuilt and given false. If RestrictionManager
        // allows prices, both price display settings are passed true, and a tovar summary list
        // value of 2 is replaced by 0.
        BooleanPreference.Builder checkPricesBuilder = BooleanPreference.c("preferences_check_user_use_prices");
        checkPricesBuilder.b(true);
        if (checkPricesBuilder.a().d()) {
            BooleanPreference.Builder resetPricesBuilder = BooleanPreference.c("preferences_check_user_use_prices");
            resetPricesBuilder.b(true);
            resetPricesBuilder.a().e(false);
            if (StockApp.getInstance().getAppComponent().getRestrictionManager().canUsePrices()) {
                AppPrefs.getShowTovarPrices().e(true);
                AppPrefs.getShowDocumentPrices().e(true);
                if (AppPrefs.getTovarSummaryListValue().d() == 2) {
                    AppPrefs.getTovarSummaryListValue().e(0);
                }
            }
        }
        setSupportActionBar(mainToolbar);

        // Refreshing on every open makes the drawer list and the sticky MenuChangeEvent reflect
        // the current store each time the user sees the menu.
        toggle = new ActionBarDrawerToggle(
                this, drawerLayout, mainToolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                refreshMenu();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.setToolbarNavigationClickListener(new ActivityActionClickListener(this, 10));

        // sync the toggle indicator with the current state of the start drawer
        toggle.syncState();

        // A null tint list makes the navigation view draw its item icons in their own colors
        // instead of a shared tint.
        navigationView.setItemIconTintList(null);

        // The adapter's fields are set directly. clickListener is this activity, which implements
        // MenuAdapter.MenuItemClickListener through onMenuItemClick.
        HashMap<MenuItem, List<MenuItem>> menuHash = new HashMap<>();
        exploreMenuAdapter = new CloudMenuAdapter();
        exploreMenuAdapter.items = new ArrayList<>();
        exploreMenuAdapter.childrenMap = menuHash;
        exploreMenuAdapter.fillMenuItems();
        exploreMenuAdapter.inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        exploreMenuAdapter.clickListener = this;
        // The starting selection comes from the CURRENT_MENU_ID extra that
        // onRecreateMenuActivityEvent writes; without it, code 11 is used, the same code onResume
        // opens when the container is empty.
        exploreMenuAdapter.setSelectedItemCode(getIntent().getIntExtra("CURRENT_MENU_ID", 11));

        expandableMenuList.setAdapter(exploreMenuAdapter);
        expandableMenuList.setGroupIndicator(null);
        expandableMenuList.setDivider(null);

        // The header text is the app_version_text string, a space, then the version name; for
        // example "Version" and "2.3" give "Version 2.3".
        View headerView = navigationView.getHeaderView(0);
        TextView versionTextView = headerView.findViewById(R.id.tv_version);
        String versionTitle = getString(R.string.app_version_text).concat(" ").concat(CommonUtils.getVersionName());
        versionTextView.setText(versionTitle);

        handleAppVersionAndFirstRun();

        // With the drawer open, back only closes it, because onStoreChanged just calls
        // closeDrawers. Otherwise the current fragment handles it. With no fragment, the callback
        // disables itself before re-dispatching, so the press falls through to the default
        // behavior instead of re-entering this callback.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                boolean drawerOpened = drawerLayout.isDrawerOpen(GravityCompat.START);
                if (drawerOpened) {
                    onStoreChanged();
                } else {
                    BaseFragment fragment = getCurrentFragment();
                    if (fragment != null) {
                        fragment.notifyActivity();
                    } else {
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Replaces a stored limit only when it is empty or parses to 0, and never writes more than
     * 2000. For the documents limit, an empty value becomes min(300, 2000) = "300"; a stored "150"
     * is left as is.
     */
    public static void applyDefaultLimit(StringSetting preference, int maxValue) {
        String value = (String) preference.getValue();
        int intValue = ConvertUtils.parseIntSafe(value);
        if (TextUtils.isEmpty(value) || intValue == 0) {
            value = String.valueOf(Math.min(maxValue, 2000));
            preference.setValue(value);
        }
    }

    /**
     * Stores the current app version, opens the change log after an update
     * and applies the default profile export settings when requested.
     */
    public void handleAppVersionAndFirstRun() {
        BooleanPreference.c("preferences_is_first_run").b(false).a()
                .e(TextUtils.isEmpty(AppPrefs.getLastVersion().d()));

        String appVersion = getString(R.string.app_version);
        // The old version must be read before the current one is saved; in the other order
        // oldVersion would always equal appVersion and an update would never be noticed.
        String oldVersion = AppPrefs.getLastVersion().d();
        AppPrefs.getLastVersion().e(appVersion);

        // Taken only when a previous version exists and differs; a fresh install, with an empty
        // oldVersion, goes to the purchase or rate branch instead.
        if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(appVersion)) {
            FragmentUtils.openFragment(this, 9);

            boolean updated = false;
            if (!TextUtils.isEmpty(AppPrefs.getLastVersion().d())) {
                String versionName = getString(R.string.app_version);
                if (versionName.equals("1.0.36")) {
                    updated = true;
                }
            }

            if (updated) {
                BooleanPreference.Builder exportAccessBuilder =
                        BooleanPreference.c("preferences_should_apply_default_profile_export_access");
                exportAccessBuilder.b(false);
                exportAccessBuilder.a().e(true);
            }
        } else {
            // either offer the purchase or go on with the rate request
            BooleanPreference.Builder wizardPriceBuilder = BooleanPreference.c("preferences_wizard_price_opened");
            wizardPriceBuilder.b(false);
            // The purchase offer needs all three: the price wizard has not been opened, the
            // purchase-dialog setting holds, and RestrictionManager does not allow prices.
            boolean showPurchase = !wizardPriceBuilder.a().d()
                    && CloudAppPrefs.getShowPurchaseDialogNew().d()
                    && !StockApp.getInstance().getAppComponent().getRestrictionManager().canUsePrices();
            CloudAppPrefs.getShowPurchaseDialogNew().e(false);
            // Calls go through the presenter's view state rather than straight to this activity;
            // the rate path leads on to handleDocumentsCount and from there to the update check.
            MenuView viewState = menuPresenter.getViewState();
            if (showPurchase) {
                viewState.showPurchaseDialog();
                BooleanPreference.Builder purchaseDialogBuilder =
                        BooleanPreference.c("preferences_show_purchase_dialog_new");
                purchaseDialogBuilder.b(true);
                purchaseDialogBuilder.a().e(false);
            } else {
                viewState.askForRate();
            }
        }

        // Checked after both branches, so a flag left set by an earlier run is still acted on.
        // Offline, the work is an already completed Completable and no profiles are queried.
        // Online, the profile list query is flat-mapped into a ReactiveTaskDispatcher. The work
        // runs on the io scheduler with its result on the main thread. The observer is registered
        // through the presenter's addDisposable.
        if (BooleanPreference.c("preferences_should_apply_default_profile_export_access").b(false).a().d()) {
            CloudDefaultSettingsManager settingsManager = new CloudDefaultSettingsManager();
            CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDefaultSettingsManager(settingsManager);
            Completable applySettings;
            if (!ConnectionManager.isConnected()) {
                applySettings = Completable.complete();
            } else {
                ProfileRepository profileRepository = settingsManager.profileRepository;
                SingleCreate profileSingle = new SingleCreate<>(new ListQuery(profileRepository, false, 3));
                applySettings = new SingleFlatMapCompletable<>(profileSingle,
                        new ReactiveTaskDispatcher(settingsManager, 1));
            }
            Completable completable = applySettings.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            StartupTask completeAction = new StartupTask(2);
            CallbackAdapter errorConsumer = new CallbackAdapter(1);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(errorConsumer, completeAction);
            completable.subscribe(observer);
            menuPresenter.addDisposable(observer);
        }
    }

    /**
     * The two MenuDialogClickListener instances differ only by their codes 0 and 1. The confirm
     * dialog is created with false as its third argument.
     */
    @Override
    public void showPurchaseDialog() {
        Log.d("check_dialogs", "show purchase dialog");
        DialogUtils.showConfirmDialog(this,
                getString(R.string.purchase_dialog_message),
                false,
                new MenuDialogClickListener(this, 0),
                new MenuDialogClickListener(this, 1));
        BooleanPreference.Builder builder = BooleanPreference.c("preferences_show_purchase_dialog_new");
        builder.b(true);
        builder.a().e(false);
    }

    @Override
    public void showNoStoreAccessDialog() {
        // do nothing
    }


    /**
     * Extras of the incoming intent are handled at once, using the same two handlers that onResume
     * applies to getIntent().
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleExpiryIntent(intent);
        handleMinQuantityIntent(intent);
    }

    /**
     * The extra is removed right after reading, so handling the same intent again, as onResume
     * does, does not reopen the editor. For example, EXPIRY_TOVAR_ID = 42 starts
     * CloudTovarActivity with 42 under the tovar table name key, while the default -1 starts
     * nothing.
     */
    public final void handleExpiryIntent(Intent intent) {
        int tovarId = intent.getIntExtra("EXPIRY_TOVAR_ID", -1);
        intent.removeExtra("EXPIRY_TOVAR_ID");
        if (tovarId != -1) {
            Intent editTovarIntent = new Intent(this, CloudTovarActivity.class);
            editTovarIntent.putExtra(TovarTable.getTableName(), tovarId);
            startActivity(editTovarIntent);
        }
    }

    /**
     * The extra is cleared before acting, for the same reason as in handleExpiryIntent. The report
     * is selected on the presenter's reportManager first, so the executeReport call that follows
     * opens CloudReportTableActivity with MIN_QUANTITY_REPORT chosen.
     */
    public final void handleMinQuantityIntent(Intent intent) {
        boolean showList = intent.getBooleanExtra("SHOW_MIN_QUANTITY_EXCEED_ITEMS_PARAM", false);
        Log.d("check_min", "show min quantity = " + showList);
        intent.removeExtra("SHOW_MIN_QUANTITY_EXCEED_ITEMS_PARAM");
        if (showList) {
            menuPresenter.reportManager.selectReport("MIN_QUANTITY_REPORT");
            menuPresenter.getViewState().executeReport();
        }
    }

    /**
     * Builds a Single from DocNumberResetTask over the presenter's document repository and
     * subscribes it through the presenter's rxManager, with a PresenterResultHandler of code 12
     * taking the result.
     */
    @Override
    public final void askForRate() {
        DocumentRepository documentRepository = menuPresenter.documentRepository;
        SingleCreate documentsSingle = new SingleCreate<>(new DocNumberResetTask(documentRepository, 1));
        PresenterResultHandler resultHandler = new PresenterResultHandler(menuPresenter, 12);
        menuPresenter.rxManager.subscribeSingle(documentsSingle, resultHandler);
    }

    /**
     * The rate dialog appears only if the rate setting allows it and docCount reaches the stored
     * threshold; with a threshold of 5 and docCount 3, the update check runs instead. When the
     * dialog is shown, checkForUpdate is not called from here.
     */
    @Override
    public final void handleDocumentsCount(int docCount) {
        Log.d("check_dialogs", "ask for rate: showRateDialog = " + AppPrefs.getShowRateDialog().d() + " docCount = " + docCount + " showRateDocumentCount = " + AppPrefs.getShowRateDocCount().d());
        if (AppPrefs.getShowRateDialog().d() && docCount >= AppPrefs.getShowRateDocCount().d()) {
            DialogUtils.showQuestionDialog(this,
                    getString(R.string.rate_request),
                    getString(R.string.message_do_rate),
                    getString(R.string.button_cancel),
                    new MenuActivityCallback(this, 2),
                    new MenuActivityCallback(this, 3));
        } else {
            checkForUpdate();
        }
    }

    /**
     * The check is built by Dispatcher with code 9, runs on the io scheduler and delivers its
     * result on the main thread to MenuActivityCallback code 4. The observer is kept in this
     * activity's own rxManager, not the presenter's.
     */
    public final void checkForUpdate() {
        Log.d("check_dialogs", "check for update");
        Single updateCheck = new SingleCreate<>(new Dispatcher(updateManager, 9))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new MenuActivityCallback(this, 4));
        updateCheck.subscribe(observer);
        rxManager.addDisposable(observer);
    }

    /**
     * Two-level back: from the menu fragment, or with nothing shown, the activity finishes. From
     * any other fragment it returns to item 11 and marks it selected in the drawer.
     */
    @Override
    public final void handleBackPressed() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment == null || fragment instanceof MenuFragment) {
            finish();
        } else {
            FragmentUtils.openFragment(this, 11);
            exploreMenuAdapter.setSelectedItemCode(11);
        }
    }

    /**
     * A container holding a fragment that is not a BaseFragment makes the cast throw. The
     * exception is logged and shown as a toast, and null is returned. Callers therefore treat null
     * as both "no fragment" and "unsupported fragment".
     */
    @Nullable
    public final BaseFragment getCurrentFragment() {
        BaseFragment currentFragment = null;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flMainContainer);
            currentFragment = (BaseFragment) fragment;
        } catch (Exception e) {
            e.printStackTrace();
            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }
        return currentFragment;
    }

    /**
     * Closes the drawer, marks the item and opens it, the same three steps as onMenuItemClick and
     * onMainMenuItemClickEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMenuButtonEvent(MenuButtonEvent event) {
        event.removeSticky();
        int menuId = event.buttonId;
        onStoreChanged();
        exploreMenuAdapter.setSelectedItemCode(menuId);
        openMenuItem(menuId);
    }

    /** A card of the main menu opens the drawer item of the same code. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainMenuItemClickEvent(MainMenuItemClickEvent event) {
        onStoreChanged();
        exploreMenuAdapter.setSelectedItemCode(event.item.id);
        openMenuItem(event.item.id);
    }

    /**
     * Callers mark the item selected before calling, even for codes 6, 8 and 13, which do not
     * change the fragment. Code 6 shows a single-choice dialog over the exchange_items array with
     * the first entry preselected. Code 8 opens an external help page when the default language is
     * "en" and the help fragment otherwise. Code 13 opens the privacy page in a browser. Every
     * other code becomes a fragment.
     */
    public final void openMenuItem(int menuId) {
        switch (menuId) {
            case 6:
                String[] exchangeItems = StockApp.getInstance().getResources().getStringArray(R.array.exchange_items);
                List<String> exchangeItemsList = Arrays.asList(exchangeItems);
                String menuItemsTitle = getString(R.string.menu_item_exchange);
                DialogUtils.showSingleChoiceDialog(this, menuItemsTitle, null, exchangeItemsList, 0,
                        new ActivityCallback(this, exchangeItems, 2));
                break;
            case 8:
                if (LocaleHelper.getDefaultLanguageCode().equals("en")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.helpdocs.example/"));
                    CommonUtils.startActivitySafely(this, intent);
                } else {
                    FragmentUtils.openFragment(this, menuId);
                }
                break;
            case 13:
                Intent privacyIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://vendor.example/privacy-stock-inventory.html"));
                CommonUtils.startActivitySafely(this, privacyIntent);
                break;
            default:
                FragmentUtils.openFragment(this, menuId);
                break;
        }
    }

    @Override
    public final void onStoreChanged() {
        drawerLayout.closeDrawers();
    }

    @Override
    public final void saveCurrentStore(int storeId) {
        super.saveCurrentStore(storeId);
        refreshMenu();
        exploreMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem) {
        int menuItemId = menuItem.id;
        onStoreChanged();
        exploreMenuAdapter.setSelectedItemCode(menuItemId);
        openMenuItem(menuItemId);
    }

    @Override
    public final void executeReport() {
        Intent reportList = new Intent(this, CloudReportTableActivity.class);
        startActivity(reportList);
    }

    /**
     * Posting the event as sticky lets subscribers that register later still receive the latest
     * menu change.
     */
    public final void refreshMenu() {
        exploreMenuAdapter.notifyDataSetChanged();
        EventBus.getDefault().postSticky(new MenuChangeEvent());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMenuSelectEvent(MenuSelectEvent event) {
        event.removeSticky();
        // the drawer indicator is shown only while nothing is selected
        boolean indicatorEnabled = !event.selected;
        // When selected, the home-as-up icon is replaced with ic_menu; once deselected,
        // re-enabling the drawer indicator brings back the toggle's own icon.
        toggle.setDrawerIndicatorEnabled(indicatorEnabled);
        if (event.selected) {
            Drawable selectDrawable = drawerLayout.getResources().getDrawable(R.drawable.ic_menu);
            toggle.setHomeAsUpIndicator(selectDrawable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMenu();
        // An empty container, such as on the first resume, falls back to item 11. The intent
        // extras are handled afterwards, and because they are removed once read, later resumes do
        // not repeat them.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            FragmentUtils.openFragment(this, 11);
            exploreMenuAdapter.setSelectedItemCode(11);
        }

        handleExpiryIntent(getIntent());
        handleMinQuantityIntent(getIntent());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // The selection is restored from the key that onSaveInstanceState writes, with the same
        // default of 11, before super restores the rest.
        int menuId = savedInstanceState.getInt("CURRENT_MENU_ID", 11);
        exploreMenuAdapter.setSelectedItemCode(menuId);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The saved state and the selected item travel in the intent. MenuActivity.onCreate uses
     * STATE_BUNDLE only when the system passes no saved state, and initContent reads
     * CURRENT_MENU_ID. This activity finishes so that only the new one remains.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRecreateMenuActivityEvent(RecreateMenuActivityEvent event) {
        event.removeSticky();
        Intent intent = new Intent(this, CloudMenuActivity.class);

        Bundle saveInstance = new Bundle();
        onSaveInstanceState(saveInstance);
        intent.putExtra("STATE_BUNDLE", saveInstance);

        int selectedMenuId = 11;
        // Only top-level items are scanned and the first selected one wins; if none is marked, 11
        // is used.
        for (MenuItem menuItem : exploreMenuAdapter.items) {
            if (menuItem.isSelected) {
                selectedMenuId = menuItem.id;
                break;
            }
        }
        intent.putExtra("CURRENT_MENU_ID", selectedMenuId);

        startActivity(intent);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current fragment gets the result first, then the activity's own handling runs.
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Computed the same way as in onRecreateMenuActivityEvent; for example, a selected
        // top-level item with id 5 stores 5, and no selection stores 11.
        int menuId = 11;
        for (MenuItem menuItem : exploreMenuAdapter.items) {
            if (menuItem.isSelected) {
                menuId = menuItem.id;
                break;
            }
        }
        outState.putInt("CURRENT_MENU_ID", menuId);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectStoreEvent(SelectStoreEvent event) {
        event.removeSticky();
        openStoreSelection();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowHelpEvent(ShowHelpEvent event) {
        event.removeSticky();
        HelpContentActivity.startWithUrl(this, null);
    }

    /**
     * Events are received only while started. Sticky events posted while the activity was stopped
     * are delivered when it registers again here.
     */
    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so injected members are already set for
        // anything the superclass runs during creation.
        StockApp.getInstance().getDocumentComponent().injectMenuActivity(this);

        Intent intentExtras = getIntent();
        // A real saved state always wins; the STATE_BUNDLE passed by onRecreateMenuActivityEvent
        // is used only on a fresh start.
        if (intentExtras.hasExtra("STATE_BUNDLE") && savedInstanceState == null) {
            Bundle state = getIntent().getBundleExtra("STATE_BUNDLE");
            super.onCreate(state);
        } else {
            super.onCreate(savedInstanceState);
        }
        // Runs after super.onCreate and reads several of menuPresenter's members.
        clearRedundantImages();
    }

    public void clearRedundantImages() {
        // The block runs only while this flag holds, and the same key is rebuilt and given false
        // before the work starts.
        if (BooleanPreference.c("preferences_clear_redundant_images_from_device").b(true).a().d()) {
            BooleanPreference.Builder builder = BooleanPreference.c("preferences_clear_redundant_images_from_device");
            builder.b(true);
            builder.a().e(false);

            // reads the image names of all goods and passes them through the presenter's cleanup chain
            AtomicReference imagesReference = new AtomicReference<>();
            // All three steps share this reference, which starts as an empty list.
            imagesReference.set(new ArrayList<>());
            TovarRepository tovarRepository = menuPresenter.tovarRepository;
            DbObject dbObject = tovarRepository.tovar;
            String allTovarsImages = TovarTable.getAllTovarsImages();
            // execQuery runs when this method runs, before any subscription; the cursor and image
            // column name are handed into the Single.
            Cursor cursor = dbObject.dbHelper.execQuery(allTovarsImages, null);
            String imageColumn = TovarTable.getImageColumn();
            Single imagesSingle = new SingleCreate<>(new CallbackDispatcher(tovarRepository, cursor, imageColumn, 4));
            RxManager rxManager = menuPresenter.rxManager;
            // Both subscribeOn and observeOn use the rxManager's subscribeScheduler, so every step
            // runs on that scheduler.
            Single scheduledImages = imagesSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
            // The steps run in order: MenuGalleryFunction with code 0, then with code 1, then
            // CloudTovarListFunction with code 2 ends the chain as a Completable.
            SingleFlatMap firstStep = new SingleFlatMap<>(scheduledImages,
                    new MenuGalleryFunction(menuPresenter, imagesReference, 0));
            SingleFlatMap secondStep = new SingleFlatMap<>(firstStep,
                    new MenuGalleryFunction(menuPresenter, imagesReference, 1));
            Completable completable = new SingleFlatMapCompletable<>(secondStep,
                    new CloudTovarListFunction(imagesReference, 2));
            StartupTask completeAction = new StartupTask(1);
            CallbackAdapter errorConsumer = new CallbackAdapter(1);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(errorConsumer, completeAction);
            completable.subscribe(observer);
            // The observer is registered through the presenter's addDisposable, the same as in
            // handleAppVersionAndFirstRun.
            menuPresenter.addDisposable(observer);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        BaseFragment fragment = getCurrentFragment();
        // The options menu is inflated only when a BaseFragment is shown and it reports that it is
        // not the change log screen.
        if (fragment != null && fragment.isNotChangeLogScreen()) {
            getMenuInflater().inflate(R.menu.menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        int itemId = item.getItemId();

        // isExploring can be true only when fragment is non-null, so the forward to
        // fragment.onOptionsItemSelected below never runs on null.
        boolean isExploring = false;
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof DocumentTabFragment) {
                isExploring = ((DocumentTabFragment) fragment).isExploring();
            } else if (fragment instanceof TovarFragment) {
                isExploring = ((TovarFragment) fragment).isTovarSelectMode();
            }
        }

        // Home finishes the activity unless a document tab is exploring or the goods list is in
        // select mode; in that case the fragment handles it. Either way the event counts as
        // consumed.
        if (itemId == android.R.id.home) {
            if (!isExploring) {
                finish();
            } else {
                fragment.onOptionsItemSelected(item);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showProgress() {
        // Hides the content, shows the spinner and locks the drawer closed; closeProgress undoes
        // each of these three steps.
        fragmentContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public final void closeProgress() {
        fragmentContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowPaywall(ShowPaywallEvent event) {
        event.removeSticky();
        // The paywall is always opened with WIZARD as its source screen.
        HelpContentActivity.startWithPaywall(this, PaywallSourceScreen.WIZARD);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowSubscriptionsEvent(ShowSubscriptionsEvent event) {
        event.removeSticky();
        // The fragment is given item_id 7, the event's visible flag as USE_SALE, and the source
        // screen.
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", 7);
        bundle.putBoolean("USE_SALE", event.visible);
        SubscriptionsSourceScreen.Companion.putToBundle(bundle, event.sourceScreen);
        Fragment fragment;
        fragment = new CloudSubscriptionsFragment();
        EventsUtils.logSelectContent("open_subscriptions_list", "Open subscriptions list activity", "open_view");
        fragment.setArguments(bundle);
        // The transaction replaces the container's fragment under the tag SUBSCRIPTIONS_FRAGMENT
        // and adds no back stack entry.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.flMainContainer, fragment, "SUBSCRIPTIONS_FRAGMENT");
        trans.commit();
    }
}
