/*
 * Configures the shared custom-column settings screen for goods columns. Each override hands the
 * generic base fragment one constant it needs: the table name as extra key, the editor activity
 * class, the help file and the title. getPresenter exposes the presenter that the generated binder
 * injects. The paywall hook opens the help activity with the goods-column paywall source.
 */
package com.renvotec.app.ui.fragments.settings.customcolumns;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.mvp.presenters.CustomColumnsListBasePresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnsListPresenter;
import com.renvotec.app.mvp.views.TovarCustomColumnsListView;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.editors.TovarCustomColumnActivity;
import com.renvotec.app.utils.ResUtils;

import moxy.presenter.InjectPresenter;

public class TovarCustomColumnsSettingsFragment extends CustomColumnBaseSettingsFragment<TovarCustomColumn, TovarCustomColumnsListView,
        TovarCustomColumnRepository, TovarCustomColumnsListPresenter, TovarCustomColumnActivity> implements TovarCustomColumnsListView {

    /**
     * Filled by the generated PresentersBinder through package access, so it must stay non-private
     * and keep the name listPresenter that the binder assigns.
     */
    @InjectPresenter
    TovarCustomColumnsListPresenter listPresenter;

    @Override
    public void showPurchaseDialog() {
        HelpContentActivity.startWithPaywall(activity, PaywallSourceScreen.GOODS_CUSTOM_COL);
    }

    @Override
    public final String getExtraKey() {
        // The goods column table name doubles as the key this screen uses for extras.
        return TovarCustomColumnTable.getTableName();
    }

    @Override
    public final Class getEditActivityClass() {
        return TovarCustomColumnActivity.class;
    }

    @Override
    public final String getHelpFileName() {
        return "tovar_custom_columns.html";
    }

    @Override
    public final TovarCustomColumnsListPresenter getPresenter() {
        return listPresenter;
    }

    @Override
    public final String getTitle() {
        return String.format(ResUtils.getString(R.string.custom_column_list_title));
    }

    /**
     * Returns the same instance as getPresenter.
     */
    public final TovarCustomColumnsListPresenter getListPresenter() {
        return listPresenter;
    }
}
