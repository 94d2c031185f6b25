/*
 * Fills the base list screen's hooks for CustomColumn rows. It supplies the injected
 * CustomColumnsListPresenter, CustomColumnActivity as the editor with the custom column table name
 * as the intent key, a help page and a title. It also replaces the base class's empty purchase
 * dialog with the paywall screen.
 */
package com.renvotec.app.ui.fragments.settings.customcolumns;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.mvp.presenters.CustomColumnsListPresenter;
import com.renvotec.app.mvp.views.CustomColumnListView;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.editors.CustomColumnActivity;
import com.renvotec.app.utils.ResUtils;

import moxy.presenter.InjectPresenter;

public class CustomColumnSettingsFragment extends CustomColumnBaseSettingsFragment<CustomColumn,
        CustomColumnListView, CustomColumnRepository, CustomColumnsListPresenter, CustomColumnActivity> implements CustomColumnListView {

    @InjectPresenter
    CustomColumnsListPresenter customColumnsListPresenter;

    @Override
    public CustomColumnsListPresenter getPresenter() {
        return customColumnsListPresenter;
    }

    @Override
    public void showPurchaseDialog() {
        // Opens the paywall with DOCUMENTS_CUSTOM_COL as the source screen.
        HelpContentActivity.startWithPaywall(activity, PaywallSourceScreen.DOCUMENTS_CUSTOM_COL);
    }

    @Override
    public String getExtraKey() {
        // The table name also serves as the intent extra key, so CustomColumnActivity must read
        // the extra under this same name.
        return CustomColumnTable.getTableName();
    }

    @Override
    public Class getEditActivityClass() {
        return CustomColumnActivity.class;
    }

    @Override
    public String getHelpFileName() {
        // Passed to HelpContentActivity.startWithUrl when the help menu item is tapped.
        return "custom_columns.html";
    }

    @Override
    public String getTitle() {
        return String.format(ResUtils.getString(R.string.fr_custom_columns_title));
    }
}
