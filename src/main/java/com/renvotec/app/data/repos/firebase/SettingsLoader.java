/*
 * In mode 0 it turns a list of Firestore setting snapshots into Setting objects. In any other mode
 * it builds a share intent for the items, aimed at the Google Drive package. In both modes the
 * result is a single emission to the Single emitter.
 */
package com.renvotec.app.data.repos.firebase;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * mode 0: converts loaded setting snapshots into Setting objects.
 * any other mode: builds a share intent aimed at the Google Drive app.
 */
public final class SettingsLoader implements SingleOnSubscribe {
    public final int mode;
    public final List items;

    public SettingsLoader(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (mode) {
            case 0:
                Log.d("prefs_manager", "load settings count = " + items.size());
                List<Setting> settings = new ArrayList<>();
                // In mode 0, items must hold DocumentSnapshot objects. In other modes the same
                // list goes to the share-intent helper instead.
                for (DocumentSnapshot snapshot : (List<DocumentSnapshot>) items) {
                    // toObject gives null for a snapshot with no data, and such a null is still
                    // added to the list below, so consumers can receive null entries.
                    Setting setting = snapshot.toObject(Setting.class);
                    // Firestore returns whole numbers as Long
                    if (setting != null && setting.getValue() instanceof Long) {
                        // For example, a stored 5 comes back as 5L and is saved as the Integer 5.
                        // Values past the int range lose their high bits.
                        setting.setValue(((Long) setting.getValue()).intValue());
                    }
                    settings.add(setting);
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(settings);
                }
                break;

            default:
                Intent sendIntent = null;
                try {
                    sendIntent = GuiUtils.createShareExcelIntent(items);
                    // setPackage limits the intent to that one app package, so it resolves only
                    // when that app is installed.
                    sendIntent.setPackage("com.google.android.apps.docs");
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    // After onError the emitter reports itself disposed, so the check below does
                    // not signal a second error. The fallback error is raised only if the helper
                    // returns null without throwing.
                    emitter.onError(ex);
                }
                if (!emitter.isDisposed()) {
                    if (sendIntent != null) {
                        emitter.onSuccess(sendIntent);
                    } else {
                        emitter.onError(new RuntimeException(ResUtils.getString(R.string.error_share_data)));
                    }
                }
                break;
        }
    }
}
