package com.renvotec.app.data.beans;

/**
 * Names six data sources; the constants carry no fields or behaviour.
 */
public enum DataSource {
    TOVAR_LIST,
    DOCUMENT_LIST,
    DOCUMENT,
    DOCUMENT_LIST_TO_EMAIL,
    DOCUMENT_LIST_TO_DROPBOX,
    DOCUMENT_LIST_TO_GDRIVE;

}
