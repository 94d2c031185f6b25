// Stands in for the maker's file dialog library (com.valrarex.filedialog): the common type of its
// dialogs, which screens keep while a dialog is open.
package com.valrarex.filedialog;

public interface IFileDialog {
    void show();
}
