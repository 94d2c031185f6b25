/*
 * Defines a cloud store editor that inherits StoreActivity without changes.
 */
package com.renvotec.app.ui.activities.editors;

public class CloudStoreActivity extends StoreActivity {

}
