package com.renvotec.app.data.beans;

/**
 * Three export actions; the constants carry no fields or behaviour.
 */
public enum ExportAction {
    OPEN, SHARE, SAVE
}
