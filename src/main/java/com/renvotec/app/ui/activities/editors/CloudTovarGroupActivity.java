/*
 * Extends the tovar group editor with permission gating and cloud image handling. When
 * canEditTovar is false, initContent locks the barcode field, gallery, buttons, group store switch
 * and store adapter, and the back button, home item, menu, color picker and image deletion return
 * early or finish. Uploads and deletes go through cloudTovarGroupPresenter's groupImageManager,
 * keyed by the group's cloudId. Their results arrive as EventBus events on the main thread, which
 * update tovarGroupPresenter.group.photoPath and the main image layout and close the progress
 * opened by showUploadProgress.
 */
package com.renvotec.app.ui.activities.editors;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.ImageLoadSource;
import com.renvotec.app.data.managers.handlers.impl.TovarGroupImageHandler;
import com.renvotec.app.data.managers.impl.GroupImageManager;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.events.GroupStoreUpdateEvent;
import com.renvotec.app.events.ImageDeleteEvent;
import com.renvotec.app.events.MainImageUploadEvent;
import com.renvotec.app.mvp.presenters.CloudTovarGroupPresenter;
import com.renvotec.app.mvp.presenters.CloudTovarGroupResultConsumer;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarGroupResultConsumer;
import com.renvotec.app.mvp.views.CloudImageView;
import com.renvotec.app.ui.adapters.GroupStoreAdapter;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.ui.components.views.NoTextTouchSwitch;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import app.listeners.FileSingleSource;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.tasks.ActionDispatcher;
import com.renvotec.app.ui.components.views.TouchableSwitchCheckedListener;

public class CloudTovarGroupActivity extends TovarGroupActivity implements CloudImageView {
    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_MODE = 0;

    /**
     * Moxy assigns this through the binder's bind, so the methods below that use it need injection
     * to have run first.
     */
    @InjectPresenter
    CloudTovarGroupPresenter cloudTovarGroupPresenter;

    @Override
    public final void initContent() {
        super.initContent();
        // This value is read once here; the handlers further down re-check the permission on every
        // call instead of keeping it.
        boolean canAccessFeature = CloudStockApp.getPermissionManager().permissions.canEditTovar();
        BarcodeEditView barcodeEditView = this.barcodeEditView;
        if (barcodeEditView != null) {
            barcodeEditView.setScanEnabled(canAccessFeature);
        }

        if (!canAccessFeature) {
            GuiUtils.setViewEnabled(buttonLayout, false);
            this.barcodeEditView.setReadOnly(true);

            galleryImageView.setReadOnly(true);
            galleryImageView.setBlocked(true);

            // блокируем переключатель склада группы
            NoTextTouchSwitch groupStoreSwitch = this.groupStoreSwitch;
            // Dropping the click listener is not enough, because the inner switch still reacts to
            // touch and focus, so those are turned off and its checked listener is replaced.
            groupStoreSwitch.setOnClickListener(null);
            groupStoreSwitch.switchView.setClickable(false);
            groupStoreSwitch.switchView.setFocusable(false);
            groupStoreSwitch.switchView.setFocusableInTouchMode(false);
            groupStoreSwitch.switchView.setOnCheckedChangeListener(new TouchableSwitchCheckedListener(groupStoreSwitch.switchView, 3));

            // When no adapter exists yet, an empty one is created so the read-only flag has an
            // instance to be set on.
            if (storeAdapter == null) {
                storeAdapter = new GroupStoreAdapter(this, new ArrayList<>());
            }
            GroupStoreAdapter adapter = storeAdapter;
            adapter.readOnly = true;
            // Redraws rows that are already shown so they pick up the read-only state.
            adapter.notifyDataSetChanged();
        }

        // Without edit rights, back closes the screen at once. With edit rights, the callback
        // disables itself and re-dispatches, so the press reaches the next handler instead of
        // looping back here. From then on it stays disabled for later presses.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
                    finish();
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    public final void showCloudCrop(String imagePath) {
        GuiUtils.cropImage(this, imagePath);
    }

    @Override
    public final void shareCloudTovarCard(String tovarName, ArrayList files) {
    }

    @Override
    public final void addMenuItems(Menu menu) {
        // Without edit rights the parent's menu items are never added.
        if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            return;
        }
        super.addMenuItems(menu);
    }

    @Override
    public final void onDeleteImage() {
        // Without edit rights a toast is shown instead of the confirmation dialog.
        if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            GuiUtils.showToastResource(R.string.menu_goods, 1);
            return;
        }
        DialogUtils.showNoticeDialog(this, pendingPath, confirmMessage, new DialogActionListener(this, 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupStoreUpdateEvent(GroupStoreUpdateEvent event) {
        TovarGroupPresenter tovarGroupPresenter = this.tovarGroupPresenter;
        GroupStoreRepository groupStoreRepository = tovarGroupPresenter.storeRepository;
        int groupId = tovarGroupPresenter.group.groupId;
        // Reloads the store data for the current group: ActionDispatcher wraps the store
        // repository call for groupId, and rxManager delivers the result to
        // TovarGroupResultConsumer.
        SingleCreate create = new SingleCreate<>(new ActionDispatcher(groupStoreRepository, groupId, 1));
        tovarGroupPresenter.rxManager.subscribeSingle(create, new TovarGroupResultConsumer(tovarGroupPresenter, 5));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainImageUploadEvent(MainImageUploadEvent event) {
        String imagePath = event.imagePath;
        Throwable throwable = event.error;
        // On error the message is shown and the progress is closed. On success the path
        // is stored in the model before the image is shown.
        if (throwable != null) {
            GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
            closeUploadProgress();
        } else {
            tovarGroupPresenter.group.photoPath = imagePath;
            setMainImageLayout(imagePath);
            closeUploadProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent event) {
        Exception exception = event.error;
        // Success and failure are handled the same way: the model path is cleared and the main
        // image removed.
        tovarGroupPresenter.group.photoPath = null;
        setMainImageLayout(null);
        closeUploadProgress();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes at once without edit rights, otherwise checkChangesBeforeExit decides.
        // Both cases return false, while other items return the parent's result.
        if (id == android.R.id.home) {
            if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
                finish();
            } else {
                checkChangesBeforeExit();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return false;
    }

    @Override
    public final void onColorClick() {
        // Without edit rights color clicks are ignored.
        if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            return;
        }
        super.onColorClick();
    }

    @Override
    public final void processCroppedImage(String excelFileName) {
        // The cropped file and a name from FileUtils.getSampFileName feed a FileSingleSource. Its
        // result comes back to this activity through ActivityCallbackDispatcher.
        String pdfFileName = FileUtils.getSampFileName();
        SingleCreate create = new SingleCreate<>(new FileSingleSource(excelFileName, pdfFileName, 3));
        rxManager.subscribeSingle(create, new ActivityCallbackDispatcher(this, 3));
    }

    @Override
    public final void uploadImage(TovarGroup group, String imagePath) {
        CloudTovarGroupPresenter cloudTovarGroupPresenter = this.cloudTovarGroupPresenter;
        // The group must be a CloudTovarGroup or this cast throws.
        String cloudImageName = ((CloudTovarGroup) group).cloudId;
        // TextUtils.isEmpty is true for both null and "", so a group without a cloudId uploads
        // nothing and shows no progress.
        if (!TextUtils.isEmpty(cloudImageName)) {
            cloudTovarGroupPresenter.getViewState().showUploadProgress();
            // The earlier upload under this tag is cancelled before the new handler is queued. The
            // progress shown just above is closed when the matching MainImageUploadEvent arrives.
            ImageManager.cancelUpload("TovarGroupImageHandler");
            ImageManager imageManager = cloudTovarGroupPresenter.groupImageManager;
            TovarGroupImageHandler handler = new TovarGroupImageHandler(group.groupId, 0, cloudImageName, imagePath);
            // Dependencies are injected into the handler before enqueueUpload, because it may
            // start running once it is queued.
            CloudStockApp.getCloudInstance().createDocumentComponent().injectTovarGroupImageHandler(handler);
            imageManager.enqueueUpload(handler);
        }
    }

    @Override
    public final void deleteImage(TovarGroup tovarGroup) {
        CloudTovarGroupPresenter cloudTovarGroupPresenter = this.cloudTovarGroupPresenter;
        // Deletes the image in the manager by groupId and cloudId, then clears the stored path
        // locally. A failure in the local update is only printed, so the view still clears the
        // image.
        cloudTovarGroupPresenter.groupImageManager.deleteImage(tovarGroup.groupId, 0, ((CloudTovarGroup) tovarGroup).cloudId);
        TovarGroupRepository tovarGroupRepository = cloudTovarGroupPresenter.tovarGroupRepository;
        int groupId = tovarGroup.groupId;
        try {
            tovarGroupRepository.group.updateImage(groupId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cloudTovarGroupPresenter.getViewState().setMainImageLayout(null);
    }

    @Override
    public final void showTitle(String imagePath) {
        CloudTovarGroupPresenter cloudTovarGroupPresenter = this.cloudTovarGroupPresenter;
        // Nothing happens while loading is true. The flag is set before subscribing, so a second
        // call made during a load is dropped.
        if (!cloudTovarGroupPresenter.loading) {
            cloudTovarGroupPresenter.loading = true;
            GroupImageManager groupImageManager = cloudTovarGroupPresenter.groupImageManager;
            ImageLoadSource source = new ImageLoadSource(0, groupImageManager, imagePath);
            // The load runs on the io scheduler and results arrive on the main thread. Disposing
            // the chain runs PresenterAction.
            Single observed = new SingleCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            PresenterAction disposeAction = new PresenterAction(cloudTovarGroupPresenter, 5);
            Single single = new SingleDoOnDispose<>(observed, disposeAction);
            // The two consumers differ only in their second argument: one receives the success
            // value and the other the error.
            CloudTovarGroupResultConsumer onSuccess = new CloudTovarGroupResultConsumer(cloudTovarGroupPresenter, 0);
            CloudTovarGroupResultConsumer onError = new CloudTovarGroupResultConsumer(cloudTovarGroupPresenter, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            // Registering the observer with the presenter lets the presenter dispose it, which
            // also triggers the dispose action above.
            cloudTovarGroupPresenter.addDisposable(observer);
        }
    }

    @Override
    public final void shareCloudImage(String imagePath) {
    }

    @Override
    public final void showUploadProgress() {
        // показываем крутилку
        galleryImageView.progressBar.setVisibility(View.VISIBLE);
        // The gallery is made read-only while the spinner shows, so its controls cannot start
        // another change during the upload.
        galleryImageView.setReadOnly(true);
    }

    @Override
    public final void closeUploadProgress() {
        galleryImageView.closeProgress();
        galleryImageView.hideControls();
    }
}
