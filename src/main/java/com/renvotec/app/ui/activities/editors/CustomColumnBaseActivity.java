/*
 * Provides the shared editor screen for one custom column, leaving the presenter, the column being
 * edited, the result extra key and the layout to subclasses. initViews binds the setting rows and
 * caches dialog and menu strings. initContent then wires the toolbar, the type and Excel-name rows
 * and back handling, and asks the presenter to load the column id from the launch intent. Save,
 * Back and Up each hand getColumn() to the presenter, which runs the save or an asynchronous
 * modified check and answers through saveClose, requestClose or cancelClose. The same hand-over
 * happens before instance state is saved, so unsaved edits survive recreation.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.mvp.presenters.CustomColumnAction;
import com.renvotec.app.mvp.presenters.CustomColumnBaseCallback;
import com.renvotec.app.mvp.presenters.CustomColumnBasePresenter;
import com.renvotec.app.mvp.presenters.RestoreStateAction;
import com.renvotec.app.mvp.views.CustomColumnBaseView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.SettingItemView;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;

public abstract class CustomColumnBaseActivity<ColumnType extends BaseCustomColumn<ColumnType>,
        ViewType extends CustomColumnBaseView<ColumnType>,
        RepositoryType extends CustomColumnBaseRepository<ColumnType>,
        PresenterType extends CustomColumnBasePresenter<ColumnType, ViewType, RepositoryType>>
        extends BaseActivity implements CustomColumnBaseView<ColumnType> {

    public static final int DEFAULT_CODE = 0;
    public Toolbar toolbar;
    public EditText nameEditText;
    public CoordinatorLayout coordinatorLayout;

    public ExcelColumnNameValidator columnNameValidator;
    /**
     * dialogTitle and dialogMessage feed the confirmation dialog in requestClose, and menuTitle
     * names the save action; all are assigned only in initViews.
     */
    public String dialogTitle;
    public String dialogMessage;
    public String menuTitle;
    public String discardText;
    public SettingItemView nameItem;
    public SettingItemView typeItem;
    public SettingItemView hintItem;
    public SettingItemView defaultValueItem;
    public SettingItemView optionalItem;

    /**
     * getColumn returns the column that save, the unsaved-changes check and state saving pass to
     * the presenter, and getExtraKey names the result extra that carries the column id.
     */
    public abstract PresenterType getPresenter();
    public abstract ColumnType getColumn();
    public abstract String getExtraKey();
    public abstract int getLayoutResId();

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        nameEditText = findViewById(R.id.editText);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        nameItem = findViewById(R.id.settingName);
        typeItem = findViewById(R.id.settingType);
        hintItem = findViewById(R.id.settingHint);
        defaultValueItem = findViewById(R.id.settingDefValue);
        optionalItem = findViewById(R.id.settingOptional);

        dialogTitle = getString(R.string.delete_confirm_dialog_title);
        dialogMessage = getString(R.string.DeleteRecordQuestion);
        menuTitle = getString(R.string.menu_save);
        discardText = getString(R.string.menu_delete);
    }
    
    /**
     * selectType passes these names to the picker together with a preselected index, so the order
     * of this array must agree with the indices chosen there.
     */
    public CharSequence[] getTypeNames(){
        return getResources().getStringArray(R.array.columnTypeNames);
    }

    @Override
    public void initContent() {
        layoutId = getLayoutResId();
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setupUI(coordinatorLayout);
        getPresenter().loadColumnId(getIntent());

        typeItem.setOnClickListener(view -> selectType());

        defaultValueItem.setOnClickListener(new CustomColumnClickListener(this, 1));

        // On API 26 and later the whole window, descendants included, is excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        // System Back runs the same unsaved-changes check as Up instead of finishing directly; the
        // callback is tied to this activity's lifecycle.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                checkUnsavedChanges();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public final void addColumn() {
        new Handler().postDelayed(new FocusRequestRunnable(this, 2), 100L);
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void closeProgress() {
    }

    /**
     * Maps the row's current text back to a preselected index by comparing it with the localized
     * type names; for example, a row showing the memo string yields 3, so the dialog opens with
     * the fourth entry checked. Text that matches none of the names yields 0.
     */
    public final void selectType() {
        CharSequence[] typeNames = getTypeNames();
        String stringType = typeItem.getText();
        int index;
        if (stringType.equals(ResUtils.getString(R.string.customColumnTypeDate)))
            index = 2;
        else if (stringType.equals(ResUtils.getString(R.string.column_type_memo)))
            index = 3;
        else if (stringType.equals(ResUtils.getString(R.string.column_type_number)))
            index = 1;
        else if (stringType.equals(ResUtils.getString(R.string.barcode)))
            index = 4;
        else if (stringType.equals(ResUtils.getString(R.string.customColumnTypeList)))
            index = 5;
        else
            index = 0;
        DialogUtils.showSingleChoiceDialog(this, getString(R.string.column_type_label), typeNames, index, new DialogActionListener(this, 8), null);
    }

    /**
     * Uses the same string comparisons as selectType, so the two must change together; text that
     * matches no known name falls back to ctString.
     */
    public final CustomColumnType getSelectedColumnType() {
        String stringType = typeItem.getText();
        if (stringType.equals(ResUtils.getString(R.string.customColumnTypeDate)))
            return CustomColumnType.ctDate;
        else if (stringType.equals(ResUtils.getString(R.string.column_type_memo)))
            return CustomColumnType.ctMemo;
        else if (stringType.equals(ResUtils.getString(R.string.column_type_number)))
            return CustomColumnType.ctNumber;
        else if (stringType.equals(ResUtils.getString(R.string.barcode)))
            return CustomColumnType.ctBarcode;
        else if (stringType.equals(ResUtils.getString(R.string.customColumnTypeList)))
            return CustomColumnType.ctList;
        else
            return CustomColumnType.ctString;
    }

    @Override
    public final void saveClose(int columnId) {
        Intent intent = new Intent();
        intent.putExtra(getExtraKey(), columnId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void requestClose(int columnId) {
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogConfirmListener(this, columnId, 1));
    }

    @Override
    public final void cancelClose(int columnId, boolean columnChanged) {
        Intent intent = new Intent();
        intent.putExtra(getExtraKey(), columnId);
        if (columnChanged) {
            getPresenter().getColumn().cancel();
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * The screen column is copied into the presenter first, because isModifiedAsync is asked of
     * the presenter's column; the check runs through subscribeInIOThread with one success and one
     * error callback.
     */
    public final void checkUnsavedChanges() {
        CustomColumnBasePresenter presenter = getPresenter();
        presenter.setColumn(getColumn());
        presenter.subscribeInIOThread(presenter.getColumn().isModifiedAsync(), new CustomColumnBaseCallback(presenter, 3), new CustomColumnBaseCallback(presenter, 2));
    }

    @Override
    public void setColumnData(BaseCustomColumn column) {
        nameItem.setText(R.string.label_columnName);
        hintItem.setText(R.string.custom_column_hint);
        typeItem.setLabel(R.string.column_type_label);
        typeItem.setTextColor(ColorUtils.resolveThemeResourceId(R.attr.stockTextColor));
        defaultValueItem.setLabel(R.string.excel_column_label);
        defaultValueItem.setTextColor(ColorUtils.resolveThemeResourceId(R.attr.stockTextColor));
        nameEditText.setText(column.columnName);
        typeItem.setText(column.getColumnType().toString());
        // A column without an Excel name shows the not-set string instead of an empty row.
        String excelName = column.hasExcelName() ? column.excelName : ResUtils.getString(R.string.value_not_set);
        defaultValueItem.setText(excelName);
        // Where the optional row exists, it is visible only for list columns.
        if(optionalItem != null){
            optionalItem.setText(R.string.list_allow_other_values);
            optionalItem.setVisibility(column.columnType.isList() ? View.VISIBLE : View.GONE);
        }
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

        if (itemId == android.R.id.home) {
            checkUnsavedChanges();
            return false;
        } else if (itemId == 22) {
            // сохранение колонки
            CustomColumnBasePresenter presenter = getPresenter();
            // The column built from the screen goes straight to saveColumn, with a success and an
            // error callback built on the presenter.
            BaseCustomColumn column = getColumn();
            presenter.saveColumn(column, new CustomColumnBaseCallback(presenter, 1), new CustomColumnBaseCallback(presenter, 2));
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // The presenter's column is destroyed before the base class tears down the activity.
        getPresenter().getColumn().destroy();
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        CustomColumnBasePresenter presenter = getPresenter();
        StateHelper.restoreState(savedInstanceState, presenter);
        CompletableCreate completable = presenter.createInitCompletable();
        RestoreStateAction restoreStateAction = new RestoreStateAction(presenter, savedInstanceState, 2);
        CustomColumnAction completeAction = new CustomColumnAction(presenter, 1);
        CustomColumnBaseCallback errorCallback = new CustomColumnBaseCallback(presenter, 2);
        presenter.rxManager.subscribeCompletableWithHandlers(completable, restoreStateAction, completeAction, errorCallback);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen column is pushed into the presenter before saving, so the bundle holds the
        // edited values; presenter state is written before the column's own state.
        getPresenter().setColumn(getColumn());
        CustomColumnBasePresenter presenter = getPresenter();
        StateHelper.saveState(outState, presenter);
        presenter.getColumn().saveState(outState);
    }
}
