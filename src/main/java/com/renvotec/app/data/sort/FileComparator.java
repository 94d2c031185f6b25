package com.renvotec.app.data.sort;

import com.ammarptn.gdriverest.GoogleDriveFileHolder;

import java.util.Comparator;

public class FileComparator implements Comparator<GoogleDriveFileHolder> {
    boolean sortByDate;
    boolean ascending;

    public FileComparator(boolean sortByDate, boolean ascending) {
        this.sortByDate = sortByDate;
        this.ascending = ascending;
    }

    /**
     * Swapping the operands gives descending order without negating the result. A null name or
     * modified time throws NullPointerException.
     */
    public int compare(GoogleDriveFileHolder first, GoogleDriveFileHolder second) {
        // на основании двух аргументов
        // возвращаем отрицательное число (-1),
        // если первый аргумент по сравнению со вторым должен идти раньше
        // 0 - если их порядок не имеет значения
        // положительное число (1) в обратном случае
        GoogleDriveFileHolder file1 = ascending ? first : second;
        GoogleDriveFileHolder file2 = ascending ? second : first;
        if (sortByDate) {
            // Long.compare avoids the overflow that subtracting two timestamps could cause.
            return Long.compare(file1.getModifiedTime().getValue(), file2.getModifiedTime().getValue());
        } else {
            // toLowerCase uses the default locale, so case folding follows the device language.
            return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
        }
    }
}
