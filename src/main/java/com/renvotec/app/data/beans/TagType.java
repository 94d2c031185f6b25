/*
 * Tag kinds, with TOVAR as the only one declared.
 */
package com.renvotec.app.data.beans;

public enum TagType {
    TOVAR;
}
