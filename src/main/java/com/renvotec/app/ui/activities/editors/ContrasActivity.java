/*
 * Edit screen for one contragent record, driven by ContrasPresenter through the ContrasView
 * callbacks. initViews binds the widgets and caches strings. initContent wires listeners, passes
 * the launch intent to the presenter and decides whether to show the autocomplete tip. The
 * presenter then fills the form through setItemData and toggles progress. Back, home and the save
 * item (id 22) all copy the form into presenter.contragent with collectContragent and start an
 * asynchronous modification check. The screen closes through saveClose or cancelClose, which
 * return the record id under the ContragentTable table-name key.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.mvp.presenters.ContrasCallbackAction;
import com.renvotec.app.mvp.presenters.ContrasCallbacks;
import com.renvotec.app.mvp.presenters.ContrasPresenter;
import com.renvotec.app.mvp.views.ContrasView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.adapters.PlacesAutoCompleteAdapter;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.ClearableAutoCompleteTextView;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import moxy.presenter.InjectPresenter;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;

public class ContrasActivity extends BaseActivity implements ContrasView {
    public final static int DEFAULT_VALUE = 0;

    public TextView nameText;
    public ClearableAutoCompleteTextView addressInput;
    public TextView phoneText;
    public TextView emailText;
    public TextView innText;
    public Toolbar toolbar;
    public ImageButton clearNameButton;
    public ImageButton clearAddressButton;
    public ImageButton clearPhoneButton;
    public ImageButton mapButton;
    public CoordinatorLayout rootLayout;
    public TextView taxText;
    public TextInputLayout ownerLayout;
    public ImageButton pickContactButton;
    public RelativeLayout infoLayout;
    public ImageButton tooltipButton;
    public TextView noteText;
    public TextView descriptionText;
    public ProgressBar progressBar;
    public ScrollView contentScroll;
    public TextView summaryCountText;
    public TextView summaryTotalText;
    public TextView summaryNoteText;
    public TextView titleLabel;
    public LinearLayout extraLayout;
    public TouchableSwitch taxSwitch;
    public String messageString;
    public String titleString;
    public String menuTitle;
    /**
     * Starts true. It is cleared when the autocomplete tip is shown, and after that addContras no
     * longer moves focus to the name field.
     */
    public boolean showTips = true;

    /**
     * Assigned by the generated ContrasActivity$$PresentersBinder. It must stay non-private so
     * that binder can write it.
     */
    @InjectPresenter
    ContrasPresenter contrasPresenter;

    @State
    int contrasType;

    @Override
    public void initViews() {
        nameText = findViewById(R.id.nameText);
        addressInput = findViewById(R.id.addressInput);
        phoneText = findViewById(R.id.phoneText);
        emailText = findViewById(R.id.emailText);
        innText = findViewById(R.id.innText);
        toolbar = findViewById(R.id.toolbar);
        clearNameButton = findViewById(R.id.clearNameButton);
        clearAddressButton = findViewById(R.id.clearAddressButton);
        clearPhoneButton = findViewById(R.id.clearPhoneButton);
        mapButton = findViewById(R.id.mapButton);
        rootLayout = findViewById(R.id.rootLayout);
        taxText = findViewById(R.id.taxText);
        ownerLayout = findViewById(R.id.ownerLayout);
        pickContactButton = findViewById(R.id.pickContactButton);
        infoLayout = findViewById(R.id.infoLayout);
        tooltipButton = findViewById(R.id.tooltipButton);
        noteText = findViewById(R.id.noteText);
        descriptionText = findViewById(R.id.descriptionText);
        findViewById(R.id.tilInn);
        findViewById(R.id.tilBank);
        progressBar = findViewById(R.id.progressBar);
        contentScroll = findViewById(R.id.contentScroll);
        summaryCountText = findViewById(R.id.summaryCountText);
        summaryTotalText = findViewById(R.id.summaryTotalText);
        summaryNoteText = findViewById(R.id.summaryNoteText);
        titleLabel = findViewById(R.id.titleLabel);
        extraLayout = findViewById(R.id.extraLayout);
        taxSwitch = findViewById(R.id.taxSwitch);
        // Cached for the close-confirmation dialog and the save menu item.
        this.titleString = getString(R.string.title_close_by_changes);
        this.messageString = getString(R.string.message_close_by_changes);
        this.menuTitle = getString(R.string.action_save);
        getString(R.string.contras_edit);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_contra_edit;
        super.initContent();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupUI(rootLayout);

        // The presenter reads the launch intent before any of the listeners below can fire.
        contrasPresenter.readIntent(getIntent());
        // If the intent has no "CONTRAS_TYPE" extra, the value is -1.
        contrasType = getIntent().getIntExtra("CONTRAS_TYPE", -1);
        // AutoCompleteTextView asks the adapter for suggestions only after 5 characters are typed,
        // so typing "Main" shows nothing and "Main " does.
        addressInput.setThreshold(5);
        addressInput.setAdapter(new PlacesAutoCompleteAdapter(this));
        addressInput.setOnItemClickListener(new ContrasLocationItemClickListener(this));
        // Every button gets its own listener code (0 to 5 across this class), so one listener
        // class handles all of them.
        clearNameButton.setOnClickListener(new ContrasClickListener(this, 0));
        clearAddressButton.setOnClickListener(new ContrasClickListener(this, 2));
        clearPhoneButton.setOnClickListener(new ContrasClickListener(this, 3));
        mapButton.setOnClickListener(new ContrasClickListener(this, 4));
        pickContactButton.setOnClickListener(new ContrasClickListener(this, 1));
        updateTipButton();

        BooleanPreference.Builder toolTipBuilder = BooleanPreference.c("preferences_show_autocomplete_tool_tip");
        toolTipBuilder.b(true);
        // The tip block runs only when the chained call on the
        // "preferences_show_autocomplete_tool_tip" key returns true. That same key is written
        // again with false at the end of the block.
        boolean showAutocompleteToolTip = toolTipBuilder.a().d();
        if (showAutocompleteToolTip) {
            showTips = false;
            ShowTipsBuilder builder = GuiUtils.buildDefaultTipsBuilder(this);
            ShowTipsView tipsView = builder.a;
            tipsView.setTarget(tooltipButton);
            tipsView.setTitle(getString(R.string.message_available_toolbar));
            tipsView.setDescription(getString(R.string.message_available_web_service));
            tipsView.b(this);
            BooleanPreference.Builder hideToolTipBuilder = BooleanPreference.c("preferences_show_autocomplete_tool_tip");
            hideToolTipBuilder.b(true);
            hideToolTipBuilder.a().e(false);
        }

        // The extra fields are shown only when the extra-fields preference call returns true, and
        // are otherwise GONE so they take no space.
        extraLayout.setVisibility(AppPrefs.getShowContrasExtraFields().d() ? View.VISIBLE : View.GONE);

        // The colon is appended to whatever text the label holds at that moment, so "Name" becomes
        // "Name:" each time initContent runs.
        titleLabel.setText(titleLabel.getText().toString() + ":");

        // The callback is enabled, so every back press goes to saveContragent instead of finishing
        // the activity directly. Any close that follows comes from the presenter's callbacks.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                saveContragent();
            }
        });
    }

    @Override
    public void showProgress() {
        // Progress and content are switched together, so only one of them is visible at a time.
        // closeProgress reverses this.
        progressBar.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
    }

    @Override
    public void closeProgress() {
        progressBar.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDocsSummary(Document.DocSummary result) {
        summaryCountText.setText(ConvertUtils.formatCurrency(result.sum));
        summaryTotalText.setText(ConvertUtils.formatCurrency(result.getTotalPaid()));
        summaryNoteText.setText(result.getRemainder());
    }

    @Override
    public void setItemData(Contragent item) {
        nameText.setText(item.name);
        addressInput.setText(item.address);
        emailText.setText(item.email);
        phoneText.setText(item.phone);
        innText.setText(item.remark);
        noteText.setText(item.inn);
        descriptionText.setText(item.bank);
        taxText.setText(ConvertUtils.formatDouble(item.discount, 2, false));
        // The owner field is shown only for records whose type is 1.
        ownerLayout.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
        taxSwitch.setChecked(item.hidden);
    }

    @Override
    public void addContras() {
        if (showTips) {
            // The focus request is posted 100 ms later on the looper of the calling thread, not
            // run right away.
            new Handler().postDelayed(() -> nameText.requestFocus(), 100L);
        }
    }

    @Override
    public void requestClose(int id) {
        // The dialog uses the title and message cached in initViews, and the listener receives the
        // record id.
        DialogUtils.showNoticeDialog(this, titleString, messageString, new DialogConfirmListener(this, id, 0));
    }

    @Override
    public void saveClose(int id) {
        Intent intent = new Intent();
        // The record id travels under the table name as key, and cancelClose uses the same key, so
        // the caller reads it the same way for both results.
        intent.putExtra(ContragentTable.getTableName(), id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onOptionsClicked(Contragent contragent) {
        GuiUtils.showPopupMenu(pickContactButton, R.menu.menu_res, new ContrasShareMenuListener(this, contragent));
    }

    @Override
    public void cancelClose(int id, boolean updateAction) {
        Intent intent = new Intent();
        intent.putExtra(ContragentTable.getTableName(), id);
        if (updateAction) {
            // The presenter's contragent is told to cancel only when updateAction is true.
            // Otherwise it is left as it is before the activity finishes with RESULT_CANCELED.
            contrasPresenter.contragent.cancel();
        }
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    public void saveContragent() {
        Contragent contragent = collectContragent();
        // The form values overwrite the presenter's record, so isModifiedAsync checks what the
        // user has typed rather than the values that were loaded.
        contrasPresenter.contragent.copyFrom(contragent);
        contrasPresenter.subscribeInIOThread(contrasPresenter.contragent.isModifiedAsync(),
                new ContrasCallbacks(contrasPresenter, 5),
                new ContrasCallbacks(contrasPresenter, 4));
    }

    public Contragent collectContragent() {
        // Each call returns a new CloudContragent. shortName is always empty, and fields not set
        // here keep that class's defaults.
        Contragent contragent = new CloudContragent();
        contragent.name = nameText.getText().toString();
        contragent.shortName = "";
        contragent.address = addressInput.getText().toString();
        contragent.email = emailText.getText().toString();
        contragent.phone = phoneText.getText().toString();
        contragent.remark = innText.getText().toString();
        // The discount is parsed with scale 2, which matches the 2-digit formatting in
        // setItemData, so loading a record and collecting it again round-trips the displayed
        // value.
        contragent.discount = ConvertUtils.parseDoubleWithScale(2, taxText.getText().toString());
        contragent.inn = noteText.getText().toString();
        contragent.bank = descriptionText.getText().toString();
        contragent.hidden = taxSwitch.isChecked();
        return contragent;
    }

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started. ContrasContactPermissionCallback launches the contact picker through it.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbackDispatcher(this, 5));

    @Override
    public void viewTransactions(int contrasId) {
        // Opens SelectActivity filtered to this record, passing item_id 101 and the CONTRAS
        // source-screen marker. startActivitySafely performs the launch.
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("CONTRAS_ID", contrasId);
        intent.putExtra("item_id", 101);
        SubscriptionsSourceScreen.Companion companion = SubscriptionsSourceScreen.Companion;
        companion.putToIntent(intent, SubscriptionsSourceScreen.CONTRAS);
        CommonUtils.startActivitySafely(ContrasActivity.this, intent);
    }

    public void updateTipButton() {
        // The icon shows the state of the use-autocomplete preference. The listener is attached
        // again on each call, with code 5.
        @DrawableRes int id = AppPrefs.getShowUseAutocomplete().d() ? R.drawable.bulb : R.drawable.ic_bulb_disabled;
        tooltipButton.setImageResource(id);

        tooltipButton.setOnClickListener(new ContrasClickListener(this, 5));
    }
    public void addCancelMenuItem(Menu menu) {
        // Id 22 is handled in onOptionsItemSelected as the save action. Order 1 places it after
        // the history item (id 23, order 0).
        MenuItem mnuCancel = menu.add(0, 22, 1, menuTitle);
        mnuCancel.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mnuCancel.setIcon(R.drawable.ic_save);
    }

    @Override
    public void onDestroy() {
        // The presenter's record is destroyed before the superclass teardown runs.
        contrasPresenter.contragent.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The history item has no title, only an icon. Choosing it opens viewTransactions for the
        // current record id.
        MenuItem mnuShowList = menu.add(0, 23, 0, "");
        mnuShowList.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mnuShowList.setIcon(R.drawable.ic_history_24);
        addCancelMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home, 22 and 23 are handled here and then return false. Every other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                saveContragent();
                break;
            case 22: {
                Contragent contragent = collectContragent();
                // guard against starting the cancel check twice
                if (!contrasPresenter.loading) {
                    contrasPresenter.contragent.copyFrom(contragent);
                    contrasPresenter.loading = true;
                    Single<Boolean> modifiedAsync = contrasPresenter.contragent.isModifiedAsync();
                    RxManager rxManager = contrasPresenter.rxManager;
                    // The modification check runs on the presenter's subscribe scheduler. The
                    // flatMap step (code 1) also runs there, and only its result moves to the
                    // observe scheduler.
                    Single checked = modifiedAsync.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                    Single mapped = new SingleFlatMap<>(checked, new ContrasCallbacks(contrasPresenter, 1))
                            .observeOn(rxManager.observeScheduler);
                    // When the chain is disposed, ContrasCallbackAction code 0 runs.
                    Single single = new SingleDoOnDispose<>(mapped, new ContrasCallbackAction(contrasPresenter, 0));
                    // ConsumerSingleObserver routes success to the code-2 callback and errors to
                    // the code-3 callback.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ContrasCallbacks(contrasPresenter, 2),
                            new ContrasCallbacks(contrasPresenter, 3));
                    single.subscribe(observer);
                    // The observer is handed to the presenter through addDisposable, so the
                    // presenter holds the subscription.
                    contrasPresenter.addDisposable(observer);
                }
                break;
            }
            case 23:
                contrasPresenter.getViewState().viewTransactions(contrasPresenter.contragent.id);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current form is copied into the record before both state writes. That way, unsaved
        // edits are stored along with the presenter state and the record's own state.
        super.onSaveInstanceState(outState);

        contrasPresenter.contragent.copyFrom(collectContragent());
        StateHelper.saveState(outState, contrasPresenter);
        contrasPresenter.contragent.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring is left to the presenter. The form is filled again through its view callbacks,
        // not directly here.
        contrasPresenter.onRestoreState(savedInstanceState);
    }


}
