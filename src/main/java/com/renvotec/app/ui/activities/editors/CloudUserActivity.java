/*
 * Edits a cloud user's permission: the target email, an alias, a profile chosen from a spinner,
 * and per-store access shown in a list. Two injected presenters split the work: CloudUserPresenter
 * handles the permission itself (initial data, validation, saving and closing), while
 * CloudStoreAccessPresenter loads the store access list and saves single store toggles. The
 * activity builds those Rx pipelines itself, using each presenter's repositories and rxManager
 * schedulers. buildPermission takes a snapshot of the form, and that snapshot feeds back presses,
 * the add menu item, state saving and store-toggle events. Store toggles arrive as sticky EventBus
 * events while the activity is started, and closing finishes with either NO_RESULT_CODE or
 * RESULT_OK plus the email.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;
import com.renvotec.app.events.ChangeStoreAccessEvent;
import com.renvotec.app.events.UpdateDataEvent;
import com.renvotec.app.mvp.presenters.CloudStoreAccessConsumer;
import com.renvotec.app.mvp.presenters.CloudStoreAccessPresenter;
import com.renvotec.app.mvp.presenters.CloudUserPresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.views.CloudUserView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.CloudProfilesAdapter;
import com.renvotec.app.ui.adapters.CloudStoresAccessAdapter;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.TouchableSpinner;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.tasks.ListQuery;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.renvotec.app.utils.outlines.StoreAccessSaveSource;

public class CloudUserActivity extends BaseActivity implements CloudUserView {

    /**
     * Value 0, which is the same as Activity.RESULT_CANCELED; cancelClose returns it.
     */
    public static final int NO_RESULT_CODE = 0;
    @InjectPresenter
    CloudUserPresenter cloudUserPresenter;

    @InjectPresenter
    CloudStoreAccessPresenter cloudStoreAccessPresenter;

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public EditText emailInput;
    public EditText aliasInput;
    public TouchableSpinner profileSpinner;
    public RecyclerView storesList;
    public TouchableSwitch inviteSwitch;
    public TextView noAccessText;
    public TextView noProfilesText;
    public String dialogMessage;
    public String addMenuTitle;
    public String dialogTitle;

    /**
     * Stays null until the first onPermissionsLoaded call; onOptionsItemSelected and
     * onPermissionSaved check for null before using it.
     */
    public CloudStoresAccessAdapter storesAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * Looks up every view used later and loads the three strings used by the close dialog and the
     * add menu item.
     */
    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.co_layout);
        progressBar = findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.content_layout);
        emailInput = findViewById(R.id.et_email);
        aliasInput = findViewById(R.id.et_alias);
        profileSpinner = findViewById(R.id.spinner);
        storesList = findViewById(R.id.list);
        inviteSwitch = findViewById(R.id.switch_invite);
        noAccessText = findViewById(R.id.tv_no_access);
        noProfilesText = findViewById(R.id.tv_no_profiles);
        dialogMessage = getString(R.string.msg_question_are_you_sure);
        addMenuTitle = getString(R.string.menu_title_add);
        dialogTitle = getString(R.string.title_alert);
    }

    @Override
    public final void initContent() {
        // Assigned before super.initContent() runs, so anything the base call reads from layoutId
        // sees this activity's layout; the toolbar and other views are only used after that call.
        layoutId = R.layout.activity_cloud_user;
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupUI(coordinatorLayout);
        // Hidden by default; only addUser shows it, and saveClose adds the invite extra only while
        // it is visible.
        inviteSwitch.setVisibility(View.GONE);

        cloudUserPresenter.initData(getIntent());

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so permissionId can be null.
        cloudStoreAccessPresenter.permissionId = intent.getStringExtra("PERMISSION_ID_EXTRA");
        // the store list is loaded only once per presenter
        if (!cloudStoreAccessPresenter.loading) {
            // The flag is set before subscribing, so a later initContent on the same presenter
            // skips the load even while the first one is still running.
            cloudStoreAccessPresenter.loading = true;
            StoreRepository storeRepository = cloudStoreAccessPresenter.storeRepository;
            // ListQuery over the store repository is the source of the Single; subscribeOn and
            // observeOn take the presenter's rxManager schedulers.
            ListQuery listQuery = new ListQuery(storeRepository);
            Single single = new SingleCreate<>(listQuery);
            RxManager rxManager = cloudStoreAccessPresenter.rxManager;
            Single observeOn = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
            // saveStoreAccess uses the same dispose action code 4; the consumers here take codes 0
            // and 1, and the save path uses 2 and 3.
            PresenterAction disposeAction = new PresenterAction(cloudStoreAccessPresenter, 4);
            Single disposableSingle = new SingleDoOnDispose<>(observeOn, disposeAction);
            CloudStoreAccessConsumer successConsumer = new CloudStoreAccessConsumer(cloudStoreAccessPresenter, 0);
            CloudStoreAccessConsumer errorConsumer = new CloudStoreAccessConsumer(cloudStoreAccessPresenter, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
            disposableSingle.subscribe(observer);
            // ConsumerSingleObserver is itself a Disposable, so passing it to addDisposable hands
            // control of this subscription to the presenter.
            cloudStoreAccessPresenter.addDisposable(observer);
        }

        layoutManager = new LinearLayoutManager(this);
        storesList.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        storesList.addItemDecoration(dividerItemDecoration);

        // Back presses never finish the activity directly; the current form goes to tryClose, the
        // same as the toolbar home button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cloudUserPresenter.tryClose(buildPermission());
            }
        });
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Order matters: the presenter state is restored first, then its permission is restored
        // from the bundle, and only then is it pushed to the view state for display.
        StateHelper.restoreState(savedInstanceState, cloudUserPresenter);
        cloudUserPresenter.permission.restoreState(savedInstanceState);
        cloudUserPresenter.getViewState().setData(cloudUserPresenter.permission);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the live inputs into the presenter's permission before saving, so the saved state
        // holds unsaved edits and not just the data the screen was opened with.
        cloudUserPresenter.permission.copy(buildPermission());
        StateHelper.saveState(outState, cloudUserPresenter);
        cloudUserPresenter.permission.saveState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // period; sticky events posted meanwhile are delivered on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onPermissionsLoaded(List<PermissionAccess> stores) {
        // The first call creates the adapter; later calls replace its list and call
        // notifyDataSetChanged instead of building a new adapter.
        if (storesAdapter == null) {
            CloudStoresAccessAdapter adapter = new CloudStoresAccessAdapter();
            adapter.stores = stores;
            adapter.layoutInflater = LayoutInflater.from(this);
            storesAdapter = adapter;
        } else {
            storesAdapter.stores = stores;
            storesAdapter.notifyDataSetChanged();
        }
        GuiUtils.setAdapterKeepPosition(storesList, storesAdapter);
        GuiUtils.restoreScrollState(this, storesList, 372);
    }

    @Override
    public final void saveStoreAccess(PermissionAccess storeAccess, boolean hasAccess) {
        // Same pipeline as the initial load in initContent, but the source is
        // StoreAccessSaveSource with the repository, the access entry and the requested flag.
        CloudStoreAccessPresenter presenter = this.cloudStoreAccessPresenter;
        PermissionsAccessRepository repository = presenter.permissionsAccessRepository;
        StoreAccessSaveSource onSubscribe = new StoreAccessSaveSource(repository, storeAccess, hasAccess);
        Single single = new SingleCreate<>(onSubscribe);
        RxManager rxManager = presenter.rxManager;
        Single observeOn = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
        PresenterAction disposeAction = new PresenterAction(presenter, 4);
        Single disposableSingle = new SingleDoOnDispose<>(observeOn, disposeAction);
        CloudStoreAccessConsumer successConsumer = new CloudStoreAccessConsumer(presenter, 2);
        CloudStoreAccessConsumer errorConsumer = new CloudStoreAccessConsumer(presenter, 3);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
        disposableSingle.subscribe(observer);
        presenter.addDisposable(observer);
    }

    @Override
    public final void cancelStoreAccess(PermissionAccess storeAccess, boolean hasAccess) {
        // Only updates the adapter row to the given flag; nothing is written to a repository.
        storesAdapter.updateStoreAccess(storeAccess, hasAccess);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeStoreAccessEvent(ChangeStoreAccessEvent event) {
        event.removeSticky();
        boolean hasAcessToAnyShop = false;
        // проверим, чтобы был доступ хотя бы к одному магазину
        for (PermissionAccess permissionAccess : (List<PermissionAccess>) storesAdapter.stores) {
            if (permissionAccess.isHasAccess()) {
                hasAcessToAnyShop = true;
                break;
            }
        }
        // For example, with enabled false and no row in the adapter having access, noAccess is
        // true; if enabled is true, noAccess is false whatever the rows show.
        boolean noAccess = !event.enabled && !hasAcessToAnyShop;
        Permission permission = buildPermission();
        boolean needSave = CloudUserPresenter.isValid(permission, noAccess);
        // A valid form saves the permission together with the store change; otherwise only the
        // adapter row is set to event.enabled.
        if (needSave) {
            cloudUserPresenter.saveWithStoreAccess(buildPermission(), event.permissionAccess, event.enabled);
        } else {
            storesAdapter.updateStoreAccess(event.permissionAccess, event.enabled);
        }
    }

    @Override
    public final void requestClose() {
        // Asks for confirmation using the title and message loaded in initViews.
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogActionListener(this, 7));
    }

    @Override
    public final void cancelClose() {
        // Returns an empty intent, so the caller gets no email.
        setResult(NO_RESULT_CODE, new Intent());
        finish();
    }

    @Override
    public final void saveClose(String email, boolean hasInvitation) {
        // Posted sticky so that subscribers registering after this activity finishes still receive
        // it.
        EventBus.getDefault().postSticky(new UpdateDataEvent());
        Intent intent = new Intent();
        intent.putExtra("EMAIL_EXTRA", email);
        // The invite extra is present only after addUser has shown the switch, and it is true only
        // if hasInvitation is true and the switch is checked; for example, hasInvitation true with
        // the switch unchecked gives false.
        if (inviteSwitch.getVisibility() == View.VISIBLE) {
            intent.putExtra("SEND_INVITE_EXTRA", hasInvitation && inviteSwitch.isChecked());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void showAdminAddQuestion(Permission permission) {
        // When the preference chain for preferences_show_admin_add_explanation yields true, the
        // question dialog is shown first; otherwise the permission is saved right away.
        if (BooleanPreference.c("preferences_show_admin_add_explanation").b(true).a().d()) {
            String messageText = getString(R.string.cloud_users_msg_add_admin_question);
            DialogUtils.showQuestionDialog(this,
                    messageText,
                    new DialogClickListener(this, permission, 2),
                    new MultiPurposeCallback(26));
        } else {
            // Passes false as the second argument, whereas the add menu item passes true.
            cloudUserPresenter.savePermission(permission, false);
        }
    }

    @Override
    public final void showProgress() {
        // The progress bar and the content are always shown one at a time, never together.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public final Permission buildPermission() {
        Profile selectedProfile = (Profile) profileSpinner.getSelectedItem();
        // An empty spinner falls back to the admin profile, so the result always has a profile id.
        selectedProfile = selectedProfile == null ? Profile.getAdmin() : selectedProfile;
        return Permission.newBuilder()
                .setTargetEmail(emailInput.getText().toString().trim().toLowerCase().replace(" ", ""))
                .setProfileId(selectedProfile.getId())
                .setName(aliasInput.getText().toString()).build();
    }

    @Override
    public final void onPermissionSaved() {
        // A save can finish before the store list has loaded, which is why the adapter may still
        // be null here.
        if (storesAdapter != null) {
            storesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setData(Permission permission) {
        emailInput.setText(permission.getTargetEmail());
        // A null alias is shown as an empty field.
        aliasInput.setText(permission.getUserAlias() != null ? permission.getUserAlias() : "");
    }

    @Override
    public final void setProfiles(int selectedIndex, List profiles) {
        // Builds a new adapter on every call, then applies the selected index before attaching the
        // select listener.
        CloudProfilesAdapter adapter = new CloudProfilesAdapter(this, R.layout.simple_spinner_black_arrow_item, profiles);
        adapter.activity = this;
        adapter.profiles = profiles;
        adapter.setDropDownViewResource(R.layout.simple_spinner_black_arrow_item);
        profileSpinner.setAdapter(adapter);
        profileSpinner.setSelection(selectedIndex);
        profileSpinner.setOnSelectListener(new ActivityCallbackDispatcher(this, 4));
    }

    @Override
    public final void addUser() {
        // Makes the email field editable and focused, and shows the invite switch that saveClose
        // reads.
        emailInput.setFocusable(true);
        emailInput.setFocusableInTouchMode(true);
        emailInput.requestFocus();
        inviteSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProfiles() {
        // Hides the store list, the invite switch, the spinner and both empty-state texts
        // together.
        storesList.setVisibility(View.GONE);
        inviteSwitch.setVisibility(View.GONE);
        profileSpinner.setVisibility(View.GONE);
        noAccessText.setVisibility(View.GONE);
        noProfilesText.setVisibility(View.GONE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            cloudUserPresenter.tryClose(buildPermission());
            // Returns false after handing closing over to tryClose.
            return false;
        } else if (itemId == 22) {
            Permission permission = buildPermission();
            // Starts as true and stays true when the adapter is missing or no store has access;
            // one row with access is enough to make it false.
            boolean noAccess = true;
            if (storesAdapter != null) {
                for (PermissionAccess storeAccess : (List<PermissionAccess>) storesAdapter.stores) {
                    if (storeAccess.isHasAccess()) {
                        noAccess = false;
                        break;
                    }
                }
            }
            if (CloudUserPresenter.isValid(permission, noAccess)) {
                // true here versus false in showAdminAddQuestion's direct save.
                cloudUserPresenter.savePermission(permission, true);
            }
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Uses id 22, which onOptionsItemSelected matches; the item is always shown in the action
        // bar with the add icon.
        MenuItem menuItem = menu.add(Menu.NONE, 22, Menu.NONE, addMenuTitle);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_action_add);
        return super.onCreateOptionsMenu(menu);
    }
}
