/*
 * Extends the file picker to show app drawables for spreadsheet, backup, zip and print-form
 * extensions and to sort entries by title. The constructor installs the icon map and the
 * comparator. create then returns a builder bound to that preconfigured instance.
 */
package com.renvotec.app.ui.components.dialogs;

import android.app.Activity;

import com.renvotec.app.R;
import com.valrarex.filedialog.FileDialog;

import java.util.HashMap;

public class ExtFileDialog extends FileDialog {
    public ExtFileDialog(Activity activity) {
        super(activity);

        // Keys carry the leading dot, and several extensions share one drawable, so the map holds
        // seven keys but only four distinct icons.
        HashMap<String, Integer> extensionsImages = new HashMap<>();
        extensionsImages.put(".csv", R.drawable.ic_excel_color);
        extensionsImages.put(".xls", R.drawable.ic_excel_color);
        extensionsImages.put(".xlsx", R.drawable.ic_excel_color);
        extensionsImages.put(".bp", R.drawable.ic_backup);
        extensionsImages.put(".bp2", R.drawable.ic_backup);
        extensionsImages.put(".zip", R.drawable.ic_zip);
        extensionsImages.put(".pf", R.drawable.ic_print_form);
        setFileIcons(extensionsImages);
        // Whatever the extension filter holds, each branch compares titles case-insensitively, so
        // "backup.bp" sorts before "Data.csv".
        setFileComparator((o1, o2) -> {
            if (getFilterFileExt().length > 0) {
                for (String filter : getFilterFileExt()) {
                    if (filter.equals(".bp")
                            || filter.equals(".bp2")
                            || filter.equals(".zip")) {
                        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                    }
                }
            }
            return o1.getTitle().compareToIgnoreCase(o2.getTitle());
        });
    }

    public static FileDialog.Builder create(Activity activity) {
        // Builder is an inner class of FileDialog, so it has to be created from an instance.
        // Creating it from an ExtFileDialog makes it configure the subclass with the icons and
        // comparator.
        return new ExtFileDialog(activity).new Builder();
    }
}
