/*
 * Screen for editing one store's name and a switch flag, acting as the view of StorePresenter,
 * which holds the store being edited in presenter.store. Before any modified check, save or state
 * save, collectStore copies the form values into presenter.store so the presenter works on the
 * latest input. Leaving through Up or back runs isModifiedAsync in the background and hands the
 * outcome to presenter callbacks. The save menu item chains the modified check into a save,
 * guarded by the presenter's loading flag. saveClose and cancelClose end the edit by returning the
 * store id as the activity result and finishing.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.mvp.presenters.StorePresenter;
import com.renvotec.app.mvp.presenters.StorePresenterAction;
import com.renvotec.app.mvp.presenters.StorePresenterCallbacks;
import com.renvotec.app.mvp.views.StoreView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import moxy.presenter.InjectPresenter;

public class StoreActivity extends BaseActivity implements StoreView {

    public static final int REQUEST_NONE = 0;
    /**
     * Filled through the bind method of StoreActivity$$PresentersBinder; its store field is the
     * editing state that every sync below writes into.
     */
    @InjectPresenter StorePresenter storePresenter;

    public CoordinatorLayout rootLayout;
    public EditText nameEdit;

    public Toolbar toolbar;
    public String deleteMessage;
    public String deleteTitle;
    public ProgressBar progressBar;

    public ScrollView scrollView;
    public TouchableSwitch enabledSwitch;
    public Button saveButton;
    public String saveTitle;

    @Override
    public final void initViews() {
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        enabledSwitch = (TouchableSwitch) findViewById(R.id.enabledSwitch);
        saveButton = (Button) findViewById(R.id.icon_button);

        RelativeLayout widgetCollectionContainer = (RelativeLayout) findViewById(R.id.widget_collection_container);
        this.deleteMessage = getString(R.string.DeleteRecordQuestion);
        this.saveTitle = getString(R.string.menu_save);
        this.deleteTitle = getString(R.string.delete_confirm_dialog_title);
    }

    @Override
    public final void showProgress() {
        // Hides the form while the progress bar is visible; closeProgress swaps the two back.
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public final void addStore() {
        // Focus is requested through a runnable of kind 7, posted with a 100 ms delay on a new
        // Handler, so it runs later rather than inside this call.
        new Handler().postDelayed(new FocusRequestRunnable(this, 7), 100);
    }

    @Override
    public final void saveClose(int storeId) {
        // The result is RESULT_OK, whereas cancelClose returns the same extra with
        // RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra(StoreTable.getTableName(), storeId);
        // The store id goes back under the store table name as the extra key.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void setData(Store store) {
        nameEdit.setText(store.name);
        // The switch shows store.hidden directly and collectStore writes its state back into
        // hidden, so checked means hidden in both directions.
        enabledSwitch.setChecked(store.hidden);
    }

    @Override
    public final void requestClose(int storeId) {
        // Asks for confirmation with the delete title and message; the listener of kind 7 carries
        // storeId for the confirmed action.
        DialogUtils.showNoticeDialog(this,
                this.deleteTitle,
                this.deleteMessage,
                new DialogConfirmListener(this, storeId, 7));
    }

    /**
     * Builds a fresh CloudStore holding only name and hidden from the form. Callers copy these two
     * fields into presenter.store rather than replacing it, so the id, color and other state there
     * survive.
     */
    public final Store collectStore() {
        Store store = new CloudStore();
        store.name = nameEdit.getText().toString();
        store.hidden = enabledSwitch.isChecked();
        return store;
    }

    @Override
    public final void cancelClose(int storeId, boolean cancelCopy) {
        Intent intent = new Intent();
        intent.putExtra(StoreTable.getTableName(), storeId);
        // cancelCopy decides whether presenter.store.cancel runs before the result is set.
        if (cancelCopy) {
            storePresenter.store.cancel();
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public final void setSelectedStoreFlag(int colorId) {
        // Writes the chosen color id into the presenter's store, then repaints through the view
        // state using store.getColor() rather than the raw id.
        StorePresenter storePresenter = this.storePresenter;
        storePresenter.store.color = colorId;
        storePresenter.getViewState().setIconColor(storePresenter.store.getColor());
    }

    @Override
    public final void selectIconColor(int colorId) {
        // Opens the color picker preset to colorId; the confirm callback carries colorId with kind
        // 1, and the two remaining callbacks are separate StoreColorCallback instances.
        DialogUtils.showColorPickerDialog(this, colorId,
                new DialogConfirmCallback(this, colorId, 1),
                new StoreColorCallback(this),
                new StoreColorCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases presenter.store after the superclass teardown.
        storePresenter.store.destroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Up syncs the form, runs the modified check off the main thread and hands its outcome to
        // StorePresenterCallbacks kinds 2 and 1. Both handled branches return false, so the item
        // is reported as not consumed.
        if (item.getItemId() == android.R.id.home) {
            StorePresenter storePresenter = this.storePresenter;
            Store store = collectStore();
            Store storeCopy = storePresenter.store;
            storeCopy.name = store.name;
            storeCopy.hidden = store.hidden;
            storePresenter.subscribeInIOThread(
                    storePresenter.store.isModifiedAsync(),
                    new StorePresenterCallbacks(storePresenter, 2),
                    new StorePresenterCallbacks(storePresenter, 1));
            handled = false;
        } else if (item.getItemId() == 22) {
            StorePresenter storePresenter = this.storePresenter;
            Store store = collectStore();
            // loading blocks a second save while one is running; it is set to true before
            // subscribing.
            if (!storePresenter.loading) {
                Store storeCopy = storePresenter.store;
                storeCopy.name = store.name;
                storeCopy.hidden = store.hidden;
                storePresenter.loading = true;
                Single<Boolean> modifiedAsync = storePresenter.store.isModifiedAsync();
                RxManager rxManager = storePresenter.rxManager;
                // The modified check both subscribes and observes on the subscribe scheduler, so
                // the flatMap into the save (callback kind 3) also starts there. Only the final
                // result moves to the observe scheduler.
                Single modifiedOn = modifiedAsync
                        .subscribeOn(rxManager.subscribeScheduler)
                        .observeOn(rxManager.subscribeScheduler);
                Single savedOn = new SingleFlatMap<Object, Object>(
                        modifiedOn,
                        new StorePresenterCallbacks(storePresenter, 3))
                        .observeOn(rxManager.observeScheduler);
                // StorePresenterAction kind 0 runs if the chain is disposed before it finishes.
                Single single = new SingleDoOnDispose<>(savedOn, new StorePresenterAction(storePresenter, 0));
                // Callback kinds 4 and 5 are the success and error consumers of this observer.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                        new StorePresenterCallbacks(storePresenter, 4),
                        new StorePresenterCallbacks(storePresenter, 5));
                single.subscribe(observer);
                // Registering the observer with the presenter lets its subscription be disposed
                // together with the presenter's others.
                storePresenter.addDisposable(observer);
            }
            handled = false;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        StorePresenter storePresenter = this.storePresenter;
        // The form is synced before saveState so the bundle holds unsaved input;
        // onRestoreInstanceState hands the bundle back through restoreState.
        Store store = collectStore();
        Store storeCopy = storePresenter.store;
        storeCopy.name = store.name;
        storeCopy.hidden = store.hidden;
        this.storePresenter.saveState(bundle);
    }

    @Override
    public final void setIconColor(int colorId) {
        // Builds a rounded shape as the save button background. colorId is applied as a color int,
        // not as a resource id.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ResUtils.getDimensionPixelSize(R.dimen.default_radius));
        drawable.setColor(colorId);
        saveButton.setBackground(drawable);
    }

    @Override
    public void initContent() {
        // layoutId is assigned before super.initContent so that the base class sees this screen's
        // layout; the toolbar and UI setup then run before handleIntent.
        layoutId = R.layout.activity_store;
        super.initContent();
        StorePresenter storePresenter = this.storePresenter;
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupUI(this.rootLayout);
        storePresenter.handleIntent(getIntent());
        this.saveButton.setOnClickListener(new ViewStateClickListener(this, 1));
        // Back performs the same sync and modified check as Up. Registering with this activity as
        // owner ties the callback to the activity's lifecycle.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                StoreActivity storeActivity = StoreActivity.this;
                StorePresenter storePresenter = storeActivity.storePresenter;
                Store store = storeActivity.collectStore();
                Store storeCopy = storePresenter.store;
                storeCopy.name = store.name;
                storeCopy.hidden = store.hidden;
                storePresenter.subscribeInIOThread(
                        storePresenter.store.isModifiedAsync(),
                        new StorePresenterCallbacks(storePresenter, 2),
                        new StorePresenterCallbacks(storePresenter, 1));
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem findItem = menu.add(0, 22, 0, this.saveTitle);
        // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the save icon stays in the action bar.
        findItem.setShowAsActionFlags(2);
        findItem.setIcon(R.drawable.ic_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.storePresenter.restoreState(bundle);
    }
}
