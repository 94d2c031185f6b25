/*
 * Edits one value of a custom list column, its name and icon colour, through a
 * CustomListItemPresenter whose value object holds the shared state. initContent copies the value
 * id and list id from the intent into presenter.value. Back, Up and save each first copy the edit
 * text into presenter.value.name. Back and Up run an asynchronous modified check, while save
 * builds its own Rx chain guarded by presenter.loading; the presenter then answers through
 * requestClose, cancelClose or saveClose. Colour choices flow from the picker through updateColor
 * into presenter.value and back to setIconColor through the view state.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.mvp.presenters.CustomListItemAction;
import com.renvotec.app.mvp.presenters.CustomListItemPresenter;
import com.renvotec.app.mvp.presenters.CustomListItemSaveHandler;
import com.renvotec.app.mvp.views.CustomListItemView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import moxy.presenter.InjectPresenter;

public class CustomListItemActivity extends BaseActivity implements CustomListItemView {

    public static final int DEFAULT_CODE = 0;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public EditText valueEditText;
    public ImageView colorView;

    public String menuTitle;
    public String dialogTitle;
    public String dialogMessage;

    /**
     * Assigned by the generated PresentersBinder; initContent reads presenter.value, so binding
     * must happen before it runs.
     */
    @InjectPresenter
    CustomListItemPresenter presenter;

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        valueEditText = findViewById(R.id.editText);
        colorView = findViewById(R.id.colorView);

        menuTitle = getString(R.string.menu_save);
        dialogMessage = getString(R.string.DeleteRecordQuestion);
        dialogTitle = getString(R.string.delete_confirm_dialog_title);
    }

    @Override
    public final void initContent() {
        layoutId = R.layout.activity_custom_list_item_editor;
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        colorView.setOnClickListener(new ViewStateClickListener(this,0));

        // идентификаторы значения и списка из интента
        Intent intent = getIntent();
        // Both ids default to -1 when the extra is absent and are written into presenter.value as
        // read.
        int valueId = intent.getIntExtra("EXTRA_ID", -1);
        int listId = intent.getIntExtra("EXTRA_LIST_ID", -1);
        TovarCustomListColumnValue columnValue = presenter.value;
        columnValue.id = valueId;
        columnValue.columnId = listId;

        OnBackPressedCallback onBackPressedScallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The typed name is carried over into presenter.value.name so the modified check
                // sees the current text; the outcome goes to one of two CustomListItemSaveHandler
                // instances.
                TovarCustomListColumnValue value = new CloudTovarCustomListColumnValue();
                value.name = valueEditText.getText().toString();
                presenter.value.name = value.name;
                presenter.subscribeInIOThread(presenter.value.isModifiedAsync(), new CustomListItemSaveHandler(presenter, 4), new CustomListItemSaveHandler(presenter, 1));
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedScallback);
    }

    @Override
    public final void setValue(TovarCustomListColumnValue value) {
        valueEditText.setText(value.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 22, 0, menuTitle);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Up repeats the Back handler's steps.
        if (itemId == android.R.id.home) {
            TovarCustomListColumnValue value = new CloudTovarCustomListColumnValue();
            value.name = valueEditText.getText().toString();
            presenter.value.name = value.name;
            presenter.subscribeInIOThread(presenter.value.isModifiedAsync(), new CustomListItemSaveHandler(presenter, 4), new CustomListItemSaveHandler(presenter, 1));
            return false;
        } else if (itemId == 22) {
            CustomListItemPresenter presenter = this.presenter;
            TovarCustomListColumnValue value = new CloudTovarCustomListColumnValue();
            value.name = valueEditText.getText().toString();
            // повторное сохранение не запускается, пока идет текущее
            if (!presenter.loading) {
                presenter.value.name = value.name;
                // loading is set before subscribing, so a second tap while this chain is pending
                // skips the block; nothing in this method clears it.
                presenter.loading = true;
                Single<Boolean> modifiedAsync = presenter.value.isModifiedAsync();
                RxManager rxManager = presenter.rxManager;
                // The modified check is both subscribed and observed on subscribeScheduler, so the
                // flatMap into the save handler also runs there; only the final result moves to
                // observeScheduler.
                Single observeOn = modifiedAsync.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                CustomListItemSaveHandler saveHandler = new CustomListItemSaveHandler(presenter, 2);
                Single mainObserveOn = new SingleFlatMap<>(observeOn, saveHandler).observeOn(rxManager.observeScheduler);
                CustomListItemAction disposeAction = new CustomListItemAction(presenter, 1);
                // The dispose action runs if the chain is disposed before it finishes, and the
                // observer is registered with the presenter through addDisposable.
                Single single = new SingleDoOnDispose<>(mainObserveOn, disposeAction);
                CustomListItemSaveHandler successHandler = new CustomListItemSaveHandler(presenter, 3);
                CustomListItemSaveHandler errorHandler = new CustomListItemSaveHandler(presenter, 1);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successHandler, errorHandler);
                single.subscribe(observer);
                presenter.addDisposable(observer);
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void setIconColor(int color) {
        GradientDrawable gdr = new GradientDrawable();
        gdr.setCornerRadius(ResUtils.getDimensionPixelSize(R.dimen.default_radius));
        gdr.setColor(color);
        colorView.setBackground(gdr);
        colorView.setImageResource(0);
        if (color == Color.WHITE) {
            colorView.setBackground(null);
            colorView.setImageResource(R.drawable.ic_color_none);
        }
    }

    @Override
    public final void addTag() {
        // Focus is requested by a FocusRequestRunnable posted 100 ms later on the current thread's
        // looper.
        new Handler().postDelayed(new FocusRequestRunnable(this, 3), 100L);
    }

    @Override
    public final void requestClose(int columnValueId) {
        // The value id goes to the confirm listener; this method does not finish the activity
        // itself.
        DialogConfirmListener onDialogPositiveListener = new DialogConfirmListener(this, columnValueId, 2);
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, onDialogPositiveListener);
    }

    @Override
    public final void cancelClose(int columnValueId, boolean valueChanged) {
        // A changed value is cancelled before closing. No result is set, so the caller receives
        // the default RESULT_CANCELED.
        if(valueChanged){
            presenter.value.cancel();
        }
        finish();
    }

    @Override
    public final void saveClose(int columnValueId) {
        // Reports RESULT_OK with no data Intent, so the value id is not returned to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void selectIconColor(int itemColor) {
        DialogConfirmCallback pickCallback = new DialogConfirmCallback(this, itemColor, 0);
        DialogUtils.showColorPickerDialog(this, itemColor, pickCallback, new CustomListItemCallback(this), new CustomListItemCallback(this));
    }

    public final void updateColor(int newColor) {
        CustomListItemPresenter presenter = this.presenter;
        // The colour is stored on presenter.value first, and the view state then receives
        // value.getColor() rather than newColor itself, so the swatch follows the stored value.
        presenter.value.color = newColor;
        presenter.getViewState().setIconColor(presenter.value.getColor());
    }
}
