/*
 * A list plus an index; ImportDataLoader sets and advances position itself.
 */
package com.renvotec.app.data.models.imports;

import java.util.ArrayList;

public class ImportDataIterator<T> {

    public ArrayList<T> items;
    public int position;

    public ImportDataIterator() {
    }
}
