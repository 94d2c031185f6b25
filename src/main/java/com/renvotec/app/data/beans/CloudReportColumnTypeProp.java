/*
 * Decides, for each report query name, which ReportColumnType columns a report may show,
 * overriding the base ReportColumnTypeProp rule. Each listed query hides a fixed set of columns
 * chosen by enum ordinal, and every other query-and-column pair is allowed.
 */
package com.renvotec.app.data.beans;

public class CloudReportColumnTypeProp extends ReportColumnTypeProp {

    // Columns are matched by their position in ReportColumnType.
    @Override
    public final boolean isColumnAllowed(ReportColumnType columnType, String query) {
        // query must be non-null because equals is called on it. USER_ITEMS_MOVEMENT_QUERY matches
        // no case of the switch below, so it is allowed unless the ordinal is 6 or 51.
        if (query.equals("USER_ITEMS_MOVEMENT_QUERY")) {
            switch (columnType.ordinal()) {
                case 6:
                case 51:
                    return false;
            }
        }
        // This is a switch on the exact, case-sensitive query name, and each break lets unmatched
        // ordinals reach return true.
        switch (query) {
            case "DOCUMENTS_LIST_QUERY":
                switch (columnType.ordinal()) {
                    case 45:
                    case 46:
                    case 47:
                    case 61:
                    case 62:
                        return false;
                }
                break;
            case "CONTRACTOR_ITEMS_MOVEMENT_QUERY":
            case "CUSTOMER_ITEMS_MOVEMENT_QUERY":
            case "TOVAR_PAYMENTS_QUERY":
            case "PURCHASE_BY_ITEMS_QUERY":
                switch (columnType.ordinal()) {
                    case 6:
                    case 51:
                    case 52:
                        return false;
                }
                break;
            case "MIN_QUANTITY_QUERY":
                switch (columnType.ordinal()) {
                    case 50:
                    case 51:
                    case 52:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                        return false;
                }
                break;
            case "CONTRAS_DEBTS_QUERY":
                switch (columnType.ordinal()) {
                    case 46:
                    case 47:
                        return false;
                }
                break;
            // Example: TOVAR_MOVEMENT_QUERY with ordinal 13 returns false, while ordinal 14 breaks
            // out and is allowed.
            case "TOVAR_MOVEMENT_QUERY":
                switch (columnType.ordinal()) {
                    case 6:
                    case 13:
                    case 15:
                    case 17:
                    case 19:
                    case 21:
                    case 23:
                    case 51:
                    case 52:
                        return false;
                }
                break;
            case "DOCUMENTS_TOVARS_LIST_QUERY":
                switch (columnType.ordinal()) {
                    case 45:
                    case 46:
                    case 52:
                        return false;
                }
                break;
        }
        // Unknown queries also end here, so a new query shows every column until it gets a case.
        // Reordering ReportColumnType changes which columns these ordinals hide.
        return true;
    }
}
