// Stands in for the maker's file dialog library (com.valrarex.filedialog): a plain file browser
// over java.io.File in an AlertDialog. Folders open on click; a picked file goes to the listener.
package com.valrarex.filedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileDialog implements IFileDialog {
    /** One entry of the list: a folder or a file. */
    public static class Item {
        final File file;

        Item(File file) {
            this.file = file;
        }

        public String getTitle() {
            return file.getName();
        }
    }

    /** Builds a dialog of this kind. */
    public class Builder {
    }

    /** Gets the picked file. */
    public FileDialogListener listener;

    private final Activity activity;
    private HashMap<String, Integer> fileIcons = new HashMap<>();
    private Comparator<Item> fileComparator = (o1, o2) -> o1.getTitle().compareToIgnoreCase(o2.getTitle());
    private final String[] filterFileExt = new String[0];
    private File currentDir = Environment.getExternalStorageDirectory();

    public FileDialog(Activity activity) {
        this.activity = activity;
    }

    /** Icons by file extension, the key including the leading dot. */
    public void setFileIcons(HashMap<String, Integer> fileIcons) {
        this.fileIcons = fileIcons;
    }

    /** Order of the folders and of the files in the list. */
    public void setFileComparator(Comparator<Item> fileComparator) {
        this.fileComparator = fileComparator;
    }

    /** Extensions, with the leading dot, the list is limited to; none are set, so every file is listed. */
    public String[] getFilterFileExt() {
        return filterFileExt;
    }

    @Override
    public void show() {
        List<Item> folders = new ArrayList<>();
        List<Item> files = new ArrayList<>();
        File[] entries = currentDir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    folders.add(new Item(entry));
                } else {
                    files.add(new Item(entry));
                }
            }
        }
        folders.sort(fileComparator);
        files.sort(fileComparator);
        List<Item> items = new ArrayList<>();
        File parent = currentDir.getParentFile();
        if (parent != null) {
            items.add(new Item(parent));
        }
        items.addAll(folders);
        items.addAll(files);
        ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(activity, android.R.layout.select_dialog_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parentView) {
                TextView view = (TextView) super.getView(position, convertView, parentView);
                Item item = getItem(position);
                view.setText(item.file.equals(parent) ? ".." : item.getTitle());
                Integer icon = item.file.isDirectory() ? null : fileIcons.get(extension(item.file.getName()));
                view.setCompoundDrawablesWithIntrinsicBounds(icon != null ? icon : 0, 0, 0, 0);
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(currentDir.getPath())
                .setAdapter(adapter, (dialog, which) -> {
                    File file = items.get(which).file;
                    if (file.isDirectory()) {
                        currentDir = file;
                        show();
                    } else if (listener != null) {
                        listener.d(Uri.fromFile(file));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }
}
