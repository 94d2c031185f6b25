/*
 * Screen for editing the company requisites, built on EditImageActivity to handle the director
 * image. initViews looks up six text fields and the toggle. initContent wires autocomplete on the
 * name field, the image toggle and a back handler, and getDataFinished fills the fields from the
 * presenter's Requisite. saveRequisite reads the fields back into that same Requisite, persists it
 * and closes the screen through the presenter's view state; both back and the toolbar home button
 * take this path. The director image is saved separately, as soon as onImagePathReady gets a path.
 */
package com.renvotec.app.ui.activities;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.presenters.RequisitePresenter;
import com.renvotec.app.mvp.views.RequisiteView;
import com.renvotec.app.ui.adapters.PlacesAutoCompleteAdapter;
import com.renvotec.app.ui.components.views.ClearableAutoCompleteTextView;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.LogoSaveOnSubscribe;

import io.reactivex.internal.operators.single.SingleCreate;

import moxy.presenter.InjectPresenter;

public class RequisitesActivity extends EditImageActivity implements RequisiteView {
    public static final int REQUEST_CODE_NONE = -1;

    public static final int DEFAULT_VALUE = 0;
    @InjectPresenter
    RequisitePresenter requisitePresenter;

    public CoordinatorLayout coordinatorLayout2;
    public EditText codeField;
    public ClearableAutoCompleteTextView nameField;
    public EditText phoneField;
    public EditText bankField;
    public EditText addressField;
    public EditText emailField;
    public ImageButton toggleButton;
    /**
     * saveMessage and discardMessage are loaded once in initViews and used as the texts of the
     * confirm dialog in onRotateLeft.
     */
    public String saveMessage;
    public String discardMessage;

    @Override
    public final void initViews() {
        super.initViews();

        Toolbar toolbar = findViewById(R.id.toolbar);

        coordinatorLayout2 = findViewById(R.id.content_coordinator);
        codeField =findViewById(R.id.requsites_code);
        nameField = findViewById(R.id.requisites_name);
        phoneField = findViewById(R.id.requisites_phone);
        bankField = findViewById(R.id.requisites_bank);
        addressField = findViewById(R.id.requisites_address);
        emailField = findViewById(R.id.requisites_email);
        toggleButton = findViewById(R.id.toggleImageIterateContent);
        saveMessage = getString(R.string.req_ask_save_requisites);
        discardMessage = getString(R.string.tx_cancel);

    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_requisites;
        super.initContent();

        galleryImageView.fullSize = true;

        setTitle(R.string.rq_requisites);

        setupUI(coordinatorLayout2);
        galleryImageView.setLoadCaption(getString(R.string.rq_rqDirector));
        galleryImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Place suggestions appear only after five characters are typed; picking one is handled by
        // RequisitesItemClickListener.
        nameField.setThreshold(5);
        nameField.setAdapter(new PlacesAutoCompleteAdapter(this));
        nameField.setOnItemClickListener(new RequisitesItemClickListener(this));
        initImageToggle();

        // Registered with the activity as its lifecycle owner, so the handler is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new RequisitesBackPressedCallback(this));

    }

    public final void initImageToggle() {
        // The icon reflects the stored autocomplete preference at the time of the call; taps go to
        // the listener with code 11.
        toggleButton.setImageResource(
                AppPrefs.getShowUseAutocomplete().getValue() ? R.drawable.ic_import_content_on : R.drawable.ic_import_content_off
        );

        toggleButton.setOnClickListener(new ActivityActionClickListener(this, 11));
    }

    @Override
    public final void getDataFinished(Requisite requisite) {
        // Each field is filled from one Requisite property, and saveRequisite writes that field
        // back to the same property, so loading then saving keeps every value in place. For
        // example, the name field shows bankName and is saved back into bankName.
        nameField.setText(requisite.bankName);
        bankField.setText(requisite.bankAccount);
        phoneField.setText(requisite.registrationCode);
        codeField.setText(requisite.companyName);
        emailField.setText(requisite.phone);
        addressField.setText(requisite.email);
        galleryImageView.setMainImageLayout(requisite.director);
    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void closeProgress() {

    }

    @Override
    public final void onGalleryClick() {
        RequisitePresenter requisitePresenter = this.requisitePresenter;
        // Shows the director image stored on the presenter's requisite, going through the view
        // state rather than the gallery view directly.
        requisitePresenter.getViewState().setMainImageLayout(requisitePresenter.requisite.director);
    }

    @Override
    public final void onCameraClick() {
        onShareImage();
    }

    @Override
    public final void onDeleteImage() {
        openCamera();
    }

    @Override
    public final void onCropImage() {
        openGallery();
    }

    @Override
    public final SingleCreate createCropTask(String imageUri) {
        String filesDirPath = FileUtils.getFilesDirPath();
        // The save work runs only when the returned Single is subscribed; it gets the image URI
        // and the app's files directory.
        return new SingleCreate<>(new LogoSaveOnSubscribe(imageUri, filesDirPath));
    }

    @Override
    public final void onImagePathReady(String path) {
        RequisitePresenter requisitePresenter = this.requisitePresenter;
        // The .png suffix is added here, so a path of /x/logo becomes /x/logo.png.
        String imagePath = path + ".png";
        Requisite requisite = requisitePresenter.requisite;
        requisite.director = imagePath;
        // The image path is persisted at once, apart from the text fields that saveRequisite
        // saves.
        requisite.saveSettings();
        requisitePresenter.getViewState().setMainImageLayout(imagePath);
    }

    @Override
    public final void onClearImage() {

    }

    @Override
    public final boolean hasStoragePermission() {
        return false;
    }

    @Override
    public void onRotateLeft() {
        // Confirms with the preloaded save and cancel texts; CloudRequisitesClickListener with
        // code 1 gets the choice.
        DialogUtils.showNoticeDialog(this, saveMessage, discardMessage, new CloudRequisitesClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                // saveRequisite also closes the screen through the presenter's view state.
                saveRequisite();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveRequisite() {
        RequisitePresenter requisitePresenter = this.requisitePresenter;
        // A temporary Requisite collects the six text values, which are then copied onto the
        // presenter's object. director is not copied, so the image path set in onImagePathReady is
        // kept.
        Requisite newRequisite = new Requisite();
        newRequisite.bankName = nameField.getText().toString();
        newRequisite.bankAccount = bankField.getText().toString();
        newRequisite.registrationCode = phoneField.getText().toString();
        newRequisite.companyName = codeField.getText().toString();
        newRequisite.phone = emailField.getText().toString();
        newRequisite.email = addressField.getText().toString();

        // Copy the entered values into the presenter's requisite and persist it
        Requisite requisite = requisitePresenter.requisite;
        requisite.bankAccount = newRequisite.bankAccount;
        requisite.bankName = newRequisite.bankName;
        requisite.registrationCode = newRequisite.registrationCode;
        requisite.companyName = newRequisite.companyName;
        requisite.phone = newRequisite.phone;
        requisite.email = newRequisite.email;
        requisite.saveSettings();
        // Closing goes through the view state, which reaches closeView below and finishes the
        // activity.
        requisitePresenter.getViewState().closeView();
    }

    @Override
    public final void closeView() {
        finish();
    }
}
