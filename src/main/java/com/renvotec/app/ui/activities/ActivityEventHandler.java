/*
 * A handler shared by several screens, with one interface per event source. It covers what happens
 * to a picked image, a new requisite logo upload, gallery page changes, swipe-option taps on cloud
 * backup rows, and activity results. Each method casts the stored activity to the screen it
 * serves, so an instance must be built with that screen. Only onActivityResult branches on type:
 * type 2 cancels an edit in the gallery editor, and any other type finishes the
 * inventory-selection screen.
 */
package com.renvotec.app.ui.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.handlers.impl.RequisiteImageHandler;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.mvp.presenters.CloudRequisitePresenter;
import com.renvotec.app.ui.adapters.CloudBackupAdapter;
import com.renvotec.app.ui.components.views.GalleryImageViewer;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.SafDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ActivityEventHandler implements Consumer, RecyclerTouchListener.OnSwipeOptionsClickListener, ActivityResultCallback, StringResultCallback, GalleryImageViewer.ActivityChanger {

    public final int type;
    public final BaseActivity activity;

    public ActivityEventHandler(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void onStringResult(String imagePath) {
        BaseActivity baseActivity = this.activity;
        // With the crop preference on, the picture goes to the crop screen first; otherwise
        // straight to processCroppedImage.
        if (((EditImageActivity) baseActivity).hasStoragePermission()) {
            GuiUtils.cropImage(baseActivity, imagePath);
        } else {
            ((EditImageActivity) baseActivity).processCroppedImage(imagePath);
        }
    }

    @Override
    public final void accept(Object obj) {
        String imagePath = (String) obj;
        int screenId = CloudRequisitesActivity.screenId;
        BaseActivity requisitesActivity = this.activity;
        requisitesActivity.getClass();
        if (!imagePath.isEmpty()) {
            CloudRequisitePresenter cloudRequisitePresenter = ((CloudRequisitesActivity) requisitesActivity).cloudRequisitePresenter;
            cloudRequisitePresenter.imageManager.getClass();
            ImageManager.cancelUpload("RequisiteImageHandler");
            cloudRequisitePresenter.imageManager.enqueueUpload(new RequisiteImageHandler(-1, -1, "requisite_logo", imagePath));
        }
    }

    @Override
    public final void onPageChanged() {
        ImageActivity imageActivity = (ImageActivity) this.activity;
        // The counter is 1-based: pager index 0 of 5 pages fills image_counter with 1 and 5. With
        // a single image the title is left alone.
        if (imageActivity.hasMultipleImages) {
            int currentItem = imageActivity.viewPager.getCurrentItem() + 1;
            imageActivity.setTitle(String.format(ResUtils.getString(R.string.image_counter), new Object[]{Integer.valueOf(currentItem), Integer.valueOf(imageActivity.pageAdapter.getCount())}));
        }
    }

    @Override
    public final void h(int viewId, int position) {
        CloudBackupListActivity cloudBackupListActivity = (CloudBackupListActivity) this.activity;
        CloudBackupAdapter cloudBackupAdapter = cloudBackupListActivity.adapter;
        BackupFile backupFile = null;
        // backupFile stays null when position is not below the adapter's item count.
        if (cloudBackupAdapter.items.size() > position) {
            backupFile = (BackupFile) cloudBackupAdapter.items.get(position);
        }
        // Any viewId other than the trash and download icons does nothing.
        if (viewId != R.id.img_trash) {
            if (viewId == R.id.img_download) {
                SafDialog.Builder builder = SafDialog.a(cloudBackupListActivity, cloudBackupListActivity.storageHelper);
                SafDialog safDialog = builder.this$0;
                safDialog.d = 1;
                long creationTime = backupFile.creationTime;
                String storageDirPath = FileUtils.storageDirPath;
                // The suggested file name is the backup's creation time in yyyy_MM_dd_HH_mm_ss
                // format plus the .bp2 extension.
                safDialog.g = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ROOT).format(Long.valueOf(creationTime)) + ".bp2";
                builder.a("application/octet-stream");
                safDialog.b = new ActivityCallback(cloudBackupListActivity, backupFile, 0);
                cloudBackupListActivity.getClass();
                safDialog.show();
            }
            return;
        }
        DialogUtils.showConfirmDialog(cloudBackupListActivity, cloudBackupListActivity.getString(R.string.cloud_backup_restore_question), false, new CloudBackupDialogClickListener(cloudBackupListActivity, backupFile, 0), null);
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseActivity baseActivity = this.activity;
        int type = this.type;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (type) {
            case 2:
                ((EditGalleryImageActivity) baseActivity).onImageEditCancelled();
                return;
            default:
                ((SelectForInventActivity) baseActivity).finish();
                return;
        }
    }
}
