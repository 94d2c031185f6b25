/*
 * Holds the paging, filtering and sorting switches shared by the query parameter classes.
 */
package com.renvotec.app.data.database.orm.tables.params;

public class BaseParams {
    public boolean useOffset = false;
    public boolean useLimit = true;
    public int offsetValue = 0;
    public int limitValue = 0;
    public boolean useFilter = false;


    public String sortColumns = "";
}
