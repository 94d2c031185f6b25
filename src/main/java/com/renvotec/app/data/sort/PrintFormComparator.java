/*
 * Sorts print forms by name in reverse alphabetical order, ignoring case, because the two names
 * are compared swapped.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.models.PrintForm;

import java.util.Comparator;

public class PrintFormComparator implements Comparator<PrintForm> {
    @Override
    public int compare(PrintForm printForm1, PrintForm printForm2) {
        return printForm2.getName().compareToIgnoreCase(printForm1.getName());
    }
}
