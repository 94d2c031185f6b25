/*
 * Marker interface with no members; implementing it only tags a type as selectable.
 */
package com.renvotec.app.data.beans;

public interface SelectableItem {
}
