/*
 * Subclass of PrintFormActivity that adds nothing and inherits all its behaviour.
 */
package com.renvotec.app.ui.activities.editors;

public class CLoudPrintFormActivity extends PrintFormActivity {
}
