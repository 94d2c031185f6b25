/*
 * Marker type for the pieces a SummaryColumn joins into a formula string.
 */
package com.renvotec.app.data.models.reports.summary;

public interface FormulaItem {
}
