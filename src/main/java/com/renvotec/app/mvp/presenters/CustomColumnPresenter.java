/*
 * Binds the custom column base presenter to CustomColumn, CustomColumnView and
 * CustomColumnRepository. It answers the base hooks from its own injected fields and uses
 * CustomColumnTable's name as the intent key for the column id.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.mvp.views.CustomColumnView;

import moxy.InjectViewState;

@InjectViewState
public class CustomColumnPresenter extends CustomColumnBasePresenter<CustomColumn, CustomColumnView, CustomColumnRepository> {

    public ExcelColumnNameValidator nameValidator;
    public CustomColumnRepository repository;
    public CustomColumn column;

    @Override
    public final BaseCustomColumn getColumn() {
        return column;
    }

    @Override
    public final String getTableName() {
        return CustomColumnTable.getTableName();
    }

    @Override
    public final ExcelColumnNameValidator getNameValidator() {
        return nameValidator;
    }

    @Override
    public final CustomColumnBaseRepository getRepository() {
        return repository;
    }

    /**
     * The injected fields are filled through the app component during construction, before any of
     * the base presenter's view callbacks run.
     */
    public CustomColumnPresenter() {
        StockApp.getInstance().getAppComponent().injectCustomColumnPresenter(this);
    }
}
