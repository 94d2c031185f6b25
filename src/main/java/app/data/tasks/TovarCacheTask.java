/*
 * Rx sources over the product being edited in the repository's cache. The completable source
 * ignores mode: it deletes the product's image and each cached image from disk, cancels the
 * product, and empties the cache. The single source either emits the cached image list (mode 1) or
 * saves the whole cache. Saving goes in order: product changes, minimum quantity for the selected
 * store, each image, then the tag ids. Each step runs only if the earlier ones succeeded, and the
 * emitted Boolean tells whether all of them did.
 */
package app.data.tasks;

import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.TovarCacheRepository;
import com.renvotec.app.utils.ImageUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;

public final class TovarCacheTask implements CompletableOnSubscribe, SingleOnSubscribe {
    public final int mode;
    public final TovarCacheRepository repository;

    public TovarCacheTask(TovarCacheRepository tovarCacheRepository, int mode) {
        this.mode = mode;
        this.repository = tovarCacheRepository;
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        TovarCache tovarCache = this.repository.tovarCache;
        // drop the cached images from disk and reset the cache
        ArrayList<String> imagePaths = new ArrayList<>();
        // This needs a cached product, because its image path is read before anything is deleted.
        imagePaths.add(tovarCache.tovar.getImagePath());
        for (TovarImage image : (ArrayList<TovarImage>) tovarCache.tovarList) {
            imagePaths.add(image.getFilePath());
        }
        for (String path : imagePaths) {
            ImageUtils.deleteImage(path);
        }
        tovarCache.tovar.cancel();
        // After the reset tovar is null, so the save branch, which reads tovar, requires a product
        // to be cached again first.
        tovarCache.tovar = null;
        tovarCache.tovarList.clear();
        tovarCache.stockList.clear();
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        boolean saveChanges;
        switch (this.mode) {
            case 1:
                TovarCacheRepository cacheRepository = this.repository;
                if (!singleEmitter.isDisposed()) {
                    // This emits the list object held by the cache itself.
                    singleEmitter.onSuccess(cacheRepository.tovarCache.tovarList);
                    return;
                }
                return;
            default:
                TovarCacheRepository tovarCacheRepository = this.repository;
                int storeId = AppPrefs.getSelectedStore().d();
                TovarCache tovarCache = tovarCacheRepository.tovarCache;
                // The result of saveChanges(true) gates every later step.
                saveChanges = tovarCache.tovar.saveChanges(true);
                if (saveChanges) {
                    Tovar tovar = tovarCache.tovar;
                    saveChanges = tovar.updateMinQuantity(storeId, tovar.tovarId, tovar.minQuantity);
                }
                if (saveChanges) {
                    Iterator imageIterator = tovarCache.tovarList.iterator();
                    // The flag is reset to true before the loop, and the loop keeps going after a
                    // failed save. Every image is therefore attempted, and any single failure
                    // makes the result false.
                    saveChanges = true;
                    while (imageIterator.hasNext()) {
                        TovarImage tovarImage = (TovarImage) imageIterator.next();
                        // Each image is prepared with the product's id before it is saved.
                        tovarImage.prepareInsert(tovarCache.tovar.tovarId);
                        if (!tovarImage.save()) {
                            saveChanges = false;
                        }
                    }
                }
                if (saveChanges) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // The tag ids come from stockList, whose elements are cast to Tag.
                    Iterator tagIterator = tovarCache.stockList.iterator();
                    while (tagIterator.hasNext()) {
                        arrayList.add(Integer.valueOf(((Tag) tagIterator.next()).id));
                    }
                    // Example: the product saves, the minimum quantity updates and two images
                    // save, but saveTags returns false. The Single then emits false even though
                    // the earlier writes took place.
                    saveChanges = new CloudTovarTag().saveTags(tovarCache.tovar.tovarId, arrayList);
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(Boolean.valueOf(saveChanges));
                    return;
                }
                return;
        }
    }
}
