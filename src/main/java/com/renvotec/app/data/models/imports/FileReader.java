/*
 * Parser contract: parseFile reads a URI, and getErrors and getImageList report results
 * afterwards.
 */
package com.renvotec.app.data.models.imports;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public interface FileReader {

    int getCellIndex(int row, int col);

    HashMap getImageList();

    ArrayList getErrors();

    ArrayList parseFile(Uri contentsUri);

}
