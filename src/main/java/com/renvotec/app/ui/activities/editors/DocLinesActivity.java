/*
 * Hosts the editor for one document line. The form shows a tovar's name, barcode, description,
 * quantity and price, plus document and tovar custom columns, and DocLinePresenter loads, saves
 * and restores the line. Each save action reads the form into a Tovar with readTovarFromForm and
 * collects both custom-column sets. It then passes them to saveTovarLine with a callback that
 * decides what follows. The number-field listeners and the back and home handlers share canLeave
 * and currentEditText, so leaving depends on field validation. Gallery commands from the view
 * state, and image click events received on EventBus between onStart and onStop, are routed to the
 * base gallery methods.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.TovarImageCropClickEvent;
import com.renvotec.app.events.ui.TovarImageDeleteClickEvent;
import com.renvotec.app.events.ui.TovarImageSetAsMainClickEvent;
import com.renvotec.app.events.ui.TovarImageShareClickEvent;
import com.renvotec.app.events.ui.TovarImageViewClickEvent;
import com.renvotec.app.events.ui.TovarImagesViewClickEvent;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.BasePresenterCallback;
import com.renvotec.app.mvp.presenters.DocLineCallback;
import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.DocLineSaveCallback;
import com.renvotec.app.mvp.presenters.DocLineTovarLoader;
import com.renvotec.app.mvp.presenters.GalleryImagePresenter;
import com.renvotec.app.mvp.presenters.ImageEditResultCallback;
import com.renvotec.app.mvp.views.DocLineView;
import com.renvotec.app.ui.activities.BaseActivityResultCallback;
import com.renvotec.app.ui.activities.BaseItemGalleryActivity;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.ImageActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.components.validators.NumberValidator;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.components.views.CalcEditQuantityView;
import com.renvotec.app.ui.components.views.customcolumns.DocCustomColumnView;
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnView;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocLinesActivity extends BaseItemGalleryActivity<DocLineView> implements DocLineView {

    public static final int defaultValue = 0;

    /**
     * DocLinesActivity$$PresentersBinder assigns this field with a newly created DocLinePresenter,
     * and every form action goes through it.
     */
    @InjectPresenter
    DocLinePresenter docLinePresenter;

    public CalcEditQuantityView quantityEditView;
    public CalcEditPriceView priceEditView;
    public BarcodeEditView barcodeEditView;
    public EditText descriptionEdit;
    /**
     * Holds the number field that has focus. The quantity and price listeners set it on focus gain
     * and clear it on exit, and the back and home handlers clear its focus to make its validator
     * report.
     */
    public EditText currentEditText;
    public DocCustomColumnView docCustomColumnView;
    public TovarCustomColumnView tovarCustomColumnView;
    public String menuTitle;
    public ImageButton photoButton;
    public ProgressBar progressBar;
    public NestedScrollView contentScrollView;

    public TextInputLayout inputLayout;

    /**
     * Written by the validator listeners' onValidated. The back and home handlers reset it to
     * true, clear focus, and then read it to decide whether to leave.
     */
    public boolean canLeave = true;

    public String dialogMessage;

    /**
     * Receives the SelectActivity result started by selectTovarAt. It is registered as a field, so
     * registration happens while the activity is constructed, before it is started.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new TovarSelectResultCallback(this));

    /**
     * Closes the editor with RESULT_CANCELED and puts modeResultAdd in the extras under the line
     * table's name. When cancelDoc is true, the presenter's line is cancelled before finish.
     */
    @Override
    public final void setItemState(final int modeResultAdd, final boolean cancelDoc) {
        final Intent data = new Intent();
        data.putExtra(DocLineTable.getTableName(), modeResultAdd);
        if (cancelDoc) {
            docLinePresenter.documentLines.cancel();
        }
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public final void setQuantityCloseField() {
        // The keyboard action on the quantity field saves and closes. Returning false leaves the
        // event unconsumed.
        quantityEditView.setEditorListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSaveAndCloseClick();
                return false;
            }
        });
    }

    /**
     * Runs after super.initViews. It looks up the form views and loads the delete message and
     * copy-menu title that onDeleteImage and onCreateOptionsMenu use later.
     */
    @Override
    public final void initViews() {
        super.initViews();
        barcodeEditView = findViewById(R.id.barcodeEdit);
        quantityEditView = findViewById(R.id.quantityEdit);
        priceEditView = findViewById(R.id.priceEdit);
        descriptionEdit = findViewById(R.id.description_edit);
        docCustomColumnView = findViewById(R.id.docCustomColumnView);
        inputLayout = findViewById(R.id.inputLayout);
        photoButton = findViewById(R.id.photoButton);
        progressBar = findViewById(R.id.progressBar);
        contentScrollView = findViewById(R.id.scrollView);
        RelativeLayout layoutInnerDoc = findViewById(R.id.innerDocLayout);
        tovarCustomColumnView = findViewById(R.id.tovarCustomColumnView);
        dialogMessage = getString(R.string.line_delete_message);
        menuTitle = getString(R.string.copy_line);
    }

    @Override
    public final void onTovarsSearchLoaded() {

    }

    @Override
    public final GalleryImagePresenter getGalleryPresenter() {
        return docLinePresenter;
    }

    @Override
    public void deleteImage(Tovar tovar) {
    }

    @Override
    public void deleteGalleryImage(TovarImage image) {
    }

    @Override
    public void onDeleteImage() {
        super.onDeleteImage();
        // Asks for confirmation using dialogMessage loaded in initViews. DialogActionListener
        // handles the answer.
        DialogUtils.showNoticeDialog(this, dialogTitle, dialogMessage, new DialogActionListener(this, 3));
    }

    @Override
    public final void selectTovarAt(int storeId) {
        // Opens SelectActivity for the given store. The chosen tovar comes back through
        // resultLauncher to TovarSelectResultCallback.
        Intent intent = new Intent(DocLinesActivity.this, SelectActivity.class);
        intent.putExtra("item_id", 0);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("USE_BATCH_MODE_EXTRAS", false);
        SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.DOCUMENTS);
        CommonUtils.launchSafely(resultLauncher, intent);
    }

    @Override
    public final void selectTovarWithHandler(SelectTovarHandler handler) {
        // Shows handler.lines as a choice list titled handler.title. The pick is passed on through
        // ActivityCallbackDispatcher together with the handler.
        DialogUtils.showSelectObjectDialog(this, handler.title, handler.lines, 0, true, null,
                new ActivityCallbackDispatcher(handler, 6));
    }

    @Override
    public final void setTovarQuantity(final String value) {
        // Focus is read before setText, and only a field that already had focus is refocused with
        // its text selected. A programmatic update therefore never pulls focus to quantity.
        boolean hasFocus = quantityEditView.hasFocus();
        quantityEditView.setText(value);
        if (hasFocus) {
            quantityEditView.focusAndSelectText();
        }
    }

    @Override
    public final void setTovarName(Tovar tovar) {
        // Fills name, barcode and description from the tovar and captions quantity with its
        // measure text. Quantity and price are set by their own methods.
        nameEditText.setText(tovar.name);
        barcodeEditView.setBarcode(tovar.barcode);
        descriptionEdit.setText(tovar.description);
        quantityEditView.setCaption(tovar.getMeasureText());
    }

    @Override
    public final void setTovarBarcode(String value) {
        barcodeEditView.setBarcode(value);
    }

    @Override
    public final void setTovarPrice(final String value) {
        priceEditView.setText(value);
    }

    @Override
    public final void editQuantity() {
        quantityEditView.focusAndSelectText();
    }

    @Override
    public final void clearImages() {
        // Passes the form tovar and the tovar custom column values to updateImageName.
        docLinePresenter.updateImageName((Tovar) readTovarFromForm(), getImages());
        docCustomColumnView.getCustomColumnsValues();
    }

    /**
     * Looks up a tovar for a barcode off the main thread. An empty value only shows a toast and
     * starts no load.
     */
    @Override
    public final void onBarcodeChanged(String value) {
        DocLinePresenter docLinePresenter = this.docLinePresenter;
        if (value.length() > 0) {
            // reference is shared by both DocLineTovarLoader instances, so what the flatMap stage
            // stores there is visible to the final consumer.
            AtomicReference reference = new AtomicReference<>(new ArrayList());
            Single single = docLinePresenter.tovarCustomColumnRepository.createColumnsSingle();
            RxManager rxManager = docLinePresenter.rxManager;
            // subscribeOn and the first observeOn both use subscribeScheduler, so the column load
            // and the flatMap stage run there. Only the result is moved to observeScheduler.
            Single observeOn = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
            DocLineTovarLoader loader = new DocLineTovarLoader(docLinePresenter, reference, value);
            Single resultSingle = new SingleFlatMap<>(observeOn, loader).observeOn(rxManager.observeScheduler);
            DocLineTovarLoader consumer = new DocLineTovarLoader(docLinePresenter, value, reference);
            MultiPurposeCallback errorConsumer = new MultiPurposeCallback(23);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, errorConsumer);
            resultSingle.subscribe(observer);
            // The observer is registered with the presenter's disposables, so the presenter can
            // dispose of a load that is still running.
            docLinePresenter.addDisposable(observer);
        } else {
            GuiUtils.showToastResource(R.string.empty_value_message, 1);
        }
    }

    @Override
    public void setTovarCustomColumnLayout(Document document, ArrayList tovarCustomColumns) {
        tovarCustomColumnView.reloadViews(tovarCustomColumns, document.isInnerDoc(), null);
    }

    @Override
    public final ArrayList getImages() {
        // Returns the tovar custom column values, which the image calls pass along with the form
        // tovar.
        return tovarCustomColumnView.getCustomColumnsValues();
    }

    /**
     * Copies the form into the presenter's line first, so isModifiedAsync checks the current
     * input. The check runs in the IO thread, and its outcome goes to one of two DocLineCallbacks.
     * The back callback calls this when canLeave holds.
     */
    public final void checkUnsavedChanges() {
        DocLinePresenter docLinePresenter = this.docLinePresenter;
        docLinePresenter.fillLineFromTovar((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(), tovarCustomColumnView.getCustomColumnsValues());
        docLinePresenter.subscribeInIOThread(docLinePresenter.documentLines.isModifiedAsync(),
                new DocLineCallback(docLinePresenter, 1), new DocLineCallback(docLinePresenter, 4));
    }

    /**
     * Only inner documents keep the gallery editable. For any other document, the presenter's view
     * state is told to make the image layout read-only.
     */
    public final void checkEditingAllowed() {
        if (!docLinePresenter.document.isInnerDoc()) {
            docLinePresenter.getViewState().setImageLayoutReadOnly();
        }
    }

    @Override
    public final void setDocumentCustomColumnLayout(DocType docType, ArrayList docCustomColumns) {
        // docType is set only for the reloadViews call and then reset to null, so the view keeps
        // no doc type afterwards.
        docCustomColumnView.docType = docType;
        docCustomColumnView.reloadViews(docCustomColumns, true, null);
        docCustomColumnView.docType = null;
    }

    /**
     * Visibility comes from preferences: price follows pricesEnabled, barcode follows
     * useBarcodeColumn, and the description layout follows useDescriptionColumn. Barcode scanning
     * is enabled only for inner documents.
     */
    @Override
    public void setDocProperties(Document document) {
        int priceVisibility = StockApp.getPrefsManager().pricesEnabled.getValue() ? View.VISIBLE : View.GONE;
        int barcodeVisibility = StockApp.getPrefsManager().useBarcodeColumn.getListener.getBooleanValue() ? View.VISIBLE : View.GONE;
        int docBarcodeVisibility = StockApp.getPrefsManager().useDescriptionColumn.getListener.getBooleanValue() ? View.VISIBLE : View.GONE;
        priceEditView.setVisibility(priceVisibility);
        barcodeEditView.setVisibility(barcodeVisibility);
        inputLayout.setVisibility(docBarcodeVisibility);
        barcodeEditView.setScanEnabled(document.isInnerDoc());
        // An outer document gets the out-price label, and any other document gets the in-price
        // label.
        priceEditView.setHint(getString(document.isOuterDoc() ? R.string.out_price_label : R.string.in_price_label));

        // Name, barcode and description are editable only for inner documents, while price is
        // editable for inner or outer ones. For example, on an outer document the name and
        // description are not focusable and the barcode is read-only, but price stays editable.
        boolean editable = document.isInnerDoc();
        nameEditText.setFocusable(editable);
        nameEditText.setFocusableInTouchMode(editable);

        barcodeEditView.setReadOnly(!editable);

        descriptionEdit.setFocusable(editable);
        descriptionEdit.setFocusableInTouchMode(editable);

        editable = document.isInnerDoc() || document.isOuterDoc();
        priceEditView.setEditable(editable);
    }

    @Override
    public final void setImageLayoutReadOnly() {
        // Blocks the gallery in addition to making it read-only.
        galleryImageView.setReadOnly(true);
        galleryImageView.setBlocked(true);
    }

    @Override
    public void setPriceSettings(DocType docType) {

    }

    /**
     * Closes the editor with RESULT_OK and returns stringRes in the extras under the line table's
     * name. setItemState is the matching cancel path.
     */
    @Override
    public final void setTitleRes(final int stringRes) {
        final Intent data = new Intent();
        data.putExtra(DocLineTable.getTableName(), stringRes);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initContent() {
        // layoutId is set before super.initContent() so the base class uses this layout. The views
        // below exist only after that call.
        layoutId = R.layout.activity_doc_lines;

        super.initContent();
        setupUI(coordinatorLayout);

        // Runs after super.initContent, so the form views are already looked up.
        docLinePresenter.handleIntentExtra(getIntent());
        // Quantity and price validators take their digit counts from preferences. They report
        // focus and validity to the listeners that update currentEditText and canLeave.
        quantityEditView.setOnFocusChangeListener(new NumberValidator(new DocLinesQuantityValueListener(this),
                StockApp.getPrefsManager().getQuantityDigits(), getString(R.string.quantity_caption)));

        priceEditView.setOnFocusChangeListener(new NumberValidator(new DocLinesPriceValueListener(this),
                StockApp.getPrefsManager().getPriceDigits(), getString(R.string.price_hint_label)));

        DocLinesNameTextWatcher nameWatcher = new DocLinesNameTextWatcher(this);
        nameEditText.addTextChangedListener(nameWatcher);

        // Barcode text changes use the same callback class that handles the SelectActivity result.
        barcodeEditView.setTextChangeListener(new TovarSelectResultCallback(this));
        // Both clicks share DocLineClickListener, told apart by its second argument.
        barcodeEditView.setBarcodeClickListener(new DocLineClickListener(this, 0));
        photoButton.setOnClickListener(new DocLineClickListener(this, 1));
        // Back presses go to DocLinesBackPressedCallback, which is tied to this activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new DocLinesBackPressedCallback(this));
    }

    /**
     * The progress bar and the form are never shown together. showProgress hides the scroll view,
     * and closeProgress brings it back.
     */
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
    public final void addLine() {
        // The no-argument Handler uses the calling thread's looper. The focus request runs 100 ms
        // later rather than immediately.
        new Handler().postDelayed(new FocusRequestRunnable(this, 4), 100L);
    }

    /**
     * Builds a Tovar from the current form. This is the only source of input for saves, state
     * saving and gallery calls. The price field feeds the in price only for inner documents and
     * the out price only for outer ones, and the other price stays 0.0. For example, on an inner
     * document the parsed price becomes the in price and the out price is 0.0.
     */
    public final DbObject readTovarFromForm() {
        Tovar.Builder builder = Tovar.newBuilder();
        builder
            .setName(nameEditText.getText().toString())
            .setBarcode(barcodeEditView.getBarcode())
            .setDescription(descriptionEdit.getText().toString())
            .setQuantity(ConvertUtils.parseAmountDouble(quantityEditView.getText()))
            .setTovarInPrice(docLinePresenter.document.isInnerDoc() ?
                    ConvertUtils.parsePriceDouble(priceEditView.getText()) : 0.0)
            .setTovarOutPrice(docLinePresenter.document.isOuterDoc() ?
                    ConvertUtils.parsePriceDouble(priceEditView.getText()) : 0.0);
        return builder.build();
    }

    /**
     * All save actions build their arguments the same way and differ only in the callback passed
     * to saveTovarLine.
     */
    public final void onSaveClick() {
        docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues(), new BasePresenterCallback(docLinePresenter, 0, 1));
    }

    public final void onSaveAndCloseClick() {
        // Same as onSaveClick except for the callback argument, which closes the editor once saved.
        docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues(), new DocLineCallback(docLinePresenter, 0));
    }

    /** Navigate up keeps the line and closes the editor, as the goods editor does. */
    @Override
    public final void onHomePressed() {
        onSaveAndCloseClick();
    }

    public final void onNextClick() {
        docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues(), new DocLineCallback(docLinePresenter, 3));
    }

    public final void onCopyClick() {
        docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues(), new DocLineCallback(docLinePresenter, 12));
    }

    @Override
    public final void clearItems() {
        // The tovar's photo file path is read before saving and handed to DocLineSaveCallback.
        docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues(),
                new DocLineSaveCallback(docLinePresenter, docLinePresenter.tovar.getPhotoFilePath()));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // canLeave is reset first. Clearing focus then lets the focused field's validator
                // listener report through onValidated. If that reports a failed value, canLeave is
                // false and the press is consumed without leaving.
                canLeave = true;
                if (currentEditText != null) {
                    currentEditText.clearFocus();
                }
                if (!canLeave) {
                    return true;
                }
                // A home press that passes validation falls through to the base class.
                break;
            // 25 is the copy-line item added in onCreateOptionsMenu. It saves with its own
            // DocLineCallback and returns false.
            case 25:
                docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                        tovarCustomColumnView.getCustomColumnsValues(), new DocLineCallback(docLinePresenter, 11));
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Id 25 must match the case in onOptionsItemSelected. The item always sits in the overflow
        // menu, titled with menuTitle from initViews.
        MenuItem item = menu.add(Menu.NONE, 25, Menu.NONE, menuTitle);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    // Editing the name or barcode detaches the line from its current tovar
    public final void onFocusedFieldChanged() {
        if (getCurrentFocus() != null) {
            // Only the barcode and name views count, so focus in any other field leaves tovarId
            // unchanged.
            if (getCurrentFocus() == barcodeEditView || getCurrentFocus() == nameEditText) {
                docLinePresenter.documentLines.tovarId = -2;
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The form is copied into the line before onSaveState, so unsaved input survives
        // recreation.
        docLinePresenter.fillLineFromTovar((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues());
        docLinePresenter.onSaveState(outState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is recomputed after a configuration change.
        docLinePresenter.refreshTitle();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores through the presenter, as the counterpart of onSaveState.
        docLinePresenter.restoreState(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the @Subscribe handlers below fire only
        // while the activity is started. The register and unregister calls must stay paired,
        // because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void showEmptyHint() {
        // The view state is asked to show the hint only when the tovar has no photo name.
        if (TextUtils.isEmpty(docLinePresenter.tovar.getPhotoName())) {
            docLinePresenter.getViewState().showHint("");
        }
    }

    /**
     * EventBus delivers these image events on the main thread, because they touch views. A crop
     * click is handled by setMainImage with the event's image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageCropClickEvent(TovarImageCropClickEvent event) {
        setMainImage(event.tovarImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageDeleteClickEvent(TovarImageDeleteClickEvent event) {
        showImageDialog(event.tovarImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageSetAsMainClickEvent(TovarImageSetAsMainClickEvent event) {
        TovarImage tovarImage = event.tovarImage;
        GalleryImagePresenter presenter = getGalleryPresenter();
        // The form tovar and the tovar column values go to addImageWithCallback, with an
        // ImageEditResultCallback that carries the image. The share handler below differs only in
        // that callback's last argument.
        presenter.addImageWithCallback((Tovar) readTovarFromForm(), getImages(),
                new ImageEditResultCallback(presenter, tovarImage, 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImageViewClickEvent(TovarImageViewClickEvent event) {
        setMainImagePath(event.imagePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarShareImageClickEvent(TovarImageShareClickEvent event) {
        TovarImage tovarImage = event.tovarImage;
        GalleryImagePresenter presenter = getGalleryPresenter();
        presenter.addImageWithCallback((Tovar) readTovarFromForm(), getImages(),
                new ImageEditResultCallback(presenter, tovarImage, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarImagesViewClickEvent(TovarImagesViewClickEvent event) {
        String fullPath = event.tovarImage.getFullPath();
        // The line is saved first, and DocLineSaveCallback receives the image's full path.
        docLinePresenter.saveTovarLine((Tovar) readTovarFromForm(), docCustomColumnView.getCustomColumnsValues(),
                tovarCustomColumnView.getCustomColumnsValues(), new DocLineSaveCallback(docLinePresenter, fullPath));
    }

    @Override
    public final void print(int docType, int docLineId) {
        // Opens the print form list with USE_SELECT set, for this document type and line id.
        Intent intent = new Intent(this, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", docType);
        intent.putExtra("DOC_LINE_ID", docLineId);
        startActivity(intent);
    }

    @Override
    public void uploadImage(Tovar tovar, String image) {
    }

    @Override
    public final void showImages(String imagePath) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("IMAGE_PATH_PARAM", imagePath);
        startActivity(intent);
    }

    @Override
    public void uploadGalleryImage(TovarImage tovarImage, String shareText) {
    }

    /**
     * Registered as a field, like resultLauncher. A scanned barcode comes back through
     * onBarcodeScanned, which searches it as a typed one.
     */
    public final ActivityResultLauncher scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new BaseActivityResultCallback(this, 0));

    // The gallery works on the tovar read from the form.
    @Override
    public final DbObject getCurrentObject() {
        return readTovarFromForm();
    }

    @Override
    public final void showScan() {
        // The scan intent uses the scan type from AppPrefs, and its result returns through
        // scanLauncher.
        CommonUtils.launchSafely(scanLauncher, GuiUtils.createScanIntent(this, AppPrefs.getScanType().d(), 1));
    }

    // Command "addImageFromGallery": the picked image becomes the main one.
    @Override
    public final void showEmptyMessage() {
        setMainImageEditing();
        openGallery();
    }

    // Command "addImageFromCamera".
    @Override
    public final void hideEmptyMessage() {
        setMainImageEditing();
        openCamera();
    }

    // Command "imageClick": with no main photo yet, the image is added as the main one
    // (0 from the gallery, 1 from the camera).
    @Override
    public final void setMessageRes(int source) {
        docLinePresenter.onMainImageSelected(source);
    }

    // Command "requestClose": the line has unsaved changes; confirming closes without them.
    @Override
    public final void setSubtitleRes(int docLineId) {
        showConfirmDialog(docLineId);
    }

    // Command "setViewTitle".
    @Override
    public final void showError(String title) {
        setViewTitle(title);
    }

    // Command "setMainImageLayout".
    @Override
    public final void showHint(String imagePath) {
        setMainImageLayout(imagePath);
    }

    // Command "showCrop".
    @Override
    public void showTitle(String imagePath) {
        showCrop(imagePath);
    }

    // Command "shareImage".
    @Override
    public void showImagePath(String imagePath) {
        shareImage(imagePath);
    }

    // Command "openImageActivity": opens the gallery screen at this image.
    @Override
    public final void updateImageName(int position, String imagePath) {
        openGallery(position, imagePath);
    }
}
