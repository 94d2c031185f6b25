/*
 * Puts favorite reports first and then sorts by title, case-sensitive; favorites are compared
 * swapped so true ranks ahead of false.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.models.reports.execution.Report;

import java.util.Comparator;

public class ReportComparator implements Comparator<Report> {
    @Override
    public int compare(Report report1, Report report2) {
        int favoriteCompare = Boolean.compare(report2.favorite, report1.favorite);
        int titleCompare = report1.title.compareTo(report2.title);

        return favoriteCompare == 0 ? titleCompare : favoriteCompare;
    }
}
