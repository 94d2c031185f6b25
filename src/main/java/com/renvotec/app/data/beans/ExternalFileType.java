/*
 * Export file kinds, each with a localized name, a file extension and a MIME type.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public enum ExternalFileType {
    ftExcel, ftCsv;

    // values are string resource ids
    @Override
    public String toString() {
        switch (this) {
            case ftExcel:
                return ResUtils.getString(R.string.file_type_excel);
            case ftCsv:
                return ResUtils.getString(R.string.file_type_csv);
        }
        return super.toString();
    }

    public String getExtension() {
        switch (this) {
            case ftCsv:
                return ".csv";
            case ftExcel:
                return ".xls";
        }
        // This is reached only by a constant added without its own case, and it repeats the Excel
        // extension.
        return ".xls";
    }

    public String getMimeType() {
        switch (this) {
            case ftCsv:
                // Only ftCsv gets text/plain; every other constant falls through to the Excel
                // type.
                return "text/plain";
        }
        return "application/vnd.ms-excel";
    }

    public static ArrayList<Object> getDisplayNames() {
        // Names are added in declaration order, so index i matches values()[i] and the text its
        // toString gives. A new list is made on each call.
        ArrayList<Object> names = new ArrayList<>();
        names.add(ResUtils.getString(R.string.file_type_excel));
        names.add(ResUtils.getString(R.string.file_type_csv));
        return names;
    }
}
