// Stands in for the maker's file dialog library (com.valrarex.filedialog): receives the file or
// folder the user picked.
package com.valrarex.filedialog;

import android.net.Uri;

public interface FileDialogListener {
    /** Called with the picked file, or with the tree uri of the picked folder. */
    void d(Uri uri);
}
