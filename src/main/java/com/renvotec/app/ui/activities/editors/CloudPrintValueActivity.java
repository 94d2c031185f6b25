/*
 * Keeps PrintValueActivity's behaviour unchanged under a separate class, adding no members.
 */
package com.renvotec.app.ui.activities.editors;

public class CloudPrintValueActivity extends PrintValueActivity {
}
