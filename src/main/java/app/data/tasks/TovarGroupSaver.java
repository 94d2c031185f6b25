/*
 * Saves a TovarGroup as the body of an RxJava Single that emits whether the work succeeded. Kind 0
 * saves the group, then writes its minimum quantity for the selected store and starts a one-time
 * stock check for it. Any other kind removes the group's photo path and saves, putting the old
 * path back if the save fails.
 */
package app.data.tasks;

import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class TovarGroupSaver implements SingleOnSubscribe {
    public final int kind;
    public final TovarGroup group;

    public TovarGroupSaver(TovarGroup item, int kind) {
        this.kind = kind;
        this.group = item;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        TovarGroup item;
        switch (kind) {
            case 0:
                // The store is read before saving, so the minimum quantity goes to the store that
                // was selected when the task started.
                int selectedStore = AppPrefs.getSelectedStore().getValue();
                item = group;
                boolean result = item.save();
                if (result) {
                    // This runs only after a successful save, so a failed save emits false without
                    // touching quantities; the stock check runs whatever updateMinQuantity
                    // returns.
                    result = item.updateMinQuantity(selectedStore, item.groupId, item.minQuantity);
                    StockControlManager.runOneTimeGroupCheck(item.groupId);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(result);
                break;
            default:
                // Clears the photo; restores it if saving fails
                item = group;
                String previousPhoto = item.getPhoto();
                item.photoPath = null;
                try {
                    result = item.save();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown save is shown to the user and counted as false, so the photo is
                    // restored below and the subscriber gets false rather than an error.
                    GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                    result = false;
                }
                if (!result) {
                    item.photoPath = previousPhoto;
                }
                if (!emitter.isDisposed()) emitter.onSuccess(result);
                break;
        }
    }
}
