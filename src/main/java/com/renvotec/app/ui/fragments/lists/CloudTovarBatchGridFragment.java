/*
 * Shows the cloud goods grid for the document whose id is docId. onCreate reads docId from the
 * CURRENT_DOC_ID argument and asks TovarBatchListPresenter to load data for it. The seven-argument
 * selectTovar opens a quantity/price dialog, and its result is handed to
 * TovarBatchQuantityCallback. After an item is added, tovarAdded refreshes the search, the list
 * and the breadcrumbs and shows a snackbar. New goods are created in an editor started through
 * batchGridLauncher.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.CloudStockApp;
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

public class CloudTovarBatchGridFragment extends CloudTovarGridFragment implements TovarBatchListView {

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. Results go to CloudTovarBatchGridResultCallback.
     */
    public final ActivityResultLauncher<Intent> batchGridLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CloudTovarBatchGridResultCallback(this)
    );

    /**
     * Assigned by CloudTovarGridFragment's sibling binder
     * CloudTovarBatchGridFragment$$PresentersBinder. Package-private access lets that binder,
     * which is in the same package, write the field.
     */
    @InjectPresenter
    TovarBatchListPresenter tovarBatchListPresenter;

    @Override
    public final void setupListeners() {
        super.setupListeners();
        // The floating button starts hidden, and setGroupComponents shows it only when isGroup is
        // true.
        updateFabVisibility(false);

        selectButton.setOnClickListener(new ListActionClickListener(this, 0));
    }

    @Override
    public final void setGroupComponents(boolean isGroup) {
        super.setGroupComponents(isGroup);
        // Whatever super set, the bottom bar is hidden on every call, and the button follows
        // isGroup.
        bottomBar.setVisibility(View.GONE);
        updateFabVisibility(isGroup);
    }

    @Override
    public final void showBatchLimitDialog() {
        // The dialog is shown only while this stored preference is true.
        if (AppPrefs.getShowTovarBatchMultiselectDialog().getValue()) {
            DialogUtils.showCheckboxConfirmDialog(activity, getString(R.string.msg_tovar_batch_select_msg), new DialogClickListener(9), new MultiActionCallback(8));
        }
    }

    @Override
    public final void closeGroupActions() {
        // Multiselect is switched off only if the presenter reports it in use; otherwise nothing
        // changes.
        if (tovarListPresenter.isUseMultiselect())
            setMultiSelectMode(false);
    }

    @Override
    public final SingleCreate createPathSingle() {
        // проверяем, каким документом пользовались, если другим, то удаляем путь по категориям
        if (docId != AppPrefs.getLastEditedDocumentId().getValue()) {
            AppPrefs.resetLastSelectedTovarGroup();
        }
        // Example: last edited id 5 and docId 7 resets the saved group path and stores 7.
        // Reopening document 7 then keeps the path. The id is stored before super builds the path
        // single.
        AppPrefs.getLastEditedDocumentId().setValue(docId);
        return super.createPathSingle();
    }

    @Override
    public final void addTovar(int groupId) {
        // The editor is started through batchGridLauncher, so its result reaches
        // CloudTovarBatchGridResultCallback.
        Intent intent = createEditTovarIntent(-2, groupId);
        CommonUtils.launchSafely(batchGridLauncher, intent);
    }

    @Override
    public final void selectTovar(int tovarId) {
        // Loads the goods item, then the presenter opens the quantity dialog for it.
        tovarBatchListPresenter.selectTovar(tovarId);
    }

    @Override
    public final void selectTovar(DocType docType, ArrayList tovarsIds, String unitName, String tovarName, int tovarId, double number, double price) {
        // Both flags require prices to be enabled. For dtOuterDoc the out-price right decides;
        // every other type uses the in-price right. Example: an outer document with the out-price
        // right and prices on shows the field even without the in-price right.
        boolean showCost = CloudStockApp.getPermissionManager().permissions.canViewOutPrice() && StockApp.getPrefsManager().pricesEnabled.getValue();
        boolean showPrice = CloudStockApp.getPermissionManager().permissions.canViewInPrice() && StockApp.getPrefsManager().pricesEnabled.getValue();
        boolean showField = docType == DocType.dtOuterDoc ? showCost : showPrice;
        hideKeyboard();
        // The search bar's focus is remembered in searchFocused before focus is dropped for the
        // dialog.
        searchFocused = floatingSearchView.isSearchBarFocused();
        floatingSearchView.setSearchFocused(false);
        // A new result callback instance is passed here, separate from the one held by
        // batchGridLauncher.
        DialogUtils.showQuantityPriceDialog(activity, docType, tovarsIds, unitName, tovarName,
                number, price, showField, new TovarBatchQuantityCallback(this, tovarId, tovarsIds, 0),
                new CloudTovarBatchGridResultCallback(this));
    }

    @Override
    public final void showBatchAddErrors(ArrayList errors) {
        // The error list is handed to the dialog listener together with this fragment.
        DialogUtils.showConfirmDialog(activity, getString(R.string.msg_repackage_group_has_components),
                false, new MultiActionDialogListener(4, this, errors), null);
    }

    @Override
    public final void tovarAdded() {
        // The search is re-run with null text while keeping the current active state, then the
        // list is refreshed.
        searchTovars(null, isSearchActive(), false, false);
        refreshCurrentList(false, true);
        breadCrumbsPresenter.updateVisibility(true);
        showSnackbar();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a CURRENT_DOC_ID argument, docId keeps its inherited value. It must be set
        // before loadData uses it.
        if (getArguments() != null && getArguments().containsKey("CURRENT_DOC_ID")) {
            docId = getArguments().getInt("CURRENT_DOC_ID");
        }
        tovarBatchListPresenter.loadData(docId);
    }
}
