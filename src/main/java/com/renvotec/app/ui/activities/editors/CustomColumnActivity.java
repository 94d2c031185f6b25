/*
 * Editor screen for one custom column. It supplies CustomColumnBaseActivity with a layout, a
 * presenter, type names, an extra key and conversion in both directions. setColumnData copies four
 * flags from the model into four switch rows. getColumn reads the same rows back into a new
 * CloudCustomColumn, so the pairing must match in both methods. Dependency injection runs in
 * onCreate after the base class has been created.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.mvp.presenters.CustomColumnPresenter;
import com.renvotec.app.mvp.views.CustomColumnView;
import com.renvotec.app.ui.components.views.SettingItemView;

import moxy.presenter.InjectPresenter;

public class CustomColumnActivity extends CustomColumnBaseActivity<CustomColumn, CustomColumnView, CustomColumnRepository, CustomColumnPresenter>
        implements CustomColumnView {

    /**
     * Assigned by the generated CustomColumnActivity$$PresentersBinder, and returned to the base
     * class through getPresenter.
     */
    @InjectPresenter
    CustomColumnPresenter customColumnPresenter;
    public SettingItemView nameSetting;
    public SettingItemView visibleSetting;
    public SettingItemView requiredSetting;
    public SettingItemView multilineSetting;
    public SettingItemView defaultSetting;

    @Override
    public void initViews() {
        // The base class binds its own views first. nameEditText and defaultValueItem, used in
        // getColumn, are not bound here.
        super.initViews();
        nameSetting = findViewById(R.id.nameSetting);
        visibleSetting = findViewById(R.id.visibleSetting);
        requiredSetting = findViewById(R.id.requiredSetting);
        multilineSetting = findViewById(R.id.multilineSetting);
        defaultSetting = findViewById(R.id.defaultSetting);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_custom_columns_edit;
    }

    @Override
    public CustomColumnPresenter getPresenter() {
        return customColumnPresenter;
    }

    @Override
    public CharSequence[] getTypeNames() {
        return getResources().getStringArray(R.array.columnTypeNames);
    }

    @Override
    public void setColumnData(BaseCustomColumn column) {
        super.setColumnData(column);
        // The cast throws if the base model passed in is not a CustomColumn.
        CustomColumn customColumn = (CustomColumn) column;

        nameSetting.setText(R.string.label_columnName);

        visibleSetting.setLabel(R.string.label_visibleCaptionDoc);
        requiredSetting.setLabel(R.string.label_availableDataInDocuments);
        multilineSetting.setLabel(R.string.label_multilineEnter);
        defaultSetting.setLabel(R.string.label_defaultData);

        // The pairing is visible↔innerDoc, required↔outerDoc, multiline↔inventDoc and
        // default↔moveDoc, and getColumn reverses exactly these pairs.
        visibleSetting.setBoolean(customColumn.innerDoc);
        requiredSetting.setBoolean(customColumn.outerDoc);
        multilineSetting.setBoolean(customColumn.inventDoc);
        defaultSetting.setBoolean(customColumn.moveDoc);
    }

    @Override
    public CustomColumn getColumn() {
        CloudCustomColumn customColumn = new CloudCustomColumn();
        customColumn.columnName = nameEditText.getText().toString();
        // The no-default option maps to "-". For example, if the row shows that option's text,
        // excelName is "-", and any other text is stored unchanged.
        String excelName = defaultValueItem.getText().equals(getString(R.string.option_no_default_data)) ? "-"
                : defaultValueItem.getText();
        customColumn.excelName = excelName;
        customColumn.columnType = getSelectedColumnType();
        customColumn.innerDoc = visibleSetting.getBoolean();
        customColumn.outerDoc = requiredSetting.getBoolean();
        customColumn.inventDoc = multilineSetting.getBoolean();
        customColumn.moveDoc = defaultSetting.getBoolean();
        return customColumn;
    }

    @Override
    public String getExtraKey() {
        // The CustomColumnTable table name is used as the key.
        return CustomColumnTable.getTableName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens only after super.onCreate has returned.
        StockApp.getInstance().getAppComponent().injectCustomColumnActivity(this);
    }
}
