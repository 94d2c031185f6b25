/*
 * Empty class outside the BaseEvent hierarchy, so it has no removeSticky method.
 */
package com.renvotec.app.events;

public class UpdateSelectedStoreEvent {
}
