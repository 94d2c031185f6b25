/*
 * Routes results from pickers and file dialogs back into an ExpenseActivity. A picked file path or
 * file Uri becomes a file-name prompt, and an activity result fills one of the form's selection
 * fields. The mode given at construction decides which field onActivityResult fills, while the
 * string and Uri handlers ignore the mode. Every handler works only through public fields and
 * methods of the activity it was built with.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public final class ExpenseEditorCallback implements ActivityResultCallback, StringResultCallback, FileDialogListener {
    /**
     * Mode 0 writes a picked object into cloudStoreEdit. Any other value writes into
     * selectItemEdit and also stores the id as the last selected expense category.
     */
    public final int mode;
    public final ExpenseActivity activity;

    public ExpenseEditorCallback(ExpenseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Proposes a timestamped file name for a picked file path and passes the path on with code 5.
     */
    @Override
    public void onStringResult(String filePath) {
        ExpenseActivity activity = this.activity;
        String fileName = FileUtils.getFormattedTimestamp();
        ResultDispatchListener callback = new ResultDispatchListener(activity, filePath, 5);
        // 16385: text input with capitalized sentences
        DialogUtils.showInputDialog(activity, activity.getString(R.string.file_name), fileName, false, 16385, false, callback);
    }

    @Override
    public void d(Uri fileUri) {
        // For a Uri, the file's existing name is offered as the default instead of a timestamp,
        // and the Uri is dispatched with code 6 rather than 5.
        ExpenseActivity activity = this.activity;
        String fileName = com.valrarex.filedialog.utils.FileUtils.getFileName(activity, fileUri);
        ResultDispatchListener callback = new ResultDispatchListener(activity, fileUri, 6);
        DialogUtils.showInputDialog(activity, activity.getString(R.string.file_name), fileName, false, 16385, false, callback);
    }

    @Override
    public void onActivityResult(Object obj) {
        ExpenseActivity activity = this.activity;
        int i = this.mode;
        ActivityResult result = (ActivityResult) obj;
        switch (i) {
            case 0: {
                Intent data = result.getData();
                // A cancelled result or one without data leaves both the fields and the stored
                // preference untouched.
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    // A missing id extra gives -1, and that value is stored in the view tag as it
                    // is.
                    int intExtra = data.getIntExtra("SELECTED_OBJECT_ID", -1);
                    String stringExtra = data.getStringExtra("SELECTED_OBJECT_NAME");
                    // The id is kept in the view's tag and the name is shown as its text, so the
                    // id can be read back without parsing the displayed name.
                    activity.cloudStoreEdit.setTag(Integer.valueOf(intExtra));
                    activity.cloudStoreEdit.setText(stringExtra);
                }
                break;
            }
            default: {
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                    int intExtra = data.getIntExtra("SELECTED_OBJECT_ID", -1);
                    String stringExtra = data.getStringExtra("SELECTED_OBJECT_NAME");
                    // The chosen id overwrites the value under this key; the default of -3 only
                    // matters for reads made before anything was stored.
                    IntegerPreference.Builder builder = IntegerPreference.builder("preferences_last_selected_expense_category");
                    builder.setDefaultValue(-3);
                    builder.build().setValue(intExtra);
                    activity.selectItemEdit.setTag(Integer.valueOf(intExtra));
                    activity.selectItemEdit.setText(stringExtra);
                }
                break;
            }
        }
    }
}
