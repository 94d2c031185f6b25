package com.renvotec.app.ui.components.helpers;

/**
 * Marker type with no methods; both the grid and recycler state managers implement it.
 */
public interface ListStateManager {
}
