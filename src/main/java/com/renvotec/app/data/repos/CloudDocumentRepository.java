/*
 * Holds only a public StockDbHelper field, with no methods or constructor.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.database.StockDbHelper;

public class CloudDocumentRepository {

    public StockDbHelper dbHelper;

}
