// Stands in for the maker's file dialog library (com.valrarex.filedialog): receives the file the
// user created and the name it got.
package com.valrarex.filedialog;

import android.net.Uri;

public interface FileNameDialogListener {
    /** Called with the created file and its display name. */
    void c(Uri uri, String fileName);
}
