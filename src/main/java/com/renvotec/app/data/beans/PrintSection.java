package com.renvotec.app.data.beans;

/**
 * The three sections of a printed page; the constants carry no fields or behaviour.
 */
public enum PrintSection {
    psHeader,
    psBody,
    psFooter
}
