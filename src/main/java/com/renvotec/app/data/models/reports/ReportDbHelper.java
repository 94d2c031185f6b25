/*
 * Holds a StockDbHelper reference in a public field for report code.
 */
package com.renvotec.app.data.models.reports;

import com.renvotec.app.data.database.StockDbHelper;

public class ReportDbHelper{

    public StockDbHelper stockDbHelper;

}
