/*
 * Cloud variant of the requisites screen that handles the logo image. A cropped image is handed to
 * LogoSaveOnSubscribe with the files directory and run through rxManager. Upload, delete and
 * setting-change events arrive over EventBus while the screen is between onStart and onStop, and
 * the relevant ones all lead to updateLogo. updateLogo stores the path in the parent presenter's
 * requisite, saves it, pushes the image to the view state and closes the upload progress.
 */
package com.renvotec.app.ui.activities;

import android.view.View;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.events.ImageDeleteEvent;
import com.renvotec.app.events.ImageUploadEvent;
import com.renvotec.app.events.UpdateSettingEvent;
import com.renvotec.app.mvp.presenters.CloudRequisitePresenter;
import com.renvotec.app.mvp.presenters.RequisitePresenter;
import com.renvotec.app.mvp.views.CloudRequisiteView;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.LogoSaveOnSubscribe;

import io.reactivex.internal.operators.single.SingleCreate;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudRequisitesActivity extends RequisitesActivity implements CloudRequisiteView {
    public static final int screenId = 0;

    @InjectPresenter
    CloudRequisitePresenter cloudRequisitePresenter;

    @Override
    public final void initContent() {
        super.initContent();
        galleryImageView.fullSize = true;
    }

    @Override
    public final void onRotateLeft() {
        // saveMessage is passed in the title position and discardMessage in the message position;
        // the listener gets mode 0.
        DialogUtils.showNoticeDialog(this, saveMessage, discardMessage,
                new CloudRequisitesClickListener(this, 0));
    }

    @Override
    public final void processCroppedImage(String path) {
        String destPath = FileUtils.getFilesDirPath();
        LogoSaveOnSubscribe subscribe = new LogoSaveOnSubscribe(path, destPath);

        // The save runs when rxManager subscribes; its result goes to ActivityEventHandler with
        // code 0.
        SingleCreate single = new SingleCreate<>(subscribe);
        ActivityEventHandler handler = new ActivityEventHandler(this, 0);
        rxManager.subscribeSingle(single, handler);
    }


    @Override
    public final void setLogoImage() {
        setMainImageLayout(null);
    }

    @Override
    public final void showUploadProgress() {
        // The gallery is locked against edits while the spinner is showing.
        galleryImageView.progressBar.setVisibility(View.VISIBLE);
        galleryImageView.setReadOnly(true);
    }

    @Override
    public final void closeUploadProgress() {
        galleryImageView.closeProgress();
        // The image is reloaded from the gallery's own current path, so it shows whatever
        // updateLogo has just set.
        galleryImageView.setMainImageLayout(galleryImageView.getMainImageFilePath());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired; events posted
        // while the screen is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void updateLogo(String path, Exception error, boolean closeProgress) {
        // An error with closeProgress false only shows a toast and leaves progress open, as for a
        // failed upload. With closeProgress true, any error is ignored and the given path is
        // stored, so a delete event stores null.
        if (!closeProgress && error != null) {
            GuiUtils.showToastOrDefault(error.getLocalizedMessage());
            return;
        }
        RequisitePresenter requisitePresenter = this.requisitePresenter;
        // requisite.director holds the logo path; saveSettings saves it before the view is
        // updated.
        Requisite requisite = requisitePresenter.requisite;
        requisite.director = path;
        requisite.saveSettings();
        requisitePresenter.getViewState().setMainImageLayout(path);
        closeUploadProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadEvent(ImageUploadEvent event) {
        // Only events whose code is -1 are handled; any other code is ignored here.
        if (event.code == -1)
            updateLogo(event.path, event.error, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(ImageDeleteEvent event) {
        // Only deletes with imageId -1 clear the logo; the path passed on is null.
        if (event.imageId == -1)
            updateLogo(null, event.error,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSettingEvent(UpdateSettingEvent event) {
        // Only the logo path setting matters here; its current value is read back from the prefs
        // manager, not taken from the event.
        if (event.key.equals("preference_org_logo_path")) {
            updateLogo((String) StockApp.getPrefsManager().orgLogoPath.getValue(), null, false);
        }
    }
}
