package com.renvotec.app.data.models.exports;

import android.net.Uri;

import com.google.gson.Gson;
import com.renvotec.app.R;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleOnSubscribe;

/**
 * Writes a print form to a .pf file as the JSON of its transport form.
 */
public class PrintFormFileWriter
{
    /** Emits true once the file is written; a failed write emits an error. */
    public SingleOnSubscribe<Boolean> writeToFile(PrintForm printForm, Uri uri) {
        return emitter -> {
            String json = new Gson().toJson(com.renvotec.app.data.models.firebase.PrintForm.getPrintForm(printForm));
            if (!FileUtils.writeStringToUri(json, uri, false)) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RuntimeException(ResUtils.getString(R.string.error_write_print_form_file)));
                }
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        };
    }
}
