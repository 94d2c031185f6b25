/*
 * Edits a goods group: its name, barcode, minimum quantity, colour, picture and the stores it
 * applies to. View events go to TovarGroupPresenter, which works on its own group object. Most
 * actions first merge the on-screen values into that object with readGroupFromViews and copyFrom,
 * then save or compare it. The presenter answers through its view state, which calls back into the
 * TovarGroupView methods here. Results leave through setTitleRes and setItemState, which put an id
 * under the group table name in the result intent and finish. Store visibility changes arrive as
 * sticky EventBus events, received only between onStart and onStop.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.events.ui.SetGroupStoreVisibleEvent;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.presenters.GroupStoreVisibilityCallback;
import com.renvotec.app.mvp.presenters.TovarGroupCallback;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarGroupAddImageCallback;
import com.renvotec.app.mvp.presenters.TovarGroupSaveCallback;
import com.renvotec.app.mvp.views.TovarGroupView;
import com.renvotec.app.ui.activities.BaseItemActivity;
import com.renvotec.app.ui.adapters.GroupStoreAdapter;
import com.renvotec.app.ui.components.views.NoTextTouchSwitch;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.attachments.tasks.TaskDispatcher;

public class TovarGroupActivity extends BaseItemActivity implements TovarGroupView {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned by TovarGroupActivity$$PresentersBinder, which creates a new TovarGroupPresenter
     * when Moxy holds none for this tag; the methods here use it without null checks.
     */
    @InjectPresenter
    TovarGroupPresenter tovarGroupPresenter;

    public EditText valueEdit;
    public TextInputLayout valueInputLayout;
    public ProgressBar progressBar;
    public ScrollView contentScrollView;
    public RecyclerView storesRecyclerView;
    public NoTextTouchSwitch groupStoreSwitch;
    public TextView storeLabel;
    public Button colorButton;
    public RelativeLayout buttonLayout;

    /**
     * Null until setGroupStores first runs; setStoreVisible and validateStoreSelection both handle
     * that case.
     */
    public GroupStoreAdapter storeAdapter;

    @Override
    public final void initViews() {
        super.initViews();

        valueEdit = findViewById(R.id.editTextMinQuantity);
        valueInputLayout = findViewById(R.id.tovarMinQuantityInputLayout);
        progressBar = findViewById(R.id.pbTovarGroup);
        contentScrollView = findViewById(R.id.scrollViewTovarGroup);
        storesRecyclerView = findViewById(R.id.storesRecyclerView);
        groupStoreSwitch = findViewById(R.id.switchTovarStores);
        storeLabel = findViewById(R.id.groupStoreCaption);
        colorButton = findViewById(R.id.buttonColor);
        RelativeLayout colorLayout = findViewById(R.id.layoutColor);
        buttonLayout = findViewById(R.id.buttonsLayout);
    }

    @Override
    public final void onTitleChanged(String barcodeString) {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        // An empty scan only shows a toast. Any non-empty string is routed through the presenter's
        // view state rather than set on barcodeEditView directly.
        if (barcodeString.length() > 0) {
            tovarGroupPresenter.getViewState().setTovarGroupBarcode(barcodeString);
        } else {
            GuiUtils.showToastResource(R.string.barcode_not_recognized, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDeleteImage() {
        DialogUtils.showNoticeDialog(this, pendingPath, confirmMessage, new DialogActionListener(this, 5));
    }

    @Override
    public void initContent() {
        // Set before super.initContent() so that call picks up this screen's layout.
        layoutId = R.layout.activity_tovar_group_edit;
        super.initContent();

        setupUI(toolbar);

        tovarGroupPresenter.readParameterFromIntent(getIntent());

        barcodeEditView.setVisibility(SettingProvider.useBarcodeColumn.getBool() ? View.VISIBLE : View.GONE);
        // The min quantity field stays visible if either the min quantity column or the min quantity
        // check is on, and is hidden only when both are off.
        valueInputLayout.setVisibility(SettingProvider.useMinQuantityColumn.getBool()
                || SettingProvider.checkMinQuantity.getBool() ? View.VISIBLE : View.GONE);

        // Mode 0 of TovarGroupClickListener opens the barcode scanner; the colour button below uses
        // mode 1 for the colour picker.
        barcodeEditView.setBarcodeClickListener(new TovarGroupClickListener(this, 0));
        groupStoreSwitch.setChangeListener(new TovarGroupSwitchListener(this));
        groupStoreSwitch.setText(getString(R.string.select_store_msg));
        colorButton.setOnClickListener(new TovarGroupClickListener(this, 1));

        // A back press runs the change check instead of finishing at once; the callback is tied to
        // this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                checkChangesBeforeExit();
            }
        });
    }

    @Override
    public final void onAddActionSelected() {
        // A failed check has already shown a warning toast and skips the save.
        if(validateStoreSelection()){
            TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
            // The screen values are merged into the presenter's group before saving, so the save
            // sees what is on screen.
            tovarGroupPresenter.copyFrom((TovarGroup) readGroupFromViews());
            tovarGroupPresenter.saveChanges(new TovarGroupCallback(tovarGroupPresenter, 6));
        }
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setStoresLayout(boolean isStoreVisible, boolean showStores) {
        // The list shows only when stores are shown and the group is not for all stores. For
        // example (false, true) shows the label, switch and list; (true, true) hides only the
        // list; any call with showStores false hides all three.
        storesRecyclerView.setVisibility(showStores && !isStoreVisible ? View.VISIBLE : View.GONE);
        storeLabel.setVisibility(showStores ? View.VISIBLE : View.GONE);
        groupStoreSwitch.setVisibility(showStores ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void addGroup() {
        // Move focus to the first field after a short delay
        new Handler().postDelayed(new FocusRequestRunnable(this, 10), 100);
    }

    /**
     * Compares the screen with the saved group on the IO thread; the two TovarGroupCallback modes
     * receive the result or the error.
     */
    public final void checkChangesBeforeExit() {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        tovarGroupPresenter.copyFrom((TovarGroup) readGroupFromViews());
        // isModifiedAsync is asked only after copyFrom, so edits still on screen count as changes.
        tovarGroupPresenter.subscribeInIOThread(tovarGroupPresenter.group.isModifiedAsync(),
                new TovarGroupCallback(tovarGroupPresenter, 1),
                new TovarGroupCallback(tovarGroupPresenter, 4));
    }

    /**
     * saveGroup and saveGroupAndClose differ only in the TovarGroupSaveCallback mode, 0 or 1.
     * Unlike onAddActionSelected, neither checks the store selection nor calls copyFrom first.
     */
    public final void saveGroup() {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        TovarGroup tovarGroup = (TovarGroup) readGroupFromViews();
        tovarGroupPresenter.saveGroup(tovarGroup, new TovarGroupSaveCallback(tovarGroupPresenter, 0));
    }

    public final void saveGroupAndClose() {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        TovarGroup tovarGroup = (TovarGroup) readGroupFromViews();
        tovarGroupPresenter.saveGroup(tovarGroup, new TovarGroupSaveCallback(tovarGroupPresenter, 1));
    }

    @Override
    public final void setStoreVisible(GroupStore groupStore, boolean visible) {
        if (storeAdapter == null) {
            return;
        }

        // Matches by recordId, so a GroupStore from an event finds the adapter's entry with the
        // same id. Only the first match is updated and redrawn.
        for (int i = 0; i < storeAdapter.items.size(); i++) {
            GroupStore tovarGroupStore = (GroupStore) storeAdapter.items.get(i);
            if (tovarGroupStore.recordId == groupStore.recordId) {
                tovarGroupStore.flag = visible;
                storeAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public final void setTovarGroupBarcode(String barcodeString) {
        barcodeEditView.setBarcode(barcodeString);
    }

    /**
     * Returns false, with a warning toast, only when the switch is visible and off and an adapter
     * exists with no store flagged. An empty list counts as none selected, and with no adapter the
     * check passes.
     */
    public final boolean validateStoreSelection() {
        boolean allStoresNotSelected = false;
        if (storeAdapter != null) {
            int selectedCount = 0;
            for (GroupStore groupStore : (ArrayList<GroupStore>) storeAdapter.items) {
                if (groupStore.flag) {
                    selectedCount++;
                }
            }
            allStoresNotSelected = selectedCount == 0;
        }
        // Example: the switch is shown and unchecked, and three stores are all unflagged, so the
        // count is 0 and the check fails. Checking the switch or flagging one store makes it pass.
        if(groupStoreSwitch.getVisibility() == View.VISIBLE && !groupStoreSwitch.switchView.isChecked() && allStoresNotSelected){
            GuiUtils.showToastResource(R.string.selection_change_warning, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    public final void onCropImage() {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        // Cropping starts only when the group has a photo; showTitle here leads to showCrop with
        // the photo's full path.
        if (!TextUtils.isEmpty(tovarGroupPresenter.group.getPhoto())) {
            tovarGroupPresenter.getViewState().showTitle(tovarGroupPresenter.group.getPhotoFullPath());
        }
    }

    @Override
    public void uploadImage(TovarGroup tovarGroup, String oldImagePath) {

    }

    @Override
    public void deleteImage(TovarGroup tovarGroup) {

    }

    @Override
    public final void setTitleRes(int resId) {
        // The id is stored under the group table name, the same key setItemState uses, with
        // RESULT_OK.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(GroupTable.getTableName(), resId);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final void setItemState(int resultId, boolean clear) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(GroupTable.getTableName(), resultId);
        // When clear is set, cancel is called on the presenter's group before the screen returns
        // RESULT_CANCELED.
        if (clear) {
            tovarGroupPresenter.group.cancel();
        }
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    public final void setGroupColor(int color){
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        // Stored on the presenter's group, then shown through the view state, which calls
        // setIconColor below.
        tovarGroupPresenter.group.color = color;
        tovarGroupPresenter.getViewState().setIconColor(tovarGroupPresenter.group.color);
    }

    public void onColorClick(){
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        tovarGroupPresenter.getViewState().selectIconColor(tovarGroupPresenter.group.color);
    }

    @Override
    public final void clearItems() {
        readGroupFromViews();
        Log.d("DEBUG_TAG", "Add tovar main image dead end. left for tests. will be deleted soon");
    }

    public final void addImageIfEmpty() {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        // clearItems is called on the view state only for a group with no photo.
        if (TextUtils.isEmpty(tovarGroupPresenter.group.getPhoto())) {
            tovarGroupPresenter.getViewState().clearItems();
        }
    }

    @Override
    public final void setTovarGroupName(TovarGroup tovarGroup) {
        nameEditText.setText(tovarGroup.name);
        barcodeEditView.setBarcode(tovarGroup.barcode);
        valueEdit.setText(ConvertUtils.formatAmount(tovarGroup.minQuantity, false));
        groupStoreSwitch.setChecked(tovarGroup.forAllStores);
        // The store controls appear only for a top-level group, where parentId is -1; the list is
        // hidden while forAllStores is set.
        setStoresLayout(tovarGroup.forAllStores, tovarGroup.parentId == -1);
    }

    @Override
    public final void selectIconColor(int color) {
        // Two fresh TovarGroupSwitchListener instances serve as the other callbacks. That class
        // sets the group colour from an integer result, or to the theme accent colour in
        // onComplete.
        DialogUtils.showColorPickerDialog(this, color, new DialogConfirmCallback(this, color, 3),
                new TovarGroupSwitchListener(this),
                new TovarGroupSwitchListener(this));
    }

    @Override
    public final void onImagePathReady(String groupImagePath) {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        // The old path is captured before photoPath is replaced, so the callback receives both the
        // old and the new path.
        String oldImagePath = tovarGroupPresenter.group.getPhoto();
        // Only the file name goes on the group, so "dir/pic.jpg" stores "pic.jpg"; the full path
        // goes separately to the TaskDispatcher.
        String imageName = new File(groupImagePath).getName();
        TovarGroup tovarGroup = tovarGroupPresenter.group;
        tovarGroup.photoPath = imageName;
        // The save runs with the new name, and TaskDispatcher mode 14 receives the full path, the
        // old photo and the new name once it finishes.
        Single<Boolean> saveSingle = tovarGroup.saveAsync();
        TaskDispatcher callback = new TaskDispatcher(tovarGroupPresenter, groupImagePath, oldImagePath, imageName, 14);
        tovarGroupPresenter.rxManager.subscribeSingle(saveSingle, callback);
    }

    @Override
    public final void setIconColor(int groupColor) {
        // -1 means no colour: it gives a transparent rounded background, and any other int is
        // drawn as given.
        boolean isColorSet = groupColor != -1;

        GradientDrawable circle = new GradientDrawable();
        circle.setCornerRadius(ResUtils.getDimensionPixelSize(R.dimen.default_radius));
        circle.setColor(isColorSet ? groupColor : ResUtils.getColor(R.color.transparent));

        colorButton.setBackground(circle);
    }

    @Override
    public final void onDestroy() {
        // The group is destroyed before super.onDestroy, while the presenter is still bound.
        tovarGroupPresenter.group.destroy();
        super.onDestroy();
    }

    /**
     * Builds a new CloudTovarGroup from the four edit controls only. Colour, photo, parent and id
     * keep the new object's defaults, so callers merge it through copyFrom or pass it to
     * saveGroup.
     */
    public final DbObject readGroupFromViews() {
        TovarGroup tovarGroup = new CloudTovarGroup();

        tovarGroup.name = nameEditText.getText().toString();
        tovarGroup.barcode = barcodeEditView.getBarcode();
        // Reads back the text that setTovarGroupName wrote with formatAmount.
        tovarGroup.minQuantity = ConvertUtils.parseAmountDouble(valueEdit.getText().toString());
        tovarGroup.forAllStores = groupStoreSwitch.switchView.isChecked();

        return tovarGroup;
    }

    @Override
    public final void setGroupStores(ArrayList groupStores) {
        // The first call creates the adapter; later calls swap its list and refresh every row,
        // keeping the same adapter instance.
        if (storeAdapter == null) {
            storeAdapter = new GroupStoreAdapter(this, groupStores);
        } else {
            storeAdapter.items = groupStores;
            storeAdapter.notifyDataSetChanged();
        }

        // A new layout manager is set on each call, but the divider is added only once, because
        // item decorations would otherwise pile up.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        storesRecyclerView.setLayoutManager(layoutManager);
        if (storesRecyclerView.getItemDecorationCount() == 0) {
            storesRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        GuiUtils.setAdapterKeepPosition(storesRecyclerView, storeAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetGroupStoreVisibleEvent(SetGroupStoreVisibleEvent groupStoreVisibleEvent) {
        // Removed from sticky storage first, so it is not delivered again when onStart registers
        // next time.
        groupStoreVisibleEvent.removeSticky();
        boolean storeSelectionValid = validateStoreSelection();
        GroupStore groupStore = groupStoreVisibleEvent.groupStore;
        // When the selection is valid, the group is saved and GroupStoreVisibilityCallback gets
        // the store. Otherwise the matching row gets the opposite of the event store's flag.
        if (storeSelectionValid) {
            TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
            tovarGroupPresenter.copyFrom((TovarGroup) readGroupFromViews());
            tovarGroupPresenter.saveChanges(new GroupStoreVisibilityCallback(3, tovarGroupPresenter, groupStore));
        }else {
            setStoreVisible(groupStore, !groupStore.flag);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        StockApp.getInstance().getAppComponent();
        super.onCreate(bundle);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // The presenter restores its state after the framework has restored the views.
        tovarGroupPresenter.restoreState(bundle);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Screen values are merged into the group before its state is saved, so unsaved edits go
        // into the bundle.
        tovarGroupPresenter.copyFrom((TovarGroup) readGroupFromViews());
        tovarGroupPresenter.saveState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so sticky events posted while stopped arrive at the next
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** The scanned barcode goes through onTextEntered, like a typed one. */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            onTextEntered(result.getData().getStringExtra("BARCODE"));
        }
    });

    /** Opens the chosen scanner for the group barcode. */
    public final void selectGroup() {
        // createScanIntent can return null, and then nothing is launched.
        Intent intent = GuiUtils.createScanIntent(this, AppPrefs.getScanType().d(), 1);
        if (intent != null) {
            CommonUtils.launchSafely(scanLauncher, intent);
        }
    }

    @Override
    public final void showError(String title) {
        setTitle(title);
    }

    @Override
    public final void showHint(String imagePath) {
        setMainImageLayout(imagePath);
    }

    @Override
    public void showTitle(String imagePath) {
        showCrop(imagePath);
    }

    /** "addImageFromGallery" (mode 0 of TovarGroupAddImageCallback), as in the goods editor. */
    @Override
    public final void showEmptyMessage() {
        openGallery();
    }

    /** "addImageFromCamera" (mode 1 of TovarGroupAddImageCallback). */
    @Override
    public final void hideEmptyMessage() {
        openCamera();
    }

    /**
     * The empty picture's file button (ItemImageView action 1): the group is saved first, so a new
     * one has its row and cloud id when the picture is uploaded, then the gallery opens.
     */
    @Override
    public final void onFileSelect() {
        tovarGroupPresenter.copyFrom((TovarGroup) readGroupFromViews());
        tovarGroupPresenter.saveChanges(new TovarGroupAddImageCallback(tovarGroupPresenter, 0));
    }

    /** The empty picture's camera button (action 0): the same, then the camera opens. */
    @Override
    public final void onCameraClick() {
        tovarGroupPresenter.copyFrom((TovarGroup) readGroupFromViews());
        tovarGroupPresenter.saveChanges(new TovarGroupAddImageCallback(tovarGroupPresenter, 1));
    }
}
