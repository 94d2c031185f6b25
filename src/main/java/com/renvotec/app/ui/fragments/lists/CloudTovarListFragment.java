/*
 * Extends the product list screen for cloud data, checking the current user's permissions before
 * each user action. When a check fails, the action is blocked and an access warning is shown
 * instead. An IntervalTaskManager runs from onStart to onStop, driving a Handler whose
 * RefreshDataCallback refers back to this fragment. EventBus subscribers on the main thread either
 * update a single row's image path in place or set needsReload when product, group or custom
 * column data change elsewhere. The totals line shows the purchase or sale sum only when both the
 * permission and the current list mode allow it.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Handler;
import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.IntervalTaskManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.events.ImageDeleteEvent;
import com.renvotec.app.events.MainImageUploadEvent;
import com.renvotec.app.events.TovarCustomColumnUpdateEvent;
import com.renvotec.app.events.TovarCustomColumnValueUpdateEvent;
import com.renvotec.app.events.TovarGroupUpdateEvent;
import com.renvotec.app.events.TovarUpdateEvent;
import com.renvotec.app.mvp.presenters.CloudTovarListPresenter;
import com.renvotec.app.ui.adapters.CloudTovarListAdapter;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.helpers.TovarListSettingsHelper;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudTovarListFragment extends TovarListFragment {

    @InjectPresenter
    CloudTovarListPresenter cloudTovarListPresenter;

    /**
     * Set by the update events below and never cleared in this class.
     */
    public boolean needsReload = false;
    public final IntervalTaskManager intervalTaskManager;

    public CloudTovarListFragment() {
        // The Handler is bound to the constructing thread's Looper, so the fragment must be
        // created on a thread that has one, normally the main thread.
        intervalTaskManager = new IntervalTaskManager(new Handler(new RefreshDataCallback(this, 2)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        intervalTaskManager.startTask();
    }

    @Override
    public final void onStop() {
        super.onStop();
        intervalTaskManager.stopTask();
    }

    @Override
    public final void getDataFinished(ArrayList tovars, boolean clear, boolean recyclerViewEnd) {
        // The parent fills the list first, so listAdapter exists and holds the new rows before the
        // read-only flag is applied.
        super.getDataFinished(tovars, clear, recyclerViewEnd);
        Log.d("refresh_data", "get data finished");
        // The flag is only ever set to true here and is never reset, so once a user loses edit
        // rights the adapter stays read-only.
        if(!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            listAdapter.readOnly = true;
        }
    }

    @Override
    public final void onTovarAction(int type) {
        // Opening a product and searching require view rights, while the other actions in this
        // class require edit rights.
        if(CloudStockApp.getPermissionManager().permissions.canViewTovar()) {
            super.onTovarAction(type);
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public void addTovar(int parentId) {
        if(CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.addTovar(parentId);
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void onPrintAction() {
        if(CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.onPrintAction();
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void deleteTovarsFinished(ArrayList tovarsToDelete) {
        cloudTovarListPresenter.deleteImages(tovarsToDelete);
    }

    @Override
    public final void addGroup(int parentId) {
        if(CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.addGroup(parentId);
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void onSortAction(int type) {
        if(CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.onSortAction(type);
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void onFilterAction(int type) {
        if(CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.onFilterAction(type);
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void onShareAction() {
        if(CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.onShareAction();
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void onSearchQuery(String query) {
        if(CloudStockApp.getPermissionManager().permissions.canViewTovar()) {
            super.onSearchQuery(query);
        } else {
            GuiUtils.showToastResource(R.string.no_access_rights, 1);
        }
    }

    @Override
    public final void exportTovars() {
        PermissionManager permissionManager = CloudStockApp.getPermissionManager().permissions.permissionManager;
        boolean canExport;
        // Full access grants export outright. Otherwise the profile's export flag decides, and a
        // missing profile means no export.
        if (permissionManager.hasFullAccess()) {
            canExport = true;
        } else {
            // otherwise the user's profile decides
            Profile profile = permissionManager.profile;
            canExport = profile != null ? profile.isCanExportTovar() : false;
        }
        if(canExport) {
            tovarListPresenter.showExportMenu();
        } else {
            GuiUtils.showToastOrDefault(getString(R.string.permission_warning));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent event) {
        updateTovarImage(event.imageId, event.mode, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainImageUploadEvent(MainImageUploadEvent event) {
        updateTovarImage(event.imageId, event.mode, event.imagePath);
    }

    /**
     * Finds the row by both product id and mode, since ids alone can match rows in different
     * modes. Only the first match is updated, and then the loop stops. A null imagePath, as sent
     * by the delete event, clears the photo. Does nothing unless the adapter is the cloud adapter.
     */
    public final void updateTovarImage(int tovarId, int tovarMode, String imagePath) {
        if(!(listAdapter instanceof CloudTovarListAdapter)) {
            return;
        }

        for (int i = 0; i < listAdapter.items.size(); i++) {
            Tovar t = listAdapter.items.get(i);
            if (t.tovarId == tovarId && t.mode == tovarMode) {
                t.photoPath = imagePath;
                listAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public final void getSummaryFinished(Tovar.Summary summary) {
        super.getSummaryFinished(summary);
        // Purchase price needs in-price rights plus compact mode, and sale price needs out-price
        // rights plus detailed mode.
        boolean showPurchasePrice = CloudStockApp.getPermissionManager().permissions.canViewInPrice() && TovarListSettingsHelper.isCompactListMode();
        boolean showPurchasePriceVat = CloudStockApp.getPermissionManager().permissions.canViewOutPrice() && TovarListSettingsHelper.isDetailedListMode();

        String purchasePriceText = showPurchasePrice ? ConvertUtils.formatCurrency(summary.priceIn) : "";
        String purchasePriceVatText = showPurchasePriceVat ? ConvertUtils.formatCurrency(summary.priceOut) : "";
        // The " / " separator is added only when both amounts are shown; with just one shown, e.g.
        // priceIn only, the format receives that amount alone.
        String separator = showPurchasePrice && showPurchasePriceVat ? " / " : "";

        String totalsText = String.format(ResUtils.getString(R.string.total_sum), purchasePriceText.concat(separator).concat(purchasePriceVatText));
        totalsTextView.setText(totalsText);
        // When neither amount is allowed, the text formatted above with an empty argument is
        // overwritten with an empty string.
        if (!showPurchasePrice && !showPurchasePriceVat) {
            totalsTextView.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarUpdateEvent(TovarUpdateEvent event) {
        needsReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarGroupUpdateEvent(TovarGroupUpdateEvent event) {
        needsReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnUpdateEvent(TovarCustomColumnUpdateEvent event) {
        needsReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnValueUpdateEvent(TovarCustomColumnValueUpdateEvent event) {
        needsReload = true;
    }
}
