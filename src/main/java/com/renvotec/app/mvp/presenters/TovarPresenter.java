/*
 * Edits one injected Tovar on a TovarView, and GalleryImagePresenter handles its image gallery.
 * loadFromIntent sets the ids, and onFirstViewAttach builds a Completable chain that reads the
 * tovar before updateView fills the view. When tovarCache holds a tovar, its images and tags come
 * from the cache and getDataProvider returns tovarCacheRepository. saveState and restoreState
 * write that cached copy to indexed bundle keys and rebuild it. The loading flag makes
 * notifyResult return without a callback while another task runs.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TovarCacheRepository;
import com.renvotec.app.data.repos.TovarDataProvider;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.GuiUtils;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;

import java.io.File;
import java.util.ArrayList;

import moxy.InjectViewState;
import moxy.MvpView;

@InjectViewState
public class TovarPresenter extends GalleryImagePresenter {

    @Inject
    public StoreRepository storeRepository;

    @Inject
    public PriceManager priceManager;
    @Inject
    public MeasureRepository measureRepository;
    @Inject
    public TovarRepository tovarRepository;
    @Inject
    public TovarCacheRepository tovarCacheRepository;
    @Inject
    public ContrasRepository contrasRepository;
    /**
     * Holds an unsaved tovar with its images in tovarList and its tags in stockList. hasTovar
     * decides the data source, the image handling and the tags shown.
     */
    @Inject
    public TovarCache tovarCache;

    public String text = "";
    /**
     * Chosen lazily by getDataProvider and reset to null by restoreState; null means no choice has
     * been made yet.
     */
    public TovarDataProvider dataProvider;
    @Inject
    public Tovar tovar;
    /**
     * -1 when the intent has no GROUP_ID extra; it is copied to tovar.groupId.
     */
    @State
    int groupId = -1;
    /**
     * From the STORE_ID extra, -2 when absent; only saveBarcode uses it, as the store passed to
     * loadForEditInStore.
     */
    @State
    int storeId = -2;
    /**
     * -2 marks a new tovar: buildSaveCompletable then skips the read and updateView calls
     * addTovar.
     */
    @State
    int tovarId = -2;
    /**
     * The tovar's caption, taken before the read and shown through showError.
     */
    @State
    String viewTitle = "";

    public TovarPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectTovarPresenter(this);
    }

    /**
     * Runs on every attach. The first subscription completes at once and calls updateInfo from
     * both its first and second handler. The second subscription shows the spinner only when
     * AppPrefs.getSelectedStore().d() equals -3 and otherwise sets it to GONE.
     */
    @Override
    public final void attachView(MvpView view) {
        super.attachView((TovarView) view);

        rxManager.subscribeCompletableWithHandlers(Completable.create(emitter -> emitter.onComplete()),
                this::updateInfo,
                this::updateInfo,
                (Consumer<Throwable>) Throwable::printStackTrace);

        rxManager.subscribeSingleWithHandlers(Single.fromCallable(() -> AppPrefs.getSelectedStore().d() == -3),
                forEveryRow -> ((TovarView) getViewState()).setTchequeSpinnerVisibility((Boolean) forEveryRow ? View.VISIBLE : View.GONE),
                () -> {
                },
                (Consumer<Throwable>) Throwable::printStackTrace);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Set before the chain, so notifyResult ignores calls until updateView or the next handler
        // clears the flag.
        loading = true;
        // The product is first made new (id -2) or put in edit state (TovarPresenterCallback 0), then read, then its
        // custom column values are loaded (TovarPresenterCallback 6).
        Completable completable = new io.reactivex.internal.operators.completable.CompletableCreate(new TovarPresenterCallback(this, 0)).andThen(buildSaveCompletable())
                .andThen(new io.reactivex.internal.operators.completable.CompletableCreate(new TovarPresenterCallback(this, 6)));
        rxManager.subscribeCompletableWithHandlers(completable,
                this::updateView,
                () -> loading = false,
                (Consumer<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Tags come from the cache's stockList while the cache holds a tovar, otherwise from
     * tovar.extraValues. Clearing loading at the end also unblocks notifyResult after
     * restoreState's reload.
     */
    public final void updateView() {
        Log.d("set_barcode", "init view barcode = " + tovar.barcode);
        ((TovarView) getViewState()).setTovarData(tovar);
        ((TovarView) getViewState()).setCustomColumnLayout(tovar.customColumnValues);
        ((TovarView) getViewState()).setTagsLayout(tovarCache.hasTovar() ? tovarCache.stockList : tovar.extraValues);
        ((TovarView) getViewState()).showError(viewTitle);
        updateInfo();
        updateGalleryLayout(false);
        if (tovar.tovarId == -2) {
            ((TovarView) getViewState()).addTovar();
        }
        loading = false;
    }

    /**
     * The first step takes the caption and reads an existing tovar in the selected store. The
     * second step loads its images through getDataProvider. The hasTovar check runs when the chain
     * is built, not when it runs, so restoreState rebuilds the cache and resets dataProvider
     * before calling this.
     */
    public final CompletableAndThenCompletable buildSaveCompletable() {
        return new CompletableAndThenCompletable(
                Completable.create(emitter -> {
                    viewTitle = tovar.caption;
                    if (tovar.tovarId != -2) {
                        // Read for edit, so the item read stays in edit state and its save writes the row.
                        tovar.loadForEditInStore(AppPrefs.getSelectedStore().getValue(), tovar.tovarId);
                    }
                    emitter.onComplete();
                }),
                tovarCache.hasTovar()
                        ? Completable.complete()
                        : Completable.create(emitter -> {
                    // blockingGet holds this step until the images are loaded, on the thread the
                    // chain is subscribed on, so the chain cannot complete earlier.
                    getDataProvider().loadImages(tovar.tovarId).blockingGet();
                    emitter.onComplete();
                })
        );
    }

    /**
     * With a cached tovar, only the first equal entry is dropped from tovarCache.tovarList, and
     * nothing goes through the base class.
     */
    @Override
    public final void deleteImage(TovarImage tovarImage) {
        if (tovarCache.hasTovar()) {
            ArrayList<TovarImage> imageList = tovarCache.tovarList;
            if (imageList.contains(tovarImage)) {
                imageList.remove(tovarImage);
            }

            updateGalleryLayout(false);
        } else {
            super.deleteImage(tovarImage);
        }
    }

    /**
     * With a cached tovar, the first cached image becomes the photo: its file path goes to
     * photoPath, its full path to the hint, and it leaves the list. Example: a list [a, b] becomes
     * [b], with a as the photo; an empty list sets photoPath and the hint to null. Otherwise the
     * selected files go to saveGalleryImages.
     */
    public final void selectImage(Tovar entity, ArrayList selectedFiles) {
        if (tovarCache.hasTovar()) {
            String smallPath = null;
            String bigPath = null;
            ArrayList<TovarImage> tovarImageList = tovarCache.tovarList;
            if (!tovarImageList.isEmpty()) {
                TovarImage tovarImage = tovarImageList.get(0);
                smallPath = tovarImage.getFilePath();
                bigPath = tovarImage.getFullPath();
                tovarCache.tovar.photoPath = smallPath;
                tovarImageList.remove(tovarImage);
            }
            tovarCache.tovar.photoPath = smallPath;
            ((TovarView) getViewState()).showHint(bigPath);
            updateGalleryLayout(false);
        } else {
            saveGalleryImages(entity, selectedFiles);
        }
    }

    /**
     * The choice is fixed after the first call. If tovarCache gets a tovar later, the earlier
     * repository is still returned until restoreState sets dataProvider back to null.
     */
    @Override
    public final TovarDataProvider getDataProvider() {
        if (dataProvider == null) {
            dataProvider = tovarCache.hasTovar() ? tovarCacheRepository : tovarRepository;
        }
        return dataProvider;
    }

    /**
     * Always the database repository, even while getDataProvider returns the cache repository.
     */
    @Override
    public final TovarRepository getRepository() {
        return tovarRepository;
    }

    @Override
    public final Tovar getCurrentTovar() {
        return tovar;
    }

    /**
     * Only the file name is kept: "/x/y/p.jpg" becomes "p.jpg". The tovar is saved at once, and
     * updateInfo runs whatever the save result is.
     */
    @Override
    public final void setImageName(String imageName) {
        String newImageName = new File(imageName).getName();
        tovar.photoPath = newImageName;
        Single<Boolean> saveAction = tovar.saveAsync();
        rxManager.subscribeSingle(saveAction, saved -> updateInfo());
    }

    /**
     * quantity and tovarId are always set. price is set only when prices are enabled in the prefs,
     * and priceIn only when that holds and readPriceIn is true. Example: with prices off, the
     * price fields stay as ModelProvider created them.
     */
    public final CloudDocumentLines createDocumentLines(double storeQuantity, double tovarPrice, boolean readPriceIn) {
        StockManager stockManager = tovar.stockManager;
        CloudDocumentLines documentLines = ModelProvider.createDocumentLinesForTovar(tovar, priceManager);
        documentLines.tovarId = tovar.tovarId;
        documentLines.quantity = storeQuantity;
        if (StockApp.getPrefsManager().pricesEnabled.getValue()) {
            documentLines.price = tovarPrice;
            if (readPriceIn) {
                documentLines.priceIn = tovar.priceIn;
            }
        }
        return documentLines;
    }

    /**
     * Defaults: tovar id -2 (a new tovar), group -1, store -2. Only tovarId and groupId reach the
     * model, so this must run before the first attach for buildSaveCompletable to see the id.
     */
    public final void loadFromIntent(Intent intent) {
        tovarId = intent.getIntExtra(TovarTable.getTableName(), -2);
        groupId = intent.getIntExtra("GROUP_ID", -1);
        storeId = intent.getIntExtra("STORE_ID", -2);
        tovar.tovarId = tovarId;
        tovar.groupId = groupId;
    }

    /**
     * A modified item is saved first. While busy it returns without calling back. An error is
     * reported as false.
     */
    @Override
    public final void notifyResult(BooleanResultCallback finishCallback) {
        if (loading) {
            return;
        }
        loading = true;
        // flatMap turns the modified flag into the result: a modified tovar runs saveAsync and
        // passes on its Boolean, an unmodified one gives true. doOnDispose clears loading if the
        // observer is disposed first.
        Single<Boolean> single = tovar.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(modified -> modified ? tovar.saveAsync() : Single.just(true))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> loading = false);
        ConsumerSingleObserver<Boolean> observer = new ConsumerSingleObserver<>(result -> {
            loading = false;
            finishCallback.onBooleanResult(result);
        }, throwable -> {
            loading = false;
            finishCallback.onBooleanResult(false);
        });
        single.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Shows the tovar's photo file path as the hint and refreshes the gallery.
     */
    public final void updateInfo() {
        ((TovarView) getViewState()).showHint(tovar.getPhotoFilePath());
        updateGalleryLayout(false);
    }

    /**
     * After a document of this item was saved (askSave true) the item is read again and the card
     * shows its new stock per store; otherwise a toast is shown instead.
     */
    public final void saveBarcode(String barcode, boolean askSave) {
        if (askSave) {
            // Reads the tovar in storeId from the intent, not in the selected store that
            // buildSaveCompletable uses.
            rxManager.subscribeCompletableWithHandlers(Completable.fromAction(() -> tovar.loadForEditInStore(storeId, tovar.tovarId)),
                    () -> {
                        ((TovarView) getViewState()).setTovarData(tovar);
                        ((TovarView) getViewState()).refreshTovarInfo();
                    },
                    () -> {
                    },
                    (Consumer<Throwable>) Throwable::printStackTrace);
        } else {
            GuiUtils.showToastResource(R.string.cant_use_expired_store, Toast.LENGTH_LONG);
        }
    }

    /**
     * With a null bundle nothing else happens. Otherwise the ids go to the model, and the cached
     * copy is rebuilt when HAS_CACHE_EXTRA is true and the cache bundle exists. dataProvider is
     * reset so the provider is chosen again against the rebuilt cache. The tovar is then re-read
     * before tovar.restoreState lays the saved fields over it.
     */
    public final void restoreState(Bundle inState) {
        StateHelper.restoreState(inState, this);
        if (inState != null) {
            tovar.groupId = groupId;
            tovar.tovarId = tovarId;

            // restore the unsaved copy of the tovar kept in the cache
            Bundle cacheState = inState.getBundle("CACHE_DATA_EXTRA");
            boolean hasCache = inState.getBoolean("HAS_CACHE_EXTRA");
            if (cacheState != null && hasCache) {
                CloudTovar cachedTovar = new CloudTovar();
                tovarCache.tovar = cachedTovar;
                cachedTovar.restoreState(cacheState);
                // TOVAR_ID, GROUP_ID and DB_STATE come from saveTovarState; DB_STATE must be
                // present, because DbState.valueOf throws on a null name.
                cachedTovar.tovarId = cacheState.getInt("TOVAR_ID");
                cachedTovar.groupId = cacheState.getInt("GROUP_ID");
                cachedTovar.setDbState(DbState.valueOf(cacheState.getString("DB_STATE")));
                int imageCount = cacheState.getInt("CACHE_IMAGE_COUNT_EXTRA");
                // The keys are indexed: with 2 images the bundle holds ID0, ID1, TOVAR_ID0,
                // TOVAR_ID1, FILE_PATH0 and FILE_PATH1, as written by saveState. TOVAR_ID0 and
                // TOVAR_ID are different keys.
                for (int i = 0; i < imageCount; i++) {
                    TovarImage image = new CloudTovarImage();
                    image.id = cacheState.getInt("ID" + i);
                    image.tovarId = cacheState.getInt("TOVAR_ID" + i);
                    image.filePath = cacheState.getString("FILE_PATH" + i);
                    tovarCache.tovarList.add(image);
                    Log.d("copy_tovar", "restore cache image " + image.getFilePath());
                }
                int tagCount = cacheState.getInt("CACHE_TAGS_COUNT_EXTRA");
                for (int i = 0; i < tagCount; i++) {
                    Tag tag = new CloudTag();
                    // Reads the tag at index i; saveState writes EXTRA_ID, STORE_NAME,
                    // EXTRA_COLOR, EXTRA_TYPE and EXTRA_SELECTED with that same index.
                    tag.restoreState(i, cacheState);
                    tovarCache.stockList.add(tag);
                }
            }

            // Reset before buildSaveCompletable, so the image load uses the provider that matches
            // the restored cache.
            dataProvider = null;
            CompletableAndThenCompletable saveCompletable = buildSaveCompletable();
            rxManager.subscribeCompletableWithHandlers(saveCompletable,
                    () -> {
                        tovar.restoreState(inState);
                        updateView();
                    },
                    () -> loading = false,
                    (Consumer<Throwable>) Throwable::printStackTrace);
        }
    }

    /**
     * The ids are taken from the model first, so StateHelper saves their current values.
     * HAS_CACHE_EXTRA is written only when the cache holds a tovar; without it restoreState reads
     * false and skips the cache.
     */
    public final void saveState(Bundle outState) {
        groupId = tovar.groupId;
        tovarId = tovar.tovarId;
        StateHelper.saveState(outState, this);
        tovar.saveState(outState);

        // keep the unsaved copy of the tovar from the cache
        Bundle cacheState = new Bundle();
        if (tovarCache.hasTovar()) {
            outState.putBoolean("HAS_CACHE_EXTRA", true);
            tovarCache.tovar.saveTovarState(cacheState);
            cacheState.putInt("CACHE_IMAGE_COUNT_EXTRA", tovarCache.tovarList.size());
            // Each image writes three keys ending in i, and CACHE_IMAGE_COUNT_EXTRA tells
            // restoreState how many indexes to read back.
            for (int i = 0; i < tovarCache.tovarList.size(); i++) {
                TovarImage image = (TovarImage) tovarCache.tovarList.get(i);
                cacheState.putInt("ID" + i, image.getId());
                cacheState.putInt("TOVAR_ID" + i, image.tovarId);
                cacheState.putString("FILE_PATH" + i, image.filePath);
            }
            cacheState.putInt("CACHE_TAGS_COUNT_EXTRA", tovarCache.stockList.size());
            for (int i = 0; i < tovarCache.stockList.size(); i++) {
                Tag tag = (Tag) tovarCache.stockList.get(i);
                cacheState.putInt("EXTRA_ID" + i, tag.getId());
                cacheState.putString("STORE_NAME" + i, tag.name);
                cacheState.putInt("EXTRA_COLOR" + i, tag.getColor());
                cacheState.putString("EXTRA_TYPE" + i, tag.type.name());
                cacheState.putBoolean("EXTRA_SELECTED" + i, tag.selected);
            }
            outState.putBundle("CACHE_DATA_EXTRA", cacheState);
        }
    }

    /**
     * Copies the form values into the edited product and saves it through the data provider, which
     * also stores the minimum quantity for the selected store. The callback gets the save result;
     * an error is shown and reported as false.
     */
    public final void saveAndRun(Tovar formTovar, ArrayList<TovarCustomColumnValue> customColumnValues,
                                 BooleanResultCallback callback) {
        // copyFields runs on the calling thread before the save is subscribed, so the model
        // already holds the form values even when the save fails.
        tovar.copyFields(formTovar, customColumnValues);
        subscribeInIOThread(getDataProvider().saveChanges(tovar), saved -> callback.onBooleanResult((Boolean) saved), throwable -> {
            handleError((Throwable) throwable);
            callback.onBooleanResult(false);
        });
    }

    /** Set when the cloud images of this product were uploaded or replaced while it is open. */
    public boolean imagesChanged;

    public final void setImagesChanged(boolean changed) {
        imagesChanged = changed;
    }
}
