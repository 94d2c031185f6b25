/*
 * Database-backed item source with two roles. As a TovarDataProvider it creates items, saves or
 * cancels their changes and loads images. As a FileWriteBatch it exposes a list of files. Save and
 * cancel wrap a TovarSaver, and image loading wraps a TovarQueryTask, in RxJava create operators,
 * so that work runs only when subscribed. The remaining methods read from the wrapped Tovar and
 * TovarImage models directly: minimum-quantity checks that sum two counts, and image path lists
 * built from the item's main photo and its extra images.
 */
package com.renvotec.app.data.repos;

import app.data.tasks.TovarQueryTask;
import app.data.tasks.TovarSaver;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.managers.imports.TovarImportManager;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.TovarStockView;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.repos.mappers.TovarMapper;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public class TovarRepository extends BaseRepository implements FileWriteBatch, TovarDataProvider {
    public final Tovar tovar;
    public final TovarImage tovarImage;
    public final PriceManager priceManager;
    /**
     * getWriteObjects returns this same list object, so anything added to it here or by a caller
     * shows up in the batch.
     */
    public ArrayList files = new ArrayList<>();
    public final TovarImportManager importManager;

    public TovarRepository(Tovar tovar, PriceManager priceManager, StockManager stockManager, TovarImage tovarImage) {
        TovarImportManager manager = new TovarImportManager();
        // The import manager is created here and has its dependencies injected by the directories
        // component before it is stored, so it is ready once the constructor returns.
        StockApp.getInstance().getDirectoriesComponent().injectTovarImportManager(manager);
        importManager = manager;
        this.tovar = tovar;
        this.priceManager = priceManager;
        this.tovarImage = tovarImage;
    }

    @Override
    public final SingleCreate saveChanges(Tovar tovar) {
        // TovarSaver kind 1 saves the item's changes and its minimum quantity; kind 0 (cancelChanges)
        // discards them.
        TovarSaver saver = new TovarSaver(tovar, 1);
        // Creating the single does not save anything; the save runs when the single is subscribed
        // to.
        return new SingleCreate<>(saver);
    }

    @Override
    public final Tovar createTovar(int stockId) {
        CloudTovar cloudTovar = new CloudTovar();
        cloudTovar.prepareNew(stockId);
        return cloudTovar;
    }

    @Override
    public final CompletableCreate cancelChanges(Tovar tovar) {
        TovarSaver saver = new TovarSaver(tovar, 0);
        // As with saveChanges, nothing is discarded until the completable is subscribed to.
        return new CompletableCreate(saver);
    }

    @Override
    public final ArrayList getWriteObjects() {
        return files;
    }

    @Override
    public final SingleCreate loadImages(int tovarId) {
        // Code 2 selects image loading in TovarQueryTask, which receives this repository so that
        // it can reach the repository's models.
        TovarQueryTask task = new TovarQueryTask(this, tovarId, 2);
        return new SingleCreate<>(task);
    }

    /**
     * Adds a count from the stock table query to one from the item table query, and returns true
     * only when the total is positive. Any query failure is caught and yields false. For example,
     * counts of 2 and 0 give true.
     */
    public final boolean hasMinQuantity(int stockId) {
        boolean result = false;
        Cursor stockCursor = null;
        Cursor tovarCursor = null;
        try {
            // -1 checks all goods
            if (stockId == -1) {
                stockCursor = tovar.dbHelper.execQuery(StockTable.getCheckMinQuantitySql(), null);
                tovarCursor = tovar.dbHelper.execQuery(TovarTable.getCheckMinQuantitySql(), null);
            } else {
                stockCursor = tovar.dbHelper.execQuery(StockTable.getCheckSingleTovarMinQuantitySql(stockId), null);
                tovarCursor = tovar.dbHelper.execQuery(TovarTable.getCheckSingleTovarMinQuantitySql(stockId), null);
            }
            int count = 0;
            if(tovarCursor.moveToFirst()){
                count = DbUtils.getIntColumn(tovarCursor, BaseTable.getCountColumn());
            }
            if(stockCursor.moveToFirst()){
                count += DbUtils.getIntColumn(stockCursor, BaseTable.getCountColumn());
            }
            result = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed in the finally block, including one left null because its
            // query was never reached.
            DbUtils.closeCursor(stockCursor);
            DbUtils.closeCursor(tovarCursor);
        }
        return result;
    }

    /**
     * First loads the item into the shared tovar model, overwriting that model's fields. It then
     * lists the main photo path, if non-empty, followed by the full path of each extra image. For
     * example, an item with no main photo and two images gives two paths.
     */
    public final ArrayList<String> getAllImagePaths(int tovarId) throws Exception {
        ArrayList<String> filesList = new ArrayList<>();

        tovar.getData(tovarId);
        String photoPath = tovar.getPhotoFilePath();
        if (!TextUtils.isEmpty(photoPath)) {
            filesList.add(photoPath);
        }
        try {
            ArrayList<TovarImage> imagesList = TovarMapper.readImages(tovarImage.getImagesByTovarCursor(tovarId));
            for (TovarImage tovarImage : imagesList) {
                filesList.add(tovarImage.getFullPath());
            }
        } catch (Exception e) {
            // A failure while reading the extra images is rethrown wrapped in a new Exception.
            // Failures from getData or getPhotoFilePath propagate unwrapped.
            throw new Exception(e);
        }
        return filesList;
    }

    public final ArrayList<String> getImageUrls(int tovarId) {
        ArrayList<String> filesList = new ArrayList<>();

        // Unlike getAllImagePaths, this leaves out the main photo and catches nothing, so a
        // failure while reading reaches the caller.
        ArrayList<TovarImage> imagesList = TovarMapper.readImages(tovarImage.getImagesByTovarCursor(tovarId));
        for (TovarImage tovarImage : imagesList) {
            filesList.add(tovarImage.getFullPath());
        }
        return filesList;
    }

    public final ArrayList<String> getImageNames(int tovarId) {
        ArrayList<String> filesList = new ArrayList<>();
        ArrayList<TovarImage> imagesList = TovarMapper.readImages(tovarImage.getImagesByTovarCursor(tovarId));
        for (TovarImage tovarImage : imagesList) {
            // Collects getFilePath instead of getFullPath, so this list differs from getImageUrls
            // only in which path each image contributes.
            filesList.add(tovarImage.getFilePath());
        }
        return filesList;
    }

    public final ArrayList<TovarImage> getTovarImages(int tovarId) {
        // Starts from an empty list, so a failure while reading gives the caller no images rather
        // than an exception.
        ArrayList<TovarImage> images = new ArrayList<>();
        try {
            Cursor cursor = tovarImage.getImagesByTovarCursor(tovarId);
            images = TovarMapper.readImages(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return images;
    }

    /**
     * Delegates to the model and returns false if it throws, so false covers both a refused update
     * and an error.
     */
    public final boolean updateTovarField(int tovarId, String fieldName) {
        try {
            return tovar.updateImage(tovarId, fieldName);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Reports every stock view as visible, whatever its content.
     */
    public boolean isStockViewVisible(TovarStockView stockView) {
        return true;
    }
}
