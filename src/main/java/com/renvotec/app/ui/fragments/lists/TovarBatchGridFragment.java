/*
 * Grid variant of the tovar list that adds a TovarBatchListPresenter tied to a document id.
 * onCreate takes docId from the arguments and starts loadData. Taps on a tovar go to that
 * presenter, which answers through TovarBatchListView calls: the quantity/price dialog, the limit
 * and error dialogs, and tovarAdded. Edit launches report back through batchLauncher to
 * TovarBatchGridCallback. createPathSingle resets the last selected group whenever docId differs
 * from the last edited document id.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.presenters.TovarBatchListPresenter;
import com.renvotec.app.mvp.views.TovarBatchListView;
import com.renvotec.app.ui.activities.DialogClickListener;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class TovarBatchGridFragment extends TovarGridFragment implements TovarBatchListView {

    /**
     * Set by TovarBatchGridFragment$$PresentersBinder; onCreate already calls it, so it must be
     * bound by then.
     */
    @InjectPresenter
    TovarBatchListPresenter tovarBatchListPresenter;

    /**
     * Registered during construction, as AndroidX requires; results of edit launches arrive at
     * TovarBatchGridCallback.
     */
    public final ActivityResultLauncher<Intent> batchLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new TovarBatchGridCallback(this));

    @Override
    public final void selectTovar(int tovarId) {
        tovarBatchListPresenter.selectTovar(tovarId);
    }

    @Override
    public final void addTovar(int id) {
        // Passes -2 as the first argument of createEditTovarIntent; launching through
        // batchLauncher routes the result to TovarBatchGridCallback.
        Intent intent = createEditTovarIntent(-2, id);
        CommonUtils.launchSafely(batchLauncher, intent);
    }

    @Override
    public final void closeGroupActions() {
        // Leaves multi-select mode only when the list presenter uses multi-select; otherwise
        // nothing changes.
        if (tovarListPresenter.isUseMultiselect()) {
            setMultiSelectMode(false);
        }
    }

    @Override
    public final void showBatchLimitDialog() {
        // Shown only while getShowTovarBatchMultiselectDialog().d() is true; this grid variant
        // passes callback code 14, where the list variant passes 15.
        if (AppPrefs.getShowTovarBatchMultiselectDialog().d()) {
            DialogUtils.showCheckboxConfirmDialog(activity,
                    getString(R.string.msg_batch_tovar_multiselect),
                    new DialogClickListener(9),
                    new MultiActionCallback(14));
        }
    }

    @Override
    public final void selectTovar(DocType docType, ArrayList listItems, String title, String hint, int tovarId, double quantity, double price) {
        // Refreshes the selection highlight, then stores in searchFocused whether the search bar
        // had focus, before focus is dropped for the dialog.
        refreshTovarSelection();

        searchFocused = floatingSearchView.isSearchBarFocused();
        floatingSearchView.setSearchFocused(false);
        // This variant passes callback code 2 (the list variant passes 3), and the prices-enabled
        // setting goes to the dialog.
        DialogUtils.showQuantityPriceDialog(activity, docType, listItems, title, hint, quantity, price, StockApp.getPrefsManager().pricesEnabled.getValue(), new TovarBatchQuantityCallback(this, tovarId, listItems, 2), new TovarBatchGridCallback(this));
    }

    @Override
    public final void showBatchAddErrors(ArrayList items) {
        // The failed items travel with listener code 9 into MultiActionDialogListener.
        DialogUtils.showConfirmDialog(activity,
                getString(R.string.msg_batch_tovar_add_error),
                false,
                new MultiActionDialogListener(9, this, items),
                null);
    }

    @Override
    public final void tovarAdded() {
        // After an add, it reruns the search with a null query, keeping the current search state.
        // It then refreshes the current list, updates the breadcrumbs and shows the snackbar.
        searchTovars(null, isSearchActive(), false, false);
        refreshCurrentList(false, true);
        breadCrumbsPresenter.updateVisibility(true);
        showSnackbar();
    }

    @Override
    public final void setGroupComponents(boolean isGroup) {
        super.setGroupComponents(isGroup);
        // Runs after super, so the bottom bar stays hidden whatever super set; the FAB follows
        // whether a group is shown.
        bottomBar.setVisibility(View.GONE);
        updateFabVisibility(isGroup);
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // The FAB starts hidden, and the select button gets listener code 6.
        updateFabVisibility(false);
        selectButton.setOnClickListener(new ListActionClickListener(this, 6));
    }

    @Override
    public final SingleCreate createPathSingle() {
        // Compares first and then passes docId to e(). A docId that differs from what d() returned
        // resets the last selected group, and an equal one leaves it as it is.
        if (docId != AppPrefs.getLastEditedDocumentId().d()) {
            AppPrefs.resetLastSelectedTovarGroup();
        }
        AppPrefs.getLastEditedDocumentId().e(docId);
        return super.createPathSingle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // docId keeps its inherited value unless the arguments carry CURRENT_DOC_ID; loadData then
        // runs with whichever value results.
        if (getArguments() != null && getArguments().containsKey("CURRENT_DOC_ID")) {
            docId = getArguments().getInt("CURRENT_DOC_ID");
        }
        tovarBatchListPresenter.loadData(docId);
    }
}
