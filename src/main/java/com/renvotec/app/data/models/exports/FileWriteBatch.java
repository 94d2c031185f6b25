/*
 * Contract for a group of write objects handed out as one list.
 */
package com.renvotec.app.data.models.exports;

import java.util.ArrayList;

public interface FileWriteBatch {
    ArrayList<FileWriteObject> getWriteObjects();
}
