/*
 * Runs tovar save, copy and lookup work for RxJava. As a Completable it calls the tovar's cancel
 * and completes. As a Single the kind chooses the job: kind 1 saves changes and the minimum
 * quantity for the selected store, kind 2 emits a new CloudTovar copy, kind 3 saves the image
 * file, and any other kind looks up a tovar by name and barcode so it can be inserted or edited.
 */
package app.data.tasks;

import com.renvotec.app.R;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarSaver implements CompletableOnSubscribe, SingleOnSubscribe {
    public final int kind;
    public final Tovar tovar;

    public TovarSaver(Tovar item, int kind) {
        this.kind = kind;
        this.tovar = item;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        tovar.cancel();
        if (!emitter.isDisposed()) emitter.onComplete();
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        Tovar item = tovar;
        switch (kind) {
            case 1:
                int selectedStore = AppPrefs.getSelectedStore().getValue();
                // The minimum quantity is written only after saveChanges(true) succeeds, so a
                // failed save emits false and skips the quantity write.
                boolean result = item.saveChanges(true);
                if (result) {
                    result = item.updateMinQuantity(selectedStore, item.tovarId, item.minQuantity);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(result);
                break;
            case 2:
                CloudTovar cloudTovar = new CloudTovar();
                cloudTovar.prepareNew(item.groupId);
                cloudTovar.copyFields(item, item.customColumnValues);
                // photoPath receives the photo name, not a full file path.
                cloudTovar.photoPath = item.getPhotoName();
                cloudTovar.groupId = item.groupId;
                // Each copied custom column value is reset and marked dsInsert, so saving the copy
                // treats every value as a new row.
                for (TovarCustomColumnValue value : cloudTovar.customColumnValues) {
                    value.reset();
                    value.setDbState(DbState.dsInsert);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(cloudTovar);
                break;
            case 3:
                ArrayList messages = Tovar.messages;
                if (!emitter.isDisposed()) {
                    try {
                        item.saveImageFile();
                    } catch (Exception e) {
                        // A failing image save is only printed, and the tovar is still emitted as
                        // a success.
                        e.printStackTrace();
                    }
                }
                emitter.onSuccess(item);
                break;
            default:
                // -2: no matching tovar, insert a new one; -3: several matches
                int existingTovarId = item.findIdByBarcodeAndName(item.name, item.barcode);
                if (existingTovarId == -2) {
                    // For example, no match for the name and barcode gives -2, so the tovar is
                    // marked for insert with id -2; a match such as 15 instead loads tovar 15 for
                    // editing, and both paths emit true.
                    item.setDbState(DbState.dsInsert);
                    item.tovarId = -2;
                } else {
                    if (existingTovarId == -3) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(ResUtils.getString(R.string.have_several_items)));
                        }
                        // With several matches nothing is loaded and no success is emitted. With
                        // exactly one, that tovar is loaded through loadForEdit.
                        return;
                    }
                    item.loadForEdit(existingTovarId);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(true);
                break;
        }
    }
}
