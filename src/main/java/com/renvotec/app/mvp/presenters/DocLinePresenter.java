/*
 * Edits one line of a document, meaning a product with its quantity, price and custom column
 * values. handleIntentExtra must run before onFirstViewAttach, because it reads the ids from the
 * Intent and binds documentLines and tovar to the injected document's objects. onFirstViewAttach
 * then loads the document in the background, either starts a new line or loads a stored one, and
 * doAfterCreatingRepos pushes product, quantity, price, columns and images to the view.
 * saveTovarLine checks the name, copies the form into the line and calls notifyResult, which saves
 * only when the line was modified. The @State fields go through onSaveState and restoreState, and
 * the shared loading flag blocks overlapping loads and saves.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.utils.ImageUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.views.DocLineView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;

import moxy.InjectViewState;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.data.managers.MultiModeHandler;

@InjectViewState
public class DocLinePresenter extends GalleryImagePresenter<DocLineView> {
    /**
     * Handed to the gallery base class through getRepository.
     */
    public TovarRepository tovarRepository;

    /**
     * Stays null until handleIntentExtra binds it to document.lines; every load, save and view
     * update goes through this object.
     */
    public DocumentLines documentLines = null;
    /**
     * Same object as documentLines.tovar after handleIntentExtra; image changes and the title read
     * and write its fields.
     */
    public Tovar tovar = null;
    /**
     * Shown through showError by doAfterCreatingRepos and refreshTitle; refreshTitle replaces it
     * with the product name when there is one.
     */
    @State
    String viewTitle = "";

    /**
     * -2 marks a new, unsaved line; the Intent default is also -2, so a missing extra opens a new
     * line.
     */
    @State
    int docLineId = -2;
    public DocumentLinesRepository documentLinesRepository;

    public TovarCustomColumnRepository tovarCustomColumnRepository;

    /**
     * Copied from tovar in onSaveState and written back to tovar in restoreState.
     */
    @State
    int groupId;
    /**
     * -1, the Intent default, means no product was chosen, and doAfterCreatingRepos then skips
     * loading one.
     */
    @State
    int tovarId;

    @State
    int docId;

    public Document document;
    /**
     * A scanned code; when not empty it overwrites tovar.barcode in doAfterCreatingRepos.
     */
    @State
    String barcode;
    /**
     * When true and the product has no name, the barcode also becomes the name.
     */
    @State
    boolean addFromScan;

    public DocLinePresenter() {
        // Injection happens in the constructor, so the repositories and document are set before
        // any lifecycle call.
        StockApp.getInstance().getDocumentComponent().injectDocLinePresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loading = true;
        // The document loads first because initForDocument receives it; the line step only starts
        // after the first Completable completes.
        Completable completable = Completable.create(emitter -> {
            document.getData(docId);
            emitter.onComplete();
        }).andThen(Completable.create(emitter -> {
            // A new line (-2) starts an insert for the document; a stored one is loaded for editing.
            if (docLineId == -2) {
                documentLines.initForDocument(document);
            } else {
                documentLines.loadForEdit(docLineId);
            }
            emitter.onComplete();
        }));
        // On completion doAfterCreatingRepos fills the view; the second action and handleError
        // both clear loading.
        rxManager.subscribeCompletableWithHandlers(
                completable,
                this::doAfterCreatingRepos,
                () -> loading = false,
                e -> handleError((Throwable) e));
    }

    @Override
    public final void setImageName(String imagePath) {
        // Read before saving so onImageAdded can compare it with the new path and delete the
        // replaced file.
        String oldImagePath = tovar.getImagePath();
        String fileName = new File(imagePath).getName();
        // The product is saved, then photoPath is set to the bare file name (for "dir/p1.jpg" that
        // is "p1.jpg") and it is saved again; on success onImageAdded runs on the observe
        // scheduler.
        Disposable disposable = tovar.saveAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(saved -> { tovar.photoPath = fileName; return tovar.saveAsync(); })
                .observeOn(rxManager.observeScheduler)
                .subscribe(result -> onImageAdded(imagePath, oldImagePath, fileName),
                        Throwable::printStackTrace);
        addDisposable(disposable);
    }

    public final void saveTovarLine(Tovar tovar, ArrayList docColumnValues,
                                    ArrayList tovarColumnValues,
                                    BooleanResultCallback saveCallback) {
        // A null or empty name shows a toast and returns; nothing is copied and saveCallback is
        // never called.
        if (TextUtils.isEmpty(tovar.name)) {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.message_empty_name));
            return;
        }

        fillLineFromTovar(tovar, docColumnValues, tovarColumnValues);
        notifyResult(saveCallback);
    }

    @Override
    public final void notifyResult(final BooleanResultCallback saveCallback) {
        // While loading or saving, the call returns at once and saveCallback is not called.
        if (loading){
            return;
        }

        loading = true;
        // A modified line is saved through DocLineCallback mode 7, whose Boolean goes to the
        // callback; an unmodified line reports true with no save. Disposal also clears loading, so
        // a cancelled save does not block later ones.
        Disposable disposable = documentLines.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(modified -> modified ? (Single<Boolean>) new DocLineCallback(this, 7).apply(new ArrayList()) : Single.just(true))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> loading = false)
                .subscribe(result -> {
                    loading = false;
                    saveCallback.onBooleanResult(result);
                }, throwable -> {
                    // handleError clears loading; the caller then gets false.
                    handleError(throwable);
                    saveCallback.onBooleanResult(false);
                });
        addDisposable(disposable);
    }

    public final void onSaveState(Bundle out) {
        Tovar tovar = this.tovar;
        // The product ids are taken from tovar first, since they can differ from the Intent values
        // by now.
        groupId = tovar.groupId;
        tovarId = tovar.tovarId;
        StateHelper.saveState(out, this);

        // The line keeps its own state in the same Bundle.
        documentLines.saveState(out);
    }

    public final void restoreState(Bundle savedInstanceState) {
        StateHelper.restoreState(savedInstanceState, this);
        // With a null Bundle nothing is reloaded and onFirstViewAttach's load stands alone.
        if (savedInstanceState != null) {
            DocumentLines documentLines = this.documentLines;
            // The restored ids are pushed back into the shared line and product objects before the
            // document reloads.
            documentLines.docLineId = docLineId;
            tovar.groupId = this.groupId;
            tovar.tovarId = this.tovarId;
            // Only the document is reloaded from storage; the line comes from the Bundle, then the
            // view is refilled.
            rxManager.subscribeCompletableWithHandlers(
                    Completable.create(emitter -> {
                        document.getData(docId);
                        emitter.onComplete();
                    }),
                    () -> {
                        documentLines.restoreState(savedInstanceState);
                        doAfterCreatingRepos();
                    },
                    () -> loading = false,
                    e -> handleError((Throwable) e));
        }
    }

    public final void handleError(Throwable e){
        // Clearing loading keeps a failed load from blocking every later save.
        loading = false;
        NonFatalCrashTrackerKt.reportNonFatal(e);
    }

    public final void doAfterCreatingRepos() {
        int tovarId = this.tovarId;
        if (tovarId != -1) {
            documentLines.tovarId = tovarId;
            // The same action is passed for both handlers, so the name is shown after the product
            // loads; errors go to MultiModeHandler(28).
            Action onTovarLoaded = () -> getViewState().setTovarName(tovar);
            rxManager.subscribeCompletableWithHandlers(
                    Completable.fromAction(() -> tovar.getData(tovarId)),
                    onTovarLoaded,
                    onTovarLoaded,
                    new MultiModeHandler(28));

            getViewState().editQuantity();
        }

        if (!TextUtils.isEmpty(barcode)) {
            tovar.barcode = barcode;
            if (addFromScan && TextUtils.isEmpty(tovar.name))
            {
                tovar.name = barcode;  //предлагаем новый товар, наименование = штрихкод
            }
        }

        // Called at once as well, so the barcode changes above reach the view before the async
        // product load ends.
        getViewState().setTovarName(tovar);

        getViewState().setDocumentCustomColumnLayout(document.docType, documentLines.customColumns);

        getViewState().setTovarCustomColumnLayout(document, tovar.customColumnValues);

        // Only documents that are not inner documents get the quantity close field; refreshImages
        // makes images read-only for the same documents.
        if(!document.isInnerDoc()){
            getViewState().setQuantityCloseField();
        }
        getViewState().showError(viewTitle);

        refreshImages();
        updateGalleryLayout(false);

        Log.d("doc_line_state", "qty = " + ConvertUtils.formatAmount(documentLines.quantity,false));

        getViewState().setTovarQuantity(ConvertUtils.formatAmount(documentLines.quantity,false));

        if (document.isMoveDoc() || document.isInventoryDoc())
        {
            double priceIn = documentLines.priceIn > 0 ? documentLines.priceIn : documentLines.tovar.priceIn;
            getViewState().setTovarPrice(ConvertUtils.formatQuantity(priceIn));
        }
        else{
            getViewState().setTovarPrice(ConvertUtils.formatQuantity(documentLines.price));
        }

        getViewState().setDocProperties(document);
        // -2 marks a line that is not saved yet
        if (documentLines.docLineId == -2) {
            getViewState().addLine();
        }
        // The view is filled, so saves are accepted from now on.
        loading = false;
    }

    public final void refreshImages() {
        DocLineView view = getViewState();

        // Without a product no hint is shown, but the read-only rule still applies.
        if (tovar != null) {
            view.showHint(tovar.getPhotoFilePath());
            updateGalleryLayout(false);
        }

        if(!document.isInnerDoc()){
            getViewState().setImageLayoutReadOnly();
        }
    }

    public final void handleIntentExtra(Intent intent) {
        // The line and its product are the document's own objects, so loading the document's data
        // reaches them too.
        documentLines = document.lines;
        tovar = documentLines.tovar;

        // Missing extras give -2 for document and line and -1 for the product.
        docId = intent.getIntExtra("CURRENT_DOC_ID", -2);
        Log.d("doc_restore_state", "doc lines presenter docId = " + docId);

        // The line id travels under the line table's name as its key.
        docLineId = intent.getIntExtra(DocLineTable.getTableName(), -2);
        Log.d("doc_restore_state", "doc lines presenter docLineId = " + docLineId);

        tovarId = intent.getIntExtra("TOVAR_ID", -1);
        barcode = intent.getStringExtra("BARCODE");
        addFromScan = intent.getBooleanExtra("ADD_FROM_SCAN", false);

        // The ids go into the model objects that getData and loadForEdit later act on.
        document.docId = docId;
        documentLines.docLineId = docLineId;
        documentLines.docId = docId;
    }

    @Override
    public final TovarRepository getRepository() {
        return tovarRepository;
    }

    @Override
    public final Tovar getCurrentTovar() {
        return tovar;
    }

    /**
     * Заполняет поля строки из товара
     * @param newTovar товар из формы
     * @param docColumnValues значения колонок документа
     */
    public final void fillLineFromTovar(Tovar newTovar, ArrayList docColumnValues,
                                        ArrayList tovarColumnValues) {

        // Name, barcode, description, quantity and both column lists are always copied; the lists
        // are assigned by reference.
        DocumentLines line = documentLines;
        Document doc = document;
        Tovar lineTovar = line.tovar;

        // копируем все данные из нового товара
        lineTovar.name = newTovar.name;
        lineTovar.barcode = newTovar.barcode;
        lineTovar.description = newTovar.description;
        lineTovar.customColumnValues = tovarColumnValues;

        line.quantity = newTovar.quantity;

        line.customColumns = docColumnValues;

        // Inner documents take the purchase price and outer documents the sale price, into both
        // product and line; if neither check matches, prices stay as they were.
        if (doc.isInnerDoc()) {
            lineTovar.priceIn = newTovar.priceIn;
            line.price = newTovar.priceIn;
        }
        if (doc.isOuterDoc()) {
            lineTovar.priceOut = newTovar.priceOut;
            line.price = newTovar.priceOut;
        }

    }

    /** Deletes the replaced main image file, uploads the new one and shows it. */
    public final void onImageAdded(String imagePath, String oldImagePath, String fileName) {
        // The old file is deleted only when a path existed and differs from the current one, so an
        // image saved under the same path is kept.
        if (!TextUtils.isEmpty(oldImagePath) && !oldImagePath.equals(tovar.getImagePath())) {
            ImageUtils.deleteImage(oldImagePath);
        }
        getViewState().uploadImage(tovar, imagePath);
        refreshImages();
    }

    /** Shows the product name as the title once the line has a product. */
    public final void refreshTitle() {
        // Without a product name the previous title stays.
        if (tovar != null && !TextUtils.isEmpty(tovar.name)) {
            viewTitle = tovar.name;
        }
        getViewState().showError(viewTitle);
    }
}
