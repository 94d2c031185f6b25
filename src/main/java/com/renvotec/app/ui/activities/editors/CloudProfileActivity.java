/*
 * Edits a cloud profile, made of a name and a set of permission switches, and the print-form
 * access list on a second tab. The two presenters drive the screen through CloudProfileView:
 * setData fills the switches from a Profile, and buildProfile reads them back into a new Profile
 * whenever the activity saves, closes or checks access. Changes to print-form access arrive as
 * sticky EventBus events while the activity is started. They are checked against the current
 * profile or pushed back to the adapter, and saves run as Rx Singles whose observers the print
 * access presenter keeps. Instance state flows through the profile presenter, which holds the
 * edited profile across recreation.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.firebase.ProfileOperation;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.events.ChangePrintFormAccessEvent;
import com.renvotec.app.events.UpdateDataEvent;
import com.renvotec.app.mvp.presenters.CloudPrintAccessFinisher;
import com.renvotec.app.mvp.presenters.CloudPrintAccessHandler;
import com.renvotec.app.mvp.presenters.CloudPrintAccessPresenter;
import com.renvotec.app.mvp.presenters.CloudProfileConsumer;
import com.renvotec.app.mvp.presenters.CloudProfileHideProgressAction;
import com.renvotec.app.mvp.presenters.CloudProfilePresenter;
import com.renvotec.app.mvp.views.CloudProfileView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.CloudPrintFormsAccessAdapter;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.util.ArrayList;
import java.util.HashMap;

import lib.kingja.switchbutton.SwitchMultiButton;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.renvotec.app.utils.outlines.PrintAccessSaveSource;

public class CloudProfileActivity extends BaseActivity implements CloudProfileView {

    /**
     * Tab positions are 0 for the permissions scroll view and 1 for the print access layout;
     * showTab handles no other values.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * This menu item id is added in onCreateOptionsMenu and matched in onOptionsItemSelected, so
     * it must differ from android.R.id.home.
     */
    private static final int SAVE_MENU = 22;

    /**
     * Package-private so the Moxy binder in this package can assign it.
     */
    @InjectPresenter
    CloudProfilePresenter cloudProfilePresenter;

    @InjectPresenter
    CloudPrintAccessPresenter cloudPrintAccessPresenter;

    /**
     * This is the tab index passed to showTab in initContent; an unset value of 0 opens the
     * permissions tab.
     */
    @State
    int selectedTab;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ProgressBar loadingProgress;
    public ScrollView scrollView;
    public RelativeLayout contentLayout;
    public RelativeLayout printAccessLayout;
    public ProgressBar listLoadingProgress;
    public ExpandableListView accessList;
    /**
     * Set only in onPrintAccessLoaded; onPrintAccessSaved and cancelPrintAccess both call it, so
     * they expect the access list to have loaded first.
     */
    public CloudPrintFormsAccessAdapter printFormsAdapter;
    public SwitchMultiButton printFormsSwitch;

    public EditText nameEdit;

    public TouchableSwitch canAddInnerDocSwitch;
    public TouchableSwitch canEditInnerDocSwitch;
    public TouchableSwitch canViewInnerDocSwitch;

    public TouchableSwitch canAddOuterDocSwitch;
    public TouchableSwitch canEditOuterDocSwitch;
    public TouchableSwitch canViewOuterDocSwitch;

    public TouchableSwitch canAddInventDocSwitch;
    public TouchableSwitch canEditInventDocSwitch;
    public TouchableSwitch canViewInventDocSwitch;

    public TouchableSwitch canAddMoveDocSwitch;
    public TouchableSwitch canEditMoveDocSwitch;
    public TouchableSwitch canViewMoveDocSwitch;

    public TouchableSwitch canViewReportSwitch;
    public TouchableSwitch canViewExpensesSwitch;
    public TouchableSwitch canEditExpensesSwitch;

    public TouchableSwitch canViewInPriceSwitch;
    public TouchableSwitch canViewOutPriceSwitch;

    public TouchableSwitch canEditSuppliersSwitch;
    public TouchableSwitch canViewSuppliersSwitch;
    public TouchableSwitch canEditCustomersSwitch;
    public TouchableSwitch canViewCustomersSwitch;
    public TouchableSwitch canEditTovarSwitch;
    public TouchableSwitch canDeleteTovarSwitch;

    public TouchableSwitch canExportReportsSwitch;
    public TouchableSwitch canExportCustomersSwitch;
    public TouchableSwitch canExportSuppliersSwitch;
    public TouchableSwitch canExportTovarSwitch;
    public TouchableSwitch canExportInnerDocSwitch;
    public TouchableSwitch canExportOuterDocSwitch;
    public TouchableSwitch canExportInventDocSwitch;
    public TouchableSwitch canExportMoveDocSwitch;

    /**
     * These strings are cached in initViews: the first is the save item title, and the other two
     * are the texts of the close confirmation dialog.
     */
    public String saveMenuTitle;
    public String dialogTitle;
    public String dialogMessage;

    /**
     * Caches every view this screen uses; findViewById finds them only once the
     * activity_cloud_profile layout is in place. Adding a permission means adding its switch here,
     * in setData and in buildProfile.
     */
    @Override
    public final void initViews() {
        nameEdit = findViewById(R.id.name_edit);
        canAddInnerDocSwitch = findViewById(R.id.canAddInnerDocSwitch);
        canEditInnerDocSwitch = findViewById(R.id.canEditInnerDocSwitch);
        canViewInnerDocSwitch = findViewById(R.id.canViewInnerDocSwitch);
        canAddOuterDocSwitch = findViewById(R.id.canAddOuterDocSwitch);
        canEditOuterDocSwitch = findViewById(R.id.canEditOuterDocSwitch);
        canViewOuterDocSwitch = findViewById(R.id.canViewOuterDocSwitch);
        canAddInventDocSwitch = findViewById(R.id.canAddInventDocSwitch);
        canEditInventDocSwitch = findViewById(R.id.canEditInventDocSwitch);
        canViewInventDocSwitch = findViewById(R.id.canViewInventDocSwitch);
        canAddMoveDocSwitch = findViewById(R.id.canAddMoveDocSwitch);
        canEditMoveDocSwitch = findViewById(R.id.canEditMoveDocSwitch);
        canViewMoveDocSwitch = findViewById(R.id.canViewMoveDocSwitch);
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        loadingProgress = findViewById(R.id.loading_progress);
        scrollView = findViewById(R.id.scrollView);
        canViewReportSwitch = findViewById(R.id.canViewReportSwitch);
        canEditExpensesSwitch = findViewById(R.id.canEditExpensesSwitch);
        canViewExpensesSwitch = findViewById(R.id.canViewExpensesSwitch);
        canViewInPriceSwitch = findViewById(R.id.canViewInPriceSwitch);
        canViewOutPriceSwitch = findViewById(R.id.canViewOutPriceSwitch);
        canEditSuppliersSwitch = findViewById(R.id.canEditSuppliersSwitch);
        canViewSuppliersSwitch = findViewById(R.id.canViewSuppliersSwitch);
        canEditCustomersSwitch = findViewById(R.id.canEditCustomersSwitch);
        canViewCustomersSwitch = findViewById(R.id.canViewCustomersSwitch);
        accessList = findViewById(R.id.access_list);
        canEditTovarSwitch = findViewById(R.id.canEditTovarSwitch);
        canDeleteTovarSwitch = findViewById(R.id.canDeleteTovarSwitch);
        printFormsSwitch = findViewById(R.id.print_forms_switch);
        printAccessLayout = findViewById(R.id.print_access_layout);
        contentLayout = findViewById(R.id.content_layout);
        listLoadingProgress = findViewById(R.id.list_loading_progress);

        canExportTovarSwitch = findViewById(R.id.canExportTovarSwitch);
        canExportInnerDocSwitch = findViewById(R.id.canExportInnerDocSwitch);
        canExportOuterDocSwitch = findViewById(R.id.canExportOuterDocSwitch);
        canExportMoveDocSwitch = findViewById(R.id.canExportMoveDocSwitch);
        canExportInventDocSwitch = findViewById(R.id.canExportInventDocSwitch);
        canExportReportsSwitch = findViewById(R.id.canExportReportsSwitch);
        canExportSuppliersSwitch = findViewById(R.id.canExportSuppliersSwitch);
        canExportCustomersSwitch = findViewById(R.id.canExportCustomersSwitch);

        dialogMessage = getString(R.string.question_save_before_close);
        saveMenuTitle = getString(R.string.menu_save);
        dialogTitle = getString(R.string.app_name);
    }

    @Override
    public final void initContent() {
        // layoutId is set before super.initContent() is called, so any use of it there sees this
        // activity's layout.
        layoutId = R.layout.activity_cloud_profile;
        super.initContent();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupUI(coordinatorLayout);

        cloudProfilePresenter.readProfileIdExtra(getIntent());
        // The print access presenter takes the raw "PROFILE_ID_EXTRA" value itself; it is null
        // when the intent has no such extra.
        cloudPrintAccessPresenter.profileId = getIntent().getStringExtra("PROFILE_ID_EXTRA");
        // The initial tab is applied before the listener is attached, so it does not depend on a
        // switch callback.
        showTab(selectedTab);

        // The switch position feeds showTab directly, so button 0 shows the permissions and button
        // 1 shows print access.
        printFormsSwitch.setOnSwitchListener(position -> showTab(position));
    }

    /**
     * Toggles between the two tab containers; exactly one is visible after positions 0 and 1,
     * while any other position leaves both as they were.
     */
    public final void showTab(int position) {
        switch (position) {
            case DEFAULT_TAB:
                scrollView.setVisibility(View.VISIBLE);
                printAccessLayout.setVisibility(View.GONE);
                break;

            case 1:
                scrollView.setVisibility(View.GONE);
                printAccessLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void showProgress() {
        loadingProgress.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showPrintAccessProgress() {
        listLoadingProgress.setVisibility(View.VISIBLE);
        accessList.setVisibility(View.GONE);
    }

    @Override
    public final void closePrintAccessProgress() {
        listLoadingProgress.setVisibility(View.GONE);
        accessList.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPrintAccessLoaded(HashMap accessList) {
        CloudPrintFormsAccessAdapter adapter = new CloudPrintFormsAccessAdapter();
        ArrayList<Integer> groups = new ArrayList<>();
        adapter.printTypeGroups = groups;
        adapter.layoutInflater = LayoutInflater.from(this);
        adapter.accessByType = accessList;
        // Group order of the print forms list
        groups.add(1);
        groups.add(2);
        groups.add(3);
        groups.add(0);
        groups.add(1000);
        // The adapter is kept so that later save and cancel callbacks refresh or update the same
        // list the view shows.
        printFormsAdapter = adapter;
        this.accessList.setAdapter(adapter);
    }

    @Override
    public final void closeProgress() {
        loadingProgress.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void addProfile() {
        nameEdit.requestFocus();
    }

    @Override
    public final void setData(Profile profile) {
        nameEdit.setText(profile.getName());

        GuiUtils.styleSwitch(canAddInnerDocSwitch);
        GuiUtils.styleSwitch(canEditInnerDocSwitch);
        GuiUtils.styleSwitch(canViewInnerDocSwitch);

        GuiUtils.styleSwitch(canAddOuterDocSwitch);
        GuiUtils.styleSwitch(canEditOuterDocSwitch);
        GuiUtils.styleSwitch(canViewOuterDocSwitch);

        GuiUtils.styleSwitch(canAddInventDocSwitch);
        GuiUtils.styleSwitch(canEditInventDocSwitch);
        GuiUtils.styleSwitch(canViewInventDocSwitch);

        GuiUtils.styleSwitch(canAddMoveDocSwitch);
        GuiUtils.styleSwitch(canEditMoveDocSwitch);
        GuiUtils.styleSwitch(canViewMoveDocSwitch);

        GuiUtils.styleSwitch(canViewReportSwitch);
        GuiUtils.styleSwitch(canViewExpensesSwitch);
        GuiUtils.styleSwitch(canEditExpensesSwitch);
        GuiUtils.styleSwitch(canViewInPriceSwitch);
        GuiUtils.styleSwitch(canViewOutPriceSwitch);
        GuiUtils.styleSwitch(canEditSuppliersSwitch);
        GuiUtils.styleSwitch(canViewSuppliersSwitch);
        GuiUtils.styleSwitch(canEditCustomersSwitch);
        GuiUtils.styleSwitch(canViewCustomersSwitch);
        GuiUtils.styleSwitch(canEditTovarSwitch);
        GuiUtils.styleSwitch(canDeleteTovarSwitch);

        GuiUtils.styleSwitch(canExportTovarSwitch);
        GuiUtils.styleSwitch(canExportInnerDocSwitch);
        GuiUtils.styleSwitch(canExportOuterDocSwitch);
        GuiUtils.styleSwitch(canExportMoveDocSwitch);
        GuiUtils.styleSwitch(canExportInventDocSwitch);
        GuiUtils.styleSwitch(canExportReportsSwitch);
        GuiUtils.styleSwitch(canExportSuppliersSwitch);
        GuiUtils.styleSwitch(canExportCustomersSwitch);

        canAddInnerDocSwitch.setChecked(profile.isCanAddInnerDoc());
        canEditInnerDocSwitch.setChecked(profile.isCanEditInnerDoc());
        canViewInnerDocSwitch.setChecked(profile.isCanViewInnerDoc());

        canAddOuterDocSwitch.setChecked(profile.isCanAddOuterDoc());
        canEditOuterDocSwitch.setChecked(profile.isCanEditOuterDoc());
        canViewOuterDocSwitch.setChecked(profile.isCanViewOuterDoc());

        canAddInventDocSwitch.setChecked(profile.isCanAddInventDoc());
        canEditInventDocSwitch.setChecked(profile.isCanEditInventDoc());
        canViewInventDocSwitch.setChecked(profile.isCanViewInventDoc());

        canAddMoveDocSwitch.setChecked(profile.isCanAddMoveDoc());
        canEditMoveDocSwitch.setChecked(profile.isCanEditMoveDoc());
        canViewMoveDocSwitch.setChecked(profile.isCanViewMoveDoc());

        canViewReportSwitch.setChecked(profile.isCanViewReport());
        canEditExpensesSwitch.setChecked(profile.isCanEditExpenses());
        canViewExpensesSwitch.setChecked(profile.isCanViewExpenses());

        canViewInPriceSwitch.setChecked(profile.isCanViewInPrice());
        canViewOutPriceSwitch.setChecked(profile.isCanViewOutPrice());
        canEditSuppliersSwitch.setChecked(profile.isCanEditSuppliers());
        canViewSuppliersSwitch.setChecked(profile.isCanViewSuppliers());
        canEditCustomersSwitch.setChecked(profile.isCanEditCustomers());
        canViewCustomersSwitch.setChecked(profile.isCanViewCustomers());
        canEditTovarSwitch.setChecked(profile.isCanEditTovar());
        canDeleteTovarSwitch.setChecked(profile.isCanDeleteTovar());

        canExportTovarSwitch.setChecked(profile.isCanExportTovar());
        canExportInnerDocSwitch.setChecked(profile.isCanExportInnerDoc());
        canExportOuterDocSwitch.setChecked(profile.isCanExportOuterDoc());
        canExportMoveDocSwitch.setChecked(profile.isCanExportMoveDoc());
        canExportInventDocSwitch.setChecked(profile.isCanExportInventDoc());
        canExportReportsSwitch.setChecked(profile.isCanExportReports());
        canExportSuppliersSwitch.setChecked(profile.isCanExportSuppliers());
        canExportCustomersSwitch.setChecked(profile.isCanExportCustomers());
    }

    /**
     * Builds a new Profile from the current screen state with no checks; an empty name passes
     * through. The save item and the print access event check the name first, but the home button
     * and onSaveInstanceState do not.
     */
    public final Profile buildProfile() {
        return Profile.newBuilder()
                .setName(nameEdit.getText().toString())
                .setCanAddInnerDoc(canAddInnerDocSwitch.isChecked())
                .setCanEditInnerDoc(canEditInnerDocSwitch.isChecked())
                .setCanViewInnerDoc(canViewInnerDocSwitch.isChecked())
                .setCanAddOuterDoc(canAddOuterDocSwitch.isChecked())
                .setCanEditOuterDoc(canEditOuterDocSwitch.isChecked())
                .setCanViewOuterDoc(canViewOuterDocSwitch.isChecked())
                .setCanAddInventDoc(canAddInventDocSwitch.isChecked())
                .setCanEditInventDoc(canEditInventDocSwitch.isChecked())
                .setCanViewInventDoc(canViewInventDocSwitch.isChecked())
                .setCanAddMoveDoc(canAddMoveDocSwitch.isChecked())
                .setCanEditMoveDoc(canEditMoveDocSwitch.isChecked())
                .setCanViewMoveDoc(canViewMoveDocSwitch.isChecked())
                .setCanViewReport(canViewReportSwitch.isChecked())
                .setCanViewExpenses(canViewExpensesSwitch.isChecked())
                .setCanEditExpenses(canEditExpensesSwitch.isChecked())
                .setCanViewInPrice(canViewInPriceSwitch.isChecked())
                .setCanViewOutPrice(canViewOutPriceSwitch.isChecked())
                .setCanEditSuppliers(canEditSuppliersSwitch.isChecked())
                .setCanViewSuppliers(canViewSuppliersSwitch.isChecked())
                .setCanEditCustomers(canEditCustomersSwitch.isChecked())
                .setCanViewCustomers(canViewCustomersSwitch.isChecked())
                .setCanEditTovar(canEditTovarSwitch.isChecked())
                .setCanDeleteTovar(canDeleteTovarSwitch.isChecked())
                .setCanExportTovar(canExportTovarSwitch.isChecked())
                .setCanExportInnerDoc(canExportInnerDocSwitch.isChecked())
                .setCanExportOuterDoc(canExportOuterDocSwitch.isChecked())
                .setCanExportMoveDoc(canExportMoveDocSwitch.isChecked())
                .setCanExportInventDoc(canExportInventDocSwitch.isChecked())
                .setCanExportReports(canExportReportsSwitch.isChecked())
                .setCanExportSuppliers(canExportSuppliersSwitch.isChecked())
                .setCanExportCustomers(canExportCustomersSwitch.isChecked())
                .build();
    }

    @Override
    public final void savePrintAccess(PrintAccess printAccess, boolean checked) {
        CloudPrintAccessPresenter presenter = cloudPrintAccessPresenter;
        PrintAccessRepository repository = presenter.printAccessRepository;
        Single single = new SingleCreate<>(
                new PrintAccessSaveSource(repository, printAccess, checked));
        RxManager rxManager = presenter.rxManager;
        Single observedSingle = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
        Single disposableSingle = new SingleDoOnDispose<>(observedSingle, new CloudPrintAccessFinisher(presenter, 1));
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CloudPrintAccessHandler(presenter, 8),
                new CloudPrintAccessHandler(presenter, 1));
        disposableSingle.subscribe(observer);
        presenter.addDisposable(observer);
    }

    @Override
    public final void onPrintAccessSaved() {
        // The adapter already holds the access data, so a redraw is all that is needed here.
        printFormsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void cancelPrintAccess(PrintAccess printAccess, boolean checked) {
        // Pushes the given access state for this form into the adapter's data.
        printFormsAdapter.updateFormAccess(printAccess, checked);
    }

    @Override
    public final void saveClose() {
        // Posting the update sticky lets subscribers that register after this activity finishes
        // still receive it.
        EventBus.getDefault().postSticky(new UpdateDataEvent());
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void cancelClose() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public final void requestClose() {
        // The listener gets this activity so the dialog's choice can act on it; the int passed is
        // used as given.
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogActionListener(this, 6));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The save item sits in the default group at order 0 and always shows as an action, so
        // SAVE_MENU must keep its id.
        MenuItem menuItem = menu.add(Menu.NONE, SAVE_MENU, 0, saveMenuTitle);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_save_white_24dp);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                CloudProfilePresenter presenter = cloudProfilePresenter;
                Profile profile = buildProfile();
                // Only one close request runs at a time
                if (!presenter.loading) {
                    // The edited values are copied into the presenter's own profile object, so the
                    // operation below works on that object and not on the new one.
                    presenter.profile.copy(profile);
                    // The flag is set before subscribing, so a second tap during the call skips
                    // this block.
                    presenter.loading = true;
                    ProfileRepository repository = presenter.profileRepository;
                    // The profile operation uses the same Single pipeline as savePrintAccess:
                    // CloudProfileHideProgressAction runs on dispose, and two CloudProfileConsumer
                    // instances act as the success and error consumers.
                    Single single = new SingleCreate<>(new ProfileOperation(repository, presenter.profile, 3));
                    RxManager rxManager = presenter.rxManager;
                    Single observedSingle = single.subscribeOn(rxManager.subscribeScheduler)
                            .observeOn(rxManager.observeScheduler);
                    Single disposableSingle = new SingleDoOnDispose<>(observedSingle,
                            new CloudProfileHideProgressAction(presenter, 1));
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CloudProfileConsumer(presenter, 2),
                            new CloudProfileConsumer(presenter, 3));
                    disposableSingle.subscribe(observer);
                    presenter.addDisposable(observer);
                }
                break;
            }

            case SAVE_MENU:
                // An empty name stops the save with a toast, and the activity stays open.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    GuiUtils.showToastResource(R.string.validate_profile_host_field, Toast.LENGTH_LONG);
                    break;
                }
                cloudProfilePresenter.saveProfileAndClose(buildProfile());
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the event handler runs only
        // while the activity is started. A sticky event posted in between is delivered on the next
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangePrintFormAccessEvent(ChangePrintFormAccessEvent event) {
        // This is called before validation, so it runs whether or not the change is applied.
        event.removeSticky();

        // The change needs a non-empty profile name, the same rule the save item uses.
        boolean valid = true;
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            valid = false;
            GuiUtils.showToastResource(R.string.validate_profile_host_field, Toast.LENGTH_LONG);
        }

        PrintAccess printAccess = event.printAccess;
        boolean checked = event.enabled;
        if (valid) {
            Profile profile = buildProfile();
            // The presenter receives the full current profile with the requested form and state,
            // so it can act on unsaved edits.
            cloudProfilePresenter.checkProfileAccess(profile, printAccess, checked);
        }
        else {
            // When the name is missing, the event's form and state are handed straight back to the
            // adapter and no profile is built.
            cancelPrintAccess(printAccess, checked);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Presenter fields and the profile are restored first, then the profile goes to setData
        // through the view state so the switches show the restored values.
        CloudProfilePresenter presenter = cloudProfilePresenter;
        StateHelper.restoreState(savedInstanceState, presenter);
        presenter.profile.restoreState(savedInstanceState);
        presenter.getViewState().setData(presenter.profile);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen is copied into the presenter's profile before saving, so edits not yet saved
        // survive recreation.
        cloudProfilePresenter.profile.copy(buildProfile());
        StateHelper.saveState(outState, cloudProfilePresenter);
        cloudProfilePresenter.profile.saveState(outState);
    }
}
