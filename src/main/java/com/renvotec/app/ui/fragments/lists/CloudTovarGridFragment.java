/*
 * Wraps the goods grid with checks of the current user's permissions. Each gated action calls the
 * parent only when the needed right is present; otherwise it shows a toast. Between onStart and
 * onStop, an IntervalTaskManager runs a periodic task whose handler messages go to
 * RefreshDataCallback. EventBus image events patch the matching grid item in place. Goods, group
 * and custom-column events only raise tovarsChanged. Summary totals show only the price kinds the
 * user may view.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Handler;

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
import com.renvotec.app.ui.adapters.CloudTovarGridAdapter;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudTovarGridFragment extends TovarGridFragment {

    /**
     * Bound through CloudTovarGridFragment$$PresentersBinder, and used here to delete the images
     * of removed goods.
     */
    @InjectPresenter
    CloudTovarListPresenter cloudTovarListPresenter;

    /**
     * Built in the constructor, so it exists before onStart starts it.
     */
    public final IntervalTaskManager intervalTasks;

    /**
     * Raised by the four update subscribers below, and nothing in this class resets it.
     */
    public boolean tovarsChanged = false;

    public CloudTovarGridFragment() {
        Handler.Callback tasksCallback = new RefreshDataCallback(this, 1);
        // A Handler built without a Looper argument binds to the current thread's Looper, so the
        // fragment must be constructed on a thread that has one.
        Handler taskHandler = new Handler(tasksCallback);
        intervalTasks = new IntervalTaskManager(taskHandler);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairing startTask with onStart and stopTask with onStop limits the periodic task to the
        // time the fragment is started.
        intervalTasks.startTask();
    }

    @Override
    public final void onStop() {
        super.onStop();
        intervalTasks.stopTask();
    }

    @Override
    public final void getDataFinished(ArrayList tovars, boolean isGroup, boolean hasRemainders) {
        super.getDataFinished(tovars, isGroup, hasRemainders);
        // readOnly is set after super has filled the adapter. This class only ever sets it to true
        // and never back to false.
        if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            gridAdapter.readOnly = true;
        }
    }

    @Override
    public final void deleteTovarsFinished(ArrayList tovars) {
        // super is not called here; the removed goods go to the cloud presenter so it can delete
        // their images.
        cloudTovarListPresenter.deleteImages(tovars);
    }

    @Override
    public final void openGroupFromPresenter(int tovarId) {
        // The viewing actions, opening a group and searching by name, require canViewTovar. The
        // editing actions, adding, store chooser, adding a group, move and copy, require
        // canEditTovar. All of them refuse with the same toast resource.
        if (CloudStockApp.getPermissionManager().permissions.canViewTovar()) {
            super.openGroupFromPresenter(tovarId);
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    @Override
    public void addTovar(int groupId) {
        if (CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.addTovar(groupId);
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    @Override
    public final void showStoreChooser() {
        if (CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.showStoreChooser();
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    @Override
    public final void addGroup(int groupId) {
        if (CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.addGroup(groupId);
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    @Override
    public final void openSelectGroupForMove(int tovarId) {
        if (CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.openSelectGroupForMove(tovarId);
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    @Override
    public final void openSelectGroupForCopy(int tovarId) {
        if (CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            super.openSelectGroupForCopy(tovarId);
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    @Override
    public final void loadTovarsByName(String searchText) {
        if (CloudStockApp.getPermissionManager().permissions.canViewTovar()) {
            super.loadTovarsByName(searchText);
        } else {
            GuiUtils.showToastResource(R.string.info_no_access_to_select_tovar, 1);
        }
    }

    /**
     * Экспорт товаров
     */
    @Override
    public final void exportTovars() {
        PermissionManager permissionManager = CloudStockApp.getPermissionManager().permissions.permissionManager;
        boolean canExport;
        // Full access always allows export. Otherwise the profile's flag decides, and a null
        // profile means no export.
        if (permissionManager.hasFullAccess()) {
            canExport = true;
        } else {
            Profile profile = permissionManager.profile;
            canExport = profile != null ? profile.isCanExportTovar() : false;
        }
        if (canExport) {
            tovarListPresenter.showExportMenu();
        } else {
            GuiUtils.showToastOrDefault(getString(R.string.msg_permission_denied_export_tovar));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent event) {
        // A delete event passes a null path, which clears the photo of the matching item.
        updateTovarImage(event.imageId, event.mode, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainImageUploadEvent(MainImageUploadEvent event) {
        // An upload event sets the matching item's photo to the uploaded path.
        updateTovarImage(event.imageId, event.mode, event.imagePath);
    }

    public final void updateTovarImage(int tovarId, int tovarMode, String imagePath) {
        // The event's imageId is compared with tovarId, and mode must match as well. Only the
        // first match is updated, and with no match or another adapter type the grid stays
        // unchanged.
        if (gridAdapter instanceof CloudTovarGridAdapter) {
            CloudTovarGridAdapter adapter = gridAdapter;
            for (int i = 0; i < adapter.tovars.size(); i++) {
                Tovar tovar = (Tovar) adapter.tovars.get(i);
                if (tovar.tovarId == tovarId && tovar.mode == tovarMode) {
                    tovar.photoPath = imagePath;
                    // The whole adapter is notified, not a single position, and the loop ends
                    // after the first update.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnUpdateEvent(TovarCustomColumnUpdateEvent event) {
        // Column, value, goods and group updates only set the flag here and do not reload
        // anything.
        tovarsChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnValueUpdateEvent(TovarCustomColumnValueUpdateEvent event) {
        tovarsChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarUpdateEvent(TovarUpdateEvent event) {
        tovarsChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarGroupUpdateEvent(TovarGroupUpdateEvent event) {
        tovarsChanged = true;
    }

    @Override
    public final void getSummaryFinished(Tovar.Summary tovarSum) {
        super.getSummaryFinished(tovarSum);
        boolean canShowCost = CloudStockApp.getPermissionManager().permissions.canViewInPrice();
        boolean canShowSum = CloudStockApp.getPermissionManager().permissions.canViewOutPrice();

        // Example: with both rights the text is "in / out", with only the out-price right it is
        // just the out sum, and with neither right nothing is shown.
        String cost = canShowCost ? ConvertUtils.formatCurrency(tovarSum.priceIn) : "";
        String sum = canShowSum ? ConvertUtils.formatCurrency(tovarSum.priceOut) : "";
        String join = canShowCost && canShowSum ? " / " : "";

        cost += join + sum;
        String formattedSum = String.format(ResUtils.getString(R.string.title_sum), cost);
        totalsTextView.setText(formattedSum);
        // With neither right, the title set just before is overwritten with empty text.
        if (!canShowCost && !canShowSum) {
            totalsTextView.setText("");
        }
    }
}
